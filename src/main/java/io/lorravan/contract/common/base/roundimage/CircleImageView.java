/*
 * Circular variant: the mask is the largest circle centered in the view, and the outline is a
 * circle inset by half the border width so the stroke stays inside the mask. Measurement forces
 * the view to be square.
 */
package io.lorravan.contract.common.base.roundimage;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public class CircleImageView extends AbsRoundImageView {

    public CircleImageView(Context ctx) {
        this(ctx, null);
    }


    public CircleImageView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }


    public CircleImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected void buildBorderPath() {
        borderPath.reset();
        float offset = borderWidth * 0.5f;

        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) * 0.5f;

        // Example: a 100x100 view with a 4 px border strokes radius 48, covering 46 to 50, so the
        // stroke stays within the 50-radius mask.
        borderPath.addCircle(w * 0.5f, h * 0.5f, radius - offset, Path.Direction.CW);
    }

    @Override
    protected void buildClipPath() {
        clipPath.reset();
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) * 0.5f;
        clipPath.addCircle(w * 0.5f, h * 0.5f, radius, Path.Direction.CW);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins, so a measured 120x80 becomes 120x120 regardless of the measure
        // specs.
        int h = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(h, h);
    }


}
