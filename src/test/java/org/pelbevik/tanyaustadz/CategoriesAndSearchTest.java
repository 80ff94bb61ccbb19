/*
 * Robolectric tests for the categories tab, the post list of a category and search. They check
 * that categories are listed in order and opened, that a category's paged posts all load, that
 * search results follow each query across a screen recreation and for a query with no match, that
 * first pages failing while the site is down end in FAILED, and that a category slug comes from
 * its link. nextStarted and startOnCategories are shared with the other tests in this package.
 */
package org.pelbevik.tanyaustadz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.tanyaustadz.activity.CategoryPostsActivity;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.pelbevik.tanyaustadz.activity.SearchActivity;
import org.pelbevik.tanyaustadz.api.model.Category;
import org.pelbevik.tanyaustadz.datasource.factory.CategoryPageDataFactory;
import org.pelbevik.tanyaustadz.datasource.factory.SearchPageDataFactory;
import org.pelbevik.tanyaustadz.utils.NetworkState;
import org.pelbevik.tanyaustadz.viewmodel.CategoryPageViewModel;
import org.pelbevik.tanyaustadz.viewmodel.SearchPageViewModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.droidsonroids.jspoon.Jspoon;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndSearchTest {

    static Intent nextStarted() {
        // Robolectric hands out started intents one at a time in order and removes each one it
        // returns, so every call gets the next intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app started and its Categories tab opened, with the site's three categories listed. */
    static MainActivity startOnCategories() throws Exception {
        MainActivity activity = MainActivityTest.start();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_categories);
        // The list exists only once the tab is shown, and exactly three rows must be bound before
        // the activity is returned.
        Stubs.waitFor(() -> activity.findViewById(R.id.list_categories) != null
                && Stubs.rows(activity.findViewById(R.id.list_categories)).size() == 3);
        return activity;
    }

    @Test
    public void categoryTabListsTheSiteCategoriesAndOpensTheirPosts() throws Exception {
        MainActivity activity = startOnCategories();
        RecyclerView categories = activity.findViewById(R.id.list_categories);
        // Compares a list, so the order of the categories counts as well as the names.
        assertEquals(Arrays.asList("Fiqih", "Muamalah", "Aqidah"), Stubs.rows(categories));

        Stubs.rowViews(categories).get(0).performClick();
        CategoryPostsActivity posts = Robolectric.buildActivity(CategoryPostsActivity.class, nextStarted()).setup().get();
        assertEquals("Fiqih", ((Toolbar) posts.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = posts.findViewById(R.id.list_category_post);
        // six posts: page 1 holds five, page 2 the sixth, page 3 answers 404; while page 2 loads, the sixth row is its loading row
        Stubs.waitFor(() -> Stubs.rows(list).size() == 6 && Stubs.rows(list).get(5).startsWith("Hukum Adzan di Telinga Bayi"));
    }

    @Test
    public void searchListsThePostsHoldingTheWords() throws Exception {
        Toolbar toolbar = MainActivityTest.start().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup();
        RecyclerView first = controller.get().findViewById(R.id.list_search);
        ((SearchView) controller.get().findViewById(R.id.search_view)).setQuery("jual beli", true);
        Stubs.waitFor(() -> Stubs.rows(first).size() == 2);
        // startsWith, as a row holds more than the post title.
        assertTrue(Stubs.rows(first).get(0).startsWith("Jual Beli Kredit dalam Islam"));
        assertTrue(Stubs.rows(first).get(1).startsWith("Hukum Jual Beli Emas Online"));

        // the screen turned: the next words are searched in the recreated screen
        SearchActivity activity = controller.recreate().get();
        // Views are looked up again, since the earlier references belong to the destroyed
        // instance.
        SearchView searchView = activity.findViewById(R.id.search_view);
        RecyclerView list = activity.findViewById(R.id.list_search);
        searchView.setQuery("tauhid", true);
        Stubs.waitFor(() -> Stubs.rows(list).size() == 1 && Stubs.rows(list).get(0).startsWith("Makna Tauhid Rububiyah"));

        searchView.setQuery("tidak ada di mana pun", true);
        // the data source reports a page without posts as "No Result", with Retry
        Stubs.waitFor(() -> Stubs.rows(list).equals(Arrays.asList("No Result | Coba lagi")));
    }

    static boolean failed(LiveData<?> initialLoading) {
        // A null value means no state has been reported yet and counts as not failed; only a
        // FAILED status gives true.
        return initialLoading.getValue() != null && ((NetworkState) initialLoading.getValue()).getStatus() == NetworkState.Status.FAILED;
    }

    @Test
    public void aFirstPageThatFailsEndsTheInitialLoad() throws Exception {
        MainActivity main = startOnCategories();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search screen is built while the site is still up, so only its later query meets the
        // stopped site.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        int port = Stubs.SITE.port();
        Stubs.SITE.stop();
        try {
            Stubs.rowViews(main.findViewById(R.id.list_categories)).get(0).performClick();
            CategoryPostsActivity posts = Robolectric.buildActivity(CategoryPostsActivity.class, nextStarted()).setup().get();
            // ViewModelProviders returns the activity's existing view model, so this is the
            // factory serving the shown list.
            CategoryPageDataFactory category = ViewModelProviders.of(posts).get(CategoryPageViewModel.class).getCategoryPageDataFactory();
            // The data source is null until the factory has created it, so it is checked before
            // its initial loading state is read.
            Stubs.waitFor(() -> category.getCategoryPageDataSource() != null && failed(category.getCategoryPageDataSource().getInitialLoading()));

            ((SearchView) search.findViewById(R.id.search_view)).setQuery("zakat", true);
            SearchPageDataFactory words = ViewModelProviders.of(search).get(SearchPageViewModel.class).getSearchPageDataFactory();
            Stubs.waitFor(() -> words.getSearchPageDataSource() != null && failed(words.getSearchPageDataSource().getInitialLoading()));
        } finally {
            Stubs.SITE.start(port);
        }
    }

    @Test
    public void categorySlugIsTheLastPartOfItsLink() throws Exception {
        // The slug is the last path part of the link, a trailing slash aside:
        // ".../category/fiqih/shalat/" gives "shalat", while the name "Shalat" is the link text,
        // so the lower case comes from the link and not from the name.
        Category category = Jspoon.create().adapter(Category.class)
                .fromHtml("<li><a href=\"https://konsultasisyariah.com/category/fiqih/shalat/\">Shalat</a></li>");
        assertEquals("Shalat", category.getCategoryName());
        assertEquals("shalat", category.getCategorySlug());
    }
}
