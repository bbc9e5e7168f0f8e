package io.lorravan.contract.ui.activity.main.model

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Page indicator under the home function pager (layout_home_component_function). */
class FunctionIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
