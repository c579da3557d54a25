// Stand-in for the phone's launcher and activity manager: starts the app on Robolectric as a phone
// does and plays a script of user actions, printing the screen after each step (see README).
// Usage: ./start SCRIPT MEDIA_DIR [OUT_DIR]
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.RangeSeekBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Start.TaskShadow.class)
public class Start {
    /** Notes finishAffinity(), which on a phone also finishes the activities below in the task. */
    @Implements(Activity.class)
    public static class TaskShadow extends ShadowActivity {
        static boolean affinityFinished;

        @Implementation
        @Override
        protected void finishAffinity() {
            affinityFinished = true;
            super.finishAffinity();
        }
    }

    // The test below runs in Robolectric's sandbox, which loads this class again: the arguments
    // reach it as system properties.
    final String script = System.getProperty("start.script");
    final String mediaDir = System.getProperty("start.media");
    final String outDir = System.getProperty("start.out");

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: ./start SCRIPT MEDIA_DIR [OUT_DIR]");
            System.exit(2);
        }
        System.setProperty("start.script", args[0]);
        System.setProperty("start.media", args[1]);
        System.setProperty("start.out", args.length > 2 ? args[2] : "target/start");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("error: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One started activity and, when it was started for a result, who waits for it. */
    static class Record {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Record(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    final List<Record> stack = new ArrayList<>();
    final List<String> leftApp = new ArrayList<>();
    final List<String> notes = new ArrayList<>();
    Application app;
    int toastsSeen;
    Throwable backgroundError;

    @Test
    public void run() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> backgroundError = error);
        app = RuntimeEnvironment.getApplication();
        Phone.boot(new File(mediaDir));
        FeedbackServer feedbackServer = new FeedbackServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        launch(launcher, null, -1);
        settle();
        print(0, "start");
        List<String> lines = Files.readAllLines(new File(script).toPath());
        int n = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            n++;
            step(line);
            settle();
            print(n, line);
            for (String request : feedbackServer.requests) {
                System.out.println("feedback server: " + request);
            }
            feedbackServer.requests.clear();
        }
        feedbackServer.close();
    }

    void step(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? words[1] : null;
        switch (words[0]) {
            case "tap" -> {
                List<View> views = viewsWithId(arg);
                int index = words.length > 2 ? Integer.parseInt(words[2]) - 1 : 0;
                check(index < views.size(), "no view with id " + arg);
                click(views.get(index));
            }
            case "tapText" -> {
                String text = line.substring("tapText".length()).trim();
                View view = find(root(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
                check(view != null, "no view shows " + text);
                click(view);
            }
            case "type" -> {
                List<View> views = viewsWithId(arg);
                // The text is set in one call, so text listeners see one change, not one per key
                // as typing on a keyboard gives.
                check(!views.isEmpty() && views.get(0) instanceof TextView, "no text field " + arg);
                ((TextView) views.get(0)).setText(words.length > 2 ? words[2] : "");
            }
            case "seek" -> {
                List<View> views = viewsWithId(arg);
                check(!views.isEmpty(), "no view with id " + arg);
                seek(views.get(0), Float.parseFloat(words[2]));
            }
            case "range" -> range(Integer.parseInt(arg), Integer.parseInt(words[2]));
            case "back" -> {
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    check(!stack.isEmpty(), "the app is closed");
                    top().onBackPressed();
                }
            }
            case "wait" -> passTime(Long.parseLong(arg));
            case "grant", "deny" -> answerPermissions(words[0].equals("grant"));
            case "shot" -> shot(arg);
            default -> throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** A tap: on a list row the list's item click, else the click of the view or its nearest clickable parent. */
    static void click(View view) {
        for (View v = view; v.getParent() instanceof View parent; v = parent) {
            if (parent instanceof AdapterView<?> list) {
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                break;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View parent) {
            view = parent;
        }
        // performClick skips touch dispatch, so code that acts in onTouchEvent or a touch listener
        // sees nothing, unlike a finger on a phone, which sends down and up events.
        check(view.performClick(), "the view does not take clicks");
    }

    // ---- the activity manager

    void launch(Intent intent, Activity caller, int requestCode) {
        Record below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Record(controller, caller, requestCode));
        controller.setup();
        if (below != null && !below.activity().isFinishing()) {
            below.controller.stop();
        }
    }

    /** Runs what is due on the main looper, then follows started and finished activities until nothing changes. */
    void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = followStarts() | followFinishes();
        }
        if (backgroundError != null) {
            // On a phone an uncaught exception on any thread ends the app's process; here it only
            // ends the run at the next settle.
            throw new IllegalStateException("the app threw on a background thread", backgroundError);
        }
    }

    boolean followStarts() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            int requestCode = -1;
            ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == intent) {
                requestCode = shadowOf(app).getNextStartedActivityForResult().requestCode;
            }
            ComponentName target = intent.getComponent();
            if (target == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                    target = new ComponentName(app, info.activityInfo.name);
                    intent.setComponent(target);
                }
            }
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                launch(intent, stack.isEmpty() ? null : top(), requestCode);
            } else {
                // An intent for another app is only recorded and printed, where a phone would open
                // that app or a chooser and pause this one.
                leftApp.add(describe(intent));
            }
        }
        return changed;
    }

    boolean followFinishes() {
        boolean changed = false;
        if (TaskShadow.affinityFinished) {
            TaskShadow.affinityFinished = false;
            // Every recorded activity is finished, where a phone finishes only those below it in
            // the same task that share its affinity.
            stack.forEach(record -> record.activity().finish());
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Record record = stack.get(i);
            if (!record.activity().isFinishing()) {
                continue;
            }
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) {
                record.controller.pause();
            }
            // The finished activity is stopped and destroyed before the caller gets its result and
            // resumes, while a phone resumes the caller first and stops and destroys the finished
            // one after.
            record.controller.stop().destroy();
            stack.remove(i);
            if (record.requestCode >= 0 && record.caller != null && !record.caller.isFinishing()) {
                ShadowActivity shadow = shadowOf(record.activity());
                shadowOf(record.caller).callOnActivityResult(record.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.restart().resume();
            }
        }
        return changed;
    }

    Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(" type=").append(intent.getType());
        }
        if (intent.getPackage() != null) {
            text.append(" package=").append(intent.getPackage());
        }
        if (intent.getComponent() != null) {
            text.append(" component=").append(intent.getComponent().flattenToShortString());
        }
        Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) {
            text.append(" stream=").append(stream);
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            text.append(" [").append(describe(inner)).append("]");
        }
        return text.toString();
    }

    // ---- time, permissions

    /** Lets phone time pass: the main looper's clock and real time for FFmpeg and other threads. */
    void passTime(long millis) {
        for (long left = millis; left > 0; left -= 20) {
            long slice = Math.min(20, left);
            try {
                Thread.sleep(slice);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(slice, java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
            frame();
        }
    }

    void answerPermissions(boolean grant) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).activity();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null) {
                continue;
            }
            int[] results = new int[request.requestedPermissions.length];
            if (grant) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            shadowOf(activity).resetIsFinishing();
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            clearPermissionRequest(activity);
            return;
        }
        throw new IllegalStateException("no permission prompt is open");
    }

    static void clearPermissionRequest(Activity activity) {
        try {
            java.lang.reflect.Field field = ShadowActivity.class.getDeclaredField("lastRequestedPermission");
            field.setAccessible(true);
            field.set(shadowOf(activity), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the screen

    /** Draws a frame of the top window as the screen does, which moves scrolling and animations on. */
    void frame() {
        if (!stack.isEmpty()) {
            View root = root();
            root.draw(new android.graphics.Picture().beginRecording(root.getWidth(), root.getHeight()));
        }
    }

    Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The top window's views: the open dialog or bottom sheet, else the top activity, laid out at screen size. */
    View root() {
        Dialog dialog = topDialog();
        check(dialog != null || !stack.isEmpty(), "the app is closed");
        View decor = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, dialog != null ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    List<View> viewsWithId(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        collect(root(), found);
        final int wanted = id;
        found.removeIf(v -> v.getId() != wanted || wanted == 0 || !v.isShown());
        // views in the window first; then those a swipe would bring in (a pager's other pages, tabs)
        found.sort(Comparator.comparing(v -> !onScreen(v)));
        return found;
    }

    /** Shown and inside the window (a pager's other pages are laid out beside it). */
    static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first view passing the test, preferring those in the window to those a swipe would bring in. */
    static View find(View root, java.util.function.Predicate<View> test) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        all.removeIf(v -> !v.isShown() || !test.test(v));
        all.sort(Comparator.comparing(v -> !onScreen(v)));
        return all.isEmpty() ? null : all.get(0);
    }

    /** Drags the bar's thumb to the value, as a finger does. */
    void seek(View bar, float value) throws ReflectiveOperationException {
        float left, right, min, max;
        if (bar instanceof AbsSeekBar seekBar) {
            left = seekBar.getPaddingLeft();
            right = seekBar.getWidth() - seekBar.getPaddingRight();
            min = seekBar.getMin();
            max = seekBar.getMax();
            if (bar instanceof RatingBar rating) {
                // a star counts once the finger is past its middle
                max = rating.getNumStars();
                value -= 0.5f;
            }
        } else {
            left = (float) invoke(bar, "trackLeft");
            right = (float) invoke(bar, "trackRight");
            min = (int) field(bar, "min");
            max = (int) field(bar, "max");
        }
        float x = left + (right - left) * (value - min) / (max - min);
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x);
        touch(bar, MotionEvent.ACTION_UP, x);
    }

    /** Sets the range bar on screen to MIN..MAX ms by dragging its two thumbs, as a finger does. */
    void range(int minMs, int maxMs) throws ReflectiveOperationException {
        View found = find(root(), v -> v instanceof RangeSeekBar && v.isEnabled());
        check(found != null, "no range bar on screen");
        RangeSeekBar<?> bar = (RangeSeekBar<?>) found;
        // The thumb that moves away from the other goes first, so the two never meet on the way.
        if (minMs > bar.getSelectedMaxValue().intValue()) {
            drag(bar, bar.getSelectedMaxValue(), maxMs);
            drag(bar, bar.getSelectedMinValue(), minMs);
        } else {
            drag(bar, bar.getSelectedMinValue(), minMs);
            drag(bar, bar.getSelectedMaxValue(), maxMs);
        }
    }

    void drag(RangeSeekBar<?> bar, Number from, int to) throws ReflectiveOperationException {
        double low = ((Number) field(bar, "absoluteMin")).doubleValue();
        double span = ((Number) field(bar, "absoluteMax")).doubleValue() - low;
        touch(bar, MotionEvent.ACTION_DOWN, (float) invoke(bar, "toX", (from.doubleValue() - low) / span));
        float x = (float) invoke(bar, "toX", Math.max(0, Math.min(1, (to - low) / span)));
        touch(bar, MotionEvent.ACTION_MOVE, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        settle();
    }

    static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static Object invoke(Object target, String name, Object... args) throws ReflectiveOperationException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object field(Object target, String name) throws ReflectiveOperationException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    void shot(String name) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(outDir, name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        notes.add("shot: " + file.getPath());
    }

    void print(int n, String step) throws ReflectiveOperationException {
        System.out.println("== " + n + " " + step);
        if (stack.isEmpty()) {
            System.out.println("screen: (app closed)");
        } else {
            Dialog dialog = topDialog();
            frame();
            System.out.println("screen: " + top().getClass().getSimpleName()
                    + (dialog != null ? " / " + dialog.getClass().getSimpleName() : ""));
            List<View> all = new ArrayList<>();
            collect(root(), all);
            all.removeIf(v -> !(v instanceof TextView) || !onScreen(v) || ((TextView) v).getText().length() == 0);
            int[] a = new int[2], b = new int[2];
            all.sort(Comparator.comparingInt((View v) -> {
                v.getLocationInWindow(a);
                return a[1];
            }).thenComparingInt(v -> {
                v.getLocationInWindow(b);
                return b[0];
            }));
            for (View view : all) {
                System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + field(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        for (String intent : leftApp) {
            System.out.println("left app: " + intent);
        }
        leftApp.clear();
        notes.forEach(System.out::println);
        notes.clear();
    }

    static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
