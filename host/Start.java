package org.pelbevik.tanyaustadz;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the stand-ins on loopback, opens MainActivity under Robolectric (the host) and prints what the
 * screen shows. README: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Stubs.SITE.port();
        System.out.println("Stand-in site at " + System.getProperty("tanyaustadz.site.url"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_blog_post);
        Stubs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        long settled = System.currentTimeMillis() + 1000;
        Stubs.waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        StringBuilder bar = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.size(); i++) {
            bar.append(tabs.getItem(i).isChecked() ? " [" + tabs.getItem(i).getTitle() + "]" : " " + tabs.getItem(i).getTitle());
        }
        System.out.println(bar);
        for (String row : Stubs.rows(list)) {
            System.out.println("  " + row);
        }
    }
}
