/*
 * Shows a buyer's pending OTC order and keeps it current. refreshOrder renders the order detail
 * from getOrderDetail() into the amount, price, quantity, order-number and confirm-time views, and
 * into one of three seller payment layouts chosen by payment type. While the order state is 1 or
 * 2, a timer periodically re-requests the detail, but only while the state is 2. State 4 hands off
 * to the result screen. String events on the event bus can close the screen or replace it with the
 * order detail screen. The bottom buttons copy the order number, open chat, start an appeal or
 * confirm cancellation.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.util.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtcBuyPendingctivity extends OtcBaseActivity {

    @BindView(R.id.tv_allMoney)
    TextView tv_allMoney;
    @BindView(R.id.tv_tochat_tip)
    TextView tv_tochat_tip;
    @BindView(R.id.tv_price)
    TextView tv_price;


    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;

    /**
     * Container for the key/value rows used by the bank and account layouts; it is hidden whenever
     * the generic layout is shown.
     */
    @BindView(R.id.llSellerDetailsOld)
    View llSellerDetailsOld;
    @BindView(R.id.tv_key)
    TextView tv_key;
    @BindView(R.id.tv_value)
    TextView tv_value;

    /**
     * Container for the icon-based generic payment layout; it is shown only by showGenericPayment.
     */
    @BindView(R.id.clSellerDetailsGeneric)
    View clSellerDetailsGeneric;
    @BindView(R.id.ivOtcGenericIcon)
    ImageView ivOtcGenericIcon;
    @BindView(R.id.tvOtcGenericType)
    TextView tvOtcGenericType;
    @BindView(R.id.tvOtcGenericInfo)
    TextView tvOtcGenericInfo;

    /**
     * Second key/value row, filled by both the account and the bank layouts.
     */
    @BindView(R.id.tv_key2)
    TextView tv_key2;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    /**
     * Third key/value row, filled only by the bank layout.
     */
    @BindView(R.id.tv_key3)
    TextView tv_key3;
    @BindView(R.id.tv_value3)
    TextView tv_value3;


    /**
     * Created lazily by startOrderPolling, so a non-null value means polling has already started;
     * it is cancelled in onDestroy.
     */
    private Timer refreshTimer;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_otc_buy_pending;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; order data comes through the inherited getOrderDetail and
        // requestOrderDetail.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected boolean isToolbarHidden() {
        return true;
    }


    /**
     * Every String posted on the bus reaches both this handler and toFinish, so each one acts only
     * on its own message; "ORDER_CANCEl" swaps this screen for the order detail screen of the same
     * order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrder(String message) {
        if (message.equals("ORDER_CANCEl")) {
            OtcBuyOrderDetailActivity.open(this, getOrderId());
            finish();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }



    @Override
    protected void refreshOrder() {
        // Renders the detail currently held; repeated renders are fine because startOrderPolling
        // starts at most one timer.
        showOrderDetail(getOrderDetail());
    }

    @Override
    protected void showChatTipCount(int unReadMsgNum) {
        // For example, 3 unread messages shows the badge with "3"; 0 or less hides it.
        if (unReadMsgNum > 0) {
            tv_tochat_tip.setVisibility(View.VISIBLE);
            tv_tochat_tip.setText(unReadMsgNum + "");
        } else {
            tv_tochat_tip.setVisibility(View.GONE);
        }
    }


    private void showOrderDetail(OTCOrderDetailBean orderBean) {
        // Any exception while rendering is printed, and every later step of this render is
        // skipped, including the state handling at the end.
        try {
            tv_allMoney.setText(orderBean.getTotalPrice() + " " + orderBean.getPayCoinName());
            tv_price.setText(orderBean.getAdverPrice() + " " + orderBean.getPayCoinName());
            tv_num.setText(NumberUtils.formatFloor(orderBean.getNumber(), 2) + "USDT");
            tv_order_no.setText(orderBean.getId());
            tv_order_pay_time.setText(TimeUtils.formatMillis(orderBean.getConfirmTime(), "yyyy-MM-dd HH:mm:ss"));
            // When the order has no payment map, the payment rows are left as they were.
            if (getOrderDetail().getPaymentMap() != null) {
                int payType = orderBean.getPaymentMap().getType();
                // Generic types use the icon layout and skip the name row; both other types share
                // the name row set just below.
                if (OtcPayTypeHelper.INSTANCE.isGenericType(payType)) {
                    showGenericPayment();
                } else {
                    if (OtcPayTypeHelper.INSTANCE.isSpecialType(payType)) {
                        showBankPayment();
                    } else {
                        showAccountPayment();
                    }
                    // This runs after showBankPayment or showAccountPayment, so the first row
                    // always shows the real name for non-generic types.
                    tv_key.setText(R.string.hyp_tiny_saas_name);
                    tv_value.setText(getOrderDetail().getPaymentMap().getRealName());
                }
            }
            int status = orderBean.getOrderState();
            // State 1 or 2 starts polling, state 4 leaves for the result screen, and any other
            // state only shows the details.
            if (status == 1 || status == 2) {
                startOrderPolling();
            } else if (status == 4) {
                OtcOrderResultActivity.start(mContext, getOrderId());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Launches the screen with the order id stored under the extra key "orderId".
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, OtcBuyPendingctivity.class);
        intent.putExtra("orderId", id);
        context.startActivity(intent);
    }

    //通用类型
    private void showGenericPayment() {
        // Shows the generic layout: the icon is loaded for the payment type, the type name comes
        // from PayMethodNames, and the bank address text fills the info line.
        clSellerDetailsGeneric.setVisibility(View.VISIBLE);
        llSellerDetailsOld.setVisibility(View.GONE);
        OTCOrderDetailBean.PaymentBean payment = getOrderDetail().getPaymentMap();
        if (payment != null) {
            OtcPayTypeHelper.INSTANCE.loadIcon(ivOtcGenericIcon, payment.getType(), null);
            tvOtcGenericType.setText(PayMethodNames.names.get(payment.getType()));
            tvOtcGenericInfo.setText(payment.getBankAdress());
        }
    }

    /**
     * Account layout: the second row's label is the account string formatted with the method name,
     * and its value is the account; the third row is not touched.
     */
    private void showAccountPayment() {
        clSellerDetailsGeneric.setVisibility(View.GONE);
        llSellerDetailsOld.setVisibility(View.VISIBLE);
        if (getOrderDetail().getPaymentMap() != null) {
            tv_key2.setText(getString(R.string.hyp_tiny_saas_otc_pay_account,
                    PayMethodNames.names.get(getOrderDetail().getPaymentMap().getType())));
            tv_value2.setText(getOrderDetail().getPaymentMap().getAccount());
        }
    }

    /**
     * Bank layout fills all three rows: real name, bank name, then the method-labelled account.
     */
    private void showBankPayment() {
        clSellerDetailsGeneric.setVisibility(View.GONE);
        llSellerDetailsOld.setVisibility(View.VISIBLE);
        if (getOrderDetail().getPaymentMap() != null) {
            tv_key.setText(R.string.hyp_tiny_saas_name);
            tv_value.setText(getOrderDetail().getPaymentMap().getRealName());
            tv_key2.setText(R.string.hyp_tiny_saas_otc_bank_name);
            tv_value2.setText(getOrderDetail().getPaymentMap().getBankName());
            tv_key3.setText(getString(R.string.hyp_tiny_saas_otc_pay_account,
                    PayMethodNames.names.get(getOrderDetail().getPaymentMap().getType())));
            tv_value3.setText(getOrderDetail().getPaymentMap().getAccount());
        }
    }


    /**
     * The timer thread fires first after 5000 ms and then every 10000 ms. Each tick hops to the UI
     * thread before reading the order detail. A state-1 order keeps the timer running but triggers
     * no request until its state becomes 2.
     */
    private void startOrderPolling() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Skips ticks that land after finish() but before onDestroy has cancelled the
                    // timer.
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != getOrderDetail() && getOrderDetail().getOrderState() == 2) {
                                    requestOrderDetail(false);
                                }
                            }
                        });
                    }
                }
            }, 5000, 10000);
        }
    }


    /**
     * All five ids are routed here by the binding class through debouncing listeners.
     */
    @OnClick({R.id.back_iv, R.id.view_order_no, R.id.view_tochat, R.id.tv_yes, R.id.tv_no})
    public void onClick_(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.view_order_no:
                ClipboardUtils.copyText(this, getOrderId());
                break;
            case R.id.view_tochat:
                // Hides the unread badge immediately, before opening chat.
                tv_tochat_tip.setVisibility(View.GONE);
                openChat();
                break;
            case R.id.tv_yes: //申诉
                openAppeal();
                break;
            case R.id.tv_no: //撤销
                // The dialog listener tells its two buttons apart by the ids tv_no and tv_yes. The
                // left one only dismisses; the right one dismisses and opens the cancel screen for
                // this order with type 1.
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.show(this,
                        getString(R.string.hyp_tiny_saas_otc_order_canel_title),
                        getString(R.string.hyp_tiny_saas_otc_order_pending_canel_content),
                        getString(R.string.hyp_tiny_saas_follow_cancel_btb1),
                        getString(R.string.hyp_tiny_saas_otc_order_canel_right),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_no:
                                        dialog.dismiss();
                                        break;
                                    case R.id.tv_yes:
                                        dialog.dismiss();
                                        OtcCancelActivity.startWithType(OtcBuyPendingctivity.this, getOrderId(), 1);
                                        break;
                                }
                            }
                        });
                break;
        }
    }


    private void openAppeal() {
        OtcAppealActivity.start(mContext, getOrderId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks so the timer no longer posts work for a destroyed screen.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Receives every String event as well; only "TO_OTC_HOME" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(String message) {
        if (message.equals("TO_OTC_HOME")) {
            finish();
        }
    }

}
