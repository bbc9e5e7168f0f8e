/*
 * Shows the detail screen for an OTC order in which the user is buying, and lets them cancel it,
 * go to payment, open chat, copy the order number or change the blacklist setting for the other
 * party. refreshData passes the base class's current order to bindOrder, which fills every view
 * and then picks a status layout from the order state. State 1 starts a countdown, and each tick
 * rewrites the remaining time and writes it back into the order. States -2 and 5 switch the screen
 * to its closed layout. Two string events from EventBus can close the screen or stop the
 * countdown.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kyx_calvovik.R;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.otc.AvatarColorHelper;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.DrawableFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买订单详情
 */
public class OtcBuyOrderDetailActivity extends OtcBaseActivity {

    @BindView(R.id.back_iv)
    View back_iv;

    /**
     * Views for the status header: the status title, the clock icon and the remaining-time or note
     * line.
     */
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_time)
    ImageView iv_time;
    @BindView(R.id.tv_lasttime)
    TextView tv_lasttime;

    /**
     * Views for the order figures, the payment-method icon and the other party's nickname.
     */
    @BindView(R.id.tv_allMoney)
    TextView tv_allMoney;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.iv_pay_method)
    ImageView iv_pay_method;

    /**
     * The cancel and pay buttons, the chat entry and its unread badge.
     */
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_yes)
    TextView tv_yes;
    @BindView(R.id.view_tochat)
    View view_tochat;
    @BindView(R.id.tv_tochat_tip)
    TextView tv_tochat_tip;

    /**
     * Views for the blacklist row and the other party's letter avatar and name.
     */
    @BindView(R.id.llBlacklist)
    LinearLayout llBlacklist;
    @BindView(R.id.tvBlacklist)
    TextView tvBlacklist;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvHead)
    TextView tvHead;
    @BindView(R.id.tvOtherPeoeleType)
    TextView tvOtherPeoeleType;


    /**
     * A single timer is shared across every bind. It is started by showCreatedStatus and cancelled
     * when the state is not 1, when the cancel event arrives, and in onDestroy.
     */
    private CountdownTimer countdown = new CountdownTimer();


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the order comes from the base class's getOrder().
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_otc_buy_order_detail;
    }

    /**
     * Left empty because views are wired by the generated binding and filled in refreshData.
     */
    @Override
    protected void initViewsAndEvents() {

    }

    /**
     * The order id travels as a string extra under the key "orderId".
     */
    public static void open(Context context, String orderId) {
        Intent intent = new Intent(context, OtcBuyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    protected void refreshData() {
        bindOrder(getOrder());
    }

    @Override
    protected void showChatBadge(int badge) {
        // A positive count shows the badge with that number, so 3 displays "3". Zero or a negative
        // count hides it.
        if (badge > 0){
            tv_tochat_tip.setVisibility(View.VISIBLE);
            tv_tochat_tip.setText(""+badge);
        } else {
            tv_tochat_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // This must return true for the two @Subscribe methods below to receive events.
        return true;
    }

    /**
     * Each String posted on the bus reaches both subscribers, and each one acts only on its own
     * exact value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(String message) {
        if (message.equals("TO_OTC_HOME")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrder(String message) {
        // The match is exact and case-sensitive, including the lowercase final letter, so a poster
        // must send this same text.
        if (message.equals("ORDER_CANCEl")) {
            if (countdown != null) {
                countdown.cancel();
            }
            setOrderActive(true);
        }
    }

    /**
     * view_order_no has no field here; it is bound only for the click.
     */
    @OnClick({R.id.back_iv, R.id.tv_no, R.id.tv_yes, R.id.view_tochat, R.id.tvBlacklist, R.id.view_order_no})
    public void onClick_(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_no: {
                //取消
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.show(this,
                        getString(R.string.hyp_tiny_saas_otc_order_canel_title),
                        getString(R.string.hyp_tiny_saas_otc_order_canel_content), getString(R.string.hyp_tiny_saas_follow_cancel_btb1), getString(R.string.hyp_tiny_saas_otc_order_canel_right), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked dialog view's id picks the action. "No" only
                                // dismisses. "Yes" dismisses and then opens the cancel screen, so
                                // nothing is cancelled on this screen itself.
                                switch (v.getId()) {
                                    case R.id.tv_no:
                                        dialog.dismiss();
                                        break;
                                    case R.id.tv_yes:
                                        dialog.dismiss();
                                        OtcCancelActivity.start(OtcBuyOrderDetailActivity.this, getOrderId());
                                        break;
                                }
                            }
                        });
            }
            break;
            case R.id.tv_yes: {
                //付款
                OtcToPayActivity.start(this, getOrderId());
            }
            break;
            case R.id.view_tochat: {
                //聊天
                tv_tochat_tip.setVisibility(View.GONE);
                openChat();

            }
            break;
            case R.id.view_order_no: {
                //复制订单号
                ClipboardUtils.copyText(this, getOrderId());
            }
            break;
            case R.id.tvBlacklist:
                //黑名单
                toggleBlacklist();
                break;
        }
    }


    /**
     * A null order throws at the first getter, and the exception is caught below.
     */
    private void bindOrder(OTCOrderDetailBean order) {
        // Any exception is printed and the rest of the binding is skipped. The views then keep
        // what they showed before.
        try {
            // Amounts are formatted by NumberUtils.formatFloor with 2 as the digit count and end
            // with the payment coin name.
            tv_allMoney.setText(NumberUtils.formatFloor(order.getTotalPrice(), 2) + " " + order.getPayCoinName());
            tv_price.setText(NumberUtils.formatFloor(order.getAdverPrice(), 2) + " " + order.getPayCoinName());
            // The quantity is always labelled USDT, whatever the payment coin is.
            tv_num.setText(NumberUtils.formatFloor(order.getNumber(), 2) + " USDT");
            tv_order_no.setText(order.getId());
            tv_nick.setText(order.getAppName());
            // The icon loads only when a payment map exists; without one, the icon from an earlier
            // bind stays.
            if (order.getPaymentMap() != null) {
                OtcPayTypeHelper.INSTANCE.loadIcon(iv_pay_method, order.getPaymentMap().getType(), null);
            }

            // The avatar letter is the first character of the app name, so "Kappa" gives "K". A
            // null or empty name gives an empty avatar.
            tvHead.setText(TextUtils.isEmpty(order.getAppName()) ? "" : order.getAppName().charAt(0) + "");
            tvHead.setBackground(DrawableFactory.INSTANCE.createSolid(AvatarColorHelper.INSTANCE.getLetterColor(order.getAppName()), DensityUtils.dpToPx(OtcBuyOrderDetailActivity.this, 8f)));
            tvName.setText(order.getAppName());

            tvBlacklist.setText(order.isAdBlockFlag() ? R.string.hyp_tiny_saas_otc_blacklist_remove1 : R.string.hyp_tiny_saas_otc_blacklist_add);
            Drawable drawable = getDrawable(order.isAdBlockFlag() ? R.drawable.hyp_tiny_saas_otc_remove_blacklist : R.drawable.hyp_tiny_saas_otc_add_blacklist);
            int left = DensityUtils.dpToPx(this, 13f);
            // setCompoundDrawables draws with the drawable's own bounds, so without this 13dp
            // square the icon would have no size.
            drawable.setBounds(0, 0, left, left);
            tvBlacklist.setCompoundDrawables(drawable, null, null, null);

            // Any state other than 1 stops a countdown that is running, so ticks no longer
            // overwrite a closed status.
            if (order.getOrderState() != 1) {
                countdown.cancel();
            }
            // Only states 1, -2 and 5 change the status area; any other state leaves it as it was.
            switch (order.getOrderState()) {
                case 1://待付款
                    showCreatedStatus();
                    break;
                case -2: //已关闭
                    showClosedStatus();
                    tv_status.setText(R.string.hyp_tiny_saas_otc_order_close);
                    // showClosedStatus has already put the note in tv_lasttime. This fallback
                    // replaces it only when the note is empty, so these two steps must keep this
                    // order.
                    if (TextUtils.isEmpty(getOrder().getNote())) {
                        tv_lasttime.setText(R.string.hyp_tiny_saas_otc_order_cancel_status1);
                    }
                    break;
                case 5: //已取消
                    showClosedStatus();
                    tv_status.setText(R.string.hyp_tiny_saas_c2c_order_status_4);
                    if (TextUtils.isEmpty(getOrder().getNote())) {
                        tv_lasttime.setText(R.string.hyp_tiny_saas_otc_order_cancel_status2);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCreatedStatus() {
        // The blacklist row is hidden while the order waits for payment.
        llBlacklist.setVisibility(View.GONE);

        tv_status.setText(R.string.hyp_tiny_saas_otc_order_create);
        // The stored last time is divided by 1000 and truncated to an int, so 905400 starts the
        // timer at 905.
        countdown.start((int) (getOrder().getLastTime()/ 1000), new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(String format, long time) {
                // Writing each tick back into the order means a later rebind restarts from the
                // current remaining time rather than the first value.
                getOrder().setLastTime(time);
                String timeStr = "<font color=\"#ee3e57\">" + format + "</font>";
                String s = getResources().getString(R.string.hyp_tiny_saas_otc_order_lasttime);

                // The red-tagged time fills the %s in the resource string, and Html.fromHtml
                // renders the colour, so the resource needs exactly one placeholder.
                tv_lasttime.setText(Html.fromHtml(String.format(s, timeStr)));
                // Expiry is detected by comparing text, so this depends on the timer formatting
                // zero as "00:00".
                if (format.equals("00:00")) {
                    //已失效
                    setOrderActive(false);
                }
            }
        });
    }

    /**
     * Shared by the closed and cancelled states. It swaps the clock icon, shows the order note,
     * hides cancel and chat, and turns the pay button into a disabled label.
     */
    private void showClosedStatus() {
        iv_time.setImageResource(R.mipmap.hyp_tiny_saas_ic_lasttime2);
        tv_lasttime.setText(getOrder().getNote());
        tv_no.setVisibility(View.GONE);
        tv_yes.setEnabled(false);
        tv_yes.setText(R.string.hyp_tiny_saas_spot_history_filter_status_1);
        view_tochat.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from writing to views after the screen is destroyed.
        countdown.cancel();
    }
}
