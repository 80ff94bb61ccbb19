/*
 * Gives typed access to the search screen's toolbar, search view and result list from the
 * activity_search layout. The inflate overloads create the layout and its binding, bind wraps a
 * view that already holds it, and the overloads without a component use DataBindingUtil's default
 * one. The subclass hands the views to the constructor, and the fields keep them for the binding's
 * life.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pelbevik.tanyaustadz.R;

public abstract class SearchActivityBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listSearch;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Receives the views from the subclass; _localFieldCount is handed to ViewDataBinding to size
     * its observed-field slots.
     */
    protected SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listSearch, SearchView searchView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listSearch = listSearch;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides, as with LayoutInflater, whether the inflated view is added to root
        // or root only lends layout parameters.
        return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the inflated root stays detached, as an activity does before passing it
        // to setContentView.
        return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    public static SearchActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view from activity_search, whose registered binding is this
        // type.
        return (SearchActivityBinding)bind(component, view, R.layout.activity_search);
    }
}
