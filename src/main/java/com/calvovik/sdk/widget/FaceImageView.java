/*
 * ImageView that paints a bitmap drawable inside an oval filling the view's bounds, scaled to fit,
 * by using the bitmap as a shader texture. Any other kind of drawable falls back to normal
 * ImageView drawing.
 */
package com.calvovik.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class FaceImageView extends AppCompatImageView {

    private Paint paint;
    private Matrix matrix;

    public FaceImageView(Context context) {
        super(context);
        initView();
    }

    public FaceImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FaceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Builds a new clamped shader on each draw; the scale is applied from the top-left corner, so
     * the bitmap is not centred.
     */
    private void drawCircleBitmap(Canvas canvas, Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int width = getWidth();
        int height = getHeight();

        BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        matrix.reset();
        // The smaller ratio keeps the whole bitmap inside: a 400x300 bitmap in a 200x200 view
        // gives min(0.5, 0.667) = 0.5, so it covers 200x150 and CLAMP repeats its bottom row
        // through the remaining 50 rows of the oval.
        float scale = Math.min(width / (float)bw, height / (float)bh);
        matrix.setScale(scale, scale);
        mBitmapShader.setLocalMatrix(matrix);
        paint.setShader(mBitmapShader);

        // The oval spans the full view bounds, so a square view yields a circle; the ImageView's
        // padding and scaleType are not applied here.
        canvas.drawOval(0, 0, width, height, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable gets the oval treatment; vectors, colours and other drawables draw
        // as a plain ImageView would.
        if (drawable instanceof BitmapDrawable) {
            drawCircleBitmap(canvas, ((BitmapDrawable) drawable).getBitmap());
        } else {
            super.onDraw(canvas);
        }
    }
}
