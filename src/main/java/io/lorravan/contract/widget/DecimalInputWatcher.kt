/*
 * Keeps an EditText's numeric text within a number of decimal places held in behind, where -1
 * means no limit. Subclasses can also use the helpers to keep the value below a maximum. Each edit
 * reaches onTextChanged, which clears a lone dot, strips a leading zero, trims digits past the
 * limit and then runs ensureBehind. Every correction writes back with setText and moves the cursor
 * to the end of the kept text. Exceptions are printed and swallowed, so typing is not interrupted.
 */
package io.lorravan.contract.widget

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import app.util.countDecimals

/**
 * 限制数字输入框（自定义最大小数位 + 值不得大于上限价）
 */
open class DecimalInputWatcher @JvmOverloads constructor(
    private val input: EditText,
    var behind: Int = -1
) : TextWatcher {


    /**
     * Returns true only when it shortened the text; when be is -1 or below, nothing is checked.
     */
    protected fun ensureBehind(
        s: CharSequence?, be: Int = behind
    ): Boolean {
        val decimals = s.toString().countDecimals()
        if (be > -1 && (decimals > be)) {
            // Drops as many trailing characters as there are surplus decimals: a count of 4 with
            // be 2 turns "1.2345" into "1.23".
            val cut = s?.subSequence(
                0, s.length - (decimals - be)
            )?.toString()
            input.setText(cut)
            try {
                // 设置光标位置
                if (cut != null) {
                    input.setSelection(cut.length)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }
        return false

    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Text that does not parse, including empty text, counts as 0.0. Above max the last typed
     * character is removed, so with max 100, "1005" becomes "100".
     */
    protected fun enforceMaxValue(s: CharSequence?, max: Double): Boolean {
        var inputNum = s.toString().toDoubleOrNull() ?: 0.0
        if (inputNum > max) {
            try {
                input.setText(s?.subSequence(0, s.length - 1)?.toString())
                // 设置光标位置
                if (s != null) {
                    input.setSelection(s.length - 1)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }
        return false

    }

    /**
     * Works like enforceMaxValue, but the ceiling is an Int compared against the parsed Double.
     */
    protected fun enforceMaxValueInt(s: CharSequence?, max: Int): Boolean {
        var inputNum = s.toString().toDoubleOrNull() ?: 0.0
        if (inputNum > max) {
            try {
                input.setText(s?.subSequence(0, s.length - 1)?.toString())
                // 设置光标位置
                if (s != null) {
                    input.setSelection(s.length - 1)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return true
        }
        return false

    }

    /** [ensureBehind] under the name the trade watchers call it by. */
    protected fun truncateToLength(s: CharSequence?, be: Int = behind): Boolean = ensureBehind(s, be)

    /** [ensureMaxAndBehind] under the name the trade watchers call it by. */
    protected fun enforceMaxAndLength(s: CharSequence?, max: Double, be: Int = behind): Boolean =
        ensureMaxAndBehind(s, max, be)

    protected fun ensureMaxAndBehind(
        s: CharSequence?, max: Double,
        be: Int = behind
    ): Boolean {
        // The || short-circuits: when the max check has already edited the text, the decimal check
        // is skipped for this call.
        return enforceMaxValue(s, max) || ensureBehind(s, be)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val str = s.toString()
        try {
            // A lone dot is cleared.
            if (str.length == 1 && TextUtils.equals(".", str)) {
                input.setText("")
            } else if (str.length >= 2) {
                // A leading zero followed by a digit is dropped, so "05" becomes "5"; for "0.5"
                // the pair "0." fails toInt, the exception is caught and the text stays.
                var first: String = str.substring(0, 1)
                if (first == "0") {
                    first = str.substring(0, 2)
                    if (first.toInt() >= 0) {
                        first = str.substring(1)
                        input.setText(first)
                        input.setSelection(input.text.length)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (s.contains(".") && behind > 0) {
                // Counts the characters after the last dot: "1.2345" with behind 2 gives 4, so the
                // text is cut at the dot's index plus 3, giving "1.23".
                val lengthOfBehindDot = s.length - 1 - s.lastIndexOf(".")
                if (lengthOfBehindDot > behind) {
                    val cutDot = s.subSequence(
                        0, s.lastIndexOf(".") + (behind + 1)
                    ).toString()
                    input.setText(cutDot)
                    input.setSelection(cutDot.length)
                }
            }
            // With behind 0 the dot and everything after it are removed.
            if (s.contains(".") && behind == 0) {
                val cutDot = s.subSequence(0, s.lastIndexOf(".")).toString()
                input.setText(cutDot)
                input.setSelection(cutDot.length)
            }
            // Also applies the countDecimals-based limit to the same s.
            ensureBehind(s, behind)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
