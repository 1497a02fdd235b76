/*
 * Runs under Robolectric and checks three things: FileUtils.moveFile with a failing and a working
 * destination, the duration formatters of FileUtils and VideoEdit, and VideoEdit.getFileSize on
 * files of set lengths. Files live in a TemporaryFolder, so each test starts empty.
 */
package app.media.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import big.joker.slowmovideomaker.view.VideoEdit;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void moveFileMovesOrLeavesSourceWhenCopyFails() throws Exception {
        // blocker is a plain file, so no directory can be made at its path. The first move must
        // fail and keep the source.
        File from = tmp.newFolder("from"), source = new File(from, "a.mp4"), blocker = tmp.newFile("file");
        byte[] data = {1, 2, 3};
        Files.write(source.toPath(), data);
        FileUtils.moveFile(from.getPath(), "a.mp4", blocker.getPath());
        assertTrue(source.exists());
        // The second destination has two missing levels, so moveFile must create both. Afterwards
        // the source is gone and the copy holds the same bytes.
        FileUtils.moveFile(from.getPath(), "a.mp4", tmp.getRoot() + "/to/sub");
        assertFalse(source.exists());
        assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "to/sub/a.mp4").toPath()));
    }

    @Test
    public void formatsDurationsWithHours() {
        assertEquals("02:05", FileUtils.formatDuration("125000"));
        // 125000 ms is 2 min 5 s, and 3725000 ms is 1 h 2 min 5 s, which adds the hour field.
        // formatTime with true shows hours even when they are zero.
        assertEquals("01:02:05", FileUtils.formatDuration("3725000"));
        assertEquals("00:02:05", VideoEdit.formatTime(125000, true));
        assertEquals("01:02:05", VideoEdit.formatTime(3725000, true));
    }

    @Test
    public void fileSizeUsesBinaryUnits() throws Exception {
        VideoEdit edit = new VideoEdit();
        String[] sizes = {"0", "1,023 B", "1.5 KB", "1 MB", "2.5 GB"};
        // 1 << 20 is 1 MiB and 5L << 29 is 2.5 GiB. The long shift is needed, since 5 << 29
        // overflows int. setLength gives each file that size without writing data.
        long[] bytes = {0, 1023, 1536, 1 << 20, 5L << 29};
        for (int i = 0; i < sizes.length; i++) {
            File f = tmp.newFile("s" + i);
            try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                r.setLength(bytes[i]);
            }
            assertEquals(sizes[i], edit.getFileSize(f.getPath()));
        }
    }
}
