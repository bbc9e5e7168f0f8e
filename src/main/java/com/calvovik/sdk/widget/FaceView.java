/*
 * Paints a white field with an oval window cleared through it, ringed in a translucent theme
 * colour, can animate white arcs around that ring, and outlines a face rectangle with four corner
 * brackets. showFace sets the rectangle and may schedule hideRunnable on the main thread through
 * EventDispatcher to hide it after 800 ms; cancelHideTask withdraws that pending hide. Each state
 * change ends in postInvalidate, and onDraw rebuilds the whole picture from the current fields
 * every frame, using the sizes captured in onMeasure.
 */
package com.calvovik.sdk.widget;

import app.EventDispatcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.OnboardingSdk;
import com.calvovik.sdk.bean.DetectFaceResp;

public class FaceView extends View {

    private final String TAG = "FaceView";

    /**
     * Pixel sizes converted from 8, 2 and 10 dp in the constructor.
     */
    public int ringWidth;
    public int cornerStrokeWidth;
    public int cornerLength;

    /**
     * Raw sizes from the measure specs, used as the oval bounds in onDraw and drawScanArc.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Shared by the ring, the hole and the scan arc; each use sets its own colour, style and
     * xfermode before drawing.
     */
    public Paint circlePaint = new Paint();
    /**
     * Reused and reset before every oval or arc, so no bounds carry over between draws.
     */
    public RectF arcRect;
    public PorterDuffXfermode clearXfermode;

    public Paint cornerPaint = new Paint();

    private DetectFaceResp.FaceRectangle faceRectangle;

    private boolean showFace;

    /**
     * Gates drawScanArc; sweepAngle receives 1 to 360 from the animator.
     */
    private boolean animating;
    private int sweepAngle = 0;
    private ValueAnimator sweepAnimator;

    private Path cornerPath = new Path();

