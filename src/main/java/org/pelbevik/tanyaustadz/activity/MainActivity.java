/*
 * Hosts the main screen: toolbar actions for search, theme and sync, and bottom navigation that
 * swaps fragments into the container. onCreate binds the layout, wires both menus and shows the
 * home fragment on a fresh start. If an account is already signed in, it starts sync at once. The
 * sync item opens Google sign-in, and onActivityResult passes the account to startSync. startSync
 * builds a Drive client through newDrive, hands it to GDriveSyncService.init and then starts that
 * service.
 */
package org.pelbevik.tanyaustadz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.util.Collections;

import org.pelbevik.tanyaustadz.App;
import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.databinding.MainActivityBinding;
import org.pelbevik.tanyaustadz.fragment.AboutFragment;
import org.pelbevik.tanyaustadz.fragment.BookmarkFragment;
import org.pelbevik.tanyaustadz.fragment.CategoryFragment;
import org.pelbevik.tanyaustadz.fragment.MainFragment;
import org.pelbevik.tanyaustadz.fragment.QuestionFragment;
import org.pelbevik.tanyaustadz.services.GDriveSyncService;
import org.pelbevik.tanyaustadz.utils.ThemeHelper;

public class MainActivity extends AppCompatActivity {

    // Google Drive's root address; runs and tests point it at the stand-in with -Dtanyaustadz.drive.url
    public static final String DRIVE_URL = System.getProperty("tanyaustadz.drive.url", Drive.DEFAULT_ROOT_URL);
    /**
     * Ties the sign-in result back to onActivityResult; results with any other code are left to
     * the superclass.
     */
    private static final int RC_SIGN_IN = 9001;

    private MainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.toolbar.inflateMenu(R.menu.menu_main);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        binding.navigation.setOnNavigationItemSelectedListener(item -> {
            showFragment(item.getItemId());
            return true;
        });
        // After recreation, such as a theme change, the fragment manager restores the fragment
        // that was showing; calling this anyway would put home back in its place.
        if (savedInstanceState == null) {
            showFragment(R.id.navigation_home);
        }

        // Null when nobody has signed in, so sync starts by itself only for an account that signed
        // in before.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            startSync(account);
        }
    }

    /**
     * Any id not listed, navigation_home included, falls to MainFragment, and each call makes a
     * new fragment.
     */
    private void showFragment(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_categories) {
            fragment = new CategoryFragment();
        } else if (itemId == R.id.navigation_bookmarks) {
            fragment = new BookmarkFragment();
        } else if (itemId == R.id.navigation_ask) {
            fragment = new QuestionFragment();
        } else if (itemId == R.id.navigation_about) {
            fragment = new AboutFragment();
        } else {
            fragment = new MainFragment();
        }
        // commit is asynchronous, so the fragment appears on a later main-loop pass, not by the
        // time this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Returns false for any id it does not handle, so the toolbar treats that item as unhandled.
     */
    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.action_theme_light) {
            setAppTheme(ThemeHelper.LIGHT_MODE);
        } else if (id == R.id.action_theme_dark) {
            setAppTheme(ThemeHelper.DARK_MODE);
        } else if (id == R.id.action_theme_default) {
            setAppTheme(ThemeHelper.DEFAULT_MODE);
        } else if (id == R.id.action_sync) {
            // Asks for email and the Drive app-data scope, the same scope the credential in
            // startSync uses, so the account can reach the app's hidden Drive folder.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope(DriveScopes.DRIVE_APPDATA))
                    .build();
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
        } else {
            return false;
        }
        return true;
    }

    private void setAppTheme(String theme) {
        // Saved before it is applied, so App.onCreate picks the same theme on the next start;
        // apply writes in the background.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(App.KEY_THEME, theme).apply();
        ThemeHelper.applyTheme(theme);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Only a successful sign-in reaches startSync; a cancelled or failed one has no
            // listener and does nothing.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(this::startSync);
        }
    }

    /**
     * init runs before startService, so the Drive client is in place before the service is
     * started.
     */
    private void startSync(GoogleSignInAccount account) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton(DriveScopes.DRIVE_APPDATA));
        credential.setSelectedAccount(account.getAccount());
        GDriveSyncService.init(newDrive(credential));
        startService(new Intent(this, GDriveSyncService.class));
    }

    /**
     * Static and needing only a request initializer; the root URL comes from DRIVE_URL, so the
     * tanyaustadz.drive.url property redirects every Drive call made through it.
     */
    public static Drive newDrive(HttpRequestInitializer credential) {
        return new Drive.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), credential)
                .setRootUrl(DRIVE_URL)
                .setApplicationName("Tanya Ustadz")
                .build();
    }
}
