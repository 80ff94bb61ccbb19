/*
 * Robolectric tests that drive the article screen from the main list. They check that opening a
 * post renders its HTML in a WebView and can be shared, that the store ad is shown and clicked,
 * that a bookmark is saved, read while the site is down and removed, that a failed load can be
 * retried, that night mode uses the night template, and that ad events reach a listener. Each test
 * starts from MainActivityTest.start, picks a row with openPost and reads the page with shownHtml.
 * A test that stops a server remembers its port and restarts it in finally, so later tests reach
 * it at the same address.
 */
package org.pelbevik.tanyaustadz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.store.ads.AdListener;
import org.pelbevik.store.ads.PelbevikAdView;
import org.pelbevik.tanyaustadz.activity.ArticleActivity;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.pelbevik.tanyaustadz.database.SinglePost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StorefrontServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** Taps the post at that row of the latest posts and opens the article it starts. */
    static ArticleActivity openPost(MainActivity main, int row) throws Exception {
        RecyclerView list = main.findViewById(R.id.list_blog_post);
        // The row must exist and carry text, so the click lands on a bound post rather than a
        // missing or empty row.
        Stubs.waitFor(() -> Stubs.rows(list).size() > row && !Stubs.rows(list).get(row).isEmpty());
        Stubs.rowViews(list).get(row).performClick();
        // The click only records the started intent; the article activity is built from it here
        // and taken through setup.
        return Robolectric.buildActivity(ArticleActivity.class, CategoriesAndSearchTest.nextStarted()).setup().get();
    }

    static String shownHtml(ArticleActivity activity) throws Exception {
        WebView webView = activity.findViewById(R.id.web_view);
        // Waiting for the WebView to turn visible comes first, since the shadow holds no
        // loadDataWithBaseURL data until the activity has made that call.
        Stubs.waitFor(() -> webView.getVisibility() == View.VISIBLE);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void postOpensItsArticleInTheTemplateWithShareAndTheAd() throws Exception {
        ArticleActivity activity = openPost(MainActivityTest.start(), 0);
        assertEquals("Hukum Shalat Jamak Saat Hujan", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        String html = shownHtml(activity);
        assertTrue(html.contains("Shalat jamak ketika hujan lebat dibolehkan"));
        // The script function and the text color show the page was wrapped in the day template;
        // the night test looks for a different color.
        assertTrue(html.contains("function pauseSoundCloud()") && html.contains("color: #212121"));
        assertTrue(html.contains("id=\"thumbnail\"") && html.contains("src=\"https://konsultasisyariah.com/wp-content/uploads/"));
        assertTrue(html.contains("href=\"https://konsultasisyariah.com/36288-niat-puasa-ramadhan.html\""));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share starts a chooser, and the share intent itself sits in its EXTRA_INTENT.
        Intent share = CategoriesAndSearchTest.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hukum Shalat Jamak Saat Hujan", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://konsultasisyariah.com/36301-hukum-shalat-jamak-saat-hujan.html", share.getStringExtra(Intent.EXTRA_TEXT));

        TextView adTitle = activity.findViewById(R.id.pelbevik_store_ad_title);
        Stubs.waitFor(() -> activity.findViewById(R.id.pelbevik_store_ad_container).getVisibility() == View.VISIBLE);
        assertEquals("Mushaf Tajwid A5", adTitle.getText().toString());
        // The image is waited for on its own, as the title can be set before the image has loaded.
        Stubs.waitFor(() -> ((ImageView) activity.findViewById(R.id.pelbevik_store_ad_image)).getDrawable() != null);
        activity.findViewById(R.id.pelbevik_store_ad_container).performClick();
        assertEquals("https://store.pelbevik.org/products/mushaf-tajwid-a5", CategoriesAndSearchTest.nextStarted().getDataString());
    }

    @Test
    public void bookmarkIsSavedListedOpenedOfflineAndRemoved() throws Exception {
        MainActivity main = MainActivityTest.start();
        ArticleActivity article = openPost(main, 1);
        shownHtml(article);
        // Pressed only after the page has shown, so the bookmark holds the loaded content.
        article.findViewById(R.id.bookmark_button).performClick();

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bookmarks);
        // The bookmarks list exists only once its tab is shown, so the lookup is checked for null
        // before its rows are read.
        Stubs.waitFor(() -> main.findViewById(R.id.list_bookmark) != null && Stubs.rows(main.findViewById(R.id.list_bookmark)).size() == 1);
        RecyclerView bookmarks = main.findViewById(R.id.list_bookmark);
        // The row shows the post title and its date joined by a bar.
        assertEquals("Zakat Penghasilan Bulanan | Tue, 10 Mar 2020", Stubs.rows(bookmarks).get(0));

        int port = Stubs.SITE.port();
        // With the site stopped, the article can only come from the saved bookmark.
        Stubs.SITE.stop();
        try {
            Stubs.rowViews(bookmarks).get(0).performClick();
            ArticleActivity offline = Robolectric.buildActivity(ArticleActivity.class, CategoriesAndSearchTest.nextStarted()).setup().get();
            assertTrue(shownHtml(offline).contains("Zakat penghasilan dikeluarkan"));
            // Pressing the bookmark button on a bookmarked article removes it; the wait after the
            // finally block sees the list empty.
            offline.findViewById(R.id.bookmark_button).performClick();
        } finally {
            Stubs.SITE.start(port);
        }
        Stubs.waitFor(() -> Stubs.rows(bookmarks).isEmpty());
    }

    @Test
    public void retryLoadsTheArticleOnceTheSiteIsBack() throws Exception {
        MainActivity main = MainActivityTest.start();
        RecyclerView list = main.findViewById(R.id.list_blog_post);
        // At least three rows must load while the site is up, since row 2 is clicked after it
        // stops.
        Stubs.waitFor(() -> Stubs.rows(list).size() > 2);
        int port = Stubs.SITE.port();
        Stubs.SITE.stop();
        ArticleActivity activity;
        try {
            activity = openPost(main, 2);
            // The site is down while the article opens, so its load fails and the error button
            // appears.
            Stubs.waitFor(() -> activity.findViewById(R.id.error_button).getVisibility() == View.VISIBLE);
        } finally {
            Stubs.SITE.start(port);
        }
        // Retry runs after the site is back on the same port, so the same request now succeeds.
        activity.findViewById(R.id.error_button).performClick();
        assertTrue(shownHtml(activity).contains("Tauhid rububiyah adalah"));
    }

    @Test
    public void nightModeShowsTheNightTemplate() throws Exception {
        Stubs.newProcess();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // The post is built here and passed in the intent, so the page is rendered from its
        // content and not from a list row.
        SinglePost post = new SinglePost(1, "Judul", "https://konsultasisyariah.com/1-judul.html", null, "<p>Isi</p>", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra(ArticleActivity.INTENT_POST, post);
        String html = shownHtml(Robolectric.buildActivity(ArticleActivity.class, intent).setup().get());
        // Night mode is reset before the assertion, so a failing check does not leave later tests
        // in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        assertTrue(html.contains("<p>Isi</p>") && html.contains("color: #E0E0E0"));
    }

    @Test
    public void adListenerHearsLoadedClickedAndFailedAndAPurchaseHidesTheAd() throws Exception {
        ArticleActivity activity = openPost(MainActivityTest.start(), 0);
        PelbevikAdView adView = activity.findViewById(R.id.pelbevik_ad_view);
        // the ads that billing's start asked for land first
        Stubs.waitFor(() -> activity.findViewById(R.id.pelbevik_store_ad_container).getVisibility() == View.VISIBLE);
        // A further second passes before the listener is set, so late events from those first
        // loads are not recorded in heard.
        long settled = System.currentTimeMillis() + 1000;
        Stubs.waitFor(() -> System.currentTimeMillis() > settled);
        List<String> heard = new ArrayList<>();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(String error) {
                heard.add("failed: " + error);
            }

            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }
        });
        adView.loadAd();
        Stubs.waitFor(() -> heard.contains("loaded"));
        activity.findViewById(R.id.pelbevik_store_ad_container).performClick();
        // Checked without waiting: the click is reported to the listener before performClick
        // returns.
        assertTrue(heard.contains("clicked"));

        int port = Stubs.STOREFRONT.port();
        Stubs.STOREFRONT.stop();
        File noProducts = File.createTempFile("products", ".tsv");
        // An empty products file gives a storefront with nothing to offer, which the ad view
        // reports as no ad to show.
        StorefrontServer empty = new StorefrontServer(noProducts.getPath());
        try {
            adView.loadAd();
            // With nothing listening on the port the request itself fails, and a failed load
            // leaves the container INVISIBLE.
            Stubs.waitFor(() -> heard.contains("failed: Failed to execute http call"));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.pelbevik_store_ad_container).getVisibility());

            empty.start(port);
            adView.loadAd();
            Stubs.waitFor(() -> heard.contains("failed: No ad to show"));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.pelbevik_store_ad_container).getVisibility());
            // The empty server is stopped before finally restarts the usual one, so the port is
            // free again.
            empty.stop();
        } finally {
            Stubs.STOREFRONT.start(port);
        }

        Object billing = field(activity, "billingProcessor");
        Object cache = field(billing, "cachedProducts");
        Method put = cache.getClass().getDeclaredMethod("put", String.class, String.class, String.class);
        put.setAccessible(true);
        // Puts remove_ads into the billing processor's product cache as if bought; loadAds then
        // hides the ad view entirely, GONE rather than the INVISIBLE of a failed load.
        put.invoke(cache, "remove_ads", "{\"productId\":\"remove_ads\"}", "");
        activity.loadAds();
        assertEquals(View.GONE, adView.getVisibility());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the field
        // must be declared on that exact class; setAccessible allows reading private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