    /**
     * Angles run clockwise from three o'clock, so 270 is the top. Up to 180, two arcs of length
     * sweepAngle grow from the top down each side: at 90 they cover top-to-right and left-to-top,
     * at 180 they meet at the bottom. Past 180 both shrink back toward the top, e.g. at 270 each
     * spans 90 degrees ending or starting at 270, and at 360 both vanish.
     */
    private void drawScanArc(Canvas canvas) {
        // Inset by half the stroke so the ringWidth stroke lies fully inside the view, exactly
        // over the translucent ring.
        arcRect.set(ringWidth / 2f, ringWidth / 2f, viewWidth - ringWidth / 2f, viewHeight - ringWidth / 2f);
        circlePaint.setStrokeWidth(ringWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.white));
        if (sweepAngle <= 180) {
            canvas.drawArc(arcRect, 270f, sweepAngle, false, circlePaint);
            canvas.drawArc(arcRect, 270 - sweepAngle, sweepAngle, false, circlePaint);
        } else {
            canvas.drawArc(arcRect, 270f, 360 - sweepAngle, false, circlePaint);
            canvas.drawArc(arcRect, sweepAngle - 90, 360 - sweepAngle, false, circlePaint);
        }
    }

    /**
     * Hides the brackets but keeps faceRectangle; the next showFace call replaces it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showFace = false;
            postInvalidate();
        }
    };

    /**
     * The CLEAR xfermode is built once and set on circlePaint only while the hole is drawn.
     */
    private void initPaints() {
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(ringWidth);
        arcRect = new RectF();
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        cornerPaint.setColor(getResources().getColor(R.color.white));
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setAntiAlias(true);
    }

    /**
     * Cancels any earlier animator so only one writes sweepAngle; the new one loops 1 to 360
     * linearly every 3000 ms, about 120 degrees per second, after a 100 ms delay, invalidating on
     * each update.
     */
    private void startAnimation() {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        sweepAnimator = ValueAnimator.ofInt(1, 360);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setDuration(3000);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        sweepAnimator.setStartDelay(100);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.start();
        // Set at once, so during the start delay onDraw paints arcs at the last sweepAngle, 0
        // before the first start.
        animating = true;
    }

    /**
     * The flag is cleared before cancelling so the requested repaint drops the arcs; sweepAngle
     * keeps its last value.
     */
    private void stopAnimation() {
        animating = false;
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        postInvalidate();
    }

    /**
     * Removes a pending hide so the brackets stay shown; a later showFace with autoHide schedules
     * a new one.
     */
    public void cancelHideTask() {
        EventDispatcher.getInstance().removeFromMain(hideRunnable);
    }

    /**
     * Each call replaces the drawn rectangle. With autoHide, any pending hide is removed before
     * reposting, so calls less than 800 ms apart keep the brackets visible until 800 ms after the
     * last one; without autoHide an earlier scheduled hide still fires.
     */
    public void showFace(DetectFaceResp.FaceRectangle faceRectangle, boolean autoHide) {
        showFace = true;
        this.faceRectangle = faceRectangle;
        postInvalidate();

        if (autoHide) {
            EventDispatcher.getInstance().removeFromMain(hideRunnable);
            EventDispatcher.getInstance().postToMainDelayed(hideRunnable, 800);
        }
    }

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are set before initPaints because it copies ringWidth and cornerStrokeWidth into
        // the paints.
        ringWidth = MediaUtils.dpToPx(getContext(), 8.0F);
        cornerStrokeWidth = MediaUtils.dpToPx(getContext(), 2.0F);
        cornerLength = MediaUtils.dpToPx(getContext(), 10.0F);
        initPaints();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the spec sizes before super, not the final measured size; under AT_MOST or
        // UNSPECIFIED these can differ from getWidth().
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The white fill covers the whole view; the cleared oval below is what opens a window
        // through it.
        canvas.drawColor(getResources().getColor(R.color.white));

        // A tip background colour from the SDK config is used unless it is -1, which this code
        // treats as unset and replaces with the theme colour; alpha 100 of 255 is then forced
        // either way.
        OnboardingSdk.SdkConfig sdkConfig = OnboardingSdk.getInstance().getConfig();
        if (sdkConfig != null && sdkConfig.getTipBackgroundColor() != -1) {
            circlePaint.setColor(sdkConfig.getTipBackgroundColor());
        } else {
            circlePaint.setColor(getResources().getColor(R.color.color_rt_theme));
        }
        circlePaint.setAlpha(100);

        // Ring: a stroke of ringWidth centred ringWidth/2 in, covering the band from the edge to
        // ringWidth inside.
        arcRect.set(ringWidth / 2f, ringWidth / 2f, viewWidth - ringWidth / 2f, viewHeight - ringWidth / 2f);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(arcRect, circlePaint);

        // Hole: a CLEAR fill inset by the full ringWidth wipes the white and the ring's inner side
        // to transparent pixels; the xfermode is removed right after so later draws paint
        // normally.
        arcRect.set(ringWidth, ringWidth, viewWidth - ringWidth, viewHeight - ringWidth);
        circlePaint.setXfermode(clearXfermode);
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawOval(arcRect, circlePaint);
        circlePaint.setXfermode(null);

        // Drawn after the hole so the arcs sit on the ring; drawScanArc sets circlePaint white,
        // which is why the colour is reassigned at the top of every frame.
        if (animating) {
            drawScanArc(canvas);
        }

        // Each corner is an L of two cornerLength legs in view pixels. For left 100, top 50, width
        // 200 and cornerLength 20, the first bracket runs (100,70) to (100,50) to (120,50) and the
        // second (280,50) to (300,50) to (300,70).
        if (showFace && faceRectangle != null) {
            // 左上
            cornerPath.reset();
            cornerPath.moveTo(faceRectangle.left, faceRectangle.top + cornerLength);
            cornerPath.lineTo(faceRectangle.left, faceRectangle.top);
            cornerPath.lineTo(faceRectangle.left + cornerLength, faceRectangle.top);
            canvas.drawPath(cornerPath, cornerPaint);

            // 右上
            cornerPath.reset();
            cornerPath.moveTo(faceRectangle.left + faceRectangle.width - cornerLength, faceRectangle.top);
            cornerPath.lineTo(faceRectangle.left + faceRectangle.width, faceRectangle.top);
            cornerPath.lineTo(faceRectangle.left + faceRectangle.width, faceRectangle.top + cornerLength);
            canvas.drawPath(cornerPath, cornerPaint);

            // 右下
            cornerPath.reset();
            cornerPath.moveTo(faceRectangle.left + faceRectangle.width, faceRectangle.top + faceRectangle.height - cornerLength);
            cornerPath.lineTo(faceRectangle.left + faceRectangle.width, faceRectangle.top + faceRectangle.height);
            cornerPath.lineTo(faceRectangle.left + faceRectangle.width - cornerLength, faceRectangle.top + faceRectangle.height);
            canvas.drawPath(cornerPath, cornerPaint);

            // 左下
            cornerPath.reset();
            cornerPath.moveTo(faceRectangle.left, faceRectangle.top + faceRectangle.height - cornerLength);
            cornerPath.lineTo(faceRectangle.left, faceRectangle.top + faceRectangle.height);
            cornerPath.lineTo(faceRectangle.left + cornerLength, faceRectangle.top + faceRectangle.height);
            canvas.drawPath(cornerPath, cornerPaint);
        }
    }
}
