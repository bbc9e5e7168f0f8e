/*
 * Wraps a PopupWindow that only the nested builder can create, and darkens the host activity's
 * window while the popup is up. Each show method lowers the window alpha to 1 - dimAmount before
 * showing. The dismiss listener that build installs sets the alpha back to 1 and then calls the
 * screen's own listener, so the page is restored however the popup closes.
 */
package io.lorravan.contract.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 通用弹出窗：由 CustomPopupBuilder 配置内容、尺寸、动画与背景变暗程度，显示时把所在页面调暗，关闭时恢复。
 */
class CommonPopupWindow private constructor(private val context: Context, private val dimAmount: Float) {

    /**
     * Starts out empty. build sets its content, size, flags and listener before the window is
     * handed out.
     */
    private val popup = PopupWindow()

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): CommonPopupWindow {
        // A level of 0.3 gives alpha 0.7. The default level of 0 leaves the page at alpha 1, that
        // is, not dimmed.
        dim(1f - dimAmount)
        popup.showAtLocation(parent, gravity, x, y)
        return this
    }

    /** At the bottom of the page the builder's context belongs to. */
    fun show(): CommonPopupWindow = showAtLocation((context as Activity).window.decorView, Gravity.BOTTOM, 0, 0)

    fun showAsDropDown(anchor: View): CommonPopupWindow {
        dim(1f - dimAmount)
        popup.showAsDropDown(anchor)
        return this
    }

    fun dismiss() {
        popup.dismiss()
    }

    private fun dim(alpha: Float) {
        // Does nothing when the context is not an Activity, so dimming is skipped there. show() in
        // contrast casts the context and needs an Activity.
        val window = (context as? Activity)?.window ?: return
        // The changed attributes have to be assigned back to the window for the new alpha to take
        // effect.
        window.attributes = window.attributes.also { it.alpha = alpha }
    }

    class CustomPopupBuilder(private val context: Context) {
        private var view: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var focusable = false
        private var outsideTouchable = false
        /**
         * -1 means no style was chosen, and build then leaves the PopupWindow's default animation.
         */
        private var animationStyle = -1
        /**
         * Handed to the window by build. 0 means the page is not dimmed.
         */
        private var dimAmount = 0f
        private var onDismiss: PopupWindow.OnDismissListener? = null

        fun setView(view: View) = apply { this.view = view }

        /**
         * This and the other alias setters (size, setWidthAndHeight, setBgDarkAlpha, create) only
         * forward, so each setting is stored in one place.
         */
        fun setContentView(view: View) = setView(view)

        fun setSize(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun size(width: Int, height: Int) = setSize(width, height)

        fun setWidthAndHeight(width: Int, height: Int) = setSize(width, height)

        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        fun setOutsideTouchable(outsideTouchable: Boolean) = apply { this.outsideTouchable = outsideTouchable }

        fun setAnimationStyle(style: Int) = apply { animationStyle = style }

        /** How much the page behind darkens while shown: 0 not at all, 1 black. */
        fun setBackGroundLevel(level: Float) = apply { dimAmount = level }

        fun setBgDarkAlpha(level: Float) = setBackGroundLevel(level)

        fun setOnDismissListener(listener: PopupWindow.OnDismissListener) = apply { onDismiss = listener }

        /**
         * Each call makes a new window from the builder's current settings.
         */
        fun build(): CommonPopupWindow = CommonPopupWindow(context, dimAmount).also { window ->
            window.popup.contentView = view
            window.popup.width = width
            window.popup.height = height
            window.popup.isFocusable = focusable
            window.popup.isOutsideTouchable = outsideTouchable
            // A transparent background, so only the content view's own background shows.
            window.popup.setBackgroundDrawable(ColorDrawable(0))
            if (animationStyle != -1) window.popup.animationStyle = animationStyle
            // The screen's listener is kept in the builder and chained after the alpha reset, so
            // it always runs with the page already restored.
            window.popup.setOnDismissListener {
                window.dim(1f)
                onDismiss?.onDismiss()
            }
        }

        fun create(): CommonPopupWindow = build()
    }
}
