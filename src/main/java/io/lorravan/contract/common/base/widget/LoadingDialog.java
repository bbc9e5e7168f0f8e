/*
 * Loading dialog built from the loading_dialog style and the hyp_tiny_saas_loading_views layout,
 * with guarded show and dismiss helpers. The two factories do identical setup, one for an Activity
 * and one for any Context. Neither factory leaves the dialog showing, so callers follow with
 * showSafely.
 */
package io.lorravan.contract.common.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import io.lorravan.contract.common.R;

import java.util.Objects;

public class LoadingDialog extends Dialog{

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Callers must run on API 19 or higher.
     */
    @RequiresApi (api = Build.VERSION_CODES.KITKAT)
    public static LoadingDialog createForActivity(Activity activity) {
        LoadingDialog loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.hyp_tiny_saas_loading_views);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        // requireNonNull throws a NullPointerException if the dialog has no window. Otherwise the
        // dialog is centred and the content behind it is dimmed by 0.2.
        Objects.requireNonNull(loadingDialog.getWindow()).getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        loadingDialog.dismiss();
        return loadingDialog;
    }

    public static LoadingDialog createForContext(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.hyp_tiny_saas_loading_views);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(loadingDialog.getWindow()).getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        loadingDialog.dismiss();
        return loadingDialog;
    }

    /**
     * Returns quietly when there is no context and otherwise dismisses.
     */
    public void dismissSafely() {
        if (getContext() == null) {
            return;
        }
        dismiss();
    }

    public void showSafely() {
        if (getContext() == null) {
            return;
        }
        // Returning when already showing keeps repeated calls from showing the same dialog again.
        if (isShowing()) {
            return;
        }
        show();
    }
}
