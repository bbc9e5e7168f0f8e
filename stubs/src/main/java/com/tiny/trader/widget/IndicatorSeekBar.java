// Stand-in for IndicatorSeekBar 2.x (renamed copy com.tiny.trader.widget), written from the app's callers: a
// horizontal seek bar with tick texts that reports its progress while dragged or when set from code.
package com.tiny.trader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f, max = 100f, progress = 0f;
    private int tickCount;
    private String[] tickTexts;
    private boolean thumbAdjustAuto = true;
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only passed on to View; the library's seek bar also reads its own isb_ XML
     * attributes (max, min, tick count and the like), which are ignored here, so those settings
     * take effect only through the setters.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /** Sets the progress from code (clamped to min..max) and reports it with fromUser false. */
    public synchronized void setProgress(float value) {
        update(value, false);
    }

    public float getMax() {
        return max;
    }

    /** Progress above the new max is lowered to it. */
    public synchronized void setMax(float max) {
        this.max = Math.max(min, max);
        if (progress > this.max) update(this.max, false);
        invalidate();
    }

    public float getMin() {
        return min;
    }

    /** Progress below the new min is raised to it. */
    public synchronized void setMin(float min) {
        this.min = Math.min(max, min);
        if (progress < this.min) update(this.min, false);
        invalidate();
    }

    public void setTickCount(int count) {
        this.tickCount = count;
        invalidate();
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Texts under the ticks; also sets the tick count to their number. */
    public void customTickTexts(String[] texts) {
        this.tickTexts = texts;
        this.tickCount = texts == null ? 0 : texts.length;
        invalidate();
    }

    /** With auto adjust the thumb snaps to the nearest tick when released. */
    public void setThumbAdjustAuto(boolean adjustAuto) {
        this.thumbAdjustAuto = adjustAuto;
    }

    /** "${PROGRESS}" in the format is replaced by the progress in the indicator above the thumb. */
    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
    }

    private void update(float value, boolean fromUser) {
        float clamped = Math.max(min, Math.min(max, value));
        if (clamped == progress && fromUser) return;
        progress = clamped;
        invalidate();
        if (listener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = progress;
            params.fromUser = fromUser;
            listener.onSeeking(params);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + getHeight() / 4f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - getHeight() / 4f;
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) return progress;
        return min + (x - trackLeft()) / width * (max - min);
    }

    private float xOf(float value) {
        return trackLeft() + (value - min) / (max - min) * (trackRight() - trackLeft());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                update(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (thumbAdjustAuto && tickCount > 1) {
                    float step = (max - min) / (tickCount - 1);
                    update(min + Math.round((progress - min) / step) * step, true);
                }
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float thumbX = xOf(progress);
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(Color.rgb(0x3d, 0x7e, 0xff));
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);
        for (int i = 0; i < tickCount; i++) {
            float value = tickCount == 1 ? min : min + i * (max - min) / (tickCount - 1);
            float x = xOf(value);
            canvas.drawCircle(x, y, 5, paint);
            if (tickTexts != null && i < tickTexts.length) {
                canvas.drawText(tickTexts[i], x - paint.measureText(tickTexts[i]) / 2, y + 3 * paint.getTextSize(), paint);
            }
        }
        canvas.drawCircle(thumbX, y, getHeight() / 6f, paint);
        // Only ${PROGRESS} is replaced here; the library also fills ${TICK_TEXT} with the tick
        // text, which this drawing leaves as written.
        String indicator = indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
        canvas.drawText(indicator, thumbX - paint.measureText(indicator) / 2, y - getHeight() / 6f - 4, paint);
    }
}
