/*
 * Tests the main screen: the paged list of latest posts, the error row and retry when the site is
 * down, swipe to refresh, and the saved dark theme. start resets the process-wide view model
 * factory before building the activity, and is reused by DriveSyncTest. Lists are read through
 * Stubs.rows, which binds each row and joins its visible texts.
 */
package org.pelbevik.tanyaustadz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.pelbevik.tanyaustadz.adapter.BlogPageListAdapter;
import org.pelbevik.tanyaustadz.utils.NetworkState;
import org.pelbevik.tanyaustadz.utils.ThemeHelper;
import org.pelbevik.tanyaustadz.viewmodel.BlogPageViewModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * newProcess runs first so the view model factory is built for this test's Application;
     * setup() takes the activity through create, start and resume.
     */
    static MainActivity start() {
        Stubs.newProcess();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensOnTheLatestPostsAndPagesToTheLastPage() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.list_blog_post);
        // pages 1 to 3 of the stand-in, then page 4 answers 404 and the list ends without an error row
        Stubs.waitFor(() -> Stubs.rows(list).size() == 14);
        List<String> rows = Stubs.rows(list);
        assertEquals("Hukum Shalat Jamak Saat Hujan | Thu, 12 Mar 2020 | Ustadz Ammi Nur Baits", rows.get(0));
        assertEquals("Hukum Adzan di Telinga Bayi | Fri, 14 Feb 2020 | Ustadz Ammi Nur Baits", rows.get(13));

        // a next page starting to load: its loading row is inserted as the list's last row
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        ((BlogPageListAdapter) list.getAdapter()).setNetworkState(NetworkState.LOADING);
        // Position 14 equals the number of post rows, so the loading row lands after the last
        // post.
        assertEquals(Arrays.asList(14), inserted);
        // The home tab is the one selected at start.
        assertEquals(R.id.navigation_home, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void showsTheFailureAndRetryLoadsOnceTheSiteIsBack() throws Exception {
        // The site is stopped before the activity starts, so the first page load fails; the same
        // port is reused because the site URL was fixed when Stubs first started it.
        int port = Stubs.SITE.port();
        Stubs.SITE.stop();
        RecyclerView list;
        try {
            MainActivity activity = start();
            list = activity.findViewById(R.id.list_blog_post);
            // The list shows a single error row: the connection message followed by the retry
            // label "Coba lagi".
            Stubs.waitFor(() -> Stubs.rows(list).size() == 1 && Stubs.rows(list).get(0).endsWith("Coba lagi"));
            assertTrue(Stubs.rows(list).get(0), Stubs.rows(list).get(0).startsWith("Failed to connect"));
            BlogPageViewModel model = ViewModelProviders.of(activity).get(BlogPageViewModel.class);
            Stubs.waitFor(() -> ((NetworkState) model.getBlogPageDataFactory().getBlogPageDataSource().getInitialLoading().getValue())
                    .getStatus() == NetworkState.Status.FAILED);
        } finally {
            // finally restarts the site even if an assertion fails, so later tests can still load
            // pages.
            Stubs.SITE.start(port);
        }
        // rowViews binds a fresh holder for position 0, so the click runs the retry listener the
        // adapter attached.
        Stubs.rowViews(list).get(0).findViewById(R.id.retry_button).performClick();
        Stubs.waitFor(() -> Stubs.rows(list).size() == 14);

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) list.getParent();
        // The refresh listener is private, so reflection fetches it and calls it as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The refreshing flag is set first, as a swipe does; it turning false is the sign the
        // reload has finished.
        swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
        Stubs.waitFor(() -> !swipeRefresh.isRefreshing());
        assertEquals("Hukum Shalat Jamak Saat Hujan | Thu, 12 Mar 2020 | Ustadz Ammi Nur Baits", Stubs.rows(list).get(0));
    }

    @Test
    public void darkThemeIsAppliedAndKeptForTheNextStart() throws Exception {
        Toolbar toolbar = start().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_theme_dark, 0);
        // The choice takes effect at once through AppCompat's default night mode and is saved
        // under App.KEY_THEME.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(ThemeHelper.DARK_MODE, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(App.KEY_THEME, null));

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Resetting the mode and running the Application's onCreate again mimics a new start,
        // which has to restore dark mode from the saved preference.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static and outlives the test, so it is reset for the tests
        // that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
