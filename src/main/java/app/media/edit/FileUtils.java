/*
 * Holds shared file locations and helpers for the editing screens. The static block builds the
 * hidden .temp_video and .temp_audio folders under "Audio Video Mixer" on external storage and
 * creates them when the class first loads. currentPath, pendingName and selectedSongName are
 * mutable static state shared between classes; for example, SongItemClickListener stores the
 * chosen song's file name in selectedSongName. In this class, totalBytes is only ever added to.
 */
package app.media.edit;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static final File tempAudioDir;
    public static final File tempVideoDir;
    public static String currentPath;
    public static long totalBytes;
    /**
     * Static initializers run top to bottom, so storageRoot must stay above appFolder, which is
     * built from it; the static block runs after both.
     */
    public static File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static File appFolder = new File(storageRoot, "Audio Video Mixer");
    public static String pendingName, selectedSongName;

    static {
        tempVideoDir = new File(appFolder, ".temp_video");
        tempAudioDir = new File(appFolder, ".temp_audio");
        if (!tempVideoDir.exists())
            tempVideoDir.mkdirs();
        if (!tempAudioDir.exists())
            tempAudioDir.mkdirs();
    }

    /**
     * Moves inputFile from the inputPath folder to outputPath by copying it in 1 KB chunks and
     * then deleting the source. The three arguments are joined with "/". The source is deleted
     * only after the copy has been flushed and closed. Any failure is logged and not rethrown, so
     * the caller gets no signal that the move failed.
     */
    public static void moveFile(String inputPath, String inputFile, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + "/" + inputFile);
            out = new FileOutputStream(outputPath + "/" + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            // delete the original file
            new File(inputPath + "/" + inputFile).delete();
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null".
            Log.e("tag", String.valueOf(e.getMessage()));
        }
    }



    /**
     * Deletes file and, if it is a directory, everything under it, children first, so that each
     * directory is empty when its own delete runs. Returns true only when the top-level delete
     * succeeds; null or missing input returns false. The lengths of the entries it visits are
     * added to totalBytes.
     */
    public static boolean deleteRecursively(File file) {
        boolean delete = false;
        if (file != null) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] fileList = file.listFiles();
                    if (fileList != null && fileList.length > 0) {
                        for (File tempFile : fileList) {
                            totalBytes += tempFile.length();
                            deleteRecursively(tempFile);
                        }
                    }
                }
                totalBytes += file.length();
                if (file.delete()) {
                    delete = true;
                } else {
                    delete = false;
                }
            }
        }
        return delete;
    }
    /**
     * Takes milliseconds as a string and returns "mm:ss", or "hh:mm:ss" from one hour up; for
     * example, "125000" gives "02:05" and "3725000" gives "01:02:05". Non-numeric input throws
     * NumberFormatException.
     */
    public static String formatDuration(String duration){
        // Long.valueOf throws NumberFormatException on non-numeric input.
        long ms = Long.valueOf(duration);
        long sec = ms / 1000;
        long min = sec / 60;
        sec = sec % 60;
        long hours = min / 60;
        min = min % 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, min, sec) : String.format("%02d:%02d", min, sec);
    }
}
