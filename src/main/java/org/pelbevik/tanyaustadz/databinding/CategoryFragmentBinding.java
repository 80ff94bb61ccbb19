/*
 * A typed handle to the fragment_category layout that exposes its RecyclerView and
 * SwipeRefreshLayout as final fields. The static inflate methods build the view tree from that
 * layout and return the binding, and bind attaches a binding to a view already inflated from it.
 * The overloads without a component pass DataBindingUtil's default component on to the deprecated
 * ones, which do the work through ViewDataBinding.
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

public abstract class CategoryFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listCategories;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    protected CategoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listCategories, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listCategories = listCategories;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Follows LayoutInflater's rule: attachToRoot true adds the new tree to root at once;
        // false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CategoryFragmentBinding>inflateInternal(inflater, R.layout.fragment_category, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the tree is returned detached, and the caller
        // adds it to a parent itself.
        return ViewDataBinding.<CategoryFragmentBinding>inflateInternal(inflater, R.layout.fragment_category, null, false, component);
    }

    public static CategoryFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_category, because the cast expects the binding that
        // ViewDataBinding makes for that layout.
        return (CategoryFragmentBinding)bind(component, view, R.layout.fragment_category);
    }
}
