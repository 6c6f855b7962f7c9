/*
 * Rows live in an in-memory SQLite database and are lost with the process, unlike the device's
 * persistent MediaStore.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.veltato.maxplayer.utils.AppConstants;

/**
 * Stand-in for the device's MediaStore provider (authority "media"), for the host runs and tests:
 * an in-memory SQLite table for each of content://media/external/video/media and .../audio/media,
 * with the columns that AppConstants names.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : new String[]{"video", "audio"}) {
                    db.execSQL("CREATE TABLE " + table + " (" + AppConstants.VIDEO_ID + " INTEGER PRIMARY KEY, "
                            + AppConstants.VIDEO_DATA + " TEXT, " + AppConstants.VIDEO_DISPLAY_NAME + " TEXT, "
                            + AppConstants.VIDEO_SIZE + " INTEGER, " + AppConstants.VIDEO_DURATION + " INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    // external/video/media gives "video".
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, unlike the device's MediaStore, which returns MIME types for its URIs.
        return null;
    }
}
