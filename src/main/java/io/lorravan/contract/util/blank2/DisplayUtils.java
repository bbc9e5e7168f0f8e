/*
 * Converts dp to pixels with the system density, adding 0.5 before truncation: 10dp at density
 * 2.75 gives 28.
 */
package io.lorravan.contract.util.blank2;

import android.content.res.Resources;

/**
 * 与上下文无关的 dp 换算(系统显示密度)。
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
