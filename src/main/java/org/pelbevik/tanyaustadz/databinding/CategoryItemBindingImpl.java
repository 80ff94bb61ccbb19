/*
 * Keeps one list row in step with its Category and CategoryHandlers. Setting either value ORs a
 * dirty bit (category 0x1, handler 0x2) and requests a rebind. executeBindings then takes and
 * clears the flags under the lock, writes the category name into the TextView and attaches the
 * click listener when their bits call for it. A click goes from the shared OnClickListener
 * callback to _internalCallbackOnClick, which reads the current fields and forwards them to the
 * handler.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.BR;
import org.pelbevik.tanyaustadz.api.model.Category;
import org.pelbevik.tanyaustadz.handlers.CategoryHandlers;

public class CategoryItemBindingImpl extends CategoryItemBinding implements org.pelbevik.tanyaustadz.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because the root and the TextView are found without id lookups, as slots 0
        // and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public CategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new org.pelbevik.tanyaustadz.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, and both masks in executeBindings include it, so the next pass
                // redoes the text and the listener.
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
        if (BR.category == variableId) {
            setCategory((Category) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((CategoryHandlers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            // The bit is ORed under the lock so that executeBindings, which reads and resets the
            // flags in one locked step, cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    public void setHandler(@Nullable CategoryHandlers Handler) {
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
            // Bits set after this point wait for the next pass instead of being cleared without
            // being handled.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pelbevik.tanyaustadz.api.model.Category category = mCategory;
        java.lang.String categoryCategoryName = null;

        // Mask 0x5 covers the category bit and the invalidate bit. After invalidateAll (0x4) or
        // setCategory (0x1) the name is read again, but 0x2 & 0x5 is 0, so changing only the
        // handler updates no view; the listener reads mHandler at click time.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null category leaves categoryCategoryName null, and that null is what setText
                // receives.
                if (category != null) {
                    // read category.categoryName
                    categoryCategoryName = category.getCategoryName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, categoryCategoryName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // category
        org.pelbevik.tanyaustadz.api.model.Category category = mCategory;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        org.pelbevik.tanyaustadz.handlers.CategoryHandlers handler = mHandler;



        // Both fields are copied into locals first. A null handler makes the click a no-op, and a
        // null category is passed on as it is.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.openCategoryPosts(callbackArg_0, category);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
