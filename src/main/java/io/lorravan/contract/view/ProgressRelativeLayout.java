package io.lorravan.contract.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A row whose background is filled to a share of its width: progress in percent (above 100 fills
 * the row), in the colour given to setBg, from the left edge (ltr) or from the right edge.
 */
public class ProgressRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean ltr = true;

    public ProgressRelativeLayout(Context context) {
        this(context, null);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setBg(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setLtr(boolean ltr) {
        this.ltr = ltr;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float filled = getWidth() * Math.min(progress, 100) / 100f;
        if (ltr) {
            canvas.drawRect(0, 0, filled, getHeight(), paint);
        } else {
            canvas.drawRect(getWidth() - filled, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
