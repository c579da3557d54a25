/*
 * setSoundFile smooths and normalises the frame gains once into heights, and onDraw maps each
 * screen column to a frame by dividing its position by density. The scroll state lives in the
 * Music_Edit listener: touches update its currentOffset and targetOffset, and each drawing pass
 * posts updateMarkers while the cutter moves or plays, which keeps the redraws coming. offset, the
 * selection and playbackPosition are set from outside. The time conversions and applyDensity need
 * setSoundFile to have run first.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.mp3cut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

import soundfile.SoundFile;

/**
 * Draws a sound file's frame levels as vertical lines, one frame per density-independent pixel,
 * scrolled by offset, with the selection highlighted and a line at the playback position. Positions
 * are in these pixels. When its listener is the audio cutter, dragging scrolls the cutter, a fling
 * keeps it scrolling, a tap plays from (or, while playing, seeks to) the tapped place, and each
 * drawing pass lets the cutter move on while it scrolls or plays.
 */
public class WaveformView extends View {
    /** Receives the waveform's touches and drawing passes; the audio cutter is the one kind. */
    public interface WaveformListener {
    }

    public WaveformListener listener;
    public SoundFile soundFile;
    /** Frame levels scaled to 0..1 between the file's quietest and loudest (smoothed) frames. */
    public float[] heights;
    /**
     * Only one zoom level exists. It holds the waveform's full width in pixels, and onDraw stops
     * drawing there.
     */
    public int[] zoomLevelWidths;
    public int zoomLevel;
    public float density = 1;
    /**
     * Stays false until setSoundFile, and until then onDraw draws nothing.
     */
    public boolean initialized;
    public int selectionStart, selectionEnd, offset;
    /**
     * A value of -1 draws no line as long as offset is not negative.
     */
    public int playbackPosition = -1;
    public final Paint selectedPaint = new Paint(), plainPaint = new Paint(), playbackPaint = new Paint();
    public final GestureDetector flingDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0xFFFFC107);
        plainPaint.setColor(0xFF78909C);
        playbackPaint.setColor(0xFFFFFFFF);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Music_Edit edit = (Music_Edit) listener;
                edit.userDragging = false;
                // Setting targetOffset to currentOffset drops any pending scroll target so the
                // fling's velocity takes over. The velocity is negated, so a fling to the left
                // scrolls towards later audio.
                edit.targetOffset = edit.currentOffset;
                edit.scrollVelocity = (int) -velocityX;
                edit.updateMarkers();
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        int frames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        heights = new float[frames];
        float min = Float.MAX_VALUE, max = 0;
        for (int i = 0; i < frames; i++) {
            // This is a three-frame moving average in which the edge frames repeat themselves. For
            // example, gains 3, 6, 9 give 3 for the first frame ((3+3+6)/3) and 6 for the middle
            // one.
            heights[i] = (gains[Math.max(i - 1, 0)] + gains[i] + gains[Math.min(i + 1, frames - 1)]) / 3f;
            min = Math.min(min, heights[i]);
            max = Math.max(max, heights[i]);
        }
        for (int i = 0; i < frames; i++) {
            // For example, with min 2 and max 10, a value of 6 becomes 0.5. When all frames are
            // equal, every height is 0.
            heights[i] = max > min ? (heights[i] - min) / (max - min) : 0;
        }
        zoomLevel = 0;
        // The width starts at one pixel per frame until applyDensity scales it.
        zoomLevelWidths = new int[]{frames};
        initialized = true;
        invalidate();
    }

    /** Sets the screen density: a frame then takes density pixels. */
    public void applyDensity(float density) {
        this.density = density;
        // For example, 1000 frames at density 2.0 give a width of 2000 pixels.
        zoomLevelWidths[0] = (int) (soundFile.getNumFrames() * density);
        invalidate();
    }

    public double pixelsToSeconds(int pixels) {
        // For example, at 44100 Hz, 1152 samples per frame and density 2, 200 pixels are 100
        // frames, which is 115200 samples or about 2.61 s.
        return pixels / density * soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int pixelsToMillisecs(int pixels) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest millisecond.
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // The inverse of pixelsToSeconds, rounded to the nearest pixel the same way.
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() * density + 0.5);
    }

    public int millisecsToPixels(int millisecs) {
        return secondsToPixels(millisecs / 1000.0);
    }

    public void setPlayback(int position) {
        playbackPosition = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            Music_Edit edit = (Music_Edit) listener;
            edit.viewportWidth = getMeasuredWidth();
            // Posting instead of calling directly runs updateMarkers after this pass. While the
            // cutter scrolls or plays, each pass schedules the next.
            if (edit.targetOffset != edit.currentOffset || edit.isPlaying || edit.scrollVelocity != 0) {
                post(edit::updateMarkers);
            }
        }
        if (!initialized) return;
        int center = getMeasuredHeight() / 2;
        // Draws only the visible columns, up to the end of the waveform.
        for (int x = 0; x < getMeasuredWidth() && offset + x < zoomLevelWidths[zoomLevel]; x++) {
            int position = offset + x;
            // For example, at density 2, pixel position 7 reads frame 3. The line reaches up and
            // down from the middle by height times half the view.
            float half = heights[(int) (position / density)] * center;
            // The selection is half-open: it includes selectionStart and excludes selectionEnd.
            Paint paint = position >= selectionStart && position < selectionEnd ? selectedPaint : plainPaint;
            // The +1 keeps a one-pixel mark even for a silent frame.
            canvas.drawLine(x, center - half, x, center + half + 1, paint);
        }
        // A position left of the view draws nothing; one right of it is drawn off the canvas.
        if (playbackPosition >= offset) {
            canvas.drawLine(playbackPosition - offset, 0, playbackPosition - offset, getMeasuredHeight(), playbackPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        // A detected fling consumes the up event, so the tap handling below never runs for a
        // fling.
        if (flingDetector.onTouchEvent(event)) return true;
        Music_Edit edit = (Music_Edit) listener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                edit.userDragging = true;
                // View-local x is used here, unlike the handles, because the view itself does not
                // move while it is dragged.
                edit.touchStartX = (int) event.getX();
                edit.touchStartOffset = edit.currentOffset;
                edit.scrollVelocity = 0;
                edit.lastTouchTime = System.currentTimeMillis();
            }
            case MotionEvent.ACTION_MOVE -> {
                // Dragging left raises the offset. For example, start offset 100 with a touch at
                // 300, now at 250, gives 150.
                edit.currentOffset = edit.clampPosition(edit.touchStartOffset + edit.touchStartX - (int) event.getX());
                edit.updateMarkers();
            }
            case MotionEvent.ACTION_UP -> {
                edit.userDragging = false;
                edit.targetOffset = edit.currentOffset;
                // A short touch is a tap on the place under the finger.
                if (System.currentTimeMillis() - edit.lastTouchTime < 300) {
                    // View x plus the scroll offset gives the tapped place in waveform pixels.
                    int position = (int) event.getX() + edit.currentOffset;
                    if (edit.isPlaying) {
                        edit.mediaPlayer.seekTo(pixelsToMillisecs(position));
                    } else {
                        edit.startPlayback(position);
                    }
                }
            }
        }
        return true;
    }
}
