/*
 * Feeds blog posts from the remote service into the Android Paging library one page at a time.
 * loadInitial fetches page 1 and gives the library 2 as the next key. Each loadAfter fetches the
 * page at its key and gives back key plus one, so keys run 1, 2, 3 and so on. Progress goes out
 * through two LiveData holders: initialLoading covers the first page only, while networkState
 * covers every request. loadAfter keeps its last arguments so retryPagination can send the same
 * page request again after a failure.
 */
package org.pelbevik.tanyaustadz.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import org.pelbevik.tanyaustadz.api.RetrofitClient;
import org.pelbevik.tanyaustadz.api.model.BlogPage;
import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.utils.NetworkState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogPageDataSource extends PageKeyedDataSource<Long, BlogPost> {

    private static final String TAG = BlogPageDataSource.class.getSimpleName();

    /**
     * These hold the last loadAfter arguments and stay null until loadAfter first runs;
     * retryPagination reuses them to ask for the same page again.
     */
    private LoadParams<Long> params;
    private LoadCallback<Long, BlogPost> callback;
    /**
     * Holds the NetworkState of whichever request ran last, first page or later. Values are set
     * with postValue, so they may come from the network callback's thread.
     */
    private MutableLiveData networkState;
    /**
     * Holds a NetworkState for the first page only, so observers can tell the first load apart
     * from loading more at the end of the list.
     */
    private MutableLiveData initialLoading;

    public BlogPageDataSource() {
        networkState = new MutableLiveData();
        initialLoading = new MutableLiveData();
    }

    public MutableLiveData getNetworkState() {
        return networkState;
    }

    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull final LoadInitialCallback<Long, BlogPost> callback) {

        // Both holders are set to LOADING before the call is queued; enqueue returns at once and
        // the outcome is posted later from the callback.
        initialLoading.postValue(NetworkState.LOADING);
        networkState.postValue(NetworkState.LOADING);

        RetrofitClient.getInstance()
                .getTanyaUstadzService()
                .getBlogPosts(1)
                .enqueue(new Callback<BlogPage>() {
                    @Override
                    public void onResponse(Call<BlogPage> call, Response<BlogPage> response) {
                        // A missing body or missing list is posted as FAILED with "No Result". An
                        // empty but present list still counts as a successful, empty first page.
                        if (response.body() != null && response.body().getPosts() != null) {
                            // The previous key is null because nothing comes before page 1; the
                            // next key, 2, is what the library passes to the first loadAfter.
                            callback.onResult(response.body().getPosts(), null, 2L);
                            initialLoading.postValue(NetworkState.LOADED);
                            networkState.postValue(NetworkState.LOADED);
                        } else {
                            initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, "No Result"));
                            networkState.postValue(new NetworkState(NetworkState.Status.FAILED, "No Result"));
                        }
                    }

                    @Override
                    public void onFailure(Call<BlogPage> call, Throwable t) {
                        String errorMsg;
                        // The fixed text is used only when no throwable is given; getMessage
                        // itself may return null, so the posted message can still be null.
                        if (t == null) {
                            errorMsg = "unknown error";
                        } else {
                            errorMsg = t.getMessage();
                        }
                        initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, errorMsg));
                        networkState.postValue(new NetworkState(NetworkState.Status.FAILED, errorMsg));
                    }
                });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Long, BlogPost> callback) {
        //do nothing
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Long> params, @NonNull final LoadCallback<Long, BlogPost> callback) {
        // These are stored before the request is queued so a failed page can be retried with the
        // same key and callback.
        this.params = params;
        this.callback = callback;
        networkState.postValue(NetworkState.LOADING);

        RetrofitClient.getInstance()
                .getTanyaUstadzService()
                .getBlogPosts(params.key)
                .enqueue(new Callback<BlogPage>() {
                    @Override
                    public void onResponse(Call<BlogPage> call, Response<BlogPage> response) {
                        // Only a non-empty list is delivered. If the list is empty or missing,
                        // onResult is not called and no further key reaches the library, yet the
                        // state below still becomes LOADED.
                        if (response.body() != null && response.body().getPosts() != null && response.body().getPosts().size() > 0) {
                            // For example, with params.key 3 the request is for page 3 and 4 is
                            // handed back as the next key.
                            Long next = params.key + 1;
                            callback.onResult(response.body().getPosts(), next);
                        }
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onFailure(Call<BlogPage> call, Throwable t) {
                        String errorMsg;
                        if (t == null) {
                            errorMsg = "unknown error";
                        } else {
                            errorMsg = t.getMessage();
                        }
                        // A later-page failure changes only networkState; initialLoading keeps
                        // whatever the first load posted.
                        networkState.postValue(new NetworkState(NetworkState.Status.FAILED, errorMsg));
                    }
                });
    }

    /**
     * If no params are stored because loadAfter has not yet run, this calls invalidate so this
     * source's data is dropped. Otherwise it repeats loadAfter with the saved key and callback,
     * which resets networkState to LOADING.
     */
    public void retryPagination() {
        if (params == null) {
            invalidate();
        } else {
            loadAfter(params, callback);
        }
    }
}
