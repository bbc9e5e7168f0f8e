@file:JvmName("StringExtKt")

package app.util

import android.content.Context
import android.text.TextUtils
import io.lorravan.contract.common.utlis.NumberUtils as CastUtil
import io.lorravan.contract.common.utlis.NumberUtils.stripZeros as subZeroAndDot

// Number of digits after the decimal point once trailing zeros are stripped.
fun String.countDecimals(): Int
        = if (TextUtils.isEmpty(this) || this.toDoubleOrNull() ?: 0 == 0) 0
        else
            subZeroAndDot(this).run { indexOf(".").takeIf { it != -1 }?.let { length - it - 1 } ?: 0 }


fun String.parseDouble(): Double = CastUtil.toDouble(this)

/**
 * The receiver must be a string resource id; an unknown id makes getString throw.
 */
fun Int.getStringFromRes(context: Context): String = context.getString(this)

/**
 * The same lookup written with the id as an argument.
 */
@JvmName("getStringFromResId")
fun getStringFromRes(resId: Int, context: Context): String = resId.getStringFromRes(context)
