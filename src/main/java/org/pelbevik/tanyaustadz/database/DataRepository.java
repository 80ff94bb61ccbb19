/*
 * Wraps the database and passes on the DAO's LiveData bookmark list, ordered newest first.
 */
package org.pelbevik.tanyaustadz.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public class DataRepository {

    private final AppDatabase database;

    public DataRepository(AppDatabase database) {
        this.database = database;
    }

    public LiveData<List<SinglePost>> getBookmarks() {
        return database.bookmarksDao().loadBookmarks();
    }
}
