package io.lorravan.contract.common.utlis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import io.lorravan.contract.base.BaseApp;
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

    /** A short vibration of the given length in milliseconds, as touch feedback. */
    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    /** Hides the soft keyboard after the delay, so a tap on a slider does not leave it open. */
    public static void hideKeyboardDelayed(Context context, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            android.app.Activity activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
            if (imm != null && activity != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }, delayMillis);
    }

    /** The network operator name of the SIM, empty when there is none. */
    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) BaseApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
