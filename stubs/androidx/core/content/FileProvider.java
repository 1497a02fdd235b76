// Stand-in for the support FileProvider: content: URIs for files, and serving those files.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return getPathStrategy(context, authority).getUriForFile(file);
    }

    /**
     * Any file maps here with no check. The library reads its roots from manifest metadata and
     * throws IllegalArgumentException for a file outside them.
     */
    private static SimplePathStrategy getPathStrategy(Context context, String authority) {
        return new SimplePathStrategy(authority);
    }

    /** Maps a file to content://authority/root/absolute-path and back. */
    private static class SimplePathStrategy {
        public final String authority;

        public SimplePathStrategy(String authority) {
            this.authority = authority;
        }

        public Uri getUriForFile(File file) {
            return new Uri.Builder().scheme("content").authority(authority).path("/root" + file.getAbsolutePath()).build();
        }

        public File getFileForUri(Uri uri) {
            return new File(uri.getPath().substring("/root".length()));
        }
    }

    public File file(Uri uri) {
        return getPathStrategy(getContext(), uri.getAuthority()).getFileForUri(uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String name = file(uri).getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "video/*";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f = file(uri);
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {f.getName(), f.length()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting throws here, while the library's FileProvider deletes the file.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
