package io.lorravan.contract.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The price in the user's local money under the k-line price ("≈ $1,234.5"), set as text. */
class LocalCoinExchangeNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
