/*
 * Shows a bottom popup asking the user to confirm a currency exchange. init inflates the layout,
 * binds the ViewHolder and wires the close and confirm taps. loadData fills the texts, and show
 * dims the activity window and displays the popup. The order must be init first: loadData returns
 * silently while holder is null, and show skips displaying while popupWindow is null. mContext is
 * cast to Activity in show and setBackgroundAlpha, so it must be an Activity. The dismiss listener
 * restores the window alpha, so every way of closing the popup undoes the dimming.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.lorravan.contract.R;

public class ExchangeConfirmPopWindow {
    private Context                      mContext;
    private PopupWindow                  popupWindow;
    ViewHolder holder;
    /**
     * Changes the alpha of the whole activity window, not the popup. show passes 0.6 and the
     * dismiss listener passes 1.
     */
    private void setBackgroundAlpha(Float alpha) {
        WindowManager.LayoutParams lp     = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha            = alpha;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
    /**
     * Does nothing before init; after init, dismissing runs the listener that restores full alpha.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    public ExchangeConfirmPopWindow(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns this so construction, init and later calls can be chained.
     */
    public ExchangeConfirmPopWindow init(OnConfirmListener listener) {

        View contentView = View.inflate(mContext, R.layout.dialog_exchange_confirm, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        holder=new ViewHolder(contentView);
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        holder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first, then the listener runs if one was given; a null listener
                // just closes the popup.
                dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });
        // 防止虚拟软键盘被弹出菜单遮住
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottomIn);
        return this;
    }

    /**
     * Reports false before init, when there is no PopupWindow yet.
     */
    public boolean isShowing() {
        boolean bl = false;
        if (popupWindow != null) {
            bl = popupWindow.isShowing();
        }
        return bl;
    }

    /**
     * currency and type must be non-null because they are upper-cased. For example, currency
     * "usdt", type "btc", amount "10", price "0.0003" gives "USDT <exchange string> BTC", "10
     * USDT" and "0.0003 BTC"; rate is shown unchanged.
     */
    public void loadData(String currency,String type,String amount,String price,String rate){
        if(holder==null){
            return;
        }
        holder.tvType.setText(currency.toUpperCase()+" "+mContext.getString(R.string.hyp_tiny_saas_exchange)+" "+type.toUpperCase());
        holder.tvAmount.setText(amount+" "+currency.toUpperCase());
        holder.tvReceive.setText(price+" "+type.toUpperCase());
        holder.tvRate.setText(rate);

    }

    public void show() {
        setBackgroundAlpha(0.6f);
        // The content view only supplies the window to show in; the popup is placed at the bottom.
        View view = ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * ButterKnife.bind fills these fields through the generated binding class, which throws if a
     * view is missing.
     */
    class ViewHolder{

        @BindView(com.example.kyx_calvovik.R.id.ivClose)
        ImageView ivClose;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_receive)
        TextView tvReceive;
        @BindView(io.lorravan.login.R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tvSure)
        TextView tvSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }



    }
    /**
     * Called only after the confirm text is tapped, once the popup has been dismissed.
     */
    public interface OnConfirmListener{
        void onConfirm();
    }

}
