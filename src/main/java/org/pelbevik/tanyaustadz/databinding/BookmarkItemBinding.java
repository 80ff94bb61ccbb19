/*
 * Base binding for the bookmark list item layout. It exposes the date, image and title views, the
 * card root, and two bindable variables: the SinglePost to show and the BookmarkHandlers that
 * receive clicks. Unlike the blog post item it has no author view. Setters are abstract so the
 * concrete binding can flag the change and rebind, while getters return the protected fields.
 * Static factories inflate item_bookmark or bind a view already inflated from it, through
 * ViewDataBinding.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.database.SinglePost;
import org.pelbevik.tanyaustadz.handlers.BookmarkHandlers;

public abstract class BookmarkItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemDate;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemTitle;

    /**
     * The card is the layout root and the target of the item click.
     */
    @NonNull
    public final CardView rootView;

    /**
     * The bookmark currently shown. In the concrete binding, null clears the title, the date and
     * the image URL.
     */
    @Bindable
    protected SinglePost mBookmark;

    /**
     * The click receiver. While it is null, taps on the card do nothing.
     */
    @Bindable
    protected BookmarkHandlers mHandler;

    protected BookmarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView itemDate, ImageView itemImage, TextView itemTitle, CardView rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemDate = itemDate;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.rootView = rootView;
    }

    /**
     * Implementations store the post and request a rebind, so the views update on the next binding
     * pass.
     */
    public abstract void setBookmark(@Nullable SinglePost formattedSinglePost);

    @Nullable
    public SinglePost getBookmark() {
        return mBookmark;
    }

    /**
     * Implementations store the handler, which is read when a click occurs.
     */
    public abstract void setHandler(@Nullable BookmarkHandlers handler);

    @Nullable
    public BookmarkHandlers getHandler() {
        return mHandler;
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<BookmarkItemBinding>inflateInternal(inflater, R.layout.item_bookmark, root, attachToRoot, component);
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the item view is created detached.
        return ViewDataBinding.<BookmarkItemBinding>inflateInternal(inflater, R.layout.item_bookmark, null, false, component);
    }

    public static BookmarkItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookmarkItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from item_bookmark for the layout id to resolve to this
        // type.
        return (BookmarkItemBinding)bind(component, view, R.layout.item_bookmark);
    }
}
