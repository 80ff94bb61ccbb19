/*
 * A typed handle to the item_category layout that carries two bindable values: the Category shown
 * and the CategoryHandlers that receives clicks. The getters read the protected fields. The
 * setters are abstract so the implementation can mark what changed and schedule a rebind. The
 * static inflate and bind methods create or attach the binding, and the overloads without a
 * component pass DataBindingUtil's default component on.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.api.model.Category;
import org.pelbevik.tanyaustadz.handlers.CategoryHandlers;

public abstract class CategoryItemBinding extends ViewDataBinding {
    @Bindable
    protected Category mCategory;

    @Bindable
    protected CategoryHandlers mHandler;

    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCategory(@Nullable Category category);

    @Nullable
    public Category getCategory() {
        return mCategory;
    }

    /**
     * Null is accepted; a click then reaches no handler and does nothing.
     */
    public abstract void setHandler(@Nullable CategoryHandlers handler);

    @Nullable
    public CategoryHandlers getHandler() {
        return mHandler;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater's rule: true adds the row to root, false uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.item_category, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Builds the row with no parent, detached, for the caller to place.
        return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.item_category, null, false, component);
    }

    public static CategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_category.
        return (CategoryItemBinding)bind(component, view, R.layout.item_category);
    }
}
