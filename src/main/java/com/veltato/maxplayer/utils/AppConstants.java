/*
 * Names the intent extra keys and the preference key shared between screens. Aliases the
 * MediaStore video and audio column names, so queries and cursor reads use one spelling.
 */
package com.veltato.maxplayer.utils;

import android.provider.MediaStore;

public class AppConstants {

    //app specific constants
    public static final String INTENT_FOLDER_NAME = "FOLDER_NAME";
    public static final String INTENT_FOLDER_PATH = "FOLDER_PATH";
    public static final String INTENT_FOLDER_ITEMS = "FOLDER_ITEMS";
    public static final String INTENT_ITEM_POSITION = "ITEM_POSITION";

    //media store constants
    public static final String VIDEO_ID = MediaStore.Video.Media._ID;
    /**
     * The MediaStore column holding the file path. ThumbnailTask filters its query on the video
     * one of these.
     */
    public static final String VIDEO_DATA = MediaStore.Video.Media.DATA;
    public static final String VIDEO_SIZE = MediaStore.Video.Media.SIZE;
    public static final String VIDEO_DISPLAY_NAME = MediaStore.Video.Media.DISPLAY_NAME;
    public static final String VIDEO_DURATION = MediaStore.Video.Media.DURATION;

    //media store constants
    public static final String AUDIO_ID = MediaStore.Audio.Media._ID;
    /**
     * The audio counterpart of the path column.
     */
    public static final String AUDIO_DATA = MediaStore.Audio.Media.DATA;
    public static final String AUDIO_SIZE = MediaStore.Audio.Media.SIZE;
    public static final String AUDIO_DISPLAY_NAME = MediaStore.Audio.Media.DISPLAY_NAME;
    public static final String AUDIO_DURATION = MediaStore.Audio.Media.DURATION;

    //preferences
    public static final String LAST_PLAYED_MEDIA = "last_played_media";

}
