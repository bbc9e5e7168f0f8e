/*
 * Wraps a ViewPager2 and, while intercepting touches, tells the parent whether it may take over
 * the gesture. On a down event it records the start point. On each move it compares the horizontal
 * and vertical distance from that point, using the pager's orientation and current page. It lets
 * the parent take over when the swipe runs across the pager's axis or past its first or last page.
 * Up and cancel hand interception back to the parent, and the pager is found among the direct
 * children once inflation finishes.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Maps view ids to views already found; entries stay until clearViewCache empties the map.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var mViewPager2: ViewPager2? = null
    /**
     * Stays true here, so every down event explicitly allows the parent to intercept until a move
     * decides otherwise.
     */
    private var disallowParentInterceptDownEvent = true
    /**
     * Down-event coordinates in this view's space; every move measures its distance from them.
     */
    private var startX = 0
    private var startY = 0

    private fun handleHorizontalMove(endX: Int, disX: Int, disY: Int) {
        if (mViewPager2?.adapter == null) {
            return
        }
        val positionOfViewPager = mViewPager2?.currentItem
        val pagerCount = mViewPager2!!.adapter!!.itemCount
        // 根据滑动方向判断在水平方向时内部View是否能滑动， 不能滑动再将事件交给onTouchEvent()来处理
        if (disX > disY) {
            // Example: on page 0, a move of +30 on x and 10 on y gives disX 30 > disY 10 with a
            // rightward delta, so the parent may intercept; the same move on a middle page keeps
            // the gesture in the pager. When disX equals disY neither branch runs and the earlier
            // request stands.
            if (positionOfViewPager != null && positionOfViewPager == 0 && endX - startX > 0) {
                // 第一个page,右滑
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                if (positionOfViewPager != null && positionOfViewPager == pagerCount - 1 && endX - startX < 0) {
                    // 最后一个page,左滑
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        } else if (disY > disX) {
            // A mostly vertical move on a horizontal pager belongs to the parent.
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    private fun handleVerticalMove(endY: Int, disX: Int, disY: Int) {
        if (mViewPager2?.adapter == null) {
            return
        }

        val positionOfViewPager = mViewPager2?.currentItem
        val pagerCount = mViewPager2!!.adapter!!.itemCount

        // 根据滑动方向判断在垂直方向时内部View是否能滑动， 不能滑动再将事件交给onTouchEvent()来处理
        if (disY > disX) {
            // Mirrors the horizontal case on the y axis: pulling down on the first page or up on
            // the last releases the gesture to the parent.
            when {
                positionOfViewPager != null && positionOfViewPager == 0 && endY - startY > 0 -> {
                    // 第一个page,下滑
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                positionOfViewPager != null && positionOfViewPager == pagerCount - 1 && endY - startY < 0 -> {
                    // 最后一个page,上滑
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                else -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        } else if (disX > disY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view if present, else looks it up with findViewById and caches it; a
     * missing id is not cached, so later calls search again.
     */
    fun findCachedViewById(id: Int): View? {
        var view: View? = null
        view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are checked and the first ViewPager2 wins; onInterceptTouchEvent
        // dereferences the pager with !!, so it must be found here before any touch arrives.
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                mViewPager2 = child
                break
            }
        }
        if (mViewPager2 == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Despite the name, this is true when the adapter holds zero or one item; with no adapter
        // it is false and the move handlers return early instead.
        var adapterItemCountIsZero = mViewPager2?.adapter != null && mViewPager2?.adapter!!.itemCount <= 1

        if(!mViewPager2!!.isUserInputEnabled) adapterItemCountIsZero = true
        // With nothing to page through or input disabled, the parent's interception is left
        // untouched.
        if (adapterItemCountIsZero) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                //获取触碰点坐标
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                // down事件时，设置父容器是否可拦截事件
                parent.requestDisallowInterceptTouchEvent(!disallowParentInterceptDownEvent)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)

                // The orientation picks the handler, which then checks which distance dominates.
                when (mViewPager2!!.orientation) {
                    ViewPager2.ORIENTATION_VERTICAL -> {
                        handleVerticalMove(endY, disX, disY)
                    }
                    ViewPager2.ORIENTATION_HORIZONTAL -> {
                        handleHorizontalMove(endX, disX, disY)
                    }
                }
            }
            // Ending or cancelled gestures restore the parent's right to intercept for the next
            // touch.
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {parent.requestDisallowInterceptTouchEvent(false)}
            else -> {
            }
        }
        // The container itself always returns RelativeLayout's default result; it only steers the
        // parent.
        return super.onInterceptTouchEvent(ev)
    }
}
