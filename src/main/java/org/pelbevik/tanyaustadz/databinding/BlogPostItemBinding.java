/*
 * Base binding for the blog post list item layout. It holds the author, date, image and title
 * text/image views, the card that wraps them, and two bindable variables: the BlogPost being shown
 * and the BlogPostHandlers that receive clicks. Setters are abstract so the concrete binding can
 * mark the matching dirty bit and schedule a rebind; getters only return the protected fields.
 * Static inflate and bind factories resolve item_blog_post through ViewDataBinding, and the short
 * overloads fill in DataBindingUtil's default component.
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
import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.handlers.BlogPostHandlers;

public abstract class BlogPostItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemAuthor;

    @NonNull
    public final TextView itemDate;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemTitle;

    /**
     * The card is the layout's root element, and it is the view that takes the item click.
     */
    @NonNull
    public final CardView rootView;

    /**
     * The post currently bound. In the concrete binding, null clears the texts and hides the date
     * view.
     */
    @Bindable
    protected BlogPost mBlogPost;

    /**
     * The click receiver. While it is null, taps on the card do nothing.
     */
    @Bindable
    protected BlogPostHandlers mHandler;

    protected BlogPostItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView itemAuthor, TextView itemDate, ImageView itemImage, TextView itemTitle,
        CardView rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAuthor = itemAuthor;
        this.itemDate = itemDate;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.rootView = rootView;
    }

    /**
     * Implementations store the post and request a rebind, so the views change on the next binding
     * pass rather than inside this call.
     */
    public abstract void setBlogPost(@Nullable BlogPost formattedBlogPost);

    @Nullable
    public BlogPost getBlogPost() {
        return mBlogPost;
    }

    /**
     * Implementations store the handler, which is read when a click occurs.
     */
    public abstract void setHandler(@Nullable BlogPostHandlers handler);

    @Nullable
    public BlogPostHandlers getHandler() {
        return mHandler;
    }

    @NonNull
    public static BlogPostItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BlogPostItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, which is the usual case
        // for list item views.
        return ViewDataBinding.<BlogPostItemBinding>inflateInternal(inflater, R.layout.item_blog_post, root, attachToRoot, component);
    }

    @NonNull
    public static BlogPostItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BlogPostItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the item is created detached and without container layout
        // parameters.
        return ViewDataBinding.<BlogPostItemBinding>inflateInternal(inflater, R.layout.item_blog_post, null, false, component);
    }

    public static BlogPostItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BlogPostItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from item_blog_post for the layout id to resolve to
        // this type.
        return (BlogPostItemBinding)bind(component, view, R.layout.item_blog_post);
    }
}
