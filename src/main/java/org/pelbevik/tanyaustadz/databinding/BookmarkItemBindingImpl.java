/*
 * Shows a SinglePost's title, formatted date and image on the bookmark card, and sends card clicks
 * to BookmarkHandlers.openArticle along with the current post. The bit layout differs from the
 * blog post item: 0x1 is the handler, 0x2 the bookmark and 0x4 the full refresh, so the text
 * updates test 0x6. executeBindings swaps the bits out under the lock and touches only the views
 * whose inputs changed. The listener is created once and reads both variables at click time. The
 * date view's visibility is never changed here, even when the date is null.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.BR;
import org.pelbevik.tanyaustadz.database.SinglePost;
import org.pelbevik.tanyaustadz.handlers.BookmarkHandlers;

public class BookmarkItemBindingImpl extends BookmarkItemBinding implements org.pelbevik.tanyaustadz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * A single listener reused for the life of the binding; its source id 1 is not branched on
     * when clicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public BookmarkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, as the casts below read them: the card at 0, image at 1, title at 2 and date at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BookmarkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Clears each mapped view's tag once mapping has read it.
        this.itemDate.setTag(null);
        this.itemImage.setTag(null);
        this.itemTitle.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new org.pelbevik.tanyaustadz.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the 0x4 pass attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. Both the 0x6 test and the 0x4 test pass, so every view and the
                // listener are set.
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
        // Dispatches on the BR id; unknown ids return false.
        if (BR.handler == variableId) {
            setHandler((BookmarkHandlers) variable);
        }
        else if (BR.bookmark == variableId) {
            setBookmark((SinglePost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable BookmarkHandlers Handler) {
        // Bit 0x1 matches neither 0x6 nor 0x4, so changing the handler redraws nothing. The click
        // reads mHandler directly.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setBookmark(@Nullable SinglePost Bookmark) {
        // Bit 0x2 makes the next pass reload the title, date and image.
        this.mBookmark = Bookmark;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bookmark);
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
            // Snapshot and reset under the lock, so setters called during this pass set bits for
            // the next one instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pelbevik.tanyaustadz.handlers.BookmarkHandlers handler = mHandler;
        org.pelbevik.tanyaustadz.database.SinglePost bookmark = mBookmark;
        java.lang.String bookmarkFormattedDate = null;
        java.lang.String bookmarkTitle = null;
        java.lang.String bookmarkImageUrl = null;

        // 0x6 means the bookmark changed (0x2) or a full refresh is due (0x4). For example, only
        // setHandler leaves 0x1, and 0x1 & 0x6 = 0, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bookmark all three strings stay null, which clears the texts and
                // passes a null URL to the image adapter.
                if (bookmark != null) {
                    // read bookmark.formattedDate
                    bookmarkFormattedDate = bookmark.getFormattedDate();
                    // read bookmark.imageUrl
                    bookmarkImageUrl = bookmark.getImageUrl();
                    // read bookmark.title
                    bookmarkTitle = bookmark.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDate, bookmarkFormattedDate);
            org.pelbevik.tanyaustadz.utils.DataBinder.setImageUrl(this.itemImage, bookmarkImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, bookmarkTitle);
        }
        // Only a full refresh attaches the listener, which stays the same object on later passes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootView.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // bookmark
        org.pelbevik.tanyaustadz.database.SinglePost bookmark = mBookmark;
        // handler
        org.pelbevik.tanyaustadz.handlers.BookmarkHandlers handler = mHandler;



        // The handler is read at click time, and the tap is ignored while none is set. The
        // bookmark passed along may be null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.openArticle(callbackArg_0, bookmark);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): bookmark
        flag 2 (0x4L): null
    flag mapping end*/
}
