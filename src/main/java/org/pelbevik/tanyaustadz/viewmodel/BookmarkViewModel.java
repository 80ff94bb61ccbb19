/*
 * Exposes the repository's bookmarked posts as LiveData. A MediatorLiveData starts at null and
 * relays each list the repository emits to observers.
 */
package org.pelbevik.tanyaustadz.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

import org.pelbevik.tanyaustadz.App;
import org.pelbevik.tanyaustadz.database.DataRepository;
import org.pelbevik.tanyaustadz.database.SinglePost;

public class BookmarkViewModel extends AndroidViewModel {

    private final MediatorLiveData<List<SinglePost>> bookmarks;
    private final DataRepository dataRepository;

    public BookmarkViewModel(Application app) {
        super(app);

        bookmarks = new MediatorLiveData<>();
        bookmarks.setValue(null);

        // The Application must be an App instance, or this cast throws ClassCastException.
        dataRepository = ((App) app).getRepository();

        LiveData<List<SinglePost>> observable = dataRepository.getBookmarks();
        bookmarks.addSource(observable, bookmarks::setValue);
    }


    public LiveData<List<SinglePost>> getBookmarks() {
        return bookmarks;
    }
}
