/*
 * The handle keeps no position of its own. On a touch it casts its listener to Music_Edit and
 * edits that screen's public drag fields: on down it records the finger's raw x and both ends, on
 * move it applies the finger's travel, and on up it asks the screen to recentre. Focus changes go
 * separately through MarkerListener.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.mp3cut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

/**
 * A start or end handle of the audio cutter's selection. Focus tells the listener; dragging moves
 * the cutter's selection: the start handle moves both ends, the end handle the end alone (never
 * before the start), both kept within the waveform.
 */
public class MarkerView extends AppCompatImageView {
    public interface MarkerListener {
        void onMarkerFocus(MarkerView marker);
    }

    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A solid colour drawable fills the handle.
        setImageDrawable(new ColorDrawable(0xFFFFC107));
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && listener != null) {
            listener.onMarkerFocus(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch needs the listener to be a Music_Edit; any other listener type throws
        // ClassCastException here.
        Music_Edit edit = (Music_Edit) listener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                requestFocus();
                edit.userDragging = true;
                // Raw screen x is used, so the handle moving under the finger does not shift the
                // reference point.
                edit.touchStartX = (int) event.getRawX();
                edit.touchStartOffset = edit.startPosition;
                edit.touchStartEnd = edit.endPosition;
            }
            case MotionEvent.ACTION_MOVE -> {
                // For example, down at raw x 200 with start 100 and end 400, then a move to 230,
                // gives delta 30. That puts start at 130 and end at 430, each clamped on its own.
                int delta = (int) event.getRawX() - edit.touchStartX;
                if (this == edit.startMarker) {
                    edit.startPosition = edit.clampPosition(edit.touchStartOffset + delta);
                    edit.endPosition = edit.clampPosition(edit.touchStartEnd + delta);
                } else {
                    // The end handle is clamped to the waveform and then raised to the start if it
                    // would fall before it.
                    edit.endPosition = Math.max(edit.startPosition, edit.clampPosition(edit.touchStartEnd + delta));
                }
                edit.updateMarkers();
            }
            case MotionEvent.ACTION_UP -> {
                edit.userDragging = false;
                if (this == edit.startMarker) {
                    edit.centerOnStart();
                } else {
                    edit.centerOnEnd();
                }
            }
        }
        // Every touch is consumed, so the handle keeps the whole gesture.
        return true;
    }
}
