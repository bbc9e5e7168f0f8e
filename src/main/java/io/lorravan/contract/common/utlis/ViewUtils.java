/*
 * Wraps the teardown of dialogs, popups, WebViews and Handlers so that null input is skipped and
 * exceptions are printed or logged instead of thrown. The dialog path checks isContextDestroyed
 * first, so no dismiss is tried on a finishing or destroyed Activity.
 */
package io.lorravan.contract.common.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.PopupWindow;

import io.lorravan.contract.common.http.utils.TagLogger;

public class ViewUtils {
    public static void dismissDialog(final Dialog dialog) {
        if (dialog == null) return;
        if (isContextDestroyed(dialog.getContext())) return;
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissPopup(final PopupWindow popup) {
        if (popup == null) return;
        try {
            if (popup.isShowing()) popup.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void destroyWebView(final WebView webView) {
        if (webView == null) return;
        try {
            // The WebView is hidden at once and destroyed only after the zoom-controls timeout,
            // posted on the WebView's own message queue.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            final long delayMillis = ViewConfiguration.getZoomControlsTimeout();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView != null) webView.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, delayMillis);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null Activity counts as destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isContextDestroyed(Context context) {
        // Only a context that is itself an Activity is checked; any other context, including a
        // wrapper around one, reports false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return isActivityDestroyed(activity);
        }
        return false;
    }

    public static void releaseHandler(Handler handler) {
        if (handler == null) return;
        try {
            TagLogger.getInstance().logInfo("release handler!");
            // A null token removes every pending callback and message from the handler.
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable ie) {
            TagLogger.getInstance().logThrowable(ie);
        }
    }

    public static void disableSafeBrowsing(WebView webView) {
        if (webView == null) return;
        try {
            // The setting exists only from API 26 (Android O), so older versions are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.getSettings().setSafeBrowsingEnabled(false);
            }
        } catch (Throwable e) {
            TagLogger.getInstance().logThrowable(e);
        }
    }
}
