/*
 * Synchronizes saved bookmarks between the app's local bookmark database and JSON files kept in
 * the Google Drive app-data space, doing one sync run per intent handled. A run first pages
 * through the newest cloud files (syncDown), inserting, updating or deleting local rows and
 * collecting the names it handled. It then pages through local bookmarks (syncUp), skipping those
 * names, uploading items the cloud lacks and merging the rest by modification time. A file whose
 * mime type is MIME_TYPE_DELETED marks a deleted item on either side. The static Drive client set
 * by init, the cached folder ids and the busy flag are shared with the static helpers other code
 * calls directly (updateItem, sendChangeNotification); until init supplies a client, Drive-calling
 * methods return early.
 */
package org.pelbevik.tanyaustadz.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.pelbevik.tanyaustadz.App;
import org.pelbevik.tanyaustadz.database.SinglePost;

/**
 * As an IntentService, onHandleIntent runs on one background worker thread, and queued intents are
 * handled one at a time.
 */
public class GDriveSyncService extends IntentService {

    public final static String MIME_FOLDER = "application/vnd.google-apps.folder";
    /**
     * Mime type that marks a cloud file as a deleted item; the file content is still the item's
     * JSON. createFile(GDriveItem) picks it for deleted items, and syncLocalAndCloud and
     * updateItem read it back.
     */
    public final static String MIME_TYPE_DELETED = "application/x-javascript";
    public final static String MIME_TYPE_DATA = "text/plain";
    /**
     * Parent used when creating the data folder; getDataFolderId searches under
     * APP_DATA_FOLDER_NAME, which holds the same string, so the search and the creation target the
     * same parent.
     */
    public final static String ROOT_FOLDER_NAME = "appDataFolder";
    /**
     * Folder tree is app data space, then this folder, then BOOKMARK_FOLDER_NAME, whose children
     * are the item files, each named by its object id.
     */
    public final static String DATA_FOLDER_NAME = "~TanyaUstadz";
    public final static String BOOKMARK_FOLDER_NAME = "favorites";
    public final static  String APP_DATA_FOLDER_NAME = "appDataFolder";
    public final static String KEY_LAST_SYNC = "lastSync";


    /**
     * Extra key for the progress codes that onHandleIntent broadcasts with ACTION_UPDATE_REPORT.
     */
    public final static String KEY_INT_FROM_SERVICE = "KEY_INT_FROM_SERVICE";
    public final static String KEY_STRING_FROM_SERVICE = "KEY_STRING_FROM_SERVICE";

    public final static String ACTION_UPDATE_PROGRESS = "ACTION_SYNC_UPDATE_PROGRESS";
    public final static String ACTION_UPDATE_REPORT = "ACTION_SYNC_UPDATE_REPORT";
    public final static String ACTION_NEED_UPDATE = "ACTION_SYNC_NEED_UPDATE";

    /**
     * PROGRESS_START is broadcast before a run and PROGRESS_FINISH after it.
     */
    public final static int PROGRESS_FINISH = 0;
    public final static int PROGRESS_START = 100;
    public final static int PROGRESS_RUNNING = 200;

    public final static int STATUS_FINISHED = 0;
    public final static int STATUS_RUNNING = 100;
    public final static int STATUS_ERROR = 200;

    /**
     * Page size for both local bookmark pages and Drive listings; syncDown treats a Drive page
     * shorter than this as the last one.
     */
    private final int QUERY_LIMIT = 20;

    private final String TAG = "GDriveSyncService";

    /**
     * Shared Drive client, set by init and cleared by breakUp; methods that call Drive check it
     * first and return null, 0 or nothing when it is null.
     */
    public static Drive mGoogleSrvc;
    /**
     * Static so the looked-up folder ids outlive one service instance; filled lazily by
     * getDataFolderId and getBookmarkFolderId and never reset here.
     */
    private static String dataFolderId;
    private static String bookmarkFolderId;
    /**
     * Set for the length of a run and reported to other code through isBusy.
     */
    private static boolean busy;
    int cnt;

    public GDriveSyncService() {
        super(GDriveSyncService.class.getName());
    }

