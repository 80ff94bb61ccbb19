/*
 * Shows one article in a WebView, either from content already carried by the passed post or
 * fetched through the REST service, wrapped in a light or night HTML asset template chosen from
 * the current UI mode. The bookmark button toggles an isBookmark flag and its icon, writes to the
 * local bookmarks table and, when the Drive sync service is idle, pushes the change there. The
 * fetched HTML is kept in htmlValue so a recreated activity can restore it from the saved bundle
 * instead of fetching again. Billing starts last in onCreate, and each billing callback re-decides
 * whether the ad banner is shown.
 */
package org.pelbevik.tanyaustadz.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.pelbevik.tanyaustadz.App;
import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.api.RetrofitClient;
import org.pelbevik.tanyaustadz.api.model.Article;
import org.pelbevik.tanyaustadz.database.SinglePost;
import org.pelbevik.tanyaustadz.databinding.ArticleActivityBinding;
import org.pelbevik.tanyaustadz.services.GDriveItem;
import org.pelbevik.tanyaustadz.services.GDriveSyncService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity untuk menampilkan konten artikel.
 */

public class ArticleActivity extends AppCompatActivity {

    /**
     * Bundle key for the displayed HTML, written in onSaveInstanceState and read back in onCreate.
     */
    public static final String HTML_VALUE = "ArticleActivity.htmlValue";
    /**
     * Intent extra key holding the SinglePost parcel; onCreate reads it without a null check, so
     * callers must always supply it.
     */
    public static final String INTENT_POST = "ArticleActivity.post";
    private BillingProcessor billingProcessor;
    private ArticleActivityBinding binding;
    /**
     * Last HTML passed to showContent; stays null until content is shown, so saving before then
     * stores null.
     */
    private String htmlValue;
    /**
     * Mirrors whether the post is in the bookmarks table; set from the database by isBookmarked
     * and flipped by insert and remove.
     */
    private boolean isBookmark = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article);
        final SinglePost post = getIntent().getExtras().getParcelable(INTENT_POST);
        // On recreation the parcel may lack content, so the HTML saved in the bundle is put back
        // to skip a network fetch.
        if (savedInstanceState != null && StringUtils.isEmpty(post.getContent())) {
            post.setContent(savedInstanceState.getString(HTML_VALUE));
        }
        binding.toolbar.setTitle(post.getTitle());
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.toolbar.inflateMenu(R.menu.menu_article);
        // Returning false leaves the menu item unconsumed; only the share item has an action.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_share) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, post.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, post.getUrl());
                startActivity(Intent.createChooser(intent, "Share Article"));
            }
            return false;
        });
        // Retry hides the error state, shows the progress bar and fetches again with the same
        // post.
        binding.errorButton.setOnClickListener(v -> {
            binding.webView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.errorButton.setVisibility(View.GONE);
            getArticle(post);
        });
        binding.bookmarkButton.setOnClickListener(v -> {
            if (!isBookmark) {
                insert(post);
            } else {
                remove(post);
            }
        });

        // Only null content triggers a fetch; any non-null content, even an empty string, is shown
        // as it is.
        if (post.getContent() == null) {
            getArticle(post);
        } else {
            showContent(post.getContent());
        }
        //For checking is article is bookmarked
        isBookmarked(Integer.toString(post.getId()));
        initializeBilling();
    }

    public void initializeBilling() {
        // Every callback, success or error, calls loadAds, so the banner state is settled once
        // billing answers in any way.
        billingProcessor = BillingProcessor.newBillingProcessor(this, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                loadAds();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                loadAds();
            }

            @Override
            public void onBillingInitialized() {
                loadAds();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                loadAds();
            }
        });
        billingProcessor.initialize();
    }

    public void loadAds() {
        // With the product bought the banner is hidden and never loaded; otherwise it is shown and
        // an ad is requested.
        if (billingProcessor.isPurchased(getString(R.string.product_id))) {
            binding.pelbevikAdView.setVisibility(View.GONE);
        } else {
            binding.pelbevikAdView.setVisibility(View.VISIBLE);
            binding.pelbevikAdView.loadAd();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(HTML_VALUE, htmlValue);
        super.onSaveInstanceState(outState);
    }

    public void insert(SinglePost post) {
        // Flag and icon change at once on the UI thread; the database write follows on a
        // background pool thread.
        isBookmark = true;
        binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_check_black_24dp));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> ((App) getApplication()).getDatabase().bookmarksDao().insertBookmarks(post));

        GDriveItem item = null;
        try {
            item = new GDriveItem(post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drive sync is skipped entirely when the item cannot be built from the post, the sync
        // service has no client, or a sync is running; nothing queues the change for later.
        if (item != null && GDriveSyncService.mGoogleSrvc != null && !GDriveSyncService.isBusy()) {
            final GDriveItem finalItem = item;
            AsyncTask.execute(() -> {
                GDriveSyncService.updateItem(finalItem);
                GDriveSyncService.sendChangeNotification(finalItem);
            });
        }
    }

    public void remove(SinglePost post) {
        isBookmark = false;
        binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_outline_black_24dp));
        // Deletion uses the same background pool as insertion, so the two writes are not made on
        // the UI thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> ((App) getApplication()).getDatabase().bookmarksDao().deleteBookmarks(post));

        GDriveItem item = null;
        try {
            item = new GDriveItem(post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (item != null) {
            // Instead of deleting remotely, a deleted-marker item is built from the post and
            // uploaded like any update.
            GDriveItem deletedItem = item.generateDeletedItem();
            if (deletedItem != null && GDriveSyncService.mGoogleSrvc != null && !GDriveSyncService.isBusy()) {
                AsyncTask.execute(() -> {
                    GDriveSyncService.updateItem(deletedItem);
                    GDriveSyncService.sendChangeNotification(deletedItem);
                });
            }
        }
    }

    public void isBookmarked(String postID) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Runs the query off the UI thread, then hops back with runOnUiThread because the
            // button and flag are touched there; an empty result means not bookmarked.
            final List temp = ((App) getApplication()).getDatabase().bookmarksDao().loadBookmark(postID);
            runOnUiThread(() -> {
                if (temp.size() == 0) {
                    isBookmark = false;
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_outline_black_24dp));
                } else {
                    isBookmark = true;
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bookmark_check_black_24dp));
                }
            });
        });
    }

    public void getArticle(final SinglePost post) {
        // The request path is everything after the last "com/" in the post URL, e.g. a URL ending
        // in "com/abc/def" sends "abc/def".
        RetrofitClient.getInstance().getTanyaUstadzService().getArticle(StringUtils.substringAfterLast(post.getUrl(), "com/")).enqueue(new Callback<Article>() {
            @Override
            public void onResponse(Call<Article> call, Response<Article> response) {
                if (response.isSuccessful()) {
                    // Content is shown first and then copied into the post, so later retries or
                    // shares reuse the same post object.
                    showContent(response.body().getContent());
                    post.setContent(response.body().getContent());
                } else {
                    // A non-2xx response and a network failure both end in the same error state
                    // with the retry button visible.
                    binding.webView.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.errorButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Article> call, Throwable t) {
                binding.webView.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.errorButton.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showContent(String content) {
        // Stored before rendering so onSaveInstanceState can keep exactly what is on screen.
        htmlValue = content;
        binding.progressBar.setVisibility(View.GONE);
        binding.errorButton.setVisibility(View.GONE);
        binding.webView.setVisibility(View.VISIBLE);
        binding.coordinator.setVisibility(View.VISIBLE);
        binding.bookmarkButton.show();
        binding.webView.setWebChromeClient(new WebChromeClient());
        loadHtml(content);
    }

    public void loadHtml(String htmlData) {
        // Alpha 00 makes the WebView background fully transparent, letting the layout behind it
        // show through.
        binding.webView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);

        Document document = Jsoup.parse(htmlData);
        Elements imgElements = document.select("img");
        for (Element imgElement : imgElements) {
            // Any image that fails to load is swapped for a drawable bundled in the app's
            // resources.
            imgElement.attr("onerror", "this.src='file:///android_res/drawable/logo_ks.png'");
        }
        Elements sounds = document.select("iframe");
        for (Element sound : sounds) {
            // Each iframe gets an onload handler that sets it to display:block only when the
            // browser reports being online.
            sound.attr("onload", "if(navigator.onLine) this.style.display='block';");
        }
        String templatePath;
        // Masking uiMode isolates the night bits; only UI_MODE_NIGHT_YES picks the night template,
        // every other value falls back to the normal one.
        int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                templatePath = "html/template-night.html";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO:
            default:
                templatePath = "html/template.html";
                break;
        }
        String html = document.html();
        String template = getTemplate(templatePath);
        // The template text matching the html_content_container string is replaced by the
        // processed article HTML; a null base URL means relative links have no base.
        binding.webView.loadDataWithBaseURL(null, template.replace(getString(R.string.html_content_container), html), "text/html", "utf-8", null);
    }

    /**
     * get article template
     *
     * @param asset file name
     * @return File content
     */
    public String getTemplate(String asset) {
        // Lines are joined without separators, so line breaks in the asset are dropped.
        StringBuilder buf=new StringBuilder();
        InputStream json=null;
        InputStreamReader in=null;
        BufferedReader reader=null;
        try {
            json=getResources().getAssets().open(asset);
            in=new InputStreamReader(json);
            reader=new BufferedReader(in);
            String str;
            while ((str=reader.readLine()) != null) {
                buf.append(str);
            }
        }
        catch (Exception e) {
            // Read errors are swallowed and whatever was read so far is returned, which is an
            // empty string if the asset could not be opened.
            e.getMessage();
        }
        finally {
            try {
                if (in != null) in.close();
                if (json != null) json.close();
                if (reader != null) reader.close();
            }
            catch (Exception e) {
                e.getMessage();
            }
        }
        return buf.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            // Not handled by In App Billing v3, so do something else if needed
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // Asks the loaded page to run its pauseSoundCloud function before the activity pauses.
        binding.webView.loadUrl("javascript:pauseSoundCloud();");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Guarded because billingProcessor is only assigned at the end of onCreate.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
