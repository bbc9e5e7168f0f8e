/*
 * A FrameLayout the user can drag inside its parent; after a drag it slides to the left or right
 * side of the parent, 10 dp from the edge. On each touch-down onTouchEvent stores the start point
 * and the parent's size. Each move shifts the view by the raw-coordinate change, clamped to the
 * parent's bounds. On release after a drag it calls animateToEdge. Gestures that never move more
 * than 2 px from the down point go to the superclass, so ordinary clicks still work; the view must
 * consume ACTION_DOWN to get the rest of the gesture.
 */
package io.lorravan.contract.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import io.lorravan.contract.util.MediaUtils;

public class DragFloatActionButton extends FrameLayout {

    private static final String TAG = "DragButton";
    private ViewGroup parentView;

    private int parentHeight, parentWidth;//父辈的高度、宽度
    /**
     * Raw screen point of the previous event, so each move applies only the change since then.
     */
    private int lastX,lastY;//上一次触摸的坐标
    /**
     * Raw screen point of ACTION_DOWN, used to measure the total distance for the drag threshold.
     */
    private int downX,downY;

    /**
     * Becomes true once the finger is more than 2 px from the down point and stays true until the
     * next ACTION_DOWN; it decides both the edge snap and whether the superclass sees the event.
     */
    private boolean dragging;

    public DragFloatActionButton(Context context){
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 让按钮吸附在父布局边缘
     */
    private void animateToEdge(int rawX) {
        // Release at or past half the parent width snaps right by moving xBy the gap to
        // parentWidth - width - 10 dp, e.g. parent 1080, width 150, x 300 and 10 dp = 30 px moves
        // by 600 to x 900; otherwise x animates to 10 dp.
        if (rawX >= parentWidth / 2) {
            //靠右吸附
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                    .xBy(parentWidth - getWidth() - getX()-MediaUtils.dpToPx(getContext(), 10.0F))
                    .start();
        } else {
            //靠左吸附
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), MediaUtils.dpToPx(getContext(), 10.0F));
            // Same deceleration and 500 ms duration as the right-side snap.
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Masking drops the pointer index bits so multi-touch actions still match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                setAlpha(0.9f); // 拖动开始,改变透明度
                setPressed(true);
                // 通过按钮使用时,需要默认让父辈阻止拦截事件。
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                downX = rawX;
                downY = rawY;

                // 获得ParentView的高度、宽度
                if (getParent() != null) {
                    // Parent size is read again on every gesture, so both the clamping and the
                    // snap use the current layout.
                    this.parentView = (ViewGroup) getParent();
                    this.parentHeight = parentView.getHeight();
                    this.parentWidth = parentView.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                setAlpha(0.9f);
                // 计算手指移动了多少
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // 计算偏移量，刷新视图
                float translationX = getX() + dx;
                float translationY = getY() + dy;

                // 是否拖动(移动距离大于2时, 认定当前处理拖动操作)
                int distance=(int) Math.sqrt((rawX-downX)*(rawX-downX)+(rawY-downY)*(rawY-downY));
                // Distance is taken from the down point, not the last move, so small steps add up,
                // e.g. an offset of (3, 0) gives 3 > 2 and starts a drag.
                if(distance > 2 && !dragging){
                    dragging = true;
                }

                // 设置不能出界
                if ( translationX < 0 ) {
                    // X is kept within 0 to parentWidth - width, e.g. parent 1080 and width 150
                    // cap x at 930.
                    translationX = 0 ;
                } else if ( translationX > parentWidth - getWidth() ) {
                    translationX = parentWidth - getWidth() ;
                }

                // Y is kept within 0 to parentHeight - height in the same way.
                if ( translationY < 0 ) {
                    translationY = 0 ;
                } else if ( translationY + getHeight() > parentHeight ) {
                    translationY = parentHeight - getHeight() ;
                }

                setX(translationX);
                setY(translationY);
                // 重置lastX\lastY
                lastX = rawX;
                lastY = rawY;
                break;

            case MotionEvent.ACTION_UP:
                // Only a real drag clears the pressed state and snaps to an edge; a tap leaves the
                // view where it is.
                if(dragging){
                    setPressed(false);
                    animateToEdge(rawX); // 吸附动画
                }
                break;
        }
        // While dragging the superclass is skipped, so a drag never fires a click; otherwise the
        // superclass's result decides whether the event is consumed.
        return (dragging || super.onTouchEvent(event));    // 处理点击事件
    }
}
