/*
 * Base binding for the bookmark list fragment layout. It exposes the RecyclerView as a non-null
 * field and offers static factories that inflate fragment_bookmark or bind a view already inflated
 * from it. Overloads without a component fill in DataBindingUtil's default component before
 * calling inflateInternal or bind.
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

import org.pelbevik.tanyaustadz.R;

public abstract class BookmarkFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listBookmark;

    /**
     * Stores the list view once. _localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected BookmarkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listBookmark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listBookmark = listBookmark;
    }

    @NonNull
    public static BookmarkFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Defaults the component to the one registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookmarkFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters, and the view is added to it only when attachToRoot is
        // true.
        return ViewDataBinding.<BookmarkFragmentBinding>inflateInternal(inflater, R.layout.fragment_bookmark, root, attachToRoot, component);
    }

    @NonNull
    public static BookmarkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookmarkFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the returned view is detached.
        return ViewDataBinding.<BookmarkFragmentBinding>inflateInternal(inflater, R.layout.fragment_bookmark, null, false, component);
    }

    public static BookmarkFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookmarkFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from fragment_bookmark for the layout id to resolve to
        // this type.
        return (BookmarkFragmentBinding)bind(component, view, R.layout.fragment_bookmark);
    }
}
