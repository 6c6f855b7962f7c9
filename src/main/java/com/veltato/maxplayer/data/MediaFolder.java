package com.veltato.maxplayer.data;

import java.io.File;

/**
 * A folder that holds media files, named after the last part of its path.
 */
public class MediaFolder {
    private String path;
    private int numberOfMediaFiles;

    /**
     * The count is fixed at construction.
     */
    public MediaFolder(String path, int numberOfMediaFiles) {
        this.path = path;
        this.numberOfMediaFiles = numberOfMediaFiles;
    }

    public String getPath() {
        return path;
    }

    /**
     * The last path part: "/sdcard/Movies" gives "Movies".
     */
    public String getDisplayName() {
        return new File(path).getName();
    }

    public int getNumberOfMediaFiles() {
        return numberOfMediaFiles;
    }
}
