package big.joker.slowmovideomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Media for tests, made with Debian's ffmpeg, and the duration a phone would report for it.
 */
public final class TestMedia {
    /** A clip of test pattern, with a tone when withAudio is set. */
    public static File video(File file, int seconds, boolean withAudio) {
        // Both inputs last the given seconds; -shortest ends the file at the shorter stream, so
        // audio cannot make the file outlast the picture. -y overwrites an existing file instead
        // of asking.
        if (withAudio) {
            run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15:duration=" + seconds,
                    "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:v", "mpeg4", "-c:a", "aac", "-shortest", file.getPath());
        } else {
            run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15:duration=" + seconds,
                    "-c:v", "mpeg4", file.getPath());
        }
        return file;
    }

    /** An MP3 tone. */
    public static File mp3(File file, int seconds) {
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:a", "libmp3lame", file.getPath());
        return file;
    }

    /** The duration ffprobe reads, in seconds. */
    public static double duration(File file) {
        // csv=p=0 prints the bare number, such as "3.000000", and trim drops the newline. Output
        // that is not a number throws NumberFormatException.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).trim());
    }

    /** The number of streams of a kind ("v" or "a"). */
    public static int streams(File file, String kind) {
        String out = run("ffprobe", "-v", "error", "-select_streams", kind, "-show_entries", "stream=index", "-of", "csv=p=0", file.getPath()).trim();
        // ffprobe prints one line per matching stream. Splitting "" still yields one element, so
        // an empty result must map to 0 here.
        return out.isEmpty() ? 0 : out.split("\n").length;
    }

    /** Hands the file's real duration to the shadow retriever, by path and by file Uri. */
    public static void register(Context context, File file) {
        // Seconds become whole milliseconds for the metadata value: 2.04 s gives "2040".
        String ms = String.valueOf(Math.round(duration(file) * 1000));
        // The shadow matches on the exact data source that is set. A path and a file Uri are
        // separate keys, so both are registered.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
    }

    /** The phone's media database, answering the DATA column with a row for each given path. */
    public static void mediaRow(String... paths) {
        // This static field is shared by every instance. It must be set before the provider is
        // queried, and a later call replaces the rows for all of them.
        MediaDatabase.paths = paths;
        // Registered under the "media" authority, so resolver queries on MediaStore Uris reach
        // this provider.
        Robolectric.buildContentProvider(MediaDatabase.class).create("media");
    }

    /**
     * Every query gets the same rows, whatever its Uri, selection or order.
     */
    public static class MediaDatabase extends ContentProvider {
        static String[] paths;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The columns come from the caller's projection. Each row holds one value, so the
            // projection must name exactly one column.
            MatrixCursor c = new MatrixCursor(p);
            for (String path : paths) {
                c.addRow(new Object[]{path});
            }
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Stderr is discarded, and stdout is read to the end before waitFor, so a full pipe cannot
     * stall the child. A non-zero exit, an IO error or an interrupt becomes an
     * IllegalStateException.
     */
    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IllegalStateException("failed: " + String.join(" ", command));
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
