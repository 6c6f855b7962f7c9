/*
 * Binds video files to recycled rows with title, size, duration and a thumbnail. While no bitmap
 * is cached, Glide shows a frame from the path and a ThumbnailTask fetches the MediaStore
 * thumbnail. Once the task caches it, later binds show the cached bitmap directly.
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

public class VideoListAdapter extends ArrayAdapter<MediaFile> {

    Activity context;
    private LayoutInflater mInflater;

    public VideoListAdapter(Activity context, int textViewResourceId, ArrayList<MediaFile> videoFiles) {
        super(context, textViewResourceId, videoFiles);
        this.context = context;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoListItemViewHolder holder;

        // A new row gets a holder stored in its tag. A recycled row reuses that holder with the
        // new position, which ThumbnailTask checks before writing.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_list_item, parent, false);
            holder = new VideoListItemViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (VideoListItemViewHolder) convertView.getTag();
            holder.position = position;
        }

        final MediaFile videoFile = getItem(position);

        // Glide loads the thumbnail only when none is cached on the MediaFile, and ThumbnailTask
        // fetches MediaStore's one to cache.
        if (videoFile.getThumbnailBitmap() == null) {
            Glide
                    .with(context)
                    .load(videoFile.getPath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_video_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_video_item_place_holder)
                    .into(holder.thumbImage);
            // A new task starts on each bind until one has cached a bitmap.
            new ThumbnailTask(holder, videoFile, context)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            // Stops a load still pending for the row's old file, so it can't replace this image.
            Glide.clear(holder.thumbImage);
            holder.thumbImage.setImageBitmap(videoFile.getThumbnailBitmap());
        }

        holder.txtTitle.setText(videoFile.getFileName());
        holder.txtTitle.setSelected(true);
        // For example, a size of 1536 bytes shows " Size: 1.5 KB".
        holder.txtSize.setText(" Size: " + FileDataHelper.getFileSize(videoFile.getSize()));
        holder.txtduration.setText(FileDataHelper.getFileDurationFormated(videoFile.getDuration()));

        return convertView;
    }
}
