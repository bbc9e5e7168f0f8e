/*
 * Shows toasts through static helpers along two paths: plain text toasts restyled with a toast
 * background and white text, and a custom layout toast with an optional success or failure icon.
 * Each path reuses one Toast held through a weak reference and updates its content instead of
 * stacking new toasts, rebuilding it once the reference has been cleared. The string-resource
 * variants resolve text through the ActivityStack context, while the toasts themselves are built
 * on the AppRuntime application context.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.base.app.ActivityStack;

import java.lang.ref.WeakReference;

/**
 * Toast 封装
 */
public class ToastUtils {

    private static WeakReference<Toast> textToast;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAIL = 2;

    public @interface ToastType {
    }

    /**
     * Text toasts can return null from getView on newer Android versions, and such a toast is left
     * unstyled.
     */
    private static void applyToastStyle(Toast toast) {
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_toast);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(Color.WHITE);
            }
        }
    }

    public static void showInfo(String msg) {
        showCustomToast(msg, TYPE_NORMAL);
    }

    public static void showSuccess(String msg) {
        showCustomToast(msg, TYPE_SUCCESS);
    }

    public static void showError(String msg) {
        showCustomToast(msg, TYPE_FAIL);
    }

    public static void showSuccessRes(@StringRes int msgId) {

        Context context = ActivityStack.getInstance().getContext();
        String msg = context.getString(msgId);
        showSuccess(msg);
    }

    public static void showErrorRes(int msgId) {
        Context context = ActivityStack.getInstance().getContext();
        String msg = context.getString(msgId);
        showError(msg);
    }

    public static void showLong(String msg) {
        showPlainToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShort(String msg) {
        showPlainToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortRes(@StringRes int msgId) {
        Context context = ActivityStack.getInstance().getContext();
        String msg = context.getString(msgId);
        showPlainToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shorthand for showShortRes, giving a short, centered plain toast.
     */
    public static void show(@StringRes int msgId) {
        showShortRes(msgId);
    }

    public static void showPlainToast(String msg, int duration) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (textToast == null || textToast.get() == null) {
                Toast toast = Toast.makeText(AppRuntime.INSTANCE.getApp().getContext(), msg, duration);
                textToast = new WeakReference<>(toast);
            }
            Toast toast = textToast.get();
            // Covers the referent being cleared between caching and get; the new toast made here
            // is shown but not cached.
            if (toast == null) {
                toast = Toast.makeText(AppRuntime.INSTANCE.getApp().getContext(), msg, duration);
            } else {
                toast.setText(msg);
                toast.setDuration(duration);
            }
            applyToastStyle(toast);
            // Centering is applied on every call because makeText gives a new toast the system
            // default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private static WeakReference<Toast> customToast;

    private static void showCustomToast(String msg, @ToastType int type) {
        // The custom toast is built once with a LONG duration and centered, and later calls change
        // only its text and icon. Unlike the plain path, an empty message is still shown.
        if (customToast == null || customToast.get() == null) {
            View contentView = ((LayoutInflater) AppRuntime.INSTANCE.getApp().getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.hyp_tiny_saas_layout_toast, null);
            Toast toast = new Toast(AppRuntime.INSTANCE.getApp().getContext());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(contentView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            customToast = new WeakReference<>(toast);
        }
        Toast toast = customToast.get();
        if (toast != null) {
            View subView = toast.getView();
            TextView tv = subView.findViewById(R.id.message);
            tv.setText(msg);
            ImageView iv = subView.findViewById(R.id.iv_statu);
            // A type value outside the three constants hides the icon, as TYPE_NORMAL does, so
            // only TYPE_SUCCESS and TYPE_FAIL show an image.
            switch (type) {
                case TYPE_NORMAL:
                    iv.setVisibility(View.GONE);
                    break;
                case TYPE_FAIL:
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.hyp_tiny_saas_ic_toast_fail);
                    break;
                case TYPE_SUCCESS:
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.hyp_tiny_saas_ic_toast_success);
                    break;
                default:
                    iv.setVisibility(View.GONE);
                    break;
            }
            toast.show();
        }
    }
}
