/*
 * Keeps pull-to-refresh from taking over horizontal swipes. The touch start point is recorded on
 * down, and once a move goes further sideways than the touch slop and further sideways than
 * vertically, interception stops for the rest of that gesture. Otherwise the normal refresh
 * interception decides.
 */
package io.lorravan.contract.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 处理横向滑动与下拉刷新冲突问题的一个子类
 *
 * <p>
 * 横向滑动距离大于touch slop且大于纵向滑动距离时，判定为横向滑动，不拦截事件
 * </p>
 */

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
	/**
	 * the touch slop(Android期望用户滑动的最小距离,大于这个数字才认为用户在滑动)
	 */
	private final int touchSlop;

	private float downY, downX;

	/**
	 * Set once a gesture is judged horizontal, and cleared on the next down, up or cancel.
	 */
	private boolean isDragging;

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); //Android期望用户滑动的最小距离
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				downX = ev.getX();
				isDragging = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (isDragging) {
					// Once a gesture is judged horizontal, the rest of it goes to the child
					// without being measured again.
					return false;
				}
				float moveY = ev.getY();
				float disX = Math.abs(ev.getX() - downX);    //X轴滑动的距离
				float disY = Math.abs(moveY - downY);        //Y轴滑动的距离
				// For example, with a slop of 8 px, a move of 20 px sideways and 5 px down counts
				// as horizontal. A move of 20 px sideways and 30 px down goes to the refresh
				// layout.
				if (disX > touchSlop && disX > disY) {
					// 判定是一个横向滑动事件
					isDragging = true;
					return false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isDragging = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
