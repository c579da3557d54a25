/*
 * Reuses RangeSeekBar's value mapping and selection but replaces its drawing: the selected min
 * marks where play began and the selected max is the playback position.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The playhead over the range bar while the preview plays: its selected max value is the playback
 * position, drawn as a line with the part played since the selected min shaded. It is only shown;
 * the screens disable it, so it takes no touches.
 */
public class OverlaySeekBar<T extends Number> extends RangeSeekBar<T> {
    private final Paint playedPaint = new Paint();

    public OverlaySeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(absoluteMin, absoluteMax, context);
        // Three density-independent pixels, so the playhead line has the same thickness on any
        // screen.
        playedPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so no thumbs, frame or dimming are drawn, only the shade and
        // the line.
        float start = toX(normalizedMin), position = toX(normalizedMax);
        playedPaint.setColor(0x44FFFFFF);
        canvas.drawRect(start, 0, position, getHeight(), playedPaint);
        playedPaint.setColor(0xFFFFFFFF);
        canvas.drawLine(position, 0, position, getHeight(), playedPaint);
    }
}
