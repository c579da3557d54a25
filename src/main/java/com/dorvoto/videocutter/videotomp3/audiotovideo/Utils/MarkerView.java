/*
 * A focusable image used as a start or end marker, moved with the D-pad or by dragging. Each key
 * and touch handler writes directly into the All_Song_Edit_Activity given to setListener. They
 * change startPos and endPos, limit them with clampPosition or maxPos, then call updateDisplay and
 * updateStartOffset or updateEndOffset. Moving the start marker shifts the end along with it,
 * while moving the end marker leaves the start alone, except when the two coincide. keyRepeatCount
 * grows while a key is held and makes each step larger.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.All_Song_Edit_Activity;

import java.util.Objects;

public class MarkerView extends AppCompatImageView {
    /**
     * Typed as the empty EmptyClickListener interface, but every handler casts it to
     * All_Song_Edit_Activity, so a listener of any other type throws ClassCastException.
     */
    public EmptyClickListener listener = null;

    public int keyRepeatCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The step grows the longer the key is held down.
        int i = keyRepeatCount + 1;
        keyRepeatCount = i;
        // Because of integer division, the step is 1 for the first five key events, 2 from the
        // sixth (6/2+1=4, root 2) and 3 from the sixteenth (16/2+1=9).
        int step = (int) Math.sqrt((i / 2) + 1);

        EmptyClickListener emptyClickListener = listener;
        if (emptyClickListener != null) {
            // 21 is KeyEvent.KEYCODE_DPAD_LEFT; the 22 and 23 below are DPAD_RIGHT and
            // DPAD_CENTER.
            if (keyCode == 21) {
                All_Song_Edit_Activity activity = (All_Song_Edit_Activity) emptyClickListener;

                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int oldStart = activity.startPos;
                    activity.startPos = activity.clampPosition(oldStart - step);
                    // The end moves by how far the start actually moved (oldStart minus the
                    // clamped start), so it shifts by the same amount even when clamping stops the
                    // start short of the full step.
                    activity.endPos = activity.clampPosition(activity.endPos - (oldStart - activity.startPos));
                    activity.updateStartOffset();
                }
                if (this == activity.endMarker) {
                    int end = activity.endPos;
                    // When both markers sit at the same position, moving the end left carries the
                    // start with it, and the two stay equal.
                    if (end == activity.startPos) {
                        activity.startPos = activity.clampPosition(activity.startPos - step);
                        activity.endPos = activity.startPos;
                    } else {
                        activity.endPos = activity.clampPosition(end - step);
                    }
                    activity.updateEndOffset();
                }
                activity.updateDisplay();
                return true;
            } else if (keyCode == 22) {
                All_Song_Edit_Activity activity = (All_Song_Edit_Activity) emptyClickListener;
                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int oldStart = activity.startPos;
                    activity.startPos = oldStart + step;
                    int max = activity.maxPos;
                    if (activity.startPos > max) {
                        activity.startPos = max;
                    }

                    int oldEnd = activity.endPos;
                    // Shifts the end by the start's actual move before capping it at maxPos. For
                    // example, start 10, end 40, step 2 and max 100 give start 12 and end 42.
                    activity.endPos = (oldEnd + activity.startPos) - oldStart;
                    if (activity.endPos > max) {
                        activity.endPos = max;
                    }
                    activity.updateStartOffset();
                }
                if (this == activity.endMarker) {
                    int newEnd = activity.endPos + step;
                    activity.endPos = newEnd;
                    int max = activity.maxPos;
                    if (newEnd > max) {
                        activity.endPos = max;
                    }
                    activity.updateEndOffset();
                }
                activity.updateDisplay();
                return true;
            } else if (keyCode == 23) {
                Objects.requireNonNull(emptyClickListener);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key resets the repeat count, so the next press starts again with step 1.
        keyRepeatCount = 0;

        EmptyClickListener emptyClickListener = listener;
        if (emptyClickListener != null) {
            All_Song_Edit_Activity activity = (All_Song_Edit_Activity) emptyClickListener;
            activity.keyDown = false;
            activity.updateDisplay();
        }
        return super.onKeyUp(keyCode, event);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();

                // Saves the raw screen x and both positions at touch-down. Each ACTION_MOVE then
                // adds the pixel distance from touchStartX to these saved values, not to the
                // current ones, so every move is recomputed from the start of the drag.
                float x = event.getRawX();
                All_Song_Edit_Activity activity = (All_Song_Edit_Activity) listener;
                activity.touchDragging = true;
                activity.touchStartX = x;
                activity.touchInitialStartPos = activity.startPos;
                activity.touchInitialEndPos = activity.endPos;
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getRawX();
                activity = (All_Song_Edit_Activity) listener;

                float delta = x - activity.touchStartX;
                if (this == activity.startMarker) {
                    // Dragging the start marker shifts both positions by the same delta, each
                    // clamped separately.
                    activity.startPos = activity.clampPosition((int) (activity.touchInitialStartPos + delta));
                    activity.endPos = activity.clampPosition((int) (activity.touchInitialEndPos + delta));
                } else {
                    activity.endPos = activity.clampPosition((int) (activity.touchInitialEndPos + delta));
                    // The end marker cannot be dragged below the current start.
                    if (activity.endPos < activity.startPos) {
                        activity.endPos = activity.startPos;
                    }
                }

                activity.updateDisplay();
                break;

            case MotionEvent.ACTION_UP:
                activity = (All_Song_Edit_Activity) listener;
                activity.touchDragging = false;
                // Offsets are updated only on release, not during the move.
                if (this == activity.startMarker) {
                    activity.updateStartOffset();
                } else {
                    activity.updateEndOffset();
                }
                break;
        }
        // Every touch event is consumed, including actions other than down, move and up.
        return true;
    }


    public interface EmptyClickListener {
    }

    public MarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EmptyClickListener emptyClickListener = listener;
        if (emptyClickListener != null) {
            Objects.requireNonNull(emptyClickListener);
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect r) {
        // Gaining focus, whether from requestFocus on touch-down or from key navigation, notifies
        // the activity through onMarkerFocus.
        if (hasFocus) {
            EmptyClickListener emptyClickListener = listener;
            if (emptyClickListener != null) {
                ((All_Song_Edit_Activity) emptyClickListener).onMarkerFocus(this);
            }
        }
        super.onFocusChanged(hasFocus, direction, r);
    }

    public void setListener(EmptyClickListener emptyClickListener) {
        listener = emptyClickListener;
    }

}
