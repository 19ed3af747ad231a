/*
 * Turns a picked Uri into a readable file path. A file Uri's path is returned as is. Any other Uri
 * is queried for its display name, copied into the cache folder under that name, and the copy's
 * absolute path is returned. Null comes back when the stream cannot be opened or copying fails. A
 * second pick with the same display name overwrites the earlier copy.
 */
package com.dalrera.docscanner.services;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds a file path for a picked Uri: a file Uri's own path, or for a content Uri a copy of its
 * content in the cache folder under its display name.
 */
public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback used when the query gives no row or no display name: "picked_" followed by the
        // current time in milliseconds.
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    name = cursor.getString(index);
                }
            }
        }
        File copy = new File(context.getCacheDir(), name);
        // FileOutputStream creates or empties the copy before the null check. A null stream
        // therefore still leaves an empty file in the cache.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks and writes only the count read, so a short last chunk adds no
            // stale bytes.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure to open or copy gives null. A partly written copy stays in the cache.
            return null;
        }
        return copy.getAbsolutePath();
    }
}
