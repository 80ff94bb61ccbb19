/*
 * Pages the posts of one category from the remote service into the Android Paging library, keyed
 * by page number: page 1 first, then 2, 3 and onward. Each response holds category items, which
 * are copied one by one into BlogPost objects, so the library receives BlogPost items. Two
 * LiveData holders report progress: initialLoading for the first page only and networkState for
 * every request. The last loadAfter arguments are kept so retryPagination can repeat a failed
 * page.
 */
package org.pelbevik.tanyaustadz.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;
import java.util.List;

import org.pelbevik.tanyaustadz.api.RetrofitClient;
import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.api.model.CategoryPage;
import org.pelbevik.tanyaustadz.utils.NetworkState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryPageDataSource extends PageKeyedDataSource<Long, BlogPost> {

    private static final String TAG = CategoryPageDataSource.class.getSimpleName();

    /**
     * The category name is sent with every request. It is set only in the constructor, so a
     * different category needs a new instance.
     */
    private String category;
    /**
     * Null until loadAfter first runs; retryPagination checks it to choose between repeating a
     * page and invalidating.
     */
    private LoadParams<Long> params;
    private LoadCallback<Long, BlogPost> callback;
    /**
     * Tracks the last request for any page, while initialLoading below tracks only the first page.
     */
    private MutableLiveData networkState;
    private MutableLiveData initialLoading;

    public CategoryPageDataSource(String category) {
        this.category = category;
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

        initialLoading.postValue(NetworkState.LOADING);
        networkState.postValue(NetworkState.LOADING);

        RetrofitClient.getInstance()
                .getTanyaUstadzService()
                .getCategoryPosts(category, 1)
                .enqueue(new Callback<CategoryPage>() {
                    @Override
                    public void onResponse(Call<CategoryPage> call, Response<CategoryPage> response) {
                        // A missing body or missing list posts FAILED with "No Result" to both
                        // holders. An empty list still goes on as a successful, empty first page.
                        if (response.body() != null && response.body().getCategoryPosts() != null) {
                            List<BlogPost> nPosts = new ArrayList<>();

                            // Each category item is passed, in order, to the BlogPost constructor
                            // that takes it. The list is read from the body again on every pass.
                            for (int i=0; i < response.body().getCategoryPosts().size(); i++){
                                nPosts.add(new BlogPost(response.body().getCategoryPosts().get(i)));
                            }

                            // The previous key is null since nothing precedes page 1; key 2 feeds
                            // the first loadAfter.
                            callback.onResult(nPosts, null, 2L);
                            initialLoading.postValue(NetworkState.LOADED);
                            networkState.postValue(NetworkState.LOADED);
                        } else {
                            initialLoading.postValue(new NetworkState(NetworkState.Status.FAILED, "No Result"));
                            networkState.postValue(new NetworkState(NetworkState.Status.FAILED, "No Result"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryPage> call, Throwable t) {
                        String errorMsg;
                        // The fixed text is used only when no throwable is given; getMessage may
                        // still return null.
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
        // These are saved before the request is queued so retryPagination can send the same key
        // and callback again.
        this.params = params;
        this.callback = callback;
        networkState.postValue(NetworkState.LOADING);

        RetrofitClient.getInstance()
                .getTanyaUstadzService()
                .getCategoryPosts(category, params.key)
                .enqueue(new Callback<CategoryPage>() {
                    @Override
                    public void onResponse(Call<CategoryPage> call, Response<CategoryPage> response) {
                        // This is stricter than loadInitial because the list must also be
                        // non-empty. Otherwise onResult is skipped and no next key reaches the
                        // library, while the state below still turns LOADED.
                        if (response.body() != null && response.body().getCategoryPosts() != null && response.body().getCategoryPosts().size() > 0) {
                            // For example, key 5 asks for page 5 of the category and hands back 6
                            // as the next key.
                            Long next = params.key + 1;
                            List<BlogPost> nPosts = new ArrayList<>();

                            for (int i=0; i < response.body().getCategoryPosts().size(); i++){
                                nPosts.add(new BlogPost(response.body().getCategoryPosts().get(i)));
                            }

                            callback.onResult(nPosts, next);
                        }
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onFailure(Call<CategoryPage> call, Throwable t) {
                        String errorMsg;
                        if (t == null) {
                            errorMsg = "unknown error";
                        } else {
                            errorMsg = t.getMessage();
                        }
                        // Only networkState records a later-page failure; initialLoading keeps its
                        // last value.
                        networkState.postValue(new NetworkState(NetworkState.Status.FAILED, errorMsg));
                    }
                });
    }

    /**
     * With no saved params, invalidate is called because there is no later page request to repeat.
     * Otherwise the saved page request runs again and networkState goes back to LOADING.
     */
    public void retryPagination() {
        if (params == null) {
            invalidate();
        } else {
            loadAfter(params, callback);
        }
    }
}
