package com.dorvoto.videocutter.videotomp3.audiotovideo.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the thumbnail strip with two thumbs that select a range between absoluteMin and
 * absoluteMax. Dragging a thumb reports the new range to the listener; setting values does not.
 * Values come back in the type of absoluteMin (Integer, Long, else Double).
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean dragging);
    }

    public final T absoluteMin, absoluteMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    // The selection as fractions 0..1 of the bar
    protected double normalizedMin = 0, normalizedMax = 1;
    // The thumb being dragged: 0 none, 1 min, 2 max
    private int pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    // Each thumb stays inside the bar and never passes the other one.
    public void setSelectedMinValue(T value) {
        normalizedMin = Math.max(0, Math.min(toNormalized(value), normalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.min(1, Math.max(toNormalized(value), normalizedMin));
        invalidate();
    }

    private double toNormalized(T value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        return range == 0 ? 0 : (value.doubleValue() - absoluteMin.doubleValue()) / range;
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        if (absoluteMin instanceof Integer) return (T) Integer.valueOf((int) Math.round(value));
        if (absoluteMin instanceof Long) return (T) Long.valueOf(Math.round(value));
        return (T) Double.valueOf(value);
    }

    protected float toX(double normalized) {
        return (float) (thumbWidth + normalized * (getWidth() - 2 * thumbWidth));
    }

    private double toNormalizedX(float x) {
        double width = getWidth() - 2 * thumbWidth;
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbWidth) / width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one on the side of the touch.
                float toMin = Math.abs(event.getX() - toX(normalizedMin));
                float toMax = Math.abs(event.getX() - toX(normalizedMax));
                pressedThumb = toMin < toMax || (toMin == toMax && event.getX() < toX(normalizedMin)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pressedThumb == 1) {
                    setSelectedMinValue(toValue(toNormalizedX(event.getX())));
                } else if (pressedThumb == 2) {
                    setSelectedMaxValue(toValue(toNormalizedX(event.getX())));
                }
                boolean dragging = event.getAction() == MotionEvent.ACTION_MOVE;
                if (!dragging) {
                    pressedThumb = 0;
                }
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), dragging);
                }
                return true;
            default:
                pressedThumb = 0;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toX(normalizedMin), right = toX(normalizedMax);
        // Outside the selection the strip is dimmed; the selection is framed in yellow.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFFC107);
        canvas.drawRect(left - thumbWidth, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + thumbWidth, getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thumbWidth / 3);
        canvas.drawRect(left, 0, right, getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(left - thumbWidth / 2, getHeight() / 3f, left - thumbWidth / 2, getHeight() * 2 / 3f, paint);
        canvas.drawLine(right + thumbWidth / 2, getHeight() / 3f, right + thumbWidth / 2, getHeight() * 2 / 3f, paint);
    }
}
