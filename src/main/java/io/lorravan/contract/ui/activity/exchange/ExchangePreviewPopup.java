/*
 * Shows a bottom confirmation sheet for a coin exchange. setData stores the from coin, to coin and
 * amount, and shows the amount. updateRateText later computes the received amount and a rate line
 * from an ExchangeRateBean. Cancel, the close icon and outside touches dismiss the sheet, and
 * every dismissal restores the window alpha and calls listener.onClose. Confirm passes the stored
 * values to listener.onConfirm. The call order is setupPopup first, then setData, then
 * updateRateText or showPopup. showPopup blanks the received amount and rate fields, so a new
 * quote does not show figures from an earlier one.
 */
package io.lorravan.contract.ui.activity.exchange;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.ExchangeRateBean;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.ToastUtils;

public class ExchangePreviewPopup {
    private Context context;
    private PopupWindow popupWindow;

    /**
     * These views are assigned in setupPopup and stay null until it runs.
     */
    private TextView fromCountView;
    private TextView toCountView;
    private TextView toCoinView;
    private TextView rateView;
    /**
     * These values come from the last setData call. updateRateText and the confirm button both
     * read them.
     */
    private String fromCoin;
    private String toCoin;
    private String amount;

    private ExchangePreviewListener listener;

    public ExchangePreviewPopup(Context context, ExchangePreviewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the alpha of the whole activity window: 0.6 while the sheet is shown through showPopup,
     * 1.0 after any dismissal. The context must be an Activity.
     */
    private void applyWindowAlpha(Float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow()
                .setAttributes(params);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Creates the window and wires every button. It must run once before setData, updateRateText
     * or showPopup, since those use the views and the window assigned here.
     */
    public void setupPopup() {
        View contentView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.layout_pop_exchange_preview, null, false);

        toCountView = contentView.findViewById(R.id.tv_to_count);
        toCoinView = contentView.findViewById(R.id.tv_to_coin);
        fromCountView = contentView.findViewById(R.id.tv_from_count);
        rateView = contentView.findViewById(io.lorravan.login.R.id.tv_rate);
        TextView tv_cancel = contentView.findViewById(io.lorravan.login.R.id.tv_cancel);
        TextView tv_yes = contentView.findViewById(io.lorravan.login.R.id.tv_yes);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_rate_msg = contentView.findViewById(R.id.tv_rate_msg);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyWindowAlpha(1.0f);
                // Fires for every dismissal path, so the listener hears onClose on cancel, close
                // icon, outside touch and dismissPopup alike. The listener must be non-null.
                listener.onClose();
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottomIn);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_rate_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(context.getResources()
                        .getString(R.string.hyp_tiny_saas_exchange_rate_msg), 2.0d);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is forwarded only when ClickGuard.isWithinInterval(500) returns false.
                // The sheet is not dismissed here.
                if (!ClickGuard.isWithinInterval(500)) {
                    listener.onConfirm(fromCoin, toCoin, amount);
                }
            }
        });
    }

    public void setData(String fromCoin, String toCoin, String amount) {
        this.fromCoin = fromCoin;
        this.toCoin = toCoin;
        this.amount = amount;
        // fromCoin must be non-null. With amount "10" and fromCoin "btc" the field reads "10 BTC".
        fromCountView.setText(amount + " " + fromCoin.toUpperCase());
    }

    /**
     * Depends on amount, fromCoin and toCoin from setData. The received amount is
     * NumberUtils.convertAmount applied to the from coin, the parsed amount, the rate and
     * fromDecimal.
     */
    public void updateRateText(ExchangeRateBean data, String fromDecimal, String toDecimal) {
        double fromAmt = NumberUtils.toDouble(amount);
        String toAmt = NumberUtils.convertAmount(fromCoin, fromAmt, data.getRate(), fromDecimal);
        toCountView.setText(toAmt + " " + toCoin.toUpperCase());
        // The direction of the rate line depends on whether USDT is the source coin. From USDT to
        // BTC it reads "1BTC ≈ rate USDT", with the rate floored to toDecimal places. From BTC to
        // USDT it reads "1BTC ≈ rate USDT", floored to fromDecimal places. There is no space
        // between "1" and the coin.
        if (fromCoin.equalsIgnoreCase("USDT")) {
            rateView.setText("1" + toCoin.toUpperCase() + " " + "≈" + " " + NumberUtils.formatFloor(data.getRate(), NumberUtils.toInt(toDecimal)) + " " + fromCoin.toUpperCase());
        } else {
            rateView.setText("1" + fromCoin.toUpperCase() + " " + "≈" + " " + NumberUtils.formatFloor(data.getRate(), NumberUtils.toInt(fromDecimal)) + " " + toCoin.toUpperCase());
        }
    }

    public void showPopup() {
        // Blanks the previous quote so nothing stale shows before updateRateText runs again.
        if (toCountView != null) {
            toCountView.setText("");
        }
        if (rateView != null) {
            rateView.setText("");
        }
        // Dims the screen even when the sheet is already showing.
        applyWindowAlpha(0.6f);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) context).getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows the sheet without dimming and without blanking the quote fields, unlike showPopup.
     */
    public void showPopupAt(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface ExchangePreviewListener {
        void onClose();

        void onConfirm(String fromCoin, String toCoin, String amount);
    }
}
