// Stand-in for com.xw.repo.BubbleSeekBar: a track with a draggable thumb and the value above it.
// The range and start value come from the layout's android:min, android:max and android:progress
// (the library's own bsb_* attributes are not declared here).
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    /**
     * The library's listener also declares getProgressOnActionUp and getProgressOnFinally; only
     * onProgressChanged exists and is called here.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final int min;
    private final int max;
    private int progress;
    private OnProgressChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String android = "http://schemas.android.com/apk/res/android";
        min = attrs == null ? 0 : attrs.getAttributeIntValue(android, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(android, "max", 100);
        progress = attrs == null ? min : attrs.getAttributeIntValue(android, "progress", min);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + paint.getTextSize() + 3 * thumbRadius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float trackY = getHeight() - getPaddingBottom() - thumbRadius;
        float thumbX = trackLeft() + (trackRight() - trackLeft()) * (progress - min) / (max - min);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), trackY, trackRight(), trackY, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(trackLeft(), trackY, thumbX, trackY, paint);
        canvas.drawCircle(thumbX, trackY, thumbRadius, paint);
        canvas.drawText(String.valueOf(progress), thumbX, trackY - 1.5f * thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
        // Any touch, even a down far from the thumb, moves the value at once, and no bubble is
        // shown while dragging as the library shows one.
        int value = Math.max(min, Math.min(max, min + Math.round(fraction * (max - min))));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                // progressFloat gets the whole-number progress, since values here snap to
                // integers.
                listener.onProgressChanged(this, progress, progress, true);
            }
        }
        return true;
    }
}
