package toast;

import app.toast.ToastUtils;

/**
 * Short plain toasts, shown through the app's {@link ToastUtils}.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }

    public static void showShort(String msg) {
        ToastUtils.showShort(msg);
    }
}
