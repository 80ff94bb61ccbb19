/*
 * Holds the paged results for a search query, using the same setup as the other page models: a
 * data factory, a single-thread fetch executor shut down in onCleared, and network state switched
 * to each newly published source. Unlike those models, the query can change after construction.
 * search first passes the new query to the factory and then invalidates the current source, which
 * makes the paged list request a fresh source from the factory. The nested factory exists because
 * the constructor needs the starting query.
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
import org.pelbevik.tanyaustadz.datasource.factory.SearchPageDataFactory;
import org.pelbevik.tanyaustadz.utils.NetworkState;

public class SearchPageViewModel extends ViewModel {

    private LiveData<PagedList<BlogPost>> blogPostLiveData;
    private LiveData<NetworkState> networkState;
    private ExecutorService executor;
    private SearchPageDataFactory searchPageDataFactory;

    public SearchPageViewModel(String query) {
        super();
        init(query);
    }

    private void init(String query) {
        executor = Executors.newSingleThreadExecutor();
        searchPageDataFactory = new SearchPageDataFactory(query);
        networkState = Transformations.switchMap(searchPageDataFactory.getMutableLiveData(),
                dataSource -> dataSource.getNetworkState());

        // The first load asks for 10 results and later pages for 20. Placeholders are off, so only
        // loaded rows appear.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10)
                .setPageSize(20).build();

        blogPostLiveData = (new LivePagedListBuilder(searchPageDataFactory, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }

    @Override
    protected void onCleared() {
        executor.shutdown();
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<PagedList<BlogPost>> getBlogPostLiveData() {
        return blogPostLiveData;
    }

    public SearchPageDataFactory getSearchPageDataFactory() {
        return searchPageDataFactory;
    }
    /**
     * The query goes to the factory before invalidation, so the replacement source is created
     * after the factory already holds it.
     */
    public void search(String query) {
        searchPageDataFactory.search(query);

        // To invalidate old data source after the new search is called
        if (searchPageDataFactory.getMutableLiveData().getValue() != null){
            searchPageDataFactory.getMutableLiveData().getValue().invalidate();
        }
    }

    public void retry() {
        // Retries through the factory's current data source, which belongs to the latest query.
        searchPageDataFactory.getSearchPageDataSource().retryPagination();
    }

    /**
     * Holds the starting query until the provider asks for a model.
     */
    public static class SearchPageViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private String query;

        public SearchPageViewModelFactory(String query) {
            super();
            this.query = query;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and each call returns a new SearchPageViewModel for the
            // stored query cast to T.
            return (T) new SearchPageViewModel(query);
        }
    }
}
