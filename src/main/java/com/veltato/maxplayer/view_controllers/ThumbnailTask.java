/*
 * Looks up a video's MediaStore row by file path on a background thread and fetches its MINI_KIND
 * thumbnail. When the row still shows the same position, the result replaces the Glide image and
 * is cached on the MediaFile.
 */
package com.veltato.maxplayer.view_controllers;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.veltato.maxplayer.data.MediaFile;
import com.veltato.maxplayer.utils.AppConstants;

public class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

    private Activity context;
    private VideoListItemViewHolder holder;
    /**
     * Captured at creation and compared with holder.position when the task finishes, to detect a
     * row recycled to another file.
     */
    private int mPosition;
    private MediaFile videoFile;

    public ThumbnailTask(VideoListItemViewHolder holder, MediaFile videoFile, Activity context) {
        this.mPosition = holder.position;
        this.holder = holder;
        this.videoFile = videoFile;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        String[] taskProjection = {AppConstants.VIDEO_ID, AppConstants.VIDEO_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // Matches the file's path against the DATA column to find its MediaStore id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, taskProjection, MediaStore.Video.Media.DATA + "=?", new String[]{videoFile.getPath()}, null);
        // A file with no row yet has no thumbnail.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        long videoId = cursor.getLong(cursor.getColumnIndex(AppConstants.VIDEO_ID));
        cursor.close();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 asks for the thumbnail without downscaling.
        options.inSampleSize = 1;
        // Returns null if MediaStore has no thumbnail, which leaves the Glide image in place.
        return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
    }

    @Override
    protected void onPostExecute(Bitmap thumbnail) {
        try {
            // Both the image and the cached bitmap are written only when the row is unchanged and
            // a thumbnail was found.
            if (holder.position == mPosition && thumbnail != null) {
                // Cancels the row's Glide load, whose result would otherwise replace this one.
                Glide.clear(holder.thumbImage);
                holder.thumbImage.setImageBitmap(thumbnail);
                videoFile.setThumbnailBitmap(thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
