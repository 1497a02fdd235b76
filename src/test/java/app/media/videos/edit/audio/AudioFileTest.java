package app.media.videos.edit.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import big.joker.slowmovideomaker.TestMedia;
import big.joker.slowmovideomaker.addmusic.soundfile.WaveformView;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        song.writeFile(out, 10, 20);
        assertEquals(20, AudioFile.create(out.getPath(), null).numFrames);
        song.writeFile(out, song.numFrames - 5, 20);
        assertEquals(5, AudioFile.create(out.getPath(), null).numFrames);
    }

    @Test
    public void waveformPixelsAreFramesOfSongTime() throws IOException {
        File mp3 = TestMedia.mp3(new File(dir.getRoot(), "s.mp3"), 2);
        WaveformView view = new WaveformView(RuntimeEnvironment.getApplication(), null);
        view.setSoundFile(AudioFile.create(mp3.getPath(), null));
        assertEquals(TestMedia.duration(mp3), view.pixelsToSeconds(view.maxPos()), 0.03);
        for (int p : new int[]{0, 1, 38, view.maxPos()}) {
            assertEquals(p, view.secondsToFrames(view.pixelsToSeconds(p)));
        }
    }
}
