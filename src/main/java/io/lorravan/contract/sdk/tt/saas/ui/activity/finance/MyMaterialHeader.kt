/*
 * Provides a pull-to-refresh header: a centred indeterminate ProgressBar whose tint a page can
 * set.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header of the finance pages: a spinner whose colour follows the page.
 */
class MyMaterialHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader {

    /**
     * Added as the only child and centred in the header.
     */
    private val progress = ProgressBar(context).also {
        addView(it, RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            .apply { addRule(CENTER_IN_PARENT) })
    }

    fun setHeaderColor(color: Int) {
        // Tints the spinner with the single given colour for every state.
        progress.indeterminateTintList = ColorStateList.valueOf(color)
    }
}
