/*
 * Shows one folder's media files, handed over in the launching Intent, and acts on them in place.
 * onCreate picks the video or music adapter by the Intent's data URI. A long press opens a popup
 * whose choice either shows properties, or renames or deletes the file on disk, in the same
 * MediaStore table and in the adapter. Both later steps read the Intent's data and its folder-path
 * extra.
 */
package com.veltato.maxplayer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.veltato.maxplayer.data.MediaFile;
import com.veltato.maxplayer.helperClasses.FileDataHelper;
import com.veltato.maxplayer.utils.AppConstants;
import com.veltato.maxplayer.view_controllers.MusicListAdapter;
import com.veltato.maxplayer.view_controllers.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * The files of one folder; the Intent's data is the MediaStore table they come from, video or
 * audio. A long press on a file offers Properties, Rename and Delete.
 */
public class FileListActivity extends ListActivity {

    private ArrayAdapter<MediaFile> adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(AppConstants.INTENT_FOLDER_NAME));
        // The list arrives serialized in the Intent rather than queried here, so the rows are what
        // the launcher last read from MediaStore.
        ArrayList<MediaFile> files = (ArrayList<MediaFile>) getIntent().getSerializableExtra(AppConstants.INTENT_FOLDER_ITEMS);
        // Any URI other than the video table, null included, falls through to the music adapter.
        if (MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(getIntent().getData())) {
            adapter = new VideoListAdapter(this, R.layout.video_list_item, files);
        } else {
            adapter = new MusicListAdapter(this, R.layout.music_list_item, files);
        }
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener((parent, view, position, id) -> {
            showFileOptions(view, adapter.getItem(position));
            // Returning true consumes the long press, so it is not also handled as a plain click.
            return true;
        });
    }

    private void showFileOptions(View row, final MediaFile file) {
        final ListPopupWindow options = new FileDataHelper().createFileSelectionOptions(this, row);
        options.setOnItemClickListener((parent, view, position, id) -> {
            options.dismiss();
            // Positions follow the popup's rows: 0 is Properties, 1 is Rename, and anything else
            // is Delete.
            if (position == 0) {
                // For a 10-byte file of 83000 ms, this reads Size: 10 B and Duration: 01:23.
                new AlertDialog.Builder(this).setTitle("Properties")
                        .setMessage("Name: " + file.getFileName() + "\nPath: " + file.getPath()
                                + "\nSize: " + FileDataHelper.getFileSize(file.getSize())
                                + "\nDuration: " + FileDataHelper.getFileDurationFormated(file.getDuration()))
                        .show();
            } else if (position == 1) {
                showRenameDialog(file);
            } else {
                new File(file.getPath()).delete();
                // The row is matched by its stored path, in the table named by the Intent's data.
                getContentResolver().delete(getIntent().getData(), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
                adapter.remove(file);
            }
        });
        options.show();
    }

    private void showRenameDialog(final MediaFile file) {
        final EditText input = new EditText(this);
        // The helper puts input into the dialog with the current name already filled in.
        final AlertDialog dialog = new FileDataHelper().createRenameDialog(this, file.getFileName(), input);
        dialog.show();
        // The button exists only after show(), and replacing its listener removes the automatic
        // dismiss, so dismiss is called explicitly below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = input.getText().toString();
            File renamed = new File(getIntent().getStringExtra(AppConstants.INTENT_FOLDER_PATH), name);
            // An empty name skips renameTo and leaves the disk, the table and the row unchanged.
            if (!name.isEmpty() && new File(file.getPath()).renameTo(renamed)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, renamed.getPath());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                // This update must run before setPath, because its where argument is the old path.
                getContentResolver().update(getIntent().getData(), values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
                file.setPath(renamed.getPath());
                file.setFileName(name);
                adapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        });
    }
}
