// Stand-in for mobile-ffmpeg's FFmpeg: runs Debian's /usr/bin/ffmpeg with the app's arguments on a
// background thread, reports its progress to Config.statisticsCallback and its exit code to the
// execute callback on the main looper.
package ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegExecutor {
    public static final AtomicLong idCounter = new AtomicLong(3000);
    /** Running jobs by execution id; Config.nativeFFmpegCancel takes a job out before stopping it. */
    public static final Map<Long, Process> running = new ConcurrentHashMap<>();

    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static long executeAsync(String[] arguments, FFmpegExecuteCallback callback) {
        long executionId = idCounter.incrementAndGet();
        Thread thread = new Thread(() -> {
            int returnCode = run(executionId, arguments);
            new Handler(Looper.getMainLooper()).post(() -> callback.onExecuted(executionId, returnCode));
        }, "ffmpeg-" + executionId);
        thread.setDaemon(true);
        thread.start();
        return executionId;
    }

    private static int run(long executionId, String[] arguments) {
        // The app's arrays omit the program name; -nostdin keeps ffmpeg from waiting on a prompt.
        List<String> command = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            // A separate ffmpeg process is started, while mobile-ffmpeg runs its own ffmpeg build
            // inside the app's process through JNI.
            Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            running.put(executionId, process);
            // ffmpeg ends each progress line on stderr with '\r', other lines with '\n'.
            Scanner lines = new Scanner(process.getErrorStream()).useDelimiter("[\r\n]+");
            while (lines.hasNext()) {
                report(lines.next());
            }
            int exitCode = process.waitFor();
            return running.remove(executionId) == null ? Config.RETURN_CODE_CANCEL : exitCode;
        } catch (IOException | InterruptedException e) {
            running.remove(executionId);
            Log.e("mobile-ffmpeg", "ffmpeg could not run", e);
            return 1;
        }
    }

    /**
     * Passes a progress line ("frame=  123 ... time=00:00:04.12 ...") to Config.statisticsCallback,
     * logs the others.
     */
    private static void report(String line) {
        // Statistics come from parsing ffmpeg's stderr text here; mobile-ffmpeg receives them from
        // its native layer.
        Matcher time = TIME.matcher(line);
        if (!time.find()) {
            Log.d("mobile-ffmpeg", line);
            return;
        }
        FFmpegStatisticsCallback callback = Config.statisticsCallback;
        if (callback != null) {
            Matcher frame = FRAME.matcher(line);
            long millis = (Long.parseLong(time.group(1)) * 3600 + Long.parseLong(time.group(2)) * 60) * 1000
                    + Math.round(Double.parseDouble(time.group(3)) * 1000);
            callback.onStatistics(new FFmpegStatistics(frame.find() ? Integer.parseInt(frame.group(1)) : 0, (int) millis));
        }
    }
}
