/*
 * Starts Firebase and applies the saved theme when the process starts. It also hands out one Room
 * database, built on first use, and one repository over it.
 */
package org.pelbevik.tanyaustadz;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.room.Room;

import com.google.firebase.FirebaseApp;

import org.pelbevik.tanyaustadz.database.AppDatabase;
import org.pelbevik.tanyaustadz.database.DataRepository;
import org.pelbevik.tanyaustadz.utils.ThemeHelper;

public class App extends Application {

    public static final String KEY_THEME = "themePref";

    private AppDatabase database;
    private DataRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        // Runs before any activity opens, so the first screen already uses the theme; DEFAULT_MODE
        // applies when none was saved.
        ThemeHelper.applyTheme(PreferenceManager.getDefaultSharedPreferences(this).getString(KEY_THEME, ThemeHelper.DEFAULT_MODE));
    }

    /**
     * synchronized so two threads cannot each build a database; getRepository reuses this same
     * instance.
     */
    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, AppDatabase.DATABASE_NAME).build();
        }
        return database;
    }

    public synchronized DataRepository getRepository() {
        if (repository == null) {
            repository = new DataRepository(getDatabase());
        }
        return repository;
    }
}
