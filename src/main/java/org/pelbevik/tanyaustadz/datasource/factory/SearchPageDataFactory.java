/*
 * Builds a SearchPageDataSource for the stored query each time the paging library calls create. It
 * publishes the newest source through a LiveData and a field so callers can reach it. The query
 * can change between calls.
 */
package org.pelbevik.tanyaustadz.datasource.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import org.pelbevik.tanyaustadz.datasource.SearchPageDataSource;

public class SearchPageDataFactory extends DataSource.Factory {

    private MutableLiveData<SearchPageDataSource> mutableLiveData;
    private SearchPageDataSource searchPageDataSource;
    private String query;

    public SearchPageDataFactory(String query) {
        this.query = query;
        this.mutableLiveData = new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource create() {
        searchPageDataSource = new SearchPageDataSource(query);
        mutableLiveData.postValue(searchPageDataSource);
        return searchPageDataSource;
    }

    public MutableLiveData<SearchPageDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    public SearchPageDataSource getSearchPageDataSource() {
        return searchPageDataSource;
    }

    /**
     * Only stores the new query. The source already running keeps its old query. The new text is
     * used only when create runs again, for example after the current source is invalidated.
     */
    public void search(String query) {
        this.query = query;
    }
}
