/*
 * Shows a full-screen pop-up with a QR image loaded from a URL, plus the icon and name of a
 * payment type. showQrCode builds a new PopupWindow and keeps it in a field. show then displays it
 * at the bottom of the activity's window, and dismiss or a tap on the content closes it.
 * showQrCode has to run before show, because show reads the window without a null check.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.lorravan.contract.R;

public class QrCodePopup {

    private Activity activity;
    /**
     * Replaced on each showQrCode call, so show and dismiss only act on the most recently built
     * window.
     */
    private PopupWindow popupWindow;

    public QrCodePopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when no window has been built yet or when it is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Builds the window but does not display it, so call show afterwards. Glide loads qrUrl
     * asynchronously, so the image may appear after the window does.
     */
    public void showQrCode(String qrUrl, final int payType) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_qr, null, false);
        ImageView ivQr = contentView.findViewById(R.id.iv_qr);
        TextView tvType = contentView.findViewById(R.id.tv_type);
        ImageView ivType = contentView.findViewById(R.id.iv_type);
        Glide.with(activity)
                .load(qrUrl)
                .into(ivQr);
        // The content covers the whole screen, so a tap on it that no child consumes closes the
        // pop-up.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        OtcPayTypeHelper.INSTANCE.loadIcon(ivType, payType, null);
        tvType.setText(PayMethodNames.names.get(payType));
        // Both dimensions are MATCH_PARENT, and the final true makes the window focusable from
        // construction.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottomIn);

    }

    /**
     * Anchors to the decor view at the bottom with zero offsets, and does nothing if the window is
     * already showing.
     */
    public void show() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }


}
