/*
 * Holds the paged list of posts for one category, chosen at construction. CategoryPageDataFactory
 * is given that category and feeds a LivePagedListBuilder, which fetches on a private
 * single-thread executor that onCleared shuts down. Network state switches to each new data source
 * the factory publishes. The constructor takes an argument, so ViewModelProvider's default factory
 * cannot build this class, and the nested CategoryPageViewModelFactory supplies the category
 * instead.
 */
package org.pelbevik.tanyaustadz.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.datasource.factory.CategoryPageDataFactory;
import org.pelbevik.tanyaustadz.utils.NetworkState;

public class CategoryPageViewModel extends ViewModel {
    private LiveData<PagedList<BlogPost>> blogPostLiveData;
    private LiveData<NetworkState> networkState;
    private ExecutorService executor;
    private CategoryPageDataFactory categoryPageDataFactory;
    public CategoryPageViewModel(String category) {
        init(category);
    }

    private void init(String category) {
        executor = Executors.newSingleThreadExecutor();
        categoryPageDataFactory = new CategoryPageDataFactory(category);
        // Re-subscribes whenever the factory publishes a new source, so the state always reflects
        // the latest one.
        networkState = Transformations.switchMap(categoryPageDataFactory.getMutableLiveData(),
                dataSource -> dataSource.getNetworkState());

        // The first load asks for 10 posts and later pages for 20. With placeholders disabled, the
        // list grows only as pages load.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10)
                .setPageSize(20).build();

        blogPostLiveData = (new LivePagedListBuilder(categoryPageDataFactory, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }

    @Override
    protected void onCleared() {
        // Ends the fetch thread after the ViewModel is cleared, while letting already queued loads
        // finish.
        executor.shutdown();
    }

    public LiveData<NetworkState> getNetworkState() {return networkState;}

    public LiveData<PagedList<BlogPost>> getBlogPostLiveData() {
        return blogPostLiveData;
    }

    public CategoryPageDataFactory getCategoryPageDataFactory() {
        return categoryPageDataFactory;
    }

    public void retry() {
        // Retries through the factory's current data source, so nothing happens to any source that
        // was replaced earlier.
        categoryPageDataFactory.getCategoryPageDataSource().retryPagination();
    }

    /**
     * Holds the category until the provider asks for a model.
     */
    public static class CategoryPageViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private String category;

        public CategoryPageViewModelFactory(String category) {
            super();
            this.category = category;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked: each call builds a new CategoryPageViewModel for the
            // stored category and casts it to T.
            return (T) new CategoryPageViewModel(category);
        }
    }
}