    /**
     * Must be called with a working client before the service starts, or each sync step returns
     * immediately.
     */
    public static void init(Drive googleSrvc) {
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        GDriveSyncService.mGoogleSrvc = googleSrvc;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Service Started!");
        // While a run is marked busy, the intent only reaches stopSelf below.
        if (!busy) {
            busy = true;
            Intent i = new Intent();
            i.setAction(ACTION_UPDATE_REPORT);
            i.putExtra(KEY_INT_FROM_SERVICE, PROGRESS_START);
            sendBroadcast(i);

            // A null token asks for the first cloud page; the result is null only when there is no
            // Drive client.
            ArrayList<String> syncedDownItemIds = syncDown(null);

            if (syncedDownItemIds != null) {
                Log.d("syncedDownItemIds", syncedDownItemIds.toString());
                // Ids already handled by syncDown are excluded so the same item is not merged
                // twice in one run; local paging starts at page 0.
                syncUp(syncedDownItemIds, 0);
            }

            // Cleared before the finish broadcast, so receivers calling isBusy on that broadcast
            // see false.
            busy = false;

            i = new Intent();
            i.setAction(ACTION_UPDATE_REPORT);
            i.putExtra(KEY_INT_FROM_SERVICE, PROGRESS_FINISH);
            sendBroadcast(i);
        }

        stopSelf();
    }


