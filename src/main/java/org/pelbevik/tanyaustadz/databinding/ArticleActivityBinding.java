/*
 * Declares typed, non-null references to the views of the article screen layout
 * (R.layout.activity_article), plus static factories that either inflate that layout or bind a
 * view already inflated from it. The overloads without a component parameter fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those overloads
 * hand the layout id to ViewDataBinding.inflateInternal or bind, and the layout id is what selects
 * the concrete binding returned. Each view field is assigned once in the constructor, so a
 * subclass must supply every view when it calls super.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.pelbevik.store.ads.PelbevikAdView;
import org.pelbevik.tanyaustadz.R;

public abstract class ArticleActivityBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton bookmarkButton;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final Button errorButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    @NonNull
    public final PelbevikAdView pelbevikAdView;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; it counts observed fields, and the
     * article subclass passes 0.
     */
    protected ArticleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton bookmarkButton, CoordinatorLayout coordinator, Button errorButton,
        ProgressBar progressBar, Toolbar toolbar, WebView webView, PelbevikAdView pelbevikAdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.coordinator = coordinator;
        this.errorButton = errorButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
        this.pelbevikAdView = pelbevikAdView;
    }

    @NonNull
    public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in whatever default component was registered with DataBindingUtil; if none was
        // registered, that value is null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters. The cast is valid because the layout id resolves to a
        // subclass of this type.
        return (ArticleActivityBinding)ViewDataBinding.<ArticleActivityBinding>inflateInternal(inflater, R.layout.activity_article, root, attachToRoot, component);
    }

    @NonNull
    public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the returned view is detached and its root layout attributes are
        // not resolved against any container.
        return (ArticleActivityBinding)ViewDataBinding.<ArticleActivityBinding>inflateInternal(inflater, R.layout.activity_article, null, false, component);
    }

    public static ArticleActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ArticleActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from activity_article, because the layout id is what
        // selects this binding type.
        return (ArticleActivityBinding)bind(component, view, R.layout.activity_article);
    }
}
