/*
 * Draws a pulsing dot: a small filled circle centred in this layout grows to twice its size and
 * fades from opaque to clear over 1000 ms, repeating until stopped. initView builds the paint, the
 * circle views and one animator set that plays scale-X, scale-Y and alpha animators together.
 * start makes the circles visible and runs the set, and stop ends it. The running flag makes
 * repeated start or stop calls do nothing. In edit mode initView returns at once and nothing is
 * built.
 */
package io.lorravan.contract.view.kline;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.saas.mikephil.charting.utils.Utils;
import io.lorravan.contract.common.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
    private static final int rippleDuration = 1000;   // 毫秒
    private static final int rippleCount = 1;         // 数量
    private static final float maxScale = 2.0f;       // 最大到
    private float scale;
    private int style;
    /**
     * style is always set to this value, so the circle is always filled.
     */
    private static final int fillStyle =0;

    private int color;             // 纹波颜色
    /**
     * Set to 0 in fill mode, so it adds nothing to the circle's size or inset.
     */
    private float strokeWidth;     // 宽度
    private float radius;          // 半径
    private int duration;          // 动画执行一次的时间
    private int count;	           // 纹波数量

    private Paint paint;
    /**
     * Step between the circles' start delays, 1000 / count; with a single circle it is 1000 ms,
     * but circle 0 starts with no delay.
     */
    private int delay;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    private LayoutParams layoutParams;
    private boolean running=false;

    private ArrayList<RippleCircle> circles= new ArrayList<RippleCircle>();

    public RippleBackground(Context context) {
        super(context);
        initView(context);
    }
    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化view
    private void initView(Context context){
        if (isInEditMode()) return;

        //1 初始化基本参数
        color = getResources().getColor(R.color.hyp_tiny_saas_white);
        strokeWidth = Utils.convertDpToPixel(1);
        radius = Utils.convertDpToPixel(3);
        duration = rippleDuration;
        count = rippleCount;
        scale = maxScale;
        style = fillStyle;

        //2 计算动画延时
        delay = rippleDuration/count;


        //3 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == fillStyle){	//如果是填充模式，宽度置为0
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        }else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);


        //4 初始化图形
        layoutParams = new LayoutParams((int)(2*(radius+strokeWidth)), (int)(2*(radius+strokeWidth)));
        // Each circle view is a square of 2 * (radius + strokeWidth) pixels, so with strokeWidth 0
        // and a 3dp radius it is 6dp across, for example 18px at a density of 3, with any fraction
        // truncated.
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        //5 动画
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<Animator>();

        // 6 创建count个圆环
        for(int i=0;i<count;i++){
            // The animators below drive setScaleX, setScaleY and setAlpha on this view by property
            // name; scaling pivots on the view's centre by default, so the dot grows in place.
            RippleCircle rippleCircle = new RippleCircle(getContext());
            addView(rippleCircle, layoutParams);
            circles.add(rippleCircle);

            //X
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircle, "ScaleX", 1.0f, scale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i*delay);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            //Y
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircle, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i*delay);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            //ALPHA
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircle, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i*delay);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }

        // All animators run together, so count 1 gives three animators of 1000 ms each.
        animatorSet.playTogether(animators);
    }

    public boolean isRunning(){
        return running;
    }

    // 开始动画
    public void start(){
        // Circles stay invisible from construction until the first start.
        if (!isRunning()) {
            for (RippleCircle rippleCircle:circles) {
                rippleCircle.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stop(){
        if (isRunning()){
            // end() puts the animators at their end values, so the circle stays VISIBLE at double
            // size and fully transparent.
            animatorSet.end();
            running = false;
        }
    }

    private class RippleCircle extends View{

        public RippleCircle(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = this.getWidth(),height = this.getHeight();
            // Radius is half the shorter side, centred at (realRadius, realRadius), which is the
            // view centre for the square views initView creates; strokeWidth is subtracted so a
            // stroke would stay inside the view.
            int realRadius = Math.min(width, height)/2;
            canvas.drawCircle(realRadius, realRadius, realRadius-strokeWidth, paint);
        }
    }
}
