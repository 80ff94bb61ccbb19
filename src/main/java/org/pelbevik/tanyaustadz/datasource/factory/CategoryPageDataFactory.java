/*
 * Builds a CategoryPageDataSource for one fixed category each time the paging library calls
 * create. The newest source is kept in a field and published through a LiveData, so callers can
 * reach the current source, for example to invalidate it.
 */
package org.pelbevik.tanyaustadz.datasource.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import org.pelbevik.tanyaustadz.datasource.CategoryPageDataSource;

public class CategoryPageDataFactory extends DataSource.Factory {

    private MutableLiveData<CategoryPageDataSource> mutableLiveData;
    private CategoryPageDataSource categoryPageDataSource;
    /**
     * Set only in the constructor, so every source this factory creates pages the same category.
     */
    private String category;

    public CategoryPageDataFactory(String category) {
        this.category = category;
        this.mutableLiveData = new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource create() {
        categoryPageDataSource = new CategoryPageDataSource(category);
        // The posted value reaches observers on the main thread after create returns, while the
        // field above is updated at once.
        mutableLiveData.postValue(categoryPageDataSource);
        return categoryPageDataSource;
    }

    public MutableLiveData<CategoryPageDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    public CategoryPageDataSource getCategoryPageDataSource() {
        return categoryPageDataSource;
    }
}
