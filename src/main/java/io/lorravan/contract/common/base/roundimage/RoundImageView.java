/*
 * Rounded-rectangle variant with four corner radii read from XML, each used as both the x and y
 * radius of its corner. The clip path covers the full view, while the border path is inset
 * slightly. Both paths cap each radius the same way, against the current view size.
 */
package io.lorravan.contract.common.base.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundImageView extends AbsRoundImageView {

    private float leftTopRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;



    public RoundImageView(Context ctx) {
        this(ctx, null);
    }

    public RoundImageView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public RoundImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        // The override already ran once from the base constructor through virtual dispatch; this
        // call reads both the base and corner attributes again.
        readAttributes(attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        if (attrs == null) {
            return;
        }
        final TypedArray ta = getContext().obtainStyledAttributes(attrs,
                io.lorravan.contract.common.R.styleable.hyp_tiny_saas_RoundImageView);
        leftTopRadius = ta.getDimension(io.lorravan.contract.common.R.styleable.hyp_tiny_saas_RoundImageView_riv_leftTopRadius, 0);
        rightTopRadius = ta.getDimension(io.lorravan.contract.common.R.styleable.hyp_tiny_saas_RoundImageView_riv_rightTopRadius, 0);
        rightBottomRadius = ta.getDimension(io.lorravan.contract.common.R.styleable.hyp_tiny_saas_RoundImageView_riv_rightBottomRadius, 0);
        leftBottomRadius = ta.getDimension(io.lorravan.contract.common.R.styleable.hyp_tiny_saas_RoundImageView_riv_leftBottomRadius, 0);
        ta.recycle();
    }


    @Override
    protected void buildBorderPath() {
        borderPath.reset();
        // The inset is 0.35 of the border width, not half. For example, a 4 px border puts the
        // rectangle edge 1.4 px inside each side, with the stroke spanning 2 px on either side of
        // that line.
        float borderHalfW = borderWidth * 0.35f;
        int w = getWidth();
        int h = getHeight();
        // Each radius is capped at half the smaller side so adjacent corners cannot overlap, e.g.
        // a 200x80 view turns 60 into 40. The field keeps the configured value for the next layout.
        float leftTop = Math.min(leftTopRadius, Math.min(w, h) * 0.5f);
        float rightTop = Math.min(rightTopRadius, Math.min(w, h) * 0.5f);
        float rightBottom = Math.min(rightBottomRadius, Math.min(w, h) * 0.5f);
        float leftBottom = Math.min(leftBottomRadius, Math.min(w, h) * 0.5f);
        RectF rectF = new RectF(borderHalfW, borderHalfW, w - borderHalfW, h - borderHalfW);
        // The array holds x,y pairs in clockwise order: top-left, top-right, bottom-right,
        // bottom-left.
        borderPath.addRoundRect(rectF, new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);
    }

    @Override
    protected void buildClipPath() {
        clipPath.reset();
        int w = getWidth();
        int h = getHeight();

        // The caps match the border path's, and the radii are not reduced for the border inset.
        float leftTop = Math.min(leftTopRadius, Math.min(w, h) * 0.5f);
        float rightTop = Math.min(rightTopRadius, Math.min(w, h) * 0.5f);
        float rightBottom = Math.min(rightBottomRadius, Math.min(w, h) * 0.5f);
        float leftBottom = Math.min(leftBottomRadius, Math.min(w, h) * 0.5f);
        // Full view bounds, so the mask reaches every edge of the view.
        RectF rectF = new RectF(0, 0, w, h);
        clipPath.addRoundRect(rectF, new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom}, Path.Direction.CW);

    }


}
