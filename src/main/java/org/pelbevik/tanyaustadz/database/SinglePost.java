/*
 * A bookmarked post that is stored as a Room row in the bookmarks table and passed between Android
 * components as a Parcelable. It is built in one of three ways: from a BlogPost plus its content,
 * which stamps the creation and update times; by Room through the plain constructor; or from a
 * Parcel in the exact field order writeToParcel writes. createAt is the column the bookmark
 * queries sort on.
 */
package org.pelbevik.tanyaustadz.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.pelbevik.tanyaustadz.api.model.BlogPost;

@Entity(tableName = "bookmarks")
public class SinglePost implements Parcelable {

    /**
     * The id comes from the source post, so bookmarking the same post twice falls under the DAO's
     * REPLACE rule instead of adding a row.
     */
    @PrimaryKey
    public int id;
    public String title;
    public String url;
    public String imageUrl;
    public String content;
    public String date;
    /**
     * Milliseconds since the epoch taken from System.currentTimeMillis; the DAO orders bookmarks
     * by this value, descending.
     */
    public long createAt;
    public long updateAt;

    public SinglePost(int id, String title, String url, String imageUrl, String content, String date) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.content = content;
        this.date = date;
    }

    @Ignore
    public SinglePost(BlogPost post, String content) {
        this(post.getId(), post.getTitle(), post.getUrl(), post.getImageUrl(), content, post.getFormattedDate());
        // Both times hold the same instant until setUpdateAt changes updateAt.
        createAt = System.currentTimeMillis();
        updateAt = createAt;
    }

    @Ignore
    protected SinglePost(Parcel in) {
        // These reads must follow writeToParcel's order exactly: int id, five strings, then the
        // two longs. Any change in order shifts every later field.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        createAt = in.readLong();
        updateAt = in.readLong();
    }

    public static final Creator<SinglePost> CREATOR = new Creator<SinglePost>() {
        @Override
        public SinglePost createFromParcel(Parcel in) {
            return new SinglePost(in);
        }

        @Override
        public SinglePost[] newArray(int size) {
            return new SinglePost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeLong(createAt);
        dest.writeLong(updateAt);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the same field as getDate, so a date taken from BlogPost.getFormattedDate comes back
     * unchanged.
     */
    public String getFormattedDate() {
        return date;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
