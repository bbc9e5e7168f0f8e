/*
 * Builds two-state StateListDrawable backgrounds keyed on the checked, enabled, pressed or
 * selected state. Each helper adds the "on" state first and its negated "off" state second. A
 * negative attribute id means that state must be absent, so every view state matches exactly one
 * of the two entries.
 */
package io.lorravan.contract.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

object StateDrawables {

    fun checkedStateDrawable(normal: Drawable?, checked: Drawable?): Drawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_checked), checked) //选中
        drawable.addState(intArrayOf(-android.R.attr.state_checked), normal) //未选中
        return drawable
    }

    fun enabledStateDrawable(disabled: Drawable, enabled: Drawable): Drawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_enabled), enabled) //启用
        drawable.addState(intArrayOf(-android.R.attr.state_enabled), disabled) //禁用
        return drawable
    }

    /**
     * Both drawables are loaded from the context by resource id, so each id must name a drawable
     * resource.
     */
    fun pressedStateDrawable(context: Context,idNormal: Int,idPress: Int): Drawable {
        val drawable = StateListDrawable()
        val drawableN  = context.resources.getDrawable(idNormal)
        val drawableP  = context.resources.getDrawable(idPress)
        // StateListDrawable uses the first entry whose state set matches, so the pressed drawable
        // is checked before the unpressed one.
        drawable.addState(intArrayOf(android.R.attr.state_pressed), drawableP)
        drawable.addState(intArrayOf(-android.R.attr.state_pressed), drawableN)
        return drawable
    }

    fun selectedStateDrawable(context: Context, normal: Drawable, checked: Drawable): Drawable {
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected), checked) //选中
        drawable.addState(intArrayOf(-android.R.attr.state_selected), normal) //未选中
        return drawable
    }
}
