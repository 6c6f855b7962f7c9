/*
 * Shows one row per media folder with the folder's name and its file count, followed by a type
 * word that the caller passes in.
 */
package com.veltato.maxplayer.view_controllers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veltato.maxplayer.R;
import com.veltato.maxplayer.data.MediaFile;
import com.veltato.maxplayer.data.MediaFolder;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<MediaFolder> {

    Activity context;
    /**
     * The noun shown after the count, such as a media type name, made plural by adding "s".
     */
    String type;
    ArrayList<ArrayList<MediaFile>> mediaFiles;

    public FolderAdapter(Activity context, int resource, ArrayList<MediaFolder> mediaFolders, String type, ArrayList<ArrayList<MediaFile>> mediaFiles) {
        super(context, resource, mediaFolders);
        this.type = type;
        this.context = context;
        this.mediaFiles = mediaFiles;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates a new row on every call and does not reuse convertView, so the holder is never
        // cached in a tag.
        convertView = inflater.inflate(R.layout.folder_list_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);

        final MediaFolder mediaFolder = getItem(position);

        holder.folderName.setText(mediaFolder.getDisplayName());
        // Only counts above 1 get an "s". With type "Video", a count of 3 shows "3 Videos", and 1
        // or 0 show "1 Video" and "0 Video".
        String item = " " + type;
        if (mediaFolder.getNumberOfMediaFiles() > 1)
            item = item + "s";

        holder.mediaCount.setText(mediaFolder.getNumberOfMediaFiles() + item);

        return convertView;
    }

    static class ViewHolder {
        TextView folderName;
        TextView mediaCount;

        public ViewHolder(View v) {
            folderName = (TextView) v.findViewById(R.id.folder_name);
            mediaCount = (TextView) v.findViewById(R.id.no_of_videos);
        }
    }
}
