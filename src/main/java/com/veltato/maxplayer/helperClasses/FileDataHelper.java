/*
 * Formats file sizes and millisecond durations for display, and builds the per-file options popup
 * and the rename dialog. The two static formatters are used by the list adapters for each row. The
 * popup and dialog builders attach no listeners, so the caller wires up item clicks and button
 * actions.
 */
package com.veltato.maxplayer.helperClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.veltato.maxplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileDataHelper {
    /**
     * Picks the largest power of 1024 not above the length from the log ratio. For example, 1536
     * gives log10(1536)/log10(1024) ≈ 1.06, so the group is 1 and the result is "1.5 KB". Lengths
     * of zero or below return "0" with no unit, because log10 of zero is negative infinity.
     */
    public static String getFileSize(long length) {
        if (length <= 0) {
            return "0";
        }
        // Up to EB, which holds Long.MAX_VALUE (digitGroups 6).
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "PB", "EB"};
        int digitGroups = (int) (Math.log10(length) / Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(length / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping leftover milliseconds. For
     * example, 3725000 gives 1 h, 2 min, 5 s, shown as "01:02:05". Anything under an hour is shown
     * as "MM:SS".
     */
    public static String getFileDurationFormated(int fileDuration) {
        int hours = fileDuration / 3600000;
        int remainder = fileDuration % 3600000;
        int minutes = remainder / 60000;
        remainder = remainder % 60000;
        int seconds = remainder / 1000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * The three rows map their "item_title" value to item_text in media_menu_item. Item positions
     * 0, 1 and 2 are Properties, Rename and Delete, in that order, which a click handler must
     * match.
     */
    public ListPopupWindow createFileSelectionOptions(Context mContext, View anchorView) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);

        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("item_title", "Properties");
        items.add(map1);
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("item_title", "Rename");
        items.add(map2);
        HashMap<String, String> map3 = new HashMap<String, String>();
        map3.put("item_title", "Delete");
        items.add(map3);
        SimpleAdapter adapter = new SimpleAdapter(mContext, items, R.layout.media_menu_item, new String[]{"item_title"},
                new int[]{R.id.item_text});

        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);

        // Converts 130 dp to pixels with rounding. For example, density 2.0 gives 260 px.
        int popupWidth = (int) (130 * mContext.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f); // get pixel values
        listPopupWindow.setWidth(popupWidth);
        // Shifts the popup left so that its right edge lines up with the anchor's right edge.
        listPopupWindow.setHorizontalOffset(anchorView.getWidth() - listPopupWindow.getWidth());

        return listPopupWindow;
    }

    /**
     * Fills the given EditText with the current name and uses it as the dialog body, so the caller
     * reads the new name from that same EditText. A view can have only one parent, so the EditText
     * must not already be in another layout.
     */
    public AlertDialog createRenameDialog(Context mContext, String filename, EditText input) {
        // create alert dialog
        AlertDialog.Builder renameDialog = new AlertDialog.Builder(mContext);
        renameDialog.setTitle("Rename file");

        input.setText(filename);
        renameDialog.setView(input);

        renameDialog.setPositiveButton("Ok", null);
        renameDialog.setNegativeButton("Cancel", null);

        return renameDialog.create();
    }
}
