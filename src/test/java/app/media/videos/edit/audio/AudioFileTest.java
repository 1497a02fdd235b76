/*
 * Checks AudioFile under Robolectric with media made by TestMedia: a video file must be refused,
 * and frames copied by writeFile must read back as the same count.
 */
package app.media.videos.edit.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import big.joker.slowmovideomaker.TestMedia;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void nonMp3SongFails() {
        File video = TestMedia.video(new File(dir.getRoot(), "a.mp4"), 1, true);
        assertThrows(IOException.class, () -> AudioFile.create(video.getPath(), null));
    }

    @Test
    public void writtenFramesReadBackAndRangeStopsAtSongEnd() throws IOException {
        AudioFile song = AudioFile.create(TestMedia.mp3(new File(dir.getRoot(), "s.mp3"), 2).getPath(), null);
        File out = new File(dir.getRoot(), "out.mp3");
        // Frames 10 to 29 are copied. Reading the copy must find exactly 20, so the copy starts on
        // a frame header and holds whole frames.
        song.writeFile(out, 10, 20);
        assertEquals(20, AudioFile.create(out.getPath(), null).numFrames);
        // Asking for 20 frames starting 5 before the end writes only the 5 that exist, because
        // writeFile clamps the end to numFrames.
        song.writeFile(out, song.numFrames - 5, 20);
        assertEquals(5, AudioFile.create(out.getPath(), null).numFrames);
    }
}
