package io.lorravan.contract.common.utlis;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels with the display density, and reads the screen size.
 */
public class DensityUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float density(Context context) {
        return getDensity(context);
    }

    /** One dp in pixels. */
    public static float dp(Context context) {
        return getDensity(context);
    }

    public static float dp(Context context, float dp) {
        return dp * getDensity(context);
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /** One dp in pixels. */
    public static float dpToPx(Context context) {
        return getDensity(context);
    }

    /** Half a dp in pixels, for hairline corners and strokes. */
    public static float dpToPxSmall(Context context) {
        return getDensity(context) / 2f;
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
