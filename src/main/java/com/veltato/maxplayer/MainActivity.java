/*
 * Builds the launcher's two folder lists each time the screen resumes, one from the video table
 * and one from the audio table. showFolders queries one table, groups the files by parent
 * directory and hands the folders and the per-folder file lists to one FolderAdapter. A tap passes
 * the matching file list and the table URI on to FileListActivity.
 */
package com.veltato.maxplayer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.veltato.maxplayer.data.MediaFile;
import com.veltato.maxplayer.data.MediaFolder;
import com.veltato.maxplayer.utils.AppConstants;
import com.veltato.maxplayer.view_controllers.FolderAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Launcher: the folders that hold videos, then the folders that hold music, read from MediaStore.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are filled in onResume, which also runs right after this on first start.
        setContentView(R.layout.activity_main);
    }

    // Reads MediaStore again on each return, so the counts follow renamed and deleted files.
    @Override
    protected void onResume() {
        super.onResume();
        // The type word goes to FolderAdapter for the count label, giving for example 1 video, 2
        // videos or 1 song.
        showFolders(R.id.video_folders, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video", new String[]{AppConstants.VIDEO_DATA,
                AppConstants.VIDEO_DISPLAY_NAME, AppConstants.VIDEO_SIZE, AppConstants.VIDEO_DURATION});
        showFolders(R.id.music_folders, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song", new String[]{AppConstants.AUDIO_DATA,
                AppConstants.AUDIO_DISPLAY_NAME, AppConstants.AUDIO_SIZE, AppConstants.AUDIO_DURATION});
    }

    /**
     * Groups the rows of uri by the folder that holds each file; columns are path, name, size and
     * duration, in that order. A tapped folder opens FileListActivity with uri as its data.
     */
    private void showFolders(int listId, final Uri uri, String type, String[] columns) {
        // A TreeMap orders folders by full path string, so .../Camera comes before .../Movies.
        TreeMap<String, ArrayList<MediaFile>> filesByFolder = new TreeMap<String, ArrayList<MediaFile>>();
        // The rows are sorted by display name (columns[1]), so the files inside each folder keep
        // that order.
        Cursor cursor = getContentResolver().query(uri, columns, null, null, columns[1]);
        while (cursor.moveToNext()) {
            String folder = new File(cursor.getString(0)).getParent();
            if (!filesByFolder.containsKey(folder)) {
                filesByFolder.put(folder, new ArrayList<MediaFile>());
            }
            filesByFolder.get(folder).add(new MediaFile(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3)));
        }
        cursor.close();

        final ArrayList<MediaFolder> folders = new ArrayList<MediaFolder>();
        for (Map.Entry<String, ArrayList<MediaFile>> entry : filesByFolder.entrySet()) {
            folders.add(new MediaFolder(entry.getKey(), entry.getValue().size()));
        }
        // values() follows the same key order as entrySet(), so index i of folders and of files is
        // the same folder; the click handler depends on that.
        final ArrayList<ArrayList<MediaFile>> files = new ArrayList<ArrayList<MediaFile>>(filesByFolder.values());

        ListView list = (ListView) findViewById(listId);
        list.setAdapter(new FolderAdapter(this, R.layout.folder_list_item, folders, type, files));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, FileListActivity.class)
                .setData(uri)
                .putExtra(AppConstants.INTENT_FOLDER_NAME, folders.get(position).getDisplayName())
                .putExtra(AppConstants.INTENT_FOLDER_PATH, folders.get(position).getPath())
                .putExtra(AppConstants.INTENT_FOLDER_ITEMS, files.get(position))));
    }
}
