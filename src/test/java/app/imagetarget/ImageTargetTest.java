/*
 * Robolectric tests for DrawableImageTarget and BaseTarget. They cover how size requests are
 * answered, queued and dropped, and how the shown drawable and any animation follow Glide's load
 * callbacks and lifecycle calls. Every size answer is recorded as text in one list, so each
 * assertion checks both which callbacks fired and in what order.
 */
package app.imagetarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageTargetTest {

    /**
     * A drawable whose running flag lets the tests observe the target's start and stop calls.
     */
    static class Spinner extends ColorDrawable implements Animatable {
        boolean running;
        public void start() { running = true; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
    }

    @Test
    public void sizeIsAnsweredOnceTheViewKnowsIt() {
        ImageView fixed = new ImageView(RuntimeEnvironment.getApplication());
        fixed.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        fixed.setPadding(10, 5, 10, 5);
        List<String> sizes = new ArrayList<>();
        new DrawableImageTarget(fixed).getSize((w, h) -> sizes.add(w + "x" + h));
        // Fixed 100 by 50 layout params, less 10+10 horizontal and 5+5 vertical padding, give
        // 80x40, answered at once.
        assertEquals(List.of("80x40"), sizes);

        // not laid out yet: the request waits for the first pre-draw with a size
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DrawableImageTarget target = new DrawableImageTarget(view);
        SizeCallback kept = (w, h) -> sizes.add(w + "x" + h);
        SizeCallback removed = (w, h) -> sizes.add("removed");
        target.getSize(kept);
        // Asking with the same callback twice still adds only one entry after layout, so pending
        // callbacks are kept without duplicates.
        target.getSize(kept);
        target.getSize(removed);
        target.removeCallback(removed);
        // a destroyed target answers nothing that was pending
        DrawableImageTarget destroyed = new DrawableImageTarget(view);
        destroyed.getSize((w, h) -> sizes.add("destroyed"));
        destroyed.onDestroy();
        // No pending callback has fired yet; only the fixed view's answer is in the list.
        assertEquals(1, sizes.size());
        view.layout(0, 0, 200, 120);
        // onPreDraw is called directly instead of waiting for a frame; the view now measures 200
        // by 120 with no padding.
        target.sizeDeterminer.onPreDraw();
        destroyed.sizeDeterminer.onPreDraw();
        assertEquals(List.of("80x40", "200x120"), sizes);

        // a target that is no view's reports Glide's original size at once
        new BaseTarget<Object>() {
            public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {}
            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition<? super Object> transition) {}
        }.getSize((w, h) -> sizes.add(w + "x" + h));
        // Glide's Target.SIZE_ORIGINAL is Integer.MIN_VALUE, so the third entry holds that value
        // in both dimensions.
        assertEquals(Integer.MIN_VALUE + "x" + Integer.MIN_VALUE, sizes.get(2));
    }

    @Test
    public void imageAndAnimationFollowTheLoadAndTheLifecycle() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        DrawableImageTarget target = new DrawableImageTarget(view);
        ColorDrawable placeholder = new ColorDrawable(1);
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());

        Spinner image = new Spinner();
        // onResourceReady starts an Animatable image, and onStop and onStart then stop and restart
        // it.
        target.onResourceReady(image, null);
        assertSame(image, view.getDrawable());
        assertTrue(image.running);
        target.onStop();
        assertFalse(image.running);
        target.onStart();
        assertTrue(image.running);

        // a new load stops the running image before its placeholder shows
        target.onLoadStarted(placeholder);
        assertFalse(image.running);
        // The target drops its reference to the old animatable, so a later onStart cannot restart
        // it.
        assertNull(target.animatable);

        ColorDrawable error = new ColorDrawable(2);
        target.onLoadFailed(error);
        assertSame(error, view.getDrawable());
        // Clearing with a null drawable leaves the view empty.
        target.onLoadCleared(null);
        assertNull(view.getDrawable());
    }
}
