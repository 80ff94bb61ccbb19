/*
 * Copies a BlogPost's title, author, formatted date and image URL into the card's views, and
 * forwards card clicks to BlogPostHandlers.openArticle. Setters record which variable changed in
 * mDirtyFlags (0x1 for the post, 0x2 for the handler, 0x4 for a full refresh) and then call
 * requestRebind. executeBindings later takes and clears those bits under the lock and updates only
 * the views whose inputs changed. The date view is set to GONE whenever the post or its formatted
 * date is null. The click listener is built once in the constructor and reads the handler and post
 * at the moment of the click.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.BR;
import org.pelbevik.tanyaustadz.api.model.BlogPost;
import org.pelbevik.tanyaustadz.handlers.BlogPostHandlers;

public class BlogPostItemBindingImpl extends BlogPostItemBinding implements org.pelbevik.tanyaustadz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id alone. The five array slots are filled for the views that
        // carry bindings.
        sViewsWithIds = null;
    }
    /**
     * A single listener reused for the life of the binding. The source id 1 it carries is passed
     * back to _internalCallbackOnClick, which does not branch on it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public BlogPostItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, as the casts below read them: the card root at 0, image at 1, title at 2, date
        // at 3 and author at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BlogPostItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Clears each mapped view's tag once mapping has read it.
        this.itemAuthor.setTag(null);
        this.itemDate.setTag(null);
        this.itemImage.setTag(null);
        this.itemTitle.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new org.pelbevik.tanyaustadz.generated.callback.OnClickListener(this, 1);
        // Runs after the listener is assigned, so the 0x4 pass that follows attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. executeBindings tests both 0x5 and 0x4, so the text block and the
                // listener block both run on a full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (BR.blogPost == variableId) {
            setBlogPost((BlogPost) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((BlogPostHandlers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBlogPost(@Nullable BlogPost BlogPost) {
        // Bit 0x1 makes the next pass recompute every text, the image and the date visibility. The
        // handler bit is left untouched.
        this.mBlogPost = BlogPost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers first. The view update itself happens later, in the pass
        // that requestRebind schedules.
        notifyPropertyChanged(BR.blogPost);
        super.requestRebind();
    }
    public void setHandler(@Nullable BlogPostHandlers Handler) {
        // Bit 0x2 appears in no executeBindings test, so changing the handler redraws nothing. The
        // listener reads mHandler when a click occurs.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setter running during this pass sets fresh
            // bits for the next pass instead of having them erased.
            mDirtyFlags = 0;
        }
        // Copied to locals so the whole pass reads one post, even if setBlogPost runs meanwhile.
        org.pelbevik.tanyaustadz.api.model.BlogPost blogPost = mBlogPost;
        org.pelbevik.tanyaustadz.handlers.BlogPostHandlers handler = mHandler;
        java.lang.String blogPostFormattedDate = null;
        boolean blogPostFormattedDateJavaLangObjectNull = false;
        java.lang.String blogPostImageUrl = null;
        int blogPostFormattedDateJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String blogPostTitle = null;
        java.lang.String blogPostAuthorName = null;

        // 0x5 means the post changed (0x1) or a full refresh is due (0x4). For example, flags of
        // 0x2 after only setHandler give 0x2 & 0x5 = 0, so this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null post every string stays null, which leads to cleared texts and a
                // GONE date view below.
                if (blogPost != null) {
                    // read blogPost.imageUrl
                    blogPostImageUrl = blogPost.getImageUrl();
                    // read blogPost.formattedDate
                    blogPostFormattedDate = blogPost.getFormattedDate();
                    // read blogPost.title
                    blogPostTitle = blogPost.getTitle();
                    // read blogPost.authorName
                    blogPostAuthorName = blogPost.getAuthorName();
                }


                // read blogPost.formattedDate != null
                blogPostFormattedDateJavaLangObjectNull = (blogPostFormattedDate) != (null);
            // Bits 0x10 and 0x8 record which side of the visibility choice was taken. They are set
            // only on the local copy and are not read later in this pass.
            if((dirtyFlags & 0x5L) != 0) {
                if(blogPostFormattedDateJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read blogPost.formattedDate != null ? View.VISIBLE : View.GONE
            blogPostFormattedDateJavaLangObjectNullViewVISIBLEViewGONE = blogPostFormattedDateJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The same 0x5 test as above: views are written only when their inputs were recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemAuthor, blogPostAuthorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDate, blogPostFormattedDate);
            this.itemDate.setVisibility(blogPostFormattedDateJavaLangObjectNullViewVISIBLEViewGONE);
            // Called even when the URL is null, so DataBinder.setImageUrl sees every change of
            // post.
            org.pelbevik.tanyaustadz.utils.DataBinder.setImageUrl(this.itemImage, blogPostImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, blogPostTitle);
        }
        // Only a full refresh attaches the listener; because it is one final object, later passes
        // do not need to set it again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootView.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // blogPost
        org.pelbevik.tanyaustadz.api.model.BlogPost blogPost = mBlogPost;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        org.pelbevik.tanyaustadz.handlers.BlogPostHandlers handler = mHandler;



        // The handler is read at click time, and the tap is ignored while none is set. The post
        // passed along may be null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.openArticle(callbackArg_0, blogPost);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blogPost
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
        flag 3 (0x8L): blogPost.formattedDate != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): blogPost.formattedDate != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
