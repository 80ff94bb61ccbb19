/*
 * Tests the two-way sync of bookmarks between the app's local database and the appDataFolder space
 * of Google Drive, under Robolectric. Drive calls and the sync service's onHandleIntent run on a
 * separate thread through onWorker, while Stubs.waitFor runs the main looper and polls until Drive
 * or the bookmark list reaches the expected state. signedIn gives the service a Drive client and
 * runs one sync. favoritesFolder then finds the folder ~TanyaUstadz and its favorites child by
 * name. All tests share one Drive, so counts are taken relative to a starting value and files a
 * test adds are removed.
 */
package org.pelbevik.tanyaustadz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelbevik.tanyaustadz.activity.ArticleActivity;
import org.pelbevik.tanyaustadz.activity.MainActivity;
import org.pelbevik.tanyaustadz.database.SinglePost;
import org.pelbevik.tanyaustadz.services.GDriveItem;
import org.pelbevik.tanyaustadz.services.GDriveSyncService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric gives the activities, the IntentService and the main looper a working Android
 * environment in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveSyncTest {

    /** Runs the work on a worker thread, as the service and the app's executors do, and returns its result. */
    static <T> T onWorker(Callable<T> work) throws Exception {
        // The test thread polls instead of blocking in get, so the main looper keeps running and
        // any work the thread posts to it can finish.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        // waitFor gives up with an AssertionError after 30 seconds.
        Stubs.waitFor(task::isDone);
        // An exception thrown by the work comes back wrapped in an ExecutionException.
        return task.get();
    }

    /** Runs the sync service as Android does: onHandleIntent on its worker thread. */
    static void sync() throws Exception {
        // create() runs the service's onCreate, as the system would before handing it an intent.
        GDriveSyncService service = Robolectric.buildIntentService(GDriveSyncService.class).create().get();
        // onHandleIntent is protected, so reflection is the way to call it directly and wait for
        // it to finish.
        Method onHandleIntent = GDriveSyncService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        // An exception from the service arrives wrapped first in an InvocationTargetException,
        // then in an ExecutionException.
        onWorker(() -> onHandleIntent.invoke(service, new Intent()));
    }

    /** The files in Drive's bookmark folder, ~TanyaUstadz/favorites. */
    static List<File> favorites(Drive drive) throws Exception {
        String folder = favoritesFolder(drive);
        // The folder id is looked up before the lambda, so the folder lookup and this listing each
        // run on their own worker; the query keeps only files that are not trashed and whose
        // parent is that folder.
        return onWorker(() -> drive.files().list().setSpaces("appDataFolder").setQ("trashed = false and '" + folder + "' in parents").execute().getFiles());
    }

    static GDriveItem body(Drive drive, File file) throws Exception {
        // The file's media is downloaded, decoded as UTF-8 and parsed by GDriveItem's String
        // constructor.
        return new GDriveItem(onWorker(() -> new String(drive.files().get(file.getId()).executeMediaAsInputStream().readAllBytes(), "UTF-8")));
    }

    /** The threads that Executors' pools start, by their default name. */
    static long poolThreads() {
        // Executors' default thread factory names threads like "pool-1-thread-1", so this counts
        // every such thread still alive in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    /** The signed-in point: the app hands the service a Drive client and starts it, as MainActivity.startSync does. */
    static Drive signedIn() throws Exception {
        Drive drive = MainActivity.newDrive(null);
        GDriveSyncService.init(drive);
        // sync returns only once onHandleIntent has finished, so the service has already been
        // through one run when the Drive client is returned.
        sync();
        return drive;
    }

    @Test
    public void bookmarksSyncBothWaysWithDrive() throws Exception {
        MainActivity main = MainActivityTest.start();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sync, 0);
        // Syncing before sign-in starts Google's sign-in activity for a result. Only its class
        // name is checked, and signedIn then does what a finished sign-in leads to.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Drive drive = signedIn();
        // Other tests may already have left files in the shared folder, so later counts are
        // measured from this one.
        int before = favorites(drive).size();

        ArticleActivity first = ArticleTest.openPost(main, 3);
        ArticleTest.shownHtml(first);
        first.findViewById(R.id.bookmark_button).performClick();
        // Waiting for each new file before the next tap keeps the two uploads apart.
        Stubs.waitFor(() -> favorites(drive).size() == before + 1);
        ArticleActivity second = ArticleTest.openPost(main, 4);
        ArticleTest.shownHtml(second);
        second.findViewById(R.id.bookmark_button).performClick();
        Stubs.waitFor(() -> favorites(drive).size() == before + 2);
        // Drive file names are the decimal String.hashCode of the post's URL, which may be
        // negative and so start with "-".
        String firstId = Integer.toString("https://konsultasisyariah.com/36295-jual-beli-kredit-dalam-islam.html".hashCode());
        String secondId = Integer.toString("https://konsultasisyariah.com/36293-qadha-shalat-yang-terlewat.html".hashCode());
        // Only the file named after the first post is downloaded and checked.
        for (File file : favorites(drive)) {
            if (file.getName().equals(firstId)) {
                GDriveItem saved = body(drive, file);
                assertEquals("Jual Beli Kredit dalam Islam", saved.getTitle());
                assertTrue(saved.getContent().contains("Jual beli kredit sah"));
            }
        }

        // A second tap removes the bookmark. On Drive the file keeps its name and only its MIME
        // type becomes the deleted one, so other devices can see the removal.
        second.findViewById(R.id.bookmark_button).performClick();
        Stubs.waitFor(() -> favorites(drive).stream().anyMatch(f -> f.getName().equals(secondId)
                && f.getMimeType().equals(GDriveSyncService.MIME_TYPE_DELETED)));
        Stubs.waitFor(() -> {
            // The notice lives in the GoogleDrive collection, keyed by the favorites folder id,
            // and names the removed post in objectId.
            Map<String, Object> notice = FirebaseFirestore.getInstance().collection("GoogleDrive").document(favoritesFolder(drive)).get();
            return notice != null && secondId.equals(notice.get("objectId"));
        });

        // a fresh install: nothing saved locally, then the service runs
        App app = (App) RuntimeEnvironment.getApplication();
        onWorker(() -> {
            // Room refuses clearAllTables on the main thread, hence the worker; the Callable still
            // has to return a value, so it returns null.
            app.getDatabase().clearAllTables();
            return null;
        });
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bookmarks);
        // The bookmarks list is created only once its tab is shown, so the test waits for the view
        // before waiting for it to empty.
        Stubs.waitFor(() -> main.findViewById(R.id.list_bookmark) != null);
        RecyclerView bookmarks = main.findViewById(R.id.list_bookmark);
        Stubs.waitFor(() -> Stubs.rows(bookmarks).isEmpty());
        // The pool-thread count before the sync is the baseline for the check that the sync leaves
        // none behind.
        long pools = poolThreads();
        sync();
        // Only the first post comes back, because the second is marked deleted on Drive.
        Stubs.waitFor(() -> Stubs.rows(bookmarks).size() == 1 && Stubs.rows(bookmarks).get(0).startsWith("Jual Beli Kredit dalam Islam"));
        Stubs.waitFor(() -> poolThreads() <= pools); // the threads that saved it are let go

        // the file changed on Drive after the local copy replaces it at the next sync, and is not sent up again
        File cloud = favorites(drive).stream().filter(f -> f.getName().equals(firstId)).findFirst().get();
        GDriveItem changed = body(drive, cloud);
        // One minute past now, so the Drive copy counts as newer than the local one. The same
        // value goes into the JSON and Drive's modifiedTime.
        long later = System.currentTimeMillis() + 60000;
        changed.put(GDriveItem.JSON_KEY_TITLE, "Jual Beli Kredit (diperbarui)");
        changed.put(GDriveItem.JSON_KEY_UPDATE_AT, later);
        onWorker(() -> drive.files().update(cloud.getId(), new File().setModifiedTime(new DateTime(later)),
                ByteArrayContent.fromString(GDriveSyncService.MIME_TYPE_DATA, changed.toString())).execute());
        sync();
        Stubs.waitFor(() -> Stubs.rows(bookmarks).size() == 1 && Stubs.rows(bookmarks).get(0).startsWith("Jual Beli Kredit (diperbarui)"));
        // The sync took the Drive version without uploading a second file for the post.
        assertEquals(1, favorites(drive).stream().filter(f -> f.getName().equals(firstId)).count());
    }

    @Test
    public void theNewerSideWinsAndADeletedMarkOnDriveComesFirst() throws Exception {
        // Called for its setup of a fresh process and Application; the activity itself is not
        // used.
        MainActivityTest.start();
        Drive drive = signedIn();
        // A service of its own, so syncLocalAndCloud can be called directly with chosen local and
        // Drive versions.
        GDriveSyncService service = Robolectric.buildIntentService(GDriveSyncService.class).create().get();
        // The Drive file is named after the post's id, 4242, as the lookup by name below shows.
        SinglePost post = new SinglePost(4242, "Awal", "https://konsultasisyariah.com/4242-awal.html", null, "<p>awal</p>", "Thu, 12 Mar 2020");
        post.setUpdateAt(1000000L);
        GDriveItem original = new GDriveItem(post);
        File cloud = onWorker(() -> GDriveSyncService.createFile(original));
        // Both sides carry update time 1000000, so the result is 0 and nothing changes.
        assertEquals(0, (int) onWorker(() -> service.syncLocalAndCloud(original, cloud)));

        post.setUpdateAt(2000000L);
        GDriveItem newer = new GDriveItem(post);
        // Local 2000000 against Drive 1000000: the local side is newer, the result is -1, and the
        // Drive file takes the local time.
        assertEquals(-1, (int) onWorker(() -> service.syncLocalAndCloud(newer, cloud)));
        File updated = onWorker(() -> drive.files().get(cloud.getId()).execute());
        assertEquals(2000000L, updated.getModifiedTime().getValue());

        post.setUpdateAt(1500000L);
        GDriveItem older = new GDriveItem(post);
        // Local 1500000 against Drive 2000000 gives 1, the Drive side winning. The fresh file is
        // passed because cloud still holds 1000000.
        assertEquals(1, (int) onWorker(() -> service.syncLocalAndCloud(older, updated)));

        GDriveItem deleted = newer.generateDeletedItem();
        onWorker(() -> {
            // The item is written over the Drive file of the same name, turning it into a deleted
            // mark.
            GDriveSyncService.updateItem(deleted);
            return null;
        });
        File mark = favorites(drive).stream().filter(f -> f.getName().equals("4242")).findFirst().get();
        assertEquals(GDriveSyncService.MIME_TYPE_DELETED, mark.getMimeType());
        post.setUpdateAt(9000000L);
        GDriveItem newest = new GDriveItem(post);
        // Even local time 9000000, far past the mark's, gives 1, because a deleted mark on Drive
        // wins whatever the times.
        assertEquals(1, (int) onWorker(() -> service.syncLocalAndCloud(newest, mark)));
        // Deleted on both sides gives 0.
        assertEquals(0, (int) onWorker(() -> service.syncLocalAndCloud(deleted, mark)));

        // bookmarked again after its removal: the deleted mark gives way to a data file
        onWorker(() -> {
            GDriveSyncService.updateItem(newest);
            return null;
        });
        List<File> again = favorites(drive).stream().filter(f -> f.getName().equals("4242")).collect(Collectors.toList());
        // Exactly one file named 4242 remains, so the mark was replaced rather than kept alongside
        // the new file.
        assertEquals(1, again.size());
        assertEquals(GDriveSyncService.MIME_TYPE_DATA, again.get(0).getMimeType());
        GDriveItem restored = body(drive, again.get(0));
        assertEquals("Awal", restored.getTitle());
        assertEquals("<p>awal</p>", restored.getContent());
        onWorker(() -> drive.files().delete(again.get(0).getId()).execute()); // Drive is shared with the other test
        // a file gone from Drive by the time it is read leaves the local item as it is
        assertEquals(0, (int) onWorker(() -> service.syncLocalAndCloud(older, again.get(0))));
    }

    @Test
    public void aSyncWhileDriveIsDownIsDoneAgainOnceItIsBack() throws Exception {
        MainActivityTest.start();
        for (String folder : new String[] {"dataFolderId", "bookmarkFolderId"}) { // a new process: not looked up yet
            Field field = GDriveSyncService.class.getDeclaredField(folder);
            field.setAccessible(true);
            // The fields are static, so the target passed to set is null.
            field.set(null, null);
        }
        // The server is restarted on the same port because the app's Drive URL was fixed from the
        // first start.
        int port = Stubs.DRIVE.port();
        Stubs.DRIVE.stop();
        Drive drive;
        try {
            // The first sync runs while Drive is down and is expected to return normally. finally
            // brings Drive back even if it throws, so later tests can reach it.
            drive = signedIn();
        } finally {
            Stubs.DRIVE.start(port);
        }
        sync();
        // The retried sync finds the folders and points the notification document at
        // GoogleDrive/<favorites folder id>.
        assertEquals("GoogleDrive/" + favoritesFolder(drive), GDriveSyncService.getDocumentNotification().getPath());
    }

    static String favoritesFolder(Drive drive) throws Exception {
        // Each lookup takes the first match, so it throws IndexOutOfBoundsException if no folder
        // of that name exists yet.
        String data = onWorker(() -> drive.files().list().setSpaces("appDataFolder").setQ("name = '~TanyaUstadz'").execute().getFiles().get(0).getId());
        return onWorker(() -> drive.files().list().setSpaces("appDataFolder").setQ("name = 'favorites' and '" + data + "' in parents").execute().getFiles().get(0).getId());
    }
}
