/*
 * Room queries over the bookmarks table. It offers a live list sorted newest first by createAt, a
 * lookup by id that returns a list, a paged read, and insert, update and delete for one or more
 * posts at a time.
 */
package org.pelbevik.tanyaustadz.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BookmarksDao {

    @Query("SELECT * FROM bookmarks ORDER BY createAt DESC")
    LiveData<List<SinglePost>> loadBookmarks();

    @Query("SELECT * FROM bookmarks WHERE id = :id")
    List<SinglePost> loadBookmark(String id);

    /**
     * Pages use the same newest-first order; for example, offset 20 with limit 10 yields the 21st
     * to 30th most recent bookmarks.
     */
    @Query("SELECT * FROM bookmarks ORDER BY createAt DESC LIMIT :limit OFFSET :offset")
    List<SinglePost> loadBookmarks(int offset, int limit);

    /**
     * REPLACE makes saving a post whose id is already stored overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBookmarks(SinglePost... posts);

    @Update
    void updateBookmarks(SinglePost... posts);

    @Delete
    void deleteBookmarks(SinglePost... posts);
}
