/*
 * Robolectric checks of AppPreferences: the resume position stored by file path, and the last
 * played media path, both kept through the test application's context.
 */
package com.veltato.maxplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.veltato.maxplayer.data.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resumePositionIsKeptByPath() {
        MediaFile file = new MediaFile("/sdcard/Movies/a.mp4", "a.mp4", 10, 90000);
        file.setResumePosition(4500);
        AppPreferences.setResumePositionByPath(context, file);
        assertEquals(4500, AppPreferences.getResumePositionByPath(context, "/sdcard/Movies/a.mp4"));
        // A path that was never stored reads back as 0.
        assertEquals(0, AppPreferences.getResumePositionByPath(context, "/sdcard/Movies/b.mp4"));
    }

    @Test
    public void lastPlayedMediaIsNullUntilSet() {
        // Nothing has been set yet, so the getter gives null.
        assertNull(AppPreferences.getLastPlayedMedia(context));
        AppPreferences.setLastPlayedMedia(context, "/sdcard/Music/a.mp3");
        assertEquals("/sdcard/Music/a.mp3", AppPreferences.getLastPlayedMedia(context));
    }
}
