package app.media.videos.edit.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * The MPEG audio (Layer III) frames of an MP3 file: where each frame lies, and a level per frame
 * (the largest side-info global gain) for the waveform.
 */
public class AudioFile {
    static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    static final int[] RATES = {44100, 48000, 32000};

    public File file;
    public int numFrames, sampleRate, samplesPerFrame;
    /** Frame i spans offsets[i] to offsets[i + 1]. */
    public int[] offsets, frameGains;

    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    public static AudioFile create(String path, ProgressListener listener) throws IOException {
        AudioFile f = new AudioFile();
        f.file = new File(path);
        f.read(Files.readAllBytes(f.file.toPath()), listener);
        return f;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    void read(byte[] d, ProgressListener listener) throws IOException {
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags, then a 28-bit size in four 7-bit bytes.
        if (d.length >= 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            // The tag size excludes the 10-byte header, and flag bit 4 adds a 10-byte footer. Size
            // bytes 00 00 02 01 give 2 << 7 | 1 = 257, so frames start at 267.
            pos = 10 + ((d[6] & 127) << 21 | (d[7] & 127) << 14 | (d[8] & 127) << 7 | d[9] & 127) + ((d[5] & 16) != 0 ? 10 : 0);
        }
        // The smallest frame accepted below is 24 bytes (8 kbps at 24000 Hz: 72000 * 8 / 24000),
        // so there are at most length / 24 frames. The extra slots hold the end offset after the
        // last frame.
        offsets = new int[d.length / 24 + 2];
        frameGains = new int[offsets.length];
        int len;
        // The scan ends at the first byte run that isn't a valid header, or at a frame cut short
        // by the end of the file.
        while ((len = frameLength(d, pos)) > 0 && pos + len <= d.length) {
            // A first frame holding a Xing/Info/VBRI header carries no audio.
            String head = numFrames > 0 ? "" : new String(d, pos, Math.min(len, 48), "ISO-8859-1");
            if (!(head.contains("Xing") || head.contains("Info") || head.contains("VBRI"))) {
                offsets[numFrames] = pos;
                frameGains[numFrames++] = gain(d, pos);
            }
            pos += len;
            // This keeps offsets[numFrames] at the end of the last kept frame, so offsets[i + 1]
            // is valid for the last frame too.
            offsets[numFrames] = pos;
            if (listener != null) {
                listener.reportProgress(pos / (double) d.length);
            }
        }
        if (numFrames == 0) {
            throw new IOException("not an MP3 file");
        }
    }

    /** The length of the Layer III frame whose header is at pos, or 0 if there is none. */
    int frameLength(byte[] d, int pos) {
        // Checks for 11 set sync bits and layer bits 01, which mean Layer III.
        if (pos + 4 > d.length || (d[pos] & 255) != 255 || (d[pos + 1] & 0xE6) != 0xE2) {
            return 0;
        }
        // Version 3 is MPEG-1, 2 is MPEG-2, 0 is MPEG-2.5, and 1 is reserved. Bitrate index 0
        // (free format), index 15 and rate 3 are rejected.
        int version = d[pos + 1] >> 3 & 3, bitrate = (d[pos + 2] & 255) >> 4, rate = d[pos + 2] >> 2 & 3;
        if (version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
            return 0;
        }
        int sr = RATES[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        // A change of sample rate partway through ends the scan, so stray sync bytes aren't taken
        // as frames.
        if (numFrames > 0 && sr != sampleRate) {
            return 0;
        }
        sampleRate = sr;
        samplesPerFrame = version == 3 ? 1152 : 576;
        // At 128 kbps and 44100 Hz the length is 144000 * 128 / 44100 = 417 bytes, plus 1 when the
        // padding bit is set.
        return (version == 3 ? 144000 * BITRATES_V1[bitrate] : 72000 * BITRATES_V2[bitrate]) / sr + (d[pos + 2] >> 1 & 1);
    }

    /** The largest global gain over the frame's granules and channels that hold coded values. */
    static int gain(byte[] d, int pos) {
        boolean v1 = (d[pos + 1] & 8) != 0, mono = (d[pos + 3] & 192) == 192;
        // Skips the header, plus 2 CRC bytes when the protection bit is 0. It then skips side info
        // to the first granule: MPEG-1 uses 18 bits mono or 20 stereo, other versions 9 or 10.
        int bit = (pos + 4 + ((d[pos + 1] & 1) == 0 ? 2 : 0)) * 8 + (v1 ? (mono ? 18 : 20) : (mono ? 9 : 10));
        int max = 0;
        // One block per granule and channel: part2_3_length (12 bits), big_values (9 bits), then
        // global_gain (8 bits).
        for (int i = (v1 ? 2 : 1) * (mono ? 1 : 2); i > 0; i--, bit += v1 ? 59 : 63) {
            if (bits(d, bit + 12, 9) > 0) {
                max = Math.max(max, bits(d, bit + 21, 8));
            }
        }
        return max;
    }

    static int bits(byte[] d, int bit, int n) {
        int v = 0;
        // Reads n bits most significant first. The caller must keep bit + n within the array.
        for (int end = bit + n; bit < end; bit++) {
            v = v << 1 | d[bit >> 3] >> (7 - (bit & 7)) & 1;
        }
        return v;
    }

    /** Writes frames [startFrame, startFrame + numFrames) byte for byte, as a playable MP3. */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        // The range is clamped to the frames read; one lying wholly past the end writes an empty
        // file.
        int start = Math.max(0, Math.min(startFrame, this.numFrames));
        int end = Math.max(start, Math.min(startFrame + numFrames, this.numFrames));
        byte[] buf = new byte[offsets[end] - offsets[start]];
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); FileOutputStream out = new FileOutputStream(outFile)) {
            in.seek(offsets[start]);
            in.readFully(buf);
            out.write(buf);
        }
    }
}
