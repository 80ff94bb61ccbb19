/*
 * Builds a new BlogPageDataSource each time the paging library calls create. The newest source is
 * kept both in a field and in a LiveData, so other code can reach the current source, for example
 * to invalidate it on refresh.
 */
package org.pelbevik.tanyaustadz.datasource.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import org.pelbevik.tanyaustadz.datasource.BlogPageDataSource;

public class BlogPageDataFactory extends DataSource.Factory {

    private MutableLiveData<BlogPageDataSource> mutableLiveData;

    private BlogPageDataSource blogPageDataSource;

    public BlogPageDataFactory() {
        this.mutableLiveData = new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource create() {
        blogPageDataSource = new BlogPageDataSource();
        // postValue hands the source to the main thread later, so observers may get it after
        // create has returned, while the field below is already set.
        mutableLiveData.postValue(blogPageDataSource);
        return blogPageDataSource;
    }

    public MutableLiveData<BlogPageDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    public BlogPageDataSource getBlogPageDataSource() {
        return blogPageDataSource;
    }
}
