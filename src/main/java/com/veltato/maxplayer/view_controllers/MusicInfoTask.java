package com.veltato.maxplayer.view_controllers;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.veltato.maxplayer.data.MediaFile;

import java.io.IOException;

/**
 * Reads artist and album off the UI thread and caches the result in the MediaFile so the adapter
 * skips the task next time.
 */
public class MusicInfoTask extends AsyncTask<Void, Void, String> {

    private Activity context;
    private MusicListItemViewHolder holder;
    private int mPosition;
    private MediaFile videoFile;

    public MusicInfoTask(MusicListItemViewHolder holder, MediaFile videoFile, Activity context) {
        // Captures the row position at creation; a recycled holder changes it, letting
        // onPostExecute spot a stale result.
        this.mPosition = holder.position;
        this.holder = holder;
        this.videoFile = videoFile;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoFile.getPath());
            videoFile.setArtist(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            videoFile.setAlbum(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
        } catch (RuntimeException e) {
            // A file that is gone or can't be read shows as "Unknown".
            e.printStackTrace();
        }
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (videoFile.getArtist() == null || videoFile.getArtist().isEmpty()){
            videoFile.setArtist("Unknown");
        }

        if (videoFile.getAlbum() == null || videoFile.getAlbum().isEmpty()) {
            videoFile.setAlbum("Unknown");
        }
        // Identical values, including both "Unknown", are shown once instead of "Unknown |
        // Unknown".
        if (videoFile.getAlbum().equals(videoFile.getArtist())) {
            videoFile.setMusicInfoString(videoFile.getArtist());
        } else {
            videoFile.setMusicInfoString(videoFile.getArtist() + " | " + videoFile.getAlbum());
        }

        return videoFile.getMusicInfoString();
    }

    @Override
    protected void onPostExecute(String info) {
        try {
            // Text is applied only if the holder still shows the same row; the cached string is
            // set either way.
            if (holder.position == mPosition) {
                holder.musicInfo.setText(videoFile.getMusicInfoString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
