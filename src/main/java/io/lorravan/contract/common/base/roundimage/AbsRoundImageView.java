/*
 * Draws an ImageView's drawable through a shape mask and strokes an outline on top of it;
 * subclasses supply the shapes by filling clipPath and borderPath. Construction reads the border
 * width and color from XML, then creates the paths and paints. On each layout change both paths
 * are rebuilt. onDraw renders the image into an offscreen bitmap, masks it with a bitmap of
 * clipPath, copies the result to the view, and then strokes borderPath over it.
 */
package io.lorravan.contract.common.base.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class AbsRoundImageView extends ImageView {

    protected Path borderPath;

    protected float borderWidth;
    protected int borderColor;

    private Paint borderPaint;

    protected Path clipPath;


    private Paint fillPaint;

    /**
     * DST_IN keeps destination pixels only where the source is opaque, scaling them by the source
     * alpha, so the image survives only inside the mask.
     */
    private static final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);


    public AbsRoundImageView(Context ctx) {
        this(ctx, null);
    }

    public AbsRoundImageView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public AbsRoundImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        // Attributes must be read first because initFields copies borderWidth into the stroke
        // paint. Without attrs, the width and color stay 0, which gives a transparent border.
        readAttributes(attrs);
        initFields();
    }


    protected abstract void buildClipPath();


    protected abstract void buildBorderPath();


    protected void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray ta = getContext().obtainStyledAttributes(attrs,
                io.lorravan.contract.common.R.styleable.hyp_tiny_saas_AbsRoundImageView);

        borderWidth = ta.getDimension(io.lorravan.contract.common.R.styleable.hyp_tiny_saas_AbsRoundImageView_riv_borderWidth, 0);

        borderColor = ta.getColor(io.lorravan.contract.common.R.styleable.hyp_tiny_saas_AbsRoundImageView_riv_borderColor, 0);
        ta.recycle();
    }


    private void initFields() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPath = new Path();
        borderPath = new Path();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is set only here, so a later change to borderWidth does not reach the
        // paint.
        borderPaint.setStrokeWidth(borderWidth);

        // This runs after ImageView's constructor, so it overrides any scaleType given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }


    /**
     * Returns a view-sized mask that is opaque white inside clipPath and transparent elsewhere.
     * createBitmap throws on a zero width or height, and drawMaskedImage catches that.
     */
    protected Bitmap getRoundBitmap() {
        Bitmap rnt = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rnt);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(clipPath, paint);
        return rnt;
    }

    // Draws the drawable into an offscreen bitmap and keeps only the part covered by the clip shape.
    private void drawMaskedImage(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (!isInEditMode() && null != drawable) {
            try {
                Bitmap bm;
                if (drawable instanceof ColorDrawable) {
                    bm = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
                }
                else {
                    bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas drawCanvas = new Canvas(bm);
                if (drawable instanceof ColorDrawable) {
                    drawable.setBounds(0, 0, drawCanvas.getWidth(), drawCanvas.getHeight());
                    drawable.draw(drawCanvas);
                } else {
                    // ImageView applies padding, bounds and the image matrix for the scale type.
                    super.onDraw(drawCanvas);
                }
                Bitmap roundBitmap = getRoundBitmap();
                // The paint is shared across draws, so it is reset to drop the previous state
                // before the mask is applied.
                fillPaint.reset();
                fillPaint.setFilterBitmap(false);
                fillPaint.setXfermode(xfermode);
                // The mask is composited onto the image bitmap itself, so bm ends up holding only
                // the clipped image.
                drawCanvas.drawBitmap(roundBitmap, 0, 0, fillPaint);
                // The xfermode is cleared so the final copy onto the view uses normal source-over
                // blending.
                fillPaint.setXfermode(null);
                canvas.drawBitmap(bm, 0, 0, fillPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The style and color are applied on every draw, so a new borderColor shows up on the next
     * invalidate.
     */
    private void drawBorder(Canvas canvas) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        canvas.drawPath(borderPath, borderPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn before the border so the stroke sits above it.
        drawMaskedImage(canvas);

        drawBorder(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Paths are rebuilt only when the bounds change, so changing the radii or the border alone
        // leaves the old shapes in place.
        if (changed) {
            buildBorderPath();
            buildClipPath();
        }
    }
}
