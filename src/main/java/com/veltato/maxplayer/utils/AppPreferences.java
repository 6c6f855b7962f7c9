/*
 * Stores playback state in the default SharedPreferences. Each resume position is keyed by the
 * file path itself, and the last played file is kept under LAST_PLAYED_MEDIA. Writes use commit(),
 * which saves synchronously before returning.
 */
package com.veltato.maxplayer.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.veltato.maxplayer.data.MediaFile;

public class AppPreferences {


    public static void setResumePositionByPath(Context mContext, MediaFile mediaFile) {

        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putInt(mediaFile.getPath(), mediaFile.getResumePosition())
                .commit();
    }

    /**
     * Returns 0 for a path that was never saved, so playback then starts from the beginning.
     */
    public static int getResumePositionByPath(Context mContext, String path) {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getInt(path, 0);
    }

    public static void setLastPlayedMedia(Context mContext, String path) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString(AppConstants.LAST_PLAYED_MEDIA, path)
                .commit();
    }

    /**
     * Returns null until setLastPlayedMedia has run once.
     */
    public static String getLastPlayedMedia(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(AppConstants.LAST_PLAYED_MEDIA, null);
    }
}
