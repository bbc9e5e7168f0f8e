/*
 * Draws a small dot centred in the layout. Once start is called, one AnimatorSet scales the whole
 * view from 1x to 2x and fades its alpha from 1 to 0 in one-second loops that repeat without end.
 * The animating flag keeps a second start from restarting the set.
 */
package com.fenrozo.option.lib.view.kline;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenrozo.option.lib.R;
import com.fenrozo.option.lib.core.ChartUtils;

/** A circle at the chart's last point that grows to twice its size while fading out, once a second. */
public class RippleBackground extends RelativeLayout {
    public final AnimatorSet animatorSet = new AnimatorSet();
    public boolean animating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default; clearing that flag lets the dot be painted.
        setWillNotDraw(false);
        paint.setColor(getResources().getColor(R.color.legend_option_chart_last_circle_color));
        ValueAnimator[] animators = {
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 2f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 2f),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)};
        // Duration and repeat count are set on each animator, so all three run in step inside the
        // set.
        for (ValueAnimator a : animators) {
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setDuration(1000);
        }
        // playTogether starts the three at once; with infinite repeats the set does not end by
        // itself.
        animatorSet.playTogether(animators);
    }

    /** Starts the ripple unless it runs already. */
    public void start() {
        if (!animating) {
            animatorSet.start();
            animating = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is capped by ChartUtils.dpToPixel(3f). For a 40 by 20 px view, r is 10; if 3
        // dp is 9 px, the dot is drawn with radius 9.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(r, ChartUtils.dpToPixel(3f)), paint);
    }
}
