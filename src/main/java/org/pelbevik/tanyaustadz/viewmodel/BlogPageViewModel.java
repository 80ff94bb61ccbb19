/*
 * Holds a screen's paged blog-post list together with its network state, both built once in the
 * constructor. A LivePagedListBuilder pulls pages from BlogPageDataFactory on a private
 * single-thread executor, which onCleared shuts down. Network state follows whichever data source
 * the factory last published. retry calls retryPagination on the factory's current data source.
 */
package org.pelbevik.tanyaustadz.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.datasource.factory.BlogPageDataFactory;
import org.pelbevik.tanyaustadz.utils.NetworkState;

public class BlogPageViewModel extends ViewModel {

    private LiveData<PagedList<BlogPost>> blogPostLiveData;
    private LiveData<NetworkState> networkState;
    private ExecutorService executor;
    private BlogPageDataFactory blogPageDataFactory;

    public BlogPageViewModel() {
        init();
    }

    private void init() {
        executor = Executors.newSingleThreadExecutor();
        blogPageDataFactory = new BlogPageDataFactory();
        // switchMap re-subscribes each time the factory publishes a new data source, for example
        // after invalidation, so the state follows the newest source.
        networkState = Transformations.switchMap(blogPageDataFactory.getMutableLiveData(),
                dataSource -> dataSource.getNetworkState());

        // The first load asks for 10 items and later pages for 20 each. With placeholders off, the
        // list only grows as pages arrive.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10)
                .setPageSize(20).build();

        blogPostLiveData = (new LivePagedListBuilder(blogPageDataFactory, pagedListConfig))
                .setFetchExecutor(executor)
                .build();
    }

    @Override
    protected void onCleared() {
        // Stops the fetch thread once the ViewModel is cleared. shutdown still lets tasks that
        // were already queued run.
        executor.shutdown();
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<PagedList<BlogPost>> getBlogPostLiveData() { return blogPostLiveData; }
    public BlogPageDataFactory getBlogPageDataFactory() {
        return blogPageDataFactory;
    }
    public void retry() {
        blogPageDataFactory.getBlogPageDataSource().retryPagination();
    }
}
