/*
 * Tests the Ask and About tabs of the main screen. Asking sends the typed title and question as an
 * email through a chooser, and About shows its texts, opens each link as a view intent and opens
 * the open-source licenses list. openTab starts the app on a given tab, and findText searches a
 * view tree for a TextView by its exact text.
 */
package org.pelbevik.tanyaustadz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskAndAboutTest {

    static MainActivity openTab(int tab) throws Exception {
        MainActivity activity = MainActivityTest.start();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(tab);
        Stubs.waitFor(() -> true);
        return activity;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text equals
     * text, or null when none does. For a view that is not a ViewGroup the loop condition fails at
     * once, so only the view itself is checked.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void askSendsTheQuestionAsAnEmail() throws Exception {
        MainActivity activity = openTab(R.id.navigation_ask);
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("Shalat di kendaraan");
        ((EditText) activity.findViewById(R.id.edit_text_question)).setText("Bolehkah shalat wajib di kereta?");
        activity.findViewById(R.id.send_button).performClick();

        // Send starts a chooser, and the email intent sits in its EXTRA_INTENT.
        Intent email = CategoriesAndSearchTest.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("tanya@konsultasisyariah.com", email.getData().getSchemeSpecificPart());
        assertEquals("Shalat di kendaraan", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // contains is used, so the check holds whatever else the body carries besides the
        // question.
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Bolehkah shalat wajib di kereta?"));
    }

    @Test
    public void aboutShowsTheCardsAndOpensTheirLinks() throws Exception {
        View about = openTab(R.id.navigation_about).findViewById(R.id.container);
        for (String text : new String[] {"Tanya Ustadz", "Versi", "1.0", "Kontak", "Google Play"}) {
            // The text is the failure message, naming which one is missing.
            assertTrue(text, findText(about, text) != null);
        }
        String[][] links = {
            {"Website", "https://konsultasisyariah.com/"},
            {"Facebook", "https://www.facebook.com/KonsultasiSyariah"},
            {"Twitter", "https://twitter.com/KonsultasiSyariah"},
            {"YouTube", "https://www.youtube.com/user/KonsultasiSyariah"},
            {"Beri rating", "https://play.google.com/store/apps/details?id=org.pelbevik.tanyaustadz"},
            {"Aplikasi lainnya", "https://play.google.com/store/apps/developer?id=Pelbevik"}
        };
        for (String[] link : links) {
            ((View) findText(about, link[0]).getParent().getParent()).performClick();
            Intent intent = CategoriesAndSearchTest.nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }

        ((View) findText(about, "Lisensi open source").getParent().getParent()).performClick();
        OssLicensesMenuActivity licenses = Robolectric.buildActivity(OssLicensesMenuActivity.class, CategoriesAndSearchTest.nextStarted()).setup().get();
        // The licenses list is taken as the first child of the content view and must hold at least
        // one entry.
        ListView list = (ListView) ((ViewGroup) licenses.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
