/*
 * Shows a drop-down menu of spot options anchored to a view; the constructor builds it once and
 * toggle shows or hides it. While the menu is open, the hosting activity window is made
 * translucent with the dim-behind flag. The dismiss listener restores full opacity however the
 * menu closes. One item dismisses the menu and opens SpotRuleDialog through the given
 * FragmentManager. The other dismisses it and shows an alert dialog listing the current coin's
 * taker and maker fees as percentages.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.utlis.ClickGuard;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.MarketManager;
import io.lorravan.contract.sdk.tt.saas.R;

public class SpotTopMorePopup {
    private Context context;
    private FragmentManager fragmentManager;
    PopupWindow popupWindow;
    private int popupWidth = -2;
    /**
     * Set only when the context is an Activity; otherwise it stays null and the popup opens
     * without changing any window.
     */
    private Window window;

    public SpotTopMorePopup(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        if (context instanceof Activity) {
            this.window = ((Activity) context).getWindow();
        }
        initPopup();
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_spot_top_more, null);
        contentView.findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped, and the menu is dismissed before the rule dialog
                // opens so the two are not shown together.
                if (ClickGuard.isRapidClick()) {
                    return;
                }
                SpotTopMorePopup.this.popupWindow.dismiss();
                SpotRuleDialog.Companion.newInstance().show(SpotTopMorePopup.this.fragmentManager, "Dialog");
            }
        });
        contentView.findViewById(R.id.tv_fee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String takerFeePercent;
                String makerFeePercent;
                // A tap that ClickGuard.isWithinInterval(400) reports as too soon returns before
                // anything is dismissed or shown.
                if (ClickGuard.isWithinInterval(400)) {
                    return;
                }
                SpotTopMorePopup.this.popupWindow.dismiss();
                LorravanCoinsConfig coinConfig = MarketManager.INSTANCE.getCurrentCoinConfig();
                String title = SpotTopMorePopup.this.context.getString(R.string.hyp_tiny_saas_option_pop_fee);
                // Fees are fractions scaled to percent, so a taker fee of 0.001 becomes about 0.1
                // and reads as that value followed by "%". With no current coin config, both fees
                // show "--%".
                if (coinConfig != null) {
                    takerFeePercent = NumberUtils.toPlainDecimalString(coinConfig.getTakerFee() * 100.0d);
                } else {
                    takerFeePercent = "--";
                }
                String takerFeeText = SpotTopMorePopup.this.context.getString(R.string.hyp_tiny_saas_spot_taker_fee) + takerFeePercent + "%";
                if (coinConfig != null) {
                    makerFeePercent = NumberUtils.toPlainDecimalString(coinConfig.getMakerFee() * 100.0d);
                } else {
                    makerFeePercent = "--";
                }
                // The taker and maker lines are joined by a newline into one text for the dialog
                // body.
                String feeText = takerFeeText + "\n" + SpotTopMorePopup.this.context.getString(R.string.hyp_tiny_saas_spot_maker_fee) + makerFeePercent + "%";
                final View dialogView = LayoutInflater.from(SpotTopMorePopup.this.context).inflate(io.lorravan.contract.common.R.layout.hyp_tiny_saas_dialog_know, null);
                final Dialog knowDialog = new AlertDialog.Builder(SpotTopMorePopup.this.context).setView(dialogView).create();
                ((TextView) dialogView.findViewById(io.lorravan.contract.common.R.id.tvTitle)).setText(title);
                // Its layout width is then set to -1, which is MATCH_PARENT, stretching the text
                // across the dialog layout; the params are set back so the change is applied.
                TextView contentText = (TextView) dialogView.findViewById(io.lorravan.contract.common.R.id.tvContent);
                ((LinearLayout.LayoutParams) contentText.getLayoutParams()).width = -1;
                contentText.setLayoutParams(contentText.getLayoutParams());
                contentText.setText(feeText);
                TextView knowButton = (TextView) dialogView.findViewById(io.lorravan.contract.common.R.id.tvKnow);
                // The dialog window background is made transparent, so only the inflated layout's
                // own drawing shows.
                knowDialog.getWindow().setBackgroundDrawableResource(io.lorravan.contract.common.R.color.hyp_tiny_saas_transparent);
                knowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        Dialog dialog = knowDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                knowDialog.show();
            }
        });
        // Width and height -2 are WRAP_CONTENT, sizing the popup to its menu items.
        this.popupWindow = new PopupWindow(contentView, this.popupWidth, -2);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        // Because the popup is focusable and outside-touchable, a non-null background lets taps
        // outside it and the back key dismiss it.
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.hyp_tiny_saas_transparent, this.context.getTheme()));
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on each dismissal, whether from an item, an outside tap or toggle, so the
                // window returns to full opacity however the popup closes.
                SpotTopMorePopup.this.applyWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Sets the hosting window's alpha. A value of 1.0 restores it and clears the dim flag, and any
     * other value adds the flag. Nothing happens when there is no window.
     */
    private void applyWindowAlpha(float alpha) {
        Window window = this.window;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = alpha;
            // flag 2 is FLAG_DIM_BEHIND
            if (alpha == 1.0f) {
                this.window.clearFlags(2);
            } else {
                this.window.addFlags(2);
            }
            this.window.setAttributes(attributes);
        }
    }

    public void toggle(View view) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            return;
        }
        // Opens below the anchor, shifted right by the anchor's width minus 100 dp. For example, a
        // 360 px anchor at density 2 gives 360 - 200 = 160 px. The window is then dimmed to 0.7
        // until the dismiss listener restores it.
        this.popupWindow.showAsDropDown(view, view.getWidth() - DensityUtils.dp2px(this.context, 100.0f), 0);
        applyWindowAlpha(0.7f);
    }
}
