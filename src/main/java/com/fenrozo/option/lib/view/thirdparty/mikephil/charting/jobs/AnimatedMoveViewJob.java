/*
 * Animates a chart pan. The constructor builds a 0-to-1 ValueAnimator; on each frame it
 * interpolates linearly from the origin value to the target value and passes the point to
 * MoveViewJob.moveTo. run only starts the animator.
 */
package com.fenrozo.option.lib.view.thirdparty.mikephil.charting.jobs;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenrozo.option.lib.core.Transformer;
import com.fenrozo.option.lib.core.ViewPortHandler;

/** Pans a chart from the value (xOrigin, yOrigin) to (xValue, yValue) at the top-left corner over duration ms. */
public class AnimatedMoveViewJob extends MoveViewJob {
    private final ValueAnimator animator;

    private AnimatedMoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer,
                                View view, float xOrigin, float yOrigin, long duration) {
        super(viewPortHandler, xValue, yValue, transformer, view);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // Example: origin (0, 10), target (100, 20) and phase 0.25 move to (25, 12.5); phase 1
        // lands on the target.
        animator.addUpdateListener(a -> {
            float phase = (float) a.getAnimatedValue();
            moveTo(xOrigin + (xValue - xOrigin) * phase, yOrigin + (yValue - yOrigin) * phase);
        });
    }

    public static AnimatedMoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                                  Transformer transformer, View view, float xOrigin, float yOrigin, long duration) {
        // Each call builds a new job and a new animator; nothing is pooled.
        return new AnimatedMoveViewJob(viewPortHandler, xValue, yValue, transformer, view, xOrigin, yOrigin, duration);
    }

    @Override
    public void run() {
        // Returns at once; the moves happen on later animation frames of the calling thread's
        // looper.
        animator.start();
    }
}
