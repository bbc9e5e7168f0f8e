/*
 * Shows the outcome of an OTC order, choosing a layout from the state of the order the base class
 * loaded. States -2 and 5 hand off to the buy or sell detail screen and close this one. States 2
 * and 3 show the pending layout and start a Timer that keeps asking the base class to refresh the
 * order. State 4 shows the success layout with the USDT amount. Leaving through the back key, back
 * icon or home button posts "TO_OTC_HOME" on EventBus, which also closes OtcOrderFinishActivity;
 * onDestroy cancels the Timer.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.event.GoAssetOtcEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class OtcOrderResultActivity extends OtcBaseActivity {


    @BindView(R.id.layout_success)
    View layout_success;
    @BindView(R.id.tv_usdt)
    TextView tv_usdt;
    @BindView(R.id.tv_buy_note)
    TextView tv_buy_note;
    @BindView(R.id.tv_to_home)
    View tv_to_home;
    @BindView(R.id.tv_to_assets)
    View tv_to_assets;

    @BindView(R.id.layout_pending)
    View layout_pending;
    @BindView(R.id.tv_to_order)
    View tv_to_order;

    @BindView(R.id.layout_fail)
    View layout_fail;
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_to_order2)
    View tv_to_order2;

    @BindView(R.id.tv_pending)
    TextView tv_pending;

    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OtcOrderResultActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_otc_buy_order_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: it posts "TO_OTC_HOME" so subscribed OTC screens close, then
        // finishes this one; any other key returns false, reporting it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            EventBus.getDefault().post("TO_OTC_HOME");
            this.finish();
            return true;
        }
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void loadOrderDetail() {
        // Each reload runs the state switch again on the base class's current order.
        showOrderState(getOrderDetail());
    }

    @Override
    protected void setUnreadCount(int unreadCount) {

    }

    /**
     * A state not listed in the switch changes no view; a null order or null order type throws
     * inside the try and is only printed.
     */
    private void showOrderState(OTCOrderDetailBean data) {
        try {
            int orderState = data.getOrderState();
            switch (orderState) {
                // Example: state 5 on a "sell" order opens OtcSellOrderDetailActivity with this
                // order id and then finishes, so this screen is not left behind it.
                case -2:
                case 5:
                    if (getOrderDetail().getOrderType().equals("buy")) {
                        OtcBuyOrderDetailActivity.open(this, getOrderId());
                    } else {
                        OtcSellOrderDetailActivity.openWithOrderId(this, getOrderId());
                    }
                    finish();
                    break;
                // Example: state 3 on a "sell" order shows the pending layout with the tip5 text
                // and hides tv_to_order, whose click acts only for buy orders; both sides start
                // polling.
                case 2:
                case 3:
                    if (getOrderDetail().getOrderType().equals("buy")) {
                        layout_pending.setVisibility(View.VISIBLE);
                        tv_pending.setText(R.string.hyp_tiny_saas_otc_order_result_tip2);
                        startPolling();
                    } else {
                        layout_pending.setVisibility(View.VISIBLE);
                        tv_pending.setText(R.string.hyp_tiny_saas_otc_order_result_tip5);
                        tv_to_order.setVisibility(View.GONE);
                        startPolling();
                    }
                    break;
                case 4:
                    // The pending layout is hidden explicitly because an earlier pass in state 2
                    // or 3 may have made it visible.
                    layout_success.setVisibility(View.VISIBLE);
                    layout_pending.setVisibility(View.GONE);
                    if (getOrderDetail().getOrderType().equals("buy")) {
                        showBuySuccess();
                    } else {
                        showSellSuccess();
                    }
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private void showBuySuccess() {
        tv_usdt.setText(NumberUtils.formatFloor(getOrderDetail().getNumber(), 2) + " USDT");
        // INVISIBLE hides the note but keeps its space, so the rest of the layout does not shift.
        tv_buy_note.setVisibility(View.INVISIBLE);

    }

    /**
     * Currently sets the same amount text and note visibility as showBuySuccess.
     */
    private void showSellSuccess() {
        tv_usdt.setText(NumberUtils.formatFloor(getOrderDetail().getNumber(), 2) + " USDT");
        tv_buy_note.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.tv_to_home, R.id.tv_to_order, R.id.tv_to_assets, io.bilian.saas.ai_analysis.R.id.tv_to_order2, com.example.kyx_calvovik.R.id.back_iv})
    public void onClick_(View view) {
        switch (view.getId()) {
            case R.id.tv_to_order:
                // Only buy orders open the pending screen; for any other type this click does
                // nothing.
                if (getOrderDetail().getOrderType().equals("buy")) {
                    OtcBuyPendingctivity.start(this, getOrderId());
                }
                break;
            case R.id.tv_to_home:
                // Posting before finish lets OtcOrderFinishActivity and any other subscriber to
                // this String close as well.
                EventBus.getDefault().post("TO_OTC_HOME");
                finish();
                break;
            case R.id.tv_to_assets:
                // The asset event is posted before LorravanMainActivity is started, and this screen
                // then finishes.
                EventBus.getDefault().post(new GoAssetOtcEvent());
                startActivity(new Intent(OtcOrderResultActivity.this, LorravanMainActivity.class));
                finish();
                break;
            case com.example.kyx_calvovik.R.id.back_iv:
                EventBus.getDefault().post("TO_OTC_HOME");
                finish();
                break;
        }
    }

    /**
     * Created at most once per screen by startPolling and cancelled in onDestroy.
     */
    private Timer refreshTimer;

    // Reloads the order every 10 seconds (after 5 seconds) while it is in state 2 or 3.
    private void startPolling() {
        // The null check keeps repeated calls, such as each reload that still reports state 2 or
        // 3, from starting extra timers.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so the state check and refresh are
                    // posted to the UI thread; isFinishing skips posting once the screen is
                    // closing.
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getOrderDetail() != null) {
                                    // Refreshing stops once the order leaves states 2 and 3, but
                                    // the timer itself keeps ticking until onDestroy.
                                    if (getOrderDetail().getOrderState() == 2 || getOrderDetail().getOrderState() == 3) {
                                        refreshOrderDetail(false);
                                    }
                                }
                            }
                        });
                    }
                }
            }, 5000, 10000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks; otherwise the Timer thread keeps running and holding this
        // activity after it is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
}