    /**
     * Sync Up needed local Items
     * @param idExclusionList Item Id List, do not consider these items because they are up to date
     * @param page query page
     */
    private void syncUp(final ArrayList<String> idExclusionList, long page) {

        // Without a client nothing can be uploaded, so the whole local pass is skipped.
        if (mGoogleSrvc == null) {
            return;
        }
        Log.d(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName());
        Log.d("page", Long.toString(page));

        //Generate List of GDriveItem from Local Items
        List<SinglePost> posts = ((App) getApplication()).getDatabase().bookmarksDao().
                loadBookmarks((int)page*QUERY_LIMIT, QUERY_LIMIT);

        // The page comes from row offset page*QUERY_LIMIT, so page 2 asks for rows 40 to 59; a
        // null or empty page ends the pass.
        if (posts == null) return;
        if (posts.size() <= 0) return;

        ArrayList<GDriveItem> gDriveItems = new ArrayList<>();

        // Posts that fail JSON conversion are dropped with only a stack trace.
        for (SinglePost post : posts) {
            GDriveItem item = null;
            try {
                item = new GDriveItem(post);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (item  != null) {
                gDriveItems.add(item);
            }
        }

        // Returning here ends the pass for this page and for all later pages.
        if (gDriveItems.size() <= 0) return;

        //Do Not Consider for file existing if already sync down or do not consider for deleted local sign.
        ArrayList<String> qObjList = new ArrayList<>();
        ArrayList<GDriveItem> gItemList = new ArrayList<>();
        // Keeps only items syncDown did not already handle; indexOf scans the whole exclusion list
        // for each item.
        for (GDriveItem item : gDriveItems) {
            String objId = item.getObjectId();
            int exIdx = -1;
            if (idExclusionList != null) {
                exIdx = idExclusionList.indexOf(objId);
            }
            Log.d("exIdx", Integer.toString(exIdx));
            if (exIdx< 0) {
                qObjList.add(objId);
                gItemList.add(item);
            }
        }

        // When every item of the page was excluded the next page is synced here; execution then
        // falls through with an empty gItemList, so syncCnt stays 0 and no second recursion
        // happens below.
        if (qObjList.size() <=0 ) {
            //Continue syncUp for next page
            syncUp(idExclusionList, page+1);
        }

        FileList fileList = null;
        if (qObjList.size() > 0) {
            // One Drive query covers the whole page: searchFiles ORs all names together.
            fileList = searchFiles(getDataFolderId(), qObjList);
        }
        List<File> gdFiles = null;
        if (fileList != null) {
            gdFiles = fileList.getFiles();
        }

        //syncLocalAndCloud Each Object of GDriveItem
        int syncCnt = 0;

        // A local item is matched to the first cloud file whose name equals its object id.
        for (GDriveItem localItem : gItemList) {
            File gdFile = null;
            String objId = localItem.getObjectId();
            if (gdFiles != null) {
                for (File cloudFile : gdFiles) {
                    String cloudName = cloudFile.getName();
                    if (objId.equals(cloudName)) {
                        gdFile = cloudFile;
                        break;
                    }
                }
            }

            // No cloud file yet, so the item is uploaded and counted as synced.
            if (gdFile == null) {
                Log.d("syncUp", "gdFile==null");
                createFile(localItem);
            }
            else {
                // Only a result of 1 or -1 (one side was updated) is counted.
                int ret = syncLocalAndCloud(localItem, gdFile);
                if (ret == 0) continue; //Same files in local and cloud.
            }
            syncCnt++;
        }

        // Each further page adds a stack frame; a page in which nothing needed syncing ends the
        // pass.
        if (syncCnt > 0) {
            //Continue syncUp for next page
            syncUp(idExclusionList, page+1);
        }
    }


    /**
     * syncLocal File and  Cloud File
     * Update or Delete the File
     * if deleted on both sides, return 0
     * @param localFile localFile data
     * @param gdFile cloud file data
     * @return 0 data already in sync in both side, or the cloud file could not be read
     *         1 update Needed in Local Side
     *         -1 update Needed in Cloud Side
     */
    public int syncLocalAndCloud(GDriveItem localFile, File gdFile) {
        if (mGoogleSrvc == null) {
            return 0;
        }

        Log.d(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
        Log.d("gdFile", gdFile.getName());

        GDriveItem tmpgdFile = null;

        // Milliseconds, the same unit the DateTime values built from GDriveItem times use.
        long localModTime = localFile.getUpdateTime();

        long cloudModTime;
        // getModifiedTime is null when the listing omitted that field, as the fallback query in
        // latestCloudItems does; the item's own update time from the downloaded content is used
        // instead, and the download is reused below.
        try {
            cloudModTime = gdFile.getModifiedTime().getValue();
        }
        catch (NullPointerException e) {
            tmpgdFile = downloadCloudFile(gdFile.getId());
            // An unreadable cloud file is reported as in sync, so nothing is changed on either
            // side.
            if (tmpgdFile == null) return 0;
            cloudModTime = tmpgdFile.getUpdateTime();
        }
        // Positive dt means the local copy is newer, negative means the cloud copy is newer.
        long dt = localModTime - cloudModTime;

        String cloudMimeType = gdFile.getMimeType();

        boolean isLocalDeleted = localFile.isDeleted();
        boolean isCloudDeleted = cloudMimeType.equals(GDriveSyncService.MIME_TYPE_DELETED);

        // Both sides already mark the item deleted, so neither needs writing.
        if (isLocalDeleted && isCloudDeleted) {
            //No Need an Operation
            return 0;
        }

        // -101 falls in the cloud-newer branch below because its size exceeds 100, so a cloud
        // deletion overwrites the local row even if the local row was edited later.
        if (isCloudDeleted) {
            dt = -101; //Cloud deleted sign takes priority over local data
        }

        Log.d("localModTime", Long.toString(localModTime));
        Log.d("cloudModTime", Long.toString(cloudModTime));
        Log.d("dt", Long.toString(dt));

        // Differences up to 100 ms count as equal: local 5000 and cloud 4950 give dt 50 and return
        // 0, while cloud 5200 gives dt -200 and the cloud copy is downloaded.
        if (Math.abs(dt) > 100) { //local and cloud are out of sync
            if (dt < 0) { //cloud data is newer
                // Downloads only if the null-modifiedTime path above has not already done so.
                if (tmpgdFile == null) {
                    tmpgdFile = downloadCloudFile(gdFile.getId());
                }
                if (tmpgdFile == null) return 0;
                // saveItemToLocalDatabase also removes the local row when the downloaded item is
                // marked deleted.
                saveItemToLocalDatabase(tmpgdFile);
                Log.d("update Local", tmpgdFile.getObjectId());
                return 1;
            }
            else { //local data is newer
                // Here a locally deleted item wins only when its timestamp is newer by more than
                // 100 ms; updateCloudFile then replaces the cloud file with a deletion marker.
                updateCloudFile(gdFile, localFile);
                Log.d("Need update cloud", gdFile.getName());
                return -1;
            }
        }
        return 0;
    }


    /**
     * Sync Down From Cloud
     * @param nextPageToken page token from Google Drive
     * @return ids of the cloud items processed, or null if the cloud could not be queried
     */
    private ArrayList<String> syncDown(String nextPageToken) {

        // The only null return; other failures give a list, possibly empty, so syncUp still runs.
        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getMethodName());
        Log.d("nextPageToken", nextPageToken == null? "null": nextPageToken);

        ArrayList<String> syncedItemList = new ArrayList<>();

        int syncCnt = 0;

        // Put files in the Drive API
        FileList files = latestCloudItems(nextPageToken);

        // A failed listing gives an empty list, so syncUp then excludes nothing.
        if (files == null) {
            return syncedItemList;
        }

        for (File cloudFile : files.getFiles()) {
            String fileName = cloudFile.getName();

            Log.d("FileId", fileName);

            // Nameless files are neither processed nor excluded from syncUp.
            if (fileName == null) continue;
            // Added before any work, so even an item whose download fails is left out of syncUp.
            syncedItemList.add(fileName); //add id to sync up exclusion list
            // Cloud file names are item object ids, so the name is the local lookup key.
            GDriveItem localFile = searchLocalItemWithId(fileName);
            if (localFile == null) {
                //if not exist, Get From Cloud
                GDriveItem tmpFile = downloadCloudFile(cloudFile.getId());
                // A cloud deletion marker for an item that is not stored locally needs no local
                // change.
                if (tmpFile == null || tmpFile.isDeleted()) { //check signature of deleted file
                    continue; //already deleted thing, no need for saving
                }
                Log.d("Insert Local", fileName);
                saveItemToLocalDatabase(tmpFile);
            }
            else {
                //already existing in local Database
                int ret = syncLocalAndCloud(localFile, cloudFile);
                // Counts only files that caused an insert or an update on one side.
                if (ret == 0) continue; //local and cloud already in sync
            }
            syncCnt++;
        }

        // Fewer results than the page size means Drive has no further page.
        if (files.getFiles().size() < QUERY_LIMIT) {
            return syncedItemList;
        }

        // Listings are ordered newest-modified first, except in the name-ordered fallback; paging
        // stops at the first full page in which every file was already in sync.
        if (syncCnt > 0) {
            // Results of later pages are appended to this page's ids.
            ArrayList<String> p2ItemList = syncDown(files.getNextPageToken());
            if (p2ItemList != null) {
                syncedItemList.addAll(p2ItemList);
            }
        }
        return syncedItemList;
    }


    private static GDriveItem downloadCloudFile(String fileID) {

        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        String s = null;
        // executeMediaAsInputStream fetches the file's content rather than its metadata;
        // try-with-resources closes the reader and the stream even when reading fails.
        try (InputStream inputStream =  mGoogleSrvc.files().get(fileID).executeMediaAsInputStream();
             BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder=new StringBuilder();
            String line = null;
            // readLine strips line endings, so each is added back as a newline, and the text ends
            // with one even when the file did not.
            while ((line=reader.readLine())!=null){
                builder.append(line+"\n");
            }
            s=builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        GDriveItem localFile = null;
        try {
            // A parse failure returns null, which callers treat like a failed download.
            localFile = new GDriveItem(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localFile;
    }

    private FileList latestCloudItems(String pageToken) {
        if (mGoogleSrvc == null) {
            return null;
        }

        Log.d(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
        // May create the data and bookmark folders as a side effect.
        String prnId = getBookmarkFolderId();
        if (prnId == null) return null;
        // An empty id means the bookmark folder could neither be found nor created, so there is
        // nothing to list.
        if (prnId.length() == 0) return null;

        Log.d("prnId", prnId);

        List<File> result = new ArrayList<>();
        FileList files = null;
        if (mGoogleSrvc != null) {
            try {

                // Lists only untrashed files directly inside the bookmark folder.
                String qClause =  "trashed=false ";

                if (prnId != null) {
                    qClause += " and '" +escapeQueryValue(prnId) + "' in parents";
                }

                Drive.Files.List request = mGoogleSrvc.files().list()
                        .setQ(qClause);

                // Requests only the fields sync needs, plus the token for the next page.
                request.setFields("nextPageToken, files(id, name, isAppAuthorized, parents, modifiedTime, mimeType)");
                request.setOrderBy("modifiedTime desc");
                request.setPageSize(QUERY_LIMIT);
                // Restricts the search to the app-data space, where the sync folders live.
                request.setSpaces(APP_DATA_FOLDER_NAME);

                if (pageToken != null) {
                    request.setPageToken(pageToken);
                }

                // On IllegalArgumentException the request is retried without modifiedTime and
                // ordered by name; files from that listing lack modifiedTime, which sends
                // syncLocalAndCloud to its download path.
                try {
                    files = request.execute();
                } catch (IllegalArgumentException e) {
                    try {
                        request.setFields("nextPageToken, files(id, name, isAppAuthorized, parents, mimeType)");
                        request.setOrderBy("name asc");
                        files = request.execute();
                    } catch (IllegalArgumentException e2) {
                        e2.printStackTrace();
                        files = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                files = null;
            }
        }
        return files;
    }

    private static String getDataFolderId() {
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        // Once found, the id is reused for the rest of the process.
        if (dataFolderId != null) return dataFolderId;

        // Looks for an untrashed folder with the data folder's name in the app-data space.
        File gdFolder = searchFile(APP_DATA_FOLDER_NAME, DATA_FOLDER_NAME, MIME_FOLDER);
        if (gdFolder != null) {
            if (gdFolder.getId() != null) {
                dataFolderId = gdFolder.getId();
            }
        }

        if (dataFolderId == null) {
            Log.d("getDataFolderId", "null");
            // Metadata only with null data, so Drive creates an empty folder.
            File gdFile = createFile(new File().
                            setParents(Collections.singletonList(ROOT_FOLDER_NAME)).
                            setName(DATA_FOLDER_NAME).
                            setMimeType(MIME_FOLDER),
                    null);
            if (gdFile != null) {
                dataFolderId = gdFile.getId();
            }
        }

        // Failure returns "" without caching it, so the next call searches again.
        if (dataFolderId == null) {
            return "";
        }

        Log.d("getDataFolderId", dataFolderId);

        return dataFolderId;
    }

    private static String getBookmarkFolderId() {
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        // The cached id skips both Drive lookups.
        if (bookmarkFolderId != null) {
            return bookmarkFolderId;
        }

        // Called for its side effect of setting dataFolderId; the check below reads the field,
        // which stays null on failure, and ignores the returned "".
        getDataFolderId();
        if (dataFolderId == null) return null;

        // The bookmark folder must be a direct child of the data folder.
        File gdFolder = searchFile(dataFolderId, BOOKMARK_FOLDER_NAME, MIME_FOLDER);
        if (gdFolder != null) {
            if (gdFolder.getId() != null) {
                bookmarkFolderId = gdFolder.getId();
            }
        }

        if (bookmarkFolderId == null) {
            Log.d("bookmarkFolderId", "null");
            File gdFile = createFile(new File().
                            setParents(Collections.singletonList(dataFolderId))
                            .setName(BOOKMARK_FOLDER_NAME)
                            .setMimeType(MIME_FOLDER),
                    null);
            if (gdFile != null) {
                bookmarkFolderId = gdFile.getId();
            }
        }

        // As for the data folder, "" signals failure and is not cached, so a later call retries.
        if (bookmarkFolderId == null) {
            return "";
        }

        Log.d("bookmarkFolderId", bookmarkFolderId);

        return bookmarkFolderId;
    }

    /**
     * Escape a value placed inside a single-quoted Drive query string
     * @param value raw value
     * @return escaped value, null stays null
     */
    private static String escapeQueryValue(String value) {
        if (value == null) return null;
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again: a'b\c becomes a'b\\c and then a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Search file item from cloud storage
     * @param parentID Parent Folder
     * @param names list of file name
     * @return FileList, result of search
     */
    private static FileList searchFiles(String parentID,
            ArrayList<String> names) {
        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        FileList result = null;
        if (mGoogleSrvc != null) {
            // Only untrashed files, optionally restricted to one parent.
            String qClause =  "trashed = false ";

            if (parentID != null) {
                qClause += " and '" +escapeQueryValue(parentID) + "' in parents";
            }

            // Joins the names as one OR group: for names a and b this appends " and ( name = 'a'
            // or name = 'b')", and the closing parenthesis comes after the last name.
            int i = 0;
            for (String name: names) {
                if (i == 0) {
                    qClause += " and ( ";
                }
                else {
                    qClause += " or ";
                }
                qClause += " name = '"+ escapeQueryValue(name) +"'";
                if (i >= names.size()-1) {
                    qClause += ")";
                }
                i++;
            }

            Log.d("qryClause", qClause);

            try {

                Drive.Files.List request = mGoogleSrvc.files().list()
                        .setQ(qClause);
                request.setFields("files(id, name, modifiedTime, mimeType)");
                // Fetches at most twice as many files as names in one page; no page token is used,
                // so further matches are not read.
                request.setPageSize(names.size() * 2);
                request.setSpaces(APP_DATA_FOLDER_NAME);
                // Stays null when the request throws IOException.
                result = request.execute();
            } catch (IOException e) {
                Log.d("searchFiles", "Error");
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Search File item from cloud storage
     * @param parentID Parent Folder
     * @param name Name of File
     * @param mimeType Mime Type of File
     * @return File that matched with criteria
     */
    private static File searchFile(String parentID,
                                         String name,
                                         String mimeType) {
        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        Log.d("parent", parentID == null? "":parentID);
        Log.d("name", name == null? "" : name);
        Log.d("mime", mimeType == null? "" : mimeType);

        File result = null;
        if (mGoogleSrvc != null) {
            try {
                // Each non-null argument adds one AND condition, so null arguments widen the
                // search.
                String qClause = "trashed = false ";
                if (parentID != null) {
                    qClause += " and '" +escapeQueryValue(parentID) + "' in parents";
                }
                if (name != null) {
                    qClause += " and name = '"+ escapeQueryValue(name) +"'";
                }
                if (mimeType != null) {
                    qClause += " and mimeType = '" + escapeQueryValue(mimeType) +"'";
                }

                Drive.Files.List request = mGoogleSrvc.files().list()
                        .setQ(qClause);

                request.setFields("files(id, name, modifiedTime, mimeType)");
                // One result, newest first, so the most recently modified match is returned.
                request.setPageSize(1);
                request.setOrderBy("modifiedTime desc");
                request.setSpaces(APP_DATA_FOLDER_NAME);

                FileList files = null;
                try {
                    // Same fallback as latestCloudItems: without modifiedTime and ordered by name.
                    files = request.execute();
                } catch (IllegalArgumentException e) {
                    try {
                        request.setFields("files(id, name, mimeType)");
                        request.setOrderBy("name asc");
                        files = request.execute();
                    } catch (IllegalArgumentException e2) {
                        e2.printStackTrace();
                        files = null;
                    }
                }

                if (files != null) {
                    // Takes the first file of the page, if any.
                    for (File found: files.getFiles()) {
                        result = found;
                        break;
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Search a file in Cloud Storage
     * @param localFile File configuration in Local Database
     * @return file item in Cloud Storage, if not found return null
     */
    public static File searchFile(GDriveItem localFile) {
        if (mGoogleSrvc == null) {
            return null;
        }

        // Returns null until an earlier call has cached the bookmark folder id; the call below
        // then only returns the cached value.
        if (bookmarkFolderId == null) return null;
        if (localFile == null) return null;
        String prtId = getBookmarkFolderId();
        if (prtId==null) return null;
        String objId = localFile.getObjectId();
        if (objId == null) return null;
        if (objId.length() == 0) return null;
        // With no mime filter, both data files and deletion markers can match.
        return searchFile(prtId, objId, null);
    }

    /**
     * Create Folder in Cloud Storage or Data File
     * @param metadata a new file configuration to create
     * @param data data of file, if metadata is folder, data is null
     * @return return file item after creation. if fail return null
     */
    private static File createFile(File metadata, GDriveItem data) {
            if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        File file = null;
        if (mGoogleSrvc != null) {
            try {
                // Folders are created from metadata alone, with no media body.
                if (data == null) {
                    file = mGoogleSrvc.files().create(metadata).execute();
                }
                else {
                    // Create JSON Content.
                    ByteArrayContent mediaContent = ByteArrayContent.fromString(metadata.getMimeType(), data.toString());
                    Drive.Files.Create reqDrive =  mGoogleSrvc.files().create(metadata, mediaContent);

                    MediaHttpUploader uploader = reqDrive.getMediaHttpUploader();
                    // Sends the content in one request instead of a resumable chunked upload.
                    uploader.setDirectUploadEnabled(true);
                    try {
                        file = reqDrive.execute();
                        Log.e("FileUpload", "Begin");
                    } finally {
                        Log.e("FileUpload", "Finish");
                        Log.e("gdFile", file!=null?file.getId():"null");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Create File in Cloud Storage
     * @param localFile data of file
     * @return return file item after creation. if fail return null
     */
    public static File createFile(GDriveItem localFile) {
        if (mGoogleSrvc == null) {
            return null;
        }
        // Like searchFile(GDriveItem), returns null until the bookmark folder id has been cached.
        if (bookmarkFolderId == null) return null;

        File metaData = new File();
        // Deleted items are uploaded as deletion markers so other devices learn of the deletion.
        if (localFile.isDeleted()) {
            metaData.setMimeType(MIME_TYPE_DELETED);
        }
        else {
            metaData.setMimeType(MIME_TYPE_DATA);
        }
        // The object id as the name is the key that syncDown and syncUp match on.
        metaData.setName(localFile.getObjectId());
        metaData.setParents(Collections.singletonList(getBookmarkFolderId()));
        // Drive times are set from the item's own times, so a later syncLocalAndCloud finds dt 0
        // and leaves the file alone.
        metaData.setCreatedTime(new DateTime(localFile.getCreationTime()));
        metaData.setModifiedTime(new DateTime(localFile.getUpdateTime()));
        //Metadata Created

        return createFile(metaData, localFile);
    }

    /**
     * Delete File in Cloud Storage
     * @param file File Item
     * @return always null
     */
    public static File deleteFile(File file) {
        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mGoogleSrvc != null) {
            try {
                // Drive's delete removes the file without moving it to the trash; failures are
                // only printed.
                mGoogleSrvc.files().delete(file.getId()).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * update Item in Cloud Storage, called from Local
     * @param localFile GDriveItem data
     */
    public  static void updateItem(GDriveItem localFile) {
        // A null result may mean the item is absent or that the bookmark folder id is not cached
        // yet.
        File gdFile = searchFile(localFile);

            // Any existing cloud file is removed and a fresh deletion marker is uploaded with the
            // item's times.
            if (localFile.isDeleted()) {
                //if localFile has been deleted
                if (gdFile != null) {
                    deleteFile(gdFile);
                }
                createFile(localFile);
            }
            else if (gdFile == null){
                //if item doesn't exist in cloud storage create file
                createFile(localFile);
            }
            else {
                // updateCloudFile keeps the existing mime type, so a deletion marker must be
                // replaced by delete and create to become a data file again.
                if (gdFile.getMimeType().equalsIgnoreCase(MIME_TYPE_DELETED)) {
                    deleteFile(gdFile);
                    createFile(localFile);
                }
                else updateCloudFile(gdFile, localFile);
            }
    }

    /**
     * Update File in Cloud Storage
     * @param file File Item
     * @param data File Data
     * @return File Item after updated, if fail return null
     */
    public static File updateCloudFile(File file, GDriveItem data) {
        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        // Deletion replaces the file with a new deletion marker instead of changing this file.
        if (data.isDeleted()) {
            //if updated data is deleted mark just create new deleted file and delete old one.
            deleteFile(file);
            return createFile(data);
        }

        File metaDataToSet = new File();
        // Only modifiedTime is sent, so name, parents and mime type stay as they were, and the
        // cloud time matches the local update time.
        metaDataToSet.setModifiedTime(new DateTime(data.getUpdateTime()));
        //Metadata Modified

        File fileTobeUpdate = null;
        if (mGoogleSrvc != null) {
            try {
                // The new content keeps the file's current mime type.
                ByteArrayContent mediaContent = ByteArrayContent.fromString(file.getMimeType(), data.toString());

                fileTobeUpdate = mGoogleSrvc.files().update(file.getId(), metaDataToSet, mediaContent).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileTobeUpdate;
    }

    /**
     * Firebase Notification to other devices to sync
     * Create or Update Notification Data in Firebase Firestore
     * @param localFile local file that changed
     */
    public static void sendChangeNotification(GDriveItem localFile) {
        if (mGoogleSrvc == null) {
            return;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());

        // A null item still sends a notification, with an empty object id.
        String objId = "";
        if (localFile != null) {
            objId = localFile.getObjectId();
        }
        // Records which app installation made the change.
        String devID = FirebaseInstanceId.getInstance().getId();
        if (devID == null) {
            devID = "";
        }
        Map<String, Object> data = new HashMap<>();

        data.put("updateAt", new Date(System.currentTimeMillis()));
        data.put("deviceId", devID);
        data.put("objectId", objId);

        // One document per bookmark folder id; set replaces the whole document, so it holds only
        // the latest change.
        DocumentReference documentReference = getDocumentNotification();
        if (documentReference == null) return;
        // The write runs asynchronously, and its result is not checked here.
        documentReference.set(data);
        Log.d("documentName", documentReference.getPath());
        Log.d("data", data.toString());
    }

    /**
     * Generate Document Reference Item in Firebase Firestore
     * @return Document Reference from Firebase
     */
    public static DocumentReference getDocumentNotification() {
        if (mGoogleSrvc == null) {
            return null;
        }
        Log.d("GDriveSyncService", Thread.currentThread().getStackTrace()[2].getMethodName());
        // The bookmark folder id names the Firestore document; an unresolved id ("") gives null.
        String docNm = getBookmarkFolderId();
        if (docNm == null) return null;
        if (docNm.length() <= 0) return null;
        return FirebaseFirestore.getInstance().collection("GoogleDrive").document(docNm);
    }


    /**
     * Check if this Service Busy or not
     * @return TRUE service is busy
     *          FALSE service is free
     */
    public static boolean isBusy() {
        return busy;
    }

    /**
     * Destroy Service's Object
     */
    public static void breakUp() {
        // The cached folder ids are left as they are.
        mGoogleSrvc = null;
    }

    private GDriveItem searchLocalItemWithId(String objId) {
        GDriveItem item = null;
        // Only the first matching post is used.
        List<SinglePost> posts =
                ((App) getApplication()).getDatabase().bookmarksDao().loadBookmark(objId);

        if (posts == null) {
            return null;
        }
        if (posts.size() == 0) {
            return null;
        }

        SinglePost post = posts.get(0);

        try {
            // A conversion failure returns null, so syncDown treats the item as missing locally
            // and downloads it.
            item = new GDriveItem(post);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Save/Update/Delete Item in the local database
     * @param remoteItem Item in Remote Storage(Google Drive)
     */
    private void saveItemToLocalDatabase(GDriveItem remoteItem) {
        // The lookup runs on the calling thread and decides between insert, update and delete.
        GDriveItem localItem = searchLocalItemWithId(remoteItem.getObjectId());
        SinglePost newPost = remoteItem.generatePost();

        // A new pool is made on each call; each branch submits at most one task.
        ExecutorService executor = Executors.newFixedThreadPool(5);
        // No local row: only a live remote item is inserted, and a deletion marker is ignored.
        if (localItem == null) {
            if (!remoteItem.isDeleted()) {
                //insert new value only if data is not deleted
                executor.execute(() -> ((App) getApplication()).getDatabase().bookmarksDao().
                        insertBookmarks(newPost) );
            }
        }
        else {
            // The post built from the remote item is what the DAO receives for the delete.
            if (remoteItem.isDeleted()) {
                //delete data
                executor.execute(() -> ((App) getApplication()).getDatabase().bookmarksDao().
                        deleteBookmarks(newPost));
            }
            else {
                executor.execute(() -> ((App) getApplication()).getDatabase().bookmarksDao().
                        updateBookmarks(newPost));
            }
        }
        // shutdown lets the queued write finish but does not wait for it, so this method returns
        // before the database changes.
        executor.shutdown();
    }

}
