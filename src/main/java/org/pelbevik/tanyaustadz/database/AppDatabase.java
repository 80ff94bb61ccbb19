/*
 * Declares the Room database, whose only entity is SinglePost, and hands out the DAO for its
 * bookmarks table.
 */
package org.pelbevik.tanyaustadz.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {SinglePost.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "tanyaustadz-db";

    public abstract BookmarksDao bookmarksDao();
}
