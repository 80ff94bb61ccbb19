/*
 * A typed handle to the activity_category_posts layout that exposes its RecyclerView,
 * SwipeRefreshLayout and Toolbar as final fields. The static inflate methods build the view tree
 * from that layout and return the binding, and bind attaches a binding to a view already inflated
 * from it. The overloads without a component pass DataBindingUtil's default component on to the
 * deprecated ones, which call ViewDataBinding to do the work.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.pelbevik.tanyaustadz.R;

public abstract class CategoryPostsActivityBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listCategoryPost;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass constructor supplies the three views in this order: list, swipe-refresh,
     * toolbar.
     */
    protected CategoryPostsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listCategoryPost, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listCategoryPost = listCategoryPost;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @NonNull
    public static CategoryPostsActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater's rule: true adds the tree to root, false uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryPostsActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CategoryPostsActivityBinding>inflateInternal(inflater, R.layout.activity_category_posts, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryPostsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryPostsActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the returned tree stays detached, for example for
        // an activity to pass to setContentView.
        return ViewDataBinding.<CategoryPostsActivityBinding>inflateInternal(inflater, R.layout.activity_category_posts, null, false, component);
    }

    public static CategoryPostsActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryPostsActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_category_posts, because the cast expects the binding
        // that ViewDataBinding makes for that layout.
        return (CategoryPostsActivityBinding)bind(component, view, R.layout.activity_category_posts);
    }
}
