/*
 * Binds music files to recycled list rows, each with title, duration, a thumbnail loaded by Glide
 * from the file path, and an artist/album label. The label comes from the MediaFile cache, or from
 * a MusicInfoTask when it is missing. The holder's position field is what lets a late task result
 * tell that its row was rebound.
 */
package com.veltato.maxplayer.view_controllers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veltato.maxplayer.R;
import com.veltato.maxplayer.data.MediaFile;
import com.veltato.maxplayer.helperClasses.FileDataHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MusicListAdapter extends ArrayAdapter<MediaFile> {

    Activity context;
    private LayoutInflater mInflater;

    public MusicListAdapter(Activity context, int textViewResourceId, ArrayList<MediaFile> musicFiles) {
        super(context, textViewResourceId, musicFiles);
        this.context = context;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicListItemViewHolder holder;

        // A new row gets a holder stored in its tag. A recycled row reuses that holder and gets
        // the new position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.music_list_item, parent, false);
            holder = new MusicListItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (MusicListItemViewHolder) convertView.getTag();
            // Updating the position makes any MusicInfoTask still running for the old position
            // discard its result.
            holder.position = position;
        }

        final MediaFile musicFile = getItem(position);

        // The placeholder also shows when Glide cannot decode the file.
        if (musicFile.getThumbnailBitmap() == null) {
            Glide
                    .with(context)
                    .load(musicFile.getPath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_music_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_music_item_place_holder)
                    .into(holder.thumbImage);
        }

        if (musicFile.getMusicInfoString() == null) {
            // Clears the text a recycled row showed for its previous file while the label is
            // fetched.
            holder.musicInfo.setText("");
            // Runs on the thread pool, so tasks for many rows proceed in parallel rather than one
            // at a time on the default serial executor.
            new MusicInfoTask(holder, musicFile, context)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            holder.musicInfo.setText(musicFile.getMusicInfoString());
        }

        holder.txtTitle.setText(musicFile.getFileName());
        // A TextView set to marquee scrolls only while it is selected.
        holder.txtTitle.setSelected(true);
        holder.txtduration.setText(FileDataHelper.getFileDurationFormated(musicFile.getDuration()));

        return convertView;
    }
}
