package org.pelbevik.tanyaustadz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.DriveServer;
import stubs.SiteServer;
import stubs.StorefrontServer;

/** Starts the stand-ins once for the whole run and points the app's settings at them; waits on the app's threads. */
public final class Stubs {
    public static final SiteServer SITE;
    public static final StorefrontServer STOREFRONT;
    public static final DriveServer DRIVE = new DriveServer();

    static {
        try {
            SITE = new SiteServer("stubs/data/posts.tsv");
            // Each server's address is set as a system property before any test starts the app.
            System.setProperty("tanyaustadz.site.url", SITE.start(0));
            STOREFRONT = new StorefrontServer("stubs/data/products.tsv");
            System.setProperty("pelbevik.storefront.url", STOREFRONT.start(0));
            System.setProperty("tanyaustadz.drive.url", DRIVE.start(0));
        } catch (Exception e) {
            // A failure here surfaces as ExceptionInInitializerError, and any later use of Stubs
            // in the same JVM gets NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    private Stubs() {
    }

    /**
     * Robolectric makes a new Application for each test in one JVM, where Android has one a process: forget the
     * view model factory that lifecycle keeps for the first one.
     */
    public static void newProcess() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, letting the network and paging threads work in between. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // idleFor moves the paused main looper's clock 20 ms ahead and runs what falls due.
            // This runs before the first check, so pending main-thread work always gets one turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The timeout is checked only after the condition, so a condition that turns true on
            // the last pass still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // A real sleep so the network, paging and worker threads get time to run.
            Thread.sleep(20);
        }
    }

    /** Each row of the list as its adapter makes and binds it. */
    public static List<View> rowViews(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // A list without an adapter gives no rows.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A new holder is made for every position, so rows that are not laid out on screen are
            // included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
            if (binding != null) {
                // Data binding applies values on a later frame; this applies them now so the texts
                // can be read.
                binding.executePendingBindings();
            }
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The texts of the list's rows, each row's shown texts joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            List<String> texts = new ArrayList<>();
            texts(row, texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        // Only visible TextViews with text count. A Button is a TextView, so a button's label is
        // included.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
