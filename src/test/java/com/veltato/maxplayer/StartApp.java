/*
 * Host entry, run as a Robolectric test with native graphics so that views really draw. start
 * registers every listed file, builds MainActivity, prints the shown folder rows and draws the
 * window to a PNG. MainActivityTest also uses startDevice and scan to fill the provider for each
 * test.
 */
package com.veltato.maxplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltato.maxplayer.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import media.MediaStoreProvider;

/**
 * The start, with Robolectric as the host (see README): plays the device's media scanner from a
 * listing, launches MainActivity, prints its rows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Sets up the device's MediaStore stand-in and its video thumbnail maker. */
    static Bitmap startDevice() {
        // Registers MediaStoreProvider under the authority that the MediaStore content URIs use,
        // so the app's resolver calls reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Bitmap thumbnail = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.GREEN);
        // Robolectric's MediaStore thumbnail calls then return this same 32x24 green bitmap.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        return thumbnail;
    }

    /** Plays the media scanner for one file: its MediaStore row, and its metadata for the decoder. */
    static void scan(String kind, File file, int duration, String artist, String album) {
        ContentValues values = new ContentValues();
        // The VIDEO_* keys serve audio rows too, because MediaStoreProvider builds both tables
        // with those column names.
        values.put(AppConstants.VIDEO_DATA, file.getPath());
        values.put(AppConstants.VIDEO_DISPLAY_NAME, file.getName());
        // The size is the file's real length, so the byte count written to disk is the size the
        // app shows.
        values.put(AppConstants.VIDEO_SIZE, file.length());
        values.put(AppConstants.VIDEO_DURATION, duration);
        // Only "video" selects the video table; any other kind goes to audio.
        RuntimeEnvironment.getApplication().getContentResolver().insert(kind.equals("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // Metadata is keyed by path; an empty artist is registered as an empty string, which the
        // music list shows as Unknown.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
    }

    @Test
    public void start() throws Exception {
        startDevice();
        // Requires the listing system property; paths inside the listing resolve against the
        // listing's own folder.
        File listing = new File(System.getProperty("listing")).getAbsoluteFile();
        for (String line : Files.readAllLines(listing.toPath())) {
            // Each line reads kind;path;duration;artist;album, and the -1 limit keeps trailing
            // empty fields, so "audio;a.mp3;1000;;" still gives five fields instead of an index
            // error.
            String[] fields = line.split(";", -1);
            scan(fields[0], new File(listing.getParentFile(), fields[1]), Integer.parseInt(fields[2]), fields[3], fields[4]);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int listId : new int[]{R.id.video_folders, R.id.music_folders}) {
            ListView list = (ListView) activity.findViewById(listId);
            // getChildCount covers only rows the ListView has laid out, so off-screen folders are
            // not printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) list.getChildAt(i);
                System.out.println(((TextView) row.getChildAt(0)).getText() + "  " + ((TextView) row.getChildAt(1)).getText());
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(screenshot));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
