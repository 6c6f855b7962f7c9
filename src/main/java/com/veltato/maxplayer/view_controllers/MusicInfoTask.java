/*
 * Reads artist and album from a music file on a background thread and caches a combined label on
 * the MediaFile. The label is then written to the row only if the row still shows the same
 * position.
 */
package com.veltato.maxplayer.view_controllers;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.veltato.maxplayer.data.MediaFile;

import java.io.IOException;

public class MusicInfoTask extends AsyncTask<Void, Void, String> {

    private Activity context;
    private MusicListItemViewHolder holder;
    /**
     * The holder's position when the task was created. The adapter reassigns holder.position when
     * it recycles the row, so a mismatch later means the row now shows another file.
     */
    private int mPosition;
    private MediaFile musicFile;

    public MusicInfoTask(MusicListItemViewHolder holder, MediaFile musicFile, Activity context) {
        this.mPosition = holder.position;
        this.holder = holder;
        this.musicFile = musicFile;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(musicFile.getPath());
            musicFile.setArtist(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            musicFile.setAlbum(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
        } catch (RuntimeException e) {
            // A file that is gone or can't be read shows as "Unknown".
            e.printStackTrace();
        }
        // Release sits in its own try so that it still runs after setDataSource or extraction has
        // failed.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (musicFile.getArtist() == null || musicFile.getArtist().isEmpty()){
            musicFile.setArtist("Unknown");
        }

        if (musicFile.getAlbum() == null || musicFile.getAlbum().isEmpty()) {
            musicFile.setAlbum("Unknown");
        }
        // Shows one name when both match. For example, two missing values both become "Unknown"
        // and show just "Unknown", while artist "A" and album "B" show "A | B".
        if (musicFile.getAlbum().equals(musicFile.getArtist())) {
            musicFile.setMusicInfoString(musicFile.getArtist());
        } else {
            musicFile.setMusicInfoString(musicFile.getArtist() + " | " + musicFile.getAlbum());
        }

        // The cached label makes MusicListAdapter skip starting another task the next time this
        // file is bound.
        return musicFile.getMusicInfoString();
    }

    @Override
    protected void onPostExecute(String info) {
        try {
            // Only a row still bound to the original position is updated. Otherwise the label
            // would land on whatever file the recycled row now shows.
            if (holder.position == mPosition) {
                holder.musicInfo.setText(musicFile.getMusicInfoString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
