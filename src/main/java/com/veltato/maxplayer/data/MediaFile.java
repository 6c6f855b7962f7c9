/*
 * Carries one file's MediaStore path, name, size and duration, which the constructor sets. It also
 * holds values that other screens fill in later: a resume position, artist, album, an info line
 * and a thumbnail. Being Serializable lets whole lists travel as Intent extras. The rename option
 * changes the path and name in place.
 */
package com.veltato.maxplayer.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A video or song file as MediaStore lists it; screens hand lists of these on in an Intent.
 */
public class MediaFile implements Serializable {
    private String path;
    private String fileName;
    private long size;
    private int duration;
    /**
     * Stays 0 until set; AppPreferences stores it under the file's path.
     */
    private int resumePosition;
    private String musicInfoString;
    private String artist;
    private String album;
    // A Bitmap can't be serialized, so the thumbnail is fetched again on the next screen.
    private transient Bitmap thumbnailBitmap;

    /**
     * Only these four fields are set here; the others start as null or 0.
     */
    public MediaFile(String path, String fileName, long size, int duration) {
        this.path = path;
        this.fileName = fileName;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /**
     * The rename option sets the path and the name together after the file has moved on disk.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public int getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(int resumePosition) {
        this.resumePosition = resumePosition;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public String getMusicInfoString() {
        return musicInfoString;
    }

    public void setMusicInfoString(String musicInfoString) {
        this.musicInfoString = musicInfoString;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
