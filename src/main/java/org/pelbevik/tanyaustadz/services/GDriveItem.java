/*
 * Stores a post as a JSONObject, built either from JSON text or from a SinglePost, and turns it
 * back into a post with generatePost. When built from a SinglePost, the post's date text is tried
 * against three formats in turn and written back in the "yyyy-MM-dd HH:mm:ss" pattern. If none of
 * the formats parses it, the current time is used instead. The typed getters log any JSONException
 * and return an empty string, zero or false when a key is missing. The putters log and drop a
 * failed put. A deleted marker is a copy with content and excerpt removed and a deleteAt time
 * added.
 */
package org.pelbevik.tanyaustadz.services;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelbevik.tanyaustadz.database.SinglePost;

public class GDriveItem extends JSONObject {

    public static final String JSON_KEY_OBJECT_ID = "id";

    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_URL = "url";
    public static final String JSON_KEY_IMAGE_URL = "image_url";
    public static final String JSON_KEY_CONTENT = "content";
    public static final String JSON_KEY_EXCERPT = "excerpt";
	public static final String JSON_KEY_DATE = "date";

    public static final String JSON_KEY_CREATE_AT = "createAt";
    public static final String JSON_KEY_UPDATE_AT = "updateAt";
    public static final String JSON_KEY_DELETE_AT = "deleteAt";


    private static SimpleDateFormat mDateFormat;
    public static String className = "SFAItem";
    public static String deletedClassName = "SFADeletedItem";

    /**
     * Malformed text throws JSONException to the caller, unlike the SinglePost constructor, which
     * catches it.
     */
    public GDriveItem(String jsonString) throws JSONException {
        super(jsonString);

    }


