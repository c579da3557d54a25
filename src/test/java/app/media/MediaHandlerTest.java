/*
 * Integration tests that build real audio files with the ffmpeg binary in a temporary folder and
 * open them with MediaHandler.open. They check each format's length and level profile, that a
 * listener returning false ends reading early, which inputs give null or throw, and that no
 * descriptor to the mp3 stays open.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The format readers on real files: 2 s of silence, then 2 s of a tone. */
public class MediaHandlerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    public List<File> files() throws Exception {
        List<File> files = new ArrayList<>();
        for (String name : new String[]{"a.mp3", "a.m4a", "a.aac", "a.wav"}) {
            File file = new File(dir.getRoot(), name);
            // The filter is silent while t is below 2 and a half-amplitude 440 Hz sine after that,
            // at 44100 Hz for 4 s; ffmpeg picks the output format from the extension.
            ffmpeg("-f", "lavfi", "-i", "aevalsrc=if(gte(t\\,2)\\,0.5*sin(2*PI*440*t)\\,0):s=44100:d=4", file.getPath());
            files.add(file);
        }
        // Debian's ffmpeg has no AMR encoder: 100 empty frames, then 100 12.2 kbit/s speech frames,
        // written as the AMR file format has them; ffmpeg puts the same frames into a 3GP file.
        File amr = new File(dir.getRoot(), "a.amr");
        // A 6-byte header, 100 one-byte frames, then 100 frames of 32 bytes each: 3306 bytes in
        // all, with each long frame starting at 106 + i * 32.
        byte[] bytes = new byte[6 + 100 + 100 * 32];
        System.arraycopy("#!AMR\n".getBytes(), 0, bytes, 0, 6);
        for (int i = 0; i < 100; i++) {
            bytes[6 + i] = 0x7C;
            bytes[106 + i * 32] = 0x3C;
        }
        Files.write(amr.toPath(), bytes);
        File gp = new File(dir.getRoot(), "a.3gp");
        ffmpeg("-i", amr.getPath(), "-c", "copy", gp.getPath());
        files.add(amr);
        files.add(gp);
        return files;
    }

    public static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-y", "-v", "error"));
        cmd.addAll(List.of(args));
        // A non-zero exit status fails the test; the output is merged and discarded, so errors
        // show only through that status.
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    public static double mean(int[] values, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) sum += values[i];
        return sum / (to - from);
    }

    @Test
    public void eachFormatGivesItsFramesAndTheirLevels() throws Exception {
        for (File file : files()) {
            MediaHandler handler = MediaHandler.open(file.getPath(), null);
            int frames = handler.getDuration();
            // getBitrate: samples per frame, getChannels: sample rate (as Mp3Parser has them)
            assertEquals(file.getName(), 4.0, frames * (double) handler.getBitrate() / handler.getChannels(), 0.15);
            int[] peaks = handler.getPeaks();
            // Example: with 100 frames, frames 0 to 39 are silence and frames 60 to 99 are tone.
            // The silent mean must be under half the tone mean, so the gains must track loudness.
            assertTrue(file.getName(), mean(peaks, 0, frames * 2 / 5) < mean(peaks, frames * 3 / 5, frames) / 2);
        }
    }

    @Test
    public void aListenerStopsTheReadingAndUnknownFilesGiveNothing() throws Exception {
        for (File file : files()) {
            int[] reports = {0};
            MediaHandler handler = MediaHandler.open(file.getPath(), fraction -> {
                assertTrue(fraction >= 0 && fraction < 1);
                // The tenth report makes the counter 10 and returns false, so exactly ten reports
                // arrive and at most ten frames are kept.
                return ++reports[0] < 10;
            });
            assertEquals(file.getName(), 10, reports[0]);
            assertTrue(file.getName(), handler.getDuration() <= 10);
        }
        File flac = new File(dir.getRoot(), "a.flac");
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", flac.getPath());
        // A flac file opens to null, while a missing file, or a .wav holding text, throws.
        assertNull(MediaHandler.open(flac.getPath(), null));
        assertThrows(FileNotFoundException.class, () -> MediaHandler.open(new File(dir.getRoot(), "none.mp3").getPath(), null));
        File text = new File(dir.getRoot(), "notes.wav");
        Files.writeString(text.toPath(), "not a sound");
        assertThrows(IOException.class, () -> MediaHandler.open(text.getPath(), null));
    }

    @Test
    public void theMp3IsClosedWhenReadAndWhenStopped() throws Exception {
        File mp3 = new File(dir.getRoot(), "a.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=duration=2", mp3.getPath());
        MediaHandler.open(mp3.getPath(), null);
        MediaHandler.open(mp3.getPath(), fraction -> false);
        // Lists this process's open descriptors through /proc/self/fd, so the test needs Linux;
        // none may resolve to the mp3 after either open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(mp3.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
