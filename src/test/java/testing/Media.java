package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Real media for the tests, made with Debian's ffmpeg and read back with ffprobe. */
public final class Media {
    private Media() {
    }

    /** A 320x240 mp4 of the given length with a sine audio track. */
    public static File video(File file, int seconds) {
        String length = String.valueOf(seconds);
        return run(file, "-f", "lavfi", "-i", "testsrc=duration=" + length + ":size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + length,
                "-shortest", "-c:v", "mpeg4", "-c:a", "aac");
    }

    /**
     * A sine tone of the given length, encoded after the file's extension (mp3, m4a, aac, wav).
     * Debian's ffmpeg has no AMR encoder.
     */
    public static File audio(File file, int seconds) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds));
        if (ext.equals("m4a") || ext.equals("aac")) {
            args.addAll(Arrays.asList("-c:a", "aac"));
        }
        return run(file, args.toArray(new String[0]));
    }

    /** The file's length in seconds, as ffprobe reads it. */
    public static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration").trim());
    }

    /** The kinds of the file's streams in order, e.g. "video,audio". */
    public static String streams(File file) {
        return String.join(",", probe(file, "stream=codec_type").trim().split("\\s+"));
    }

    /** Runs the main looper (and so FFmpeg's callbacks) until the condition holds, for at most a minute. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String probe(File file, String entries) {
        return exec("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath());
    }

    private static File run(File file, String... args) {
        file.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(file.getPath());
        exec(cmd.toArray(new String[0]));
        return file;
    }

    private static String exec(String... cmd) {
        try {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IllegalStateException(String.join(" ", cmd) + "\n" + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
