package io.dcloud.extend.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into the path of a local file that holds its content.
 */
public class Provider {

    /**
     * A file: Uri gives its own path. A content: Uri is copied into the cache directory under its
     * display name, else its last path segment. Returns null, and throws nothing, when the Uri
     * can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            String name = null;
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
            if (name == null) {
                name = uri.getLastPathSegment();
            }
            // Only the name's last part, so the copy stays inside the cache directory.
            File file = new File(context.getCacheDir(), new File(name).getName());
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception err) {
            Log.w("console", String.format("getPath: %s error: %s", uri, err));
        }
        return null;
    }
}
