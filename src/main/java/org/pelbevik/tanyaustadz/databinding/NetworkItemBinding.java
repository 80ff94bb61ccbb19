/*
 * Gives typed access to the four views of the item_network_state layout: an error container with
 * its message text and retry button, and a progress bar. The static inflate overloads build that
 * layout and return its binding, while bind attaches a binding to a view that already holds the
 * layout. The overloads without a component pass DataBindingUtil's default component to the ones
 * that take one. The subclass looks the views up and passes them to the constructor, so every
 * field is set once and never reassigned.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.R;

public abstract class NetworkItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    /**
     * Stores the views found by the subclass; _localFieldCount goes to ViewDataBinding, which
     * sizes its slots for observed fields from it.
     */
    protected NetworkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout errorContainer, TextView errorMsg, ProgressBar progressBar, Button retryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorContainer = errorContainer;
        this.errorMsg = errorMsg;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @NonNull
    public static NetworkItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NetworkItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false root only supplies
        // layout parameters, as with LayoutInflater.
        return ViewDataBinding.<NetworkItemBinding>inflateInternal(inflater, R.layout.item_network_state, root, attachToRoot, component);
    }

    @NonNull
    public static NetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NetworkItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the returned root is detached and gets no layout parameters until
        // it is added to a parent.
        return ViewDataBinding.<NetworkItemBinding>inflateInternal(inflater, R.layout.item_network_state, null, false, component);
    }

    public static NetworkItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NetworkItemBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind picks the binding registered for this layout id, so the cast holds
        // only for a view inflated from item_network_state.
        return (NetworkItemBinding)bind(component, view, R.layout.item_network_state);
    }
}