    /**
     * A null post leaves an empty object. A JSONException while filling is logged and swallowed,
     * so the keys put before it stay.
     */
    public GDriveItem(SinglePost post) throws JSONException {
        super();
        if (post == null) {
            return;
        }

        try {

            // The day-name format parses with the default locale, while the two numeric formats
            // use Locale.US.
            DateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
            DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            DateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            Date postDate = null;

            // Order of attempts: zoned ISO form first, then the day-name form, then the plain
            // date-time form. Text shaped like yyyy-MM-dd HH:mm:ss fails the first two and parses
            // in the third.
            try {
                postDate = formatter2.parse(post.date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (postDate == null) {
                try {
                    postDate = formatter.parse(post.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (postDate == null) {
                try {
                    postDate = formatter3.parse(post.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // When no pattern matches, the stored date becomes the moment of conversion instead of
            // being left out.
            if (postDate == null) {
                postDate = createDateFromMiliSecondTimeSpan(System.currentTimeMillis());
            }

            // The date is written back in the formatter3 pattern. generatePost therefore hands
            // SinglePost the normalised text, not the original.
            putLongValue(JSON_KEY_CREATE_AT, post.getCreateAt());
            putLongValue(JSON_KEY_UPDATE_AT, post.getUpdateAt());
            put(JSON_KEY_DATE, formatter3.format(postDate));

            // The id is stored as text, and generatePost parses it back with Integer.parseInt.
            put(JSON_KEY_OBJECT_ID, Integer.toString(post.getId()));
            put(JSON_KEY_TITLE, post.getTitle());
            put(JSON_KEY_CONTENT, post.getContent());
            put(JSON_KEY_URL, post.getUrl());
            put(JSON_KEY_IMAGE_URL, post.getImageUrl());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Date createDateFromMiliSecondTimeSpan(long timeInMilisecond) {
        return new Date(timeInMilisecond);
    }

    /**
     * A missing key is logged and gives an empty string, so the string getters do not return null.
     */
    protected String getStringForKey(String key) {
        String result = null;
        try {
            result = getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Reads the value through getString and parses it as a BigDecimal. A missing key leaves the
     * starting value of zero.
     */
    protected BigDecimal getDecimalValueForKey(String key) {
        BigDecimal value = new BigDecimal(0);
        try {
            String stringValue = getString(key);
            value = new BigDecimal(stringValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A missing key is logged and the result stays 0.
     */
    protected long getLongValueForKey(String key) {
        long result = 0;
        try {
            result = getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A missing key is logged and the result stays false.
     */
    protected boolean getBooleanValueForKey(String key) {
        boolean result = false;
        try {
            result = getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The value is read as epoch milliseconds: 1000 becomes one second after the epoch, and a
     * missing key gives the epoch itself. Both the number and the date are logged.
     */
    protected Date getDateValueForKey(String key) {
        long milliSec = getDecimalValueForKey(key).longValue();
        Date result = createDateFromMiliSecondTimeSpan(milliSec);
        Log.d("time", Long.toString(milliSec));
        Log.d("Date", result.toString());
        return result;
    }


    /**
     * This and the other putters log a JSONException instead of throwing it, so a failed put
     * leaves that key as it was.
     */
    public void putDecimalValue(String fieldName, BigDecimal value) {

        try {
            this.put(fieldName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void putBooleanValue(String fieldName, boolean value) {
        try {
            this.put(fieldName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putLongValue(String fieldName, long value) {
        try {
            this.put(fieldName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putStringValue(String fieldName, String value) {
        try {
            this.put(fieldName, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null date writes nothing. Any other date is stored as epoch milliseconds, the form
     * getDateValueForKey reads.
     */
    public void putDateValue(String fieldName, Date value) {
        if (value == null) {
            return;
        }
        long millisecondTime = value.getTime();
        putLongValue(fieldName, millisecondTime);
    }

    /**
     * Gets ObjectId
     *
     * @return the ObjectId of the object
     */
    public String getObjectId() {
        return getStringForKey(JSON_KEY_OBJECT_ID);
    }


    public String getTitle() {
        return getStringForKey(JSON_KEY_TITLE);
    }

    public String getUrl() {
        return getStringForKey(JSON_KEY_URL);
    }

    public String getImageUrl() {
        return getStringForKey(JSON_KEY_IMAGE_URL);
    }

    public String getContent() {
        return getStringForKey(JSON_KEY_CONTENT);
    }

    public String getDate() {
        return getStringForKey(JSON_KEY_DATE);
    }


    /**
     * Gives 0 when the key is absent, for example for an item parsed from JSON without timestamps.
     */
    public long getCreationTime() {
        return getDecimalValueForKey(JSON_KEY_CREATE_AT).longValue();
    }

    public long getUpdateTime() {
        return getDecimalValueForKey(JSON_KEY_UPDATE_AT).longValue();
    }

    /**
     * Only the presence of the key counts, so a deleteAt value of zero still marks the item
     * deleted.
     */
    public boolean isDeleted() {
        return has(JSON_KEY_DELETE_AT);
    }

    /**
     * Copies by serialising and reparsing, so the removals below leave this item untouched.
     * Returns null only if that reparse fails.
     */
    public GDriveItem generateDeletedItem() {
        GDriveItem resultItem = null;
        try {
            resultItem = new GDriveItem(this.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultItem == null) {
            return null;
        }
        // Only the content and excerpt keys are dropped; every other key in the copy stays.
        resultItem.remove(JSON_KEY_CONTENT);
        resultItem.remove(JSON_KEY_EXCERPT);

        resultItem.putLongValue(JSON_KEY_DELETE_AT, System.currentTimeMillis());

        return resultItem;
    }

    /**
     * A missing id reads as an empty string, and Integer.parseInt then throws
     * NumberFormatException, as it does for any non-numeric id.
     */
    public SinglePost generatePost() {

        String id = getObjectId();
        SinglePost post = new SinglePost(Integer.parseInt(id), getTitle(), getUrl(), getImageUrl(), getContent(), getDate());
        post.setCreateAt(getCreationTime());
        post.setUpdateAt(getUpdateTime());

        return post;
    }
}
