/*
 * A typed handle to the fragment_main layout that exposes its RecyclerView and SwipeRefreshLayout
 * as final fields. The static inflate methods build the view tree from that layout and return the
 * binding, and bind attaches a binding to a view already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component on to the deprecated ones, which call
 * ViewDataBinding.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.pelbevik.tanyaustadz.R;

public abstract class MainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listBlogPost;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The subclass constructor supplies the list first, then the swipe-refresh view.
     */
    protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listBlogPost, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listBlogPost = listBlogPost;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater's rule: true adds the tree to root, false uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the returned tree stays detached until the caller
        // adds it.
        return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
    }

    public static MainFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_main for this cast to hold.
        return (MainFragmentBinding)bind(component, view, R.layout.fragment_main);
    }
}
