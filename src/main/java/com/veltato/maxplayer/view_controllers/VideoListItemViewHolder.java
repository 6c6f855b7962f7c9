/*
 * Caches one video row's views so they are looked up once per inflated layout.
 */
package com.veltato.maxplayer.view_controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.maxplayer.R;

public class VideoListItemViewHolder {
    TextView txtTitle;
    TextView txtSize;
    TextView txtduration;
    ImageView thumbImage;
    /**
     * The adapter position the row currently shows. It is rewritten on recycling and compared by
     * ThumbnailTask.
     */
    int position;

    VideoListItemViewHolder(View convertView, int position) {
        txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        txtSize = (TextView) convertView.findViewById(R.id.txtSize);
        txtduration = (TextView) convertView.findViewById(R.id.txtduration);
        thumbImage = (ImageView) convertView.findViewById(R.id.imgIcon);
        this.position = position;
    }
}
