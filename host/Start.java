/*
 * Plays the app as a scripted user under Robolectric and prints each screen as a text outline.
 * start() prepares the local services through Stubs, builds MainActivity, then runs the steps in
 * order. After each step it takes any activity the app asked to start, builds it, and pushes the
 * current controller onto the screens stack, which "back" pops. show waits and then has print walk
 * the decor view. tap tries menu items before views, and type fills the first search box or empty
 * visible field it reaches. The screen field is the state all these helpers share.
 */
package org.pelbevik.tanyaustadz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the stand-ins on loopback, opens MainActivity under Robolectric (the host) and prints what the
 * screen shows. -Dsteps="a;b;..." then acts as a user, one step at a time, printing the screen after each: a text
 * taps what shows it (a tab, a toolbar item, a row, a button; a button without text by its id, as bookmark_button),
 * "type:words" types the words into the screen's next empty text field, or sends them from its search box;
 * "back" leaves the screen; "offline" stops the site's stand-in and "online" starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Screens left behind, newest on top: each started activity pushes the current controller here
     * and "back" pops it.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Controller of the activity now on screen; show, tap and type all read its window.
     */
    private ActivityController<? extends Activity> screen;

    @Test
    public void start() throws Exception {
        Stubs.newProcess();
        // Kept so that "online" brings the site back on the same port it had before.
        int port = Stubs.SITE.port();
        System.out.println("Stand-in site at " + System.getProperty("tanyaustadz.site.url"));
        // setup() runs create, start, resume and visible, so the first screen is laid out before
        // it is printed.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        show("start");
        // An unset steps property splits into one empty string, which falls through every branch,
        // so the start screen is printed a second time under an empty step name.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.equals("offline")) {
                Stubs.SITE.stop();
            } else if (step.equals("online")) {
                Stubs.SITE.start(port);
            } else if (step.equals("back")) {
                // finish alone does not change what gets printed; the previous controller must
                // also be popped back into screen.
                screen.get().finish();
                screen = screens.pop();
            } else if (step.startsWith("type:")) {
                // substring(5) drops the "type:" prefix, so "type:zakat" types "zakat"; the result
                // of type is not checked, so no message appears when no field takes the words.
                type(screen.get().getWindow().getDecorView(), step.substring(5));
            } else if (!step.isEmpty() && !tap(step)) {
                System.out.println("Nothing shows \"" + step + "\"");
            }
            // Robolectric records started activities instead of launching them; taking the next
            // one here removes it from that queue and is what turns a tap into a new screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only an explicit intent names a component and can be built as an activity; one
            // without a component is described after the screen is printed.
            if (next != null && next.getComponent() != null) {
                screens.push(screen);
                // The intent is passed on so the new activity's getIntent() sees the extras the
                // app put in.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
            show(step);
            // An intent with no component is printed as what it opens: its action, its data and
            // each extra as key=value.
            if (next != null && next.getComponent() == null) {
                // A chooser carries the real intent in EXTRA_INTENT, so that intent is shown
                // instead of the chooser wrapper.
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent shown = inner != null ? inner : next;
                System.out.println("Opens: " + shown.getAction() + " " + (shown.getData() != null ? shown.getData() : "")
                        + (shown.getExtras() != null ? " " + shown.getExtras().keySet().stream()
                        .map(k -> k + "=" + shown.getExtras().get(k)).reduce((a, b) -> a + ", " + b).orElse("") : ""));
            }
        }
    }

    private void show(String step) throws Exception {
        // The condition turns true only 1500 ms after this call, giving background loads that long
        // before the screen is read.
        long settled = System.currentTimeMillis() + 1500;
        Stubs.waitFor(() -> System.currentTimeMillis() > settled);
        // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES adds "(night)", so an
        // undefined night mode prints as day.
        boolean night = (screen.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        System.out.println("== " + step + ": " + screen.get().getClass().getSimpleName() + (night ? " (night)" : ""));
        print(screen.get().getWindow().getDecorView(), "");
    }

    /**
     * Prints one line for each visible widget it recognises and recurses only into other groups,
     * so a recognised widget's children are never visited, except a SearchView directly inside a
     * Toolbar.
     */
    private void print(View view, String indent) {
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SearchView) {
            System.out.println(indent + "Search: " + ((SearchView) view).getQuery());
        } else if (view instanceof Toolbar) {
            // Example: title "Home" with items Search and Sync gives "Toolbar: Home | menu:
            // Search, Sync".
            StringBuilder line = new StringBuilder("Toolbar: " + (((Toolbar) view).getTitle() != null ? ((Toolbar) view).getTitle() : ""));
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                line.append(i == 0 ? " | menu:" : ",").append(' ').append(menu.getItem(i).getTitle());
            }
            System.out.println(indent + line);
            // The toolbar branch does not recurse, so a search box among its children is printed
            // here on its own line.
            for (int i = 0; i < ((Toolbar) view).getChildCount(); i++) {
                if (((Toolbar) view).getChildAt(i) instanceof SearchView) {
                    print(((Toolbar) view).getChildAt(i), indent);
                }
            }
        } else if (view instanceof BottomNavigationView) {
            Menu tabs = ((BottomNavigationView) view).getMenu();
            StringBuilder line = new StringBuilder("Tabs:");
            for (int i = 0; i < tabs.size(); i++) {
                // The checked tab is bracketed, as in "Tabs: [A] B".
                line.append(tabs.getItem(i).isChecked() ? " [" + tabs.getItem(i).getTitle() + "]" : " " + tabs.getItem(i).getTitle());
            }
            System.out.println(indent + line);
        } else if (view instanceof RecyclerView) {
            // Stubs.rows gives each row as one string, printed after a dash.
            for (String row : Stubs.rows((RecyclerView) view)) {
                System.out.println(indent + "- " + row);
            }
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            System.out.println(indent + "Web: " + Jsoup.parse(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).body().text());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Menu items are tried before views, so a label shared by a tab or toolbar item and a view
     * taps the menu item.
     */
    private boolean tap(String label) {
        View root = screen.get().getWindow().getDecorView();
        return tapMenu(root, label) || tapView(root, label);
    }

    /**
     * Searches depth-first for the first Toolbar or bottom navigation menu that holds an item with
     * this exact title, at the top level or one submenu down.
     */
    private static boolean tapMenu(View view, String label) {
        if (view instanceof Toolbar || view instanceof BottomNavigationView) {
            Menu menu = view instanceof Toolbar ? ((Toolbar) view).getMenu() : ((BottomNavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // An item matches by its own title; otherwise its submenu is searched, and a match
                // there is returned as the submenu item.
                MenuItem found = item.getTitle().toString().equals(label) ? item : item.hasSubMenu() ? findTitle(item.getSubMenu(), label) : null;
                // Naming a submenu parent only reports success, because its items are reached by
                // naming them directly.
                if (found != null && found.hasSubMenu()) {
                    return true;
                } else if (found != null && view instanceof BottomNavigationView) {
                    ((BottomNavigationView) view).setSelectedItemId(found.getItemId());
                    return true;
                } else if (found != null) {
                    // Dispatches to the toolbar's item click listener; a false result returns here
                    // and lets tap go on to search the views.
                    return menu.performIdentifierAction(found.getItemId(), 0);
                }
            }
        }
        // Stops at the first child subtree that reports a tap.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapMenu(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only one level deep and returns null when no item has exactly that title.
     */
    private static MenuItem findTitle(Menu menu, String label) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(label)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Taps the view that shows the label, or the nearest of its parents that takes a tap. */
    private static boolean tapView(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Rows are reached through Stubs.rowViews, and each row is searched like any other
        // subtree.
        if (view instanceof RecyclerView) {
            for (View row : Stubs.rowViews((RecyclerView) view)) {
                if (tapView(row, label)) {
                    return true;
                }
            }
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)
                || view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(label)) {
            // Walks up to the first view with a click listener; if none has one, this returns
            // false and the caller moves on to the next sibling.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapView(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the words into the screen's search box, or into its empty text fields in turn. */
    private static boolean type(View view, String words) {
        // The first SearchView reached wins; setQuery with submit true fires its submit listener,
        // which is how a search step is sent.
        if (view instanceof SearchView) {
            ((SearchView) view).setQuery(words, true);
            return true;
        } else if (view instanceof EditText && ((EditText) view).getText().length() == 0 && view.isShown()) {
            ((EditText) view).setText(words);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (type(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }
}
