/*
 * End-to-end Robolectric tests of the launcher and the file list. Each test writes real files of a
 * chosen size into a TemporaryFolder and registers them through StartApp.scan. It then opens the
 * launcher and, through its click, FileListActivity, and asserts the rendered rows. AsyncTask work
 * is held on a PausedExecutorService, so each test decides through runTasks when background
 * thumbnail and metadata jobs run. The main looper is idled after each UI step, so posted work is
 * done before views are read.
 */
package com.veltato.maxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltato.maxplayer.data.MediaFile;
import com.veltato.maxplayer.view_controllers.VideoListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The jobs that start from the launcher, with the device's MediaStore stand-in filled per test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * Holds AsyncTask jobs until runAll, which lets a test recycle rows while their jobs are still
     * pending.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private Bitmap thumbnail;
    /**
     * Null until the first launcherList call; later calls reuse this same activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Called before every test; the returned bitmap is what thumbnails are compared against
        // with assertSame.
        thumbnail = StartApp.startDevice();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        // Removes the override, so the paused executor does not carry over into later tests.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Writes bytes zero bytes, so file.length(), which scan records as the size, equals bytes;
     * 1536 then shows as 1.5 KB.
     */
    private File scan(String kind, String path, int bytes, int duration, String artist, String album) throws IOException {
        File file = new File(storage.getRoot(), path);
        // The parent folder is what the launcher groups by.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        StartApp.scan(kind, file, duration, artist, album);
        return file;
    }

    private ListView launcherList(int listId) {
        if (main == null) {
            // setup() runs create through resume, so both lists are already filled.
            main = Robolectric.buildActivity(MainActivity.class).setup();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.get().findViewById(listId);
    }

    /** Taps the launcher's first folder in listId and opens the screen that it starts. */
    private FileListActivity openFirstFolder(int listId) {
        shadowOf(launcherList(listId)).performItemClick(0);
        // Robolectric records startActivity instead of launching; building from that recorded
        // Intent sends the real extras and data URI to the new screen.
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The first idle lets queued UI work submit its jobs, runAll runs their background parts, and
     * the second idle delivers their results on the main thread.
     */
    private void runTasks() {
        shadowOf(Looper.getMainLooper()).idle();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * row is a child index, so only rows laid out on screen can be read.
     */
    private static String text(ListView list, int row, int viewId) {
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    @Test
    public void launcherListsVideoFoldersWithCounts() throws IOException {
        scan("video", "Movies/a.mp4", 1, 1000, "", "");
        scan("video", "Movies/b.mp4", 1, 1000, "", "");
        scan("video", "Camera/c.mp4", 1, 1000, "", "");
        ListView folders = launcherList(R.id.video_folders);
        // Three files sit in two folders: Camera sorts before Movies by path, with counts 1 and 2.
        assertEquals(2, folders.getCount());
        assertEquals("Camera", text(folders, 0, R.id.folder_name));
        assertEquals("1 video", text(folders, 0, R.id.no_of_videos));
        assertEquals("Movies", text(folders, 1, R.id.folder_name));
        assertEquals("2 videos", text(folders, 1, R.id.no_of_videos));
    }

    @Test
    public void launcherListsMusicFoldersWithCounts() throws IOException {
        scan("audio", "Music/a.mp3", 1, 1000, "", "");
        scan("video", "Movies/b.mp4", 1, 1000, "", "");
        ListView folders = launcherList(R.id.music_folders);
        // The video file is not counted, because only the audio table feeds this list.
        assertEquals(1, folders.getCount());
        assertEquals("1 song", text(folders, 0, R.id.no_of_videos));
    }

    @Test
    public void videoFolderShowsTitleSizeAndDuration() throws IOException {
        scan("video", "Movies/a.mp4", 1536, 83000, "", "");
        scan("video", "Movies/b.mp4", 10, 3723000, "", "");
        FileListActivity activity = openFirstFolder(R.id.video_folders);
        ListView list = activity.getListView();
        assertEquals("Movies", activity.getTitle().toString());
        assertEquals("a.mp4", text(list, 0, R.id.txtTitle));
        // 1536 bytes gives 1.5 KB; 83000 ms gives 01:23, and 3723000 ms, which is 1 h 2 min 3 s,
        // gives 01:02:03.
        assertEquals(" Size: 1.5 KB", text(list, 0, R.id.txtSize));
        assertEquals("01:23", text(list, 0, R.id.txtduration));
        assertEquals("01:02:03", text(list, 1, R.id.txtduration));
        // Rows that MediaStore no longer has keep Glide's image.
        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        runTasks();
        // assertNotNull only checks that some bitmap is shown, not which one.
        assertNotNull(shownThumbnail(list, 0));
    }

    @Test
    public void thumbnailTaskCachesForItsRowOnly() throws IOException {
        scan("video", "Movies/a.mp4", 10, 1000, "", "");
        scan("video", "Movies/b.mp4", 10, 1000, "", "");
        ListView list = openFirstFolder(R.id.video_folders).getListView();
        VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        // Row 0 is recycled for b.mp4 before a.mp4's task ends: a.mp4's result is dropped.
        adapter.getView(1, list.getChildAt(0), list);
        runTasks();
        assertNull(adapter.getItem(0).getThumbnailBitmap());
        assertSame(thumbnail, adapter.getItem(1).getThumbnailBitmap());
        assertSame(thumbnail, shownThumbnail(list, 1));

        // Recycled from a.mp4, which shows the placeholder, to b.mp4: b.mp4's cached thumbnail shows.
        adapter.getView(0, list.getChildAt(0), list);
        adapter.getView(1, list.getChildAt(0), list);
        assertSame(thumbnail, shownThumbnail(list, 0));
    }

    private static Bitmap shownThumbnail(ListView list, int row) {
        // Fails with ClassCastException if the image view holds a drawable other than a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) list.getChildAt(row).findViewById(R.id.imgIcon)).getDrawable()).getBitmap();
    }

    @Test
    public void musicFolderShowsArtistAndAlbum() throws IOException {
        scan("audio", "Music/a.mp3", 10, 215000, "Queen", "Jazz");
        // The decoder refuses a file that can't be read.
        ShadowMediaMetadataRetriever.addException(toDataSource(scan("audio", "Music/b.mp3", 10, 1000, "", "").getPath()), new IllegalArgumentException());
        scan("audio", "Music/c.mp3", 10, 1000, "", "Jazz");
        ListView list = openFirstFolder(R.id.music_folders).getListView();
        // Runs the pending jobs before the info lines are read.
        runTasks();
        assertEquals("a.mp3", text(list, 0, R.id.txtTitle));
        assertEquals("03:35", text(list, 0, R.id.txtduration));
        assertEquals("Queen | Jazz", text(list, 0, R.id.txt_music_info));
        // a.mp3 has both tags; b.mp3's decoder throws, which gives Unknown alone; c.mp3 has an
        // empty artist, which gives Unknown | Jazz.
        assertEquals("Unknown", text(list, 1, R.id.txt_music_info));
        assertEquals("Unknown | Jazz", text(list, 2, R.id.txt_music_info));
    }

    /** Long-presses a row of list and picks an option of the popup; gives the popup's list. */
    private ListView pickFileOption(ListView list, int row, int option) {
        // Calls the long-click listener directly, passing the row's view, which FileListActivity
        // hands on to the popup helper.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        // The popup built in FileListActivity is fetched from the application shadow, which tracks
        // the latest ListPopupWindow.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        options.performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
        return options;
    }

    /**
     * Returns the text the input showed before it is replaced, which is the name the dialog was
     * filled with.
     */
    private String renameTo(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        String shown = input.getText().toString();
        input.setText(name);
        // Clicks the positive button, whose listener FileListActivity set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void fileOptionsShowPropertiesRenameAndDelete() throws IOException {
        File a = scan("video", "Movies/a.mp4", 10, 83000, "", "");
        File b = scan("video", "Movies/b.mp4", 10, 1000, "", "");
        ListView list = openFirstFolder(R.id.video_folders).getListView();

        ListView options = pickFileOption(list, 0, 0);
        assertEquals("{item_title=Properties}{item_title=Rename}{item_title=Delete}",
                "" + options.getItemAtPosition(0) + options.getItemAtPosition(1) + options.getItemAtPosition(2));
        // 10 bytes and 83000 ms show as 10 B and 01:23.
        assertEquals("Name: a.mp4\nPath: " + a.getPath() + "\nSize: 10 B\nDuration: 01:23",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        pickFileOption(list, 0, 1);
        // The empty name leaves a.mp4 where it is.
        assertEquals("a.mp4", renameTo(""));
        assertTrue(a.exists());
        pickFileOption(list, 0, 1);
        renameTo("c.mp4");
        assertFalse(a.exists());
        assertTrue(new File(a.getParent(), "c.mp4").exists());
        assertEquals("c.mp4", text(list, 0, R.id.txtTitle));

        // Row 1 is b.mp4, because files sort by display name; option 2 deletes it.
        pickFileOption(list, 1, 2);
        assertFalse(b.exists());
        assertEquals(1, list.getCount());

        // Back on the launcher, MediaStore gives the new count and the renamed file.
        main.pause().stop().restart().start().resume();
        ListView reopened = openFirstFolder(R.id.video_folders).getListView();
        assertEquals("1 video", text((ListView) main.get().findViewById(R.id.video_folders), 0, R.id.no_of_videos));
        assertEquals(1, reopened.getCount());
        assertEquals("c.mp4", text(reopened, 0, R.id.txtTitle));
        assertEquals(new File(a.getParent(), "c.mp4").getPath(), ((MediaFile) reopened.getItemAtPosition(0)).getPath());
    }
}
