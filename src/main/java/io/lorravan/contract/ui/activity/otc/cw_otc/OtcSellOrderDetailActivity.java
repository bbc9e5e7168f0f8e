/*
 * Shows the seller's side of one OTC sell order and lets the seller confirm that payment has
 * arrived. The base activity holds the order, and onDataLoaded passes it to bindOrderDetail. That
 * method fills the amounts, counterparty and blacklist toggle, then picks a payment layout by
 * payment type and a status layout by order state. While the state is 1, a one-second countdown
 * and a repeating Timer both call loadOrderDetail, so the screen is redrawn as the server state
 * changes. Confirming receipt runs in order: a dialog, then a security check started through
 * verifyLauncher, then submitVerifyCode sends the returned code and opens the result screen.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.kyx_calvovik.R;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ApiErrorObserver;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.util.ColorTextHelper;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.login.LoginManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtcSellOrderDetailActivity extends OtcBaseActivity {

    @BindView(R.id.back_iv)
    View back_iv;
    @BindView(io.lorravan.contract.R.id.tvHead)
    TextView tvHead;
    @BindView(io.bilian.saas.ai_analysis.R.id.tvName)
    TextView tvName;
    @BindView(io.lorravan.contract.R.id.tvBlacklist)
    TextView tvBlacklist;
    @BindView(io.lorravan.contract.R.id.llBlacklist)
    LinearLayout llBlacklist;
    @BindView(io.lorravan.contract.R.id.tv_allMoney)
    TextView tv_allMoney;
    @BindView(io.lorravan.contract.R.id.tv_price)
    TextView tv_price;
    @BindView(io.lorravan.contract.R.id.tv_num)
    TextView tv_num;
    @BindView(io.lorravan.contract.R.id.tv_tochat_tip)
    TextView tv_tochat_tip;
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_status)
    TextView tv_status;
    @BindView(io.lorravan.contract.R.id.iv_time)
    ImageView iv_time;
    @BindView(io.lorravan.contract.R.id.tv_lasttime)
    TextView tv_lasttime;
    @BindView(io.lorravan.contract.R.id.layout_bottom)
    View layout_bottom;
    @BindView(io.lorravan.contract.R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(io.bilian.saas.ai_analysis.R.id.view_order_no)
    View view_order_no;
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(io.lorravan.contract.R.id.tv_name)
    TextView tv_name;
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_account)
    TextView tv_account;
    @BindView(io.lorravan.contract.R.id.view_yh_name)
    View view_yh_name;
    @BindView(io.lorravan.contract.R.id.tv_acount_label)
    TextView tv_acount_label;
    @BindView(io.lorravan.contract.R.id.tv_yhk_yh)
    TextView tv_yhk_yh;
    @BindView(io.lorravan.login.R.id.tv_yes)
    TextView tv_yes;
    @BindView(io.lorravan.contract.R.id.view_tochat)
    View view_tochat;

    @BindView(io.lorravan.contract.R.id.clSellerDetailsGeneric)
    View clSellerDetailsGeneric;
    @BindView(io.lorravan.contract.R.id.llSellerDetailsOld)
    View llSellerDetailsOld;
    @BindView(io.lorravan.contract.R.id.ivOtcGenericIcon)
    ImageView ivOtcGenericIcon;
    @BindView(io.lorravan.contract.R.id.tvOtcGenericType)
    TextView tvOtcGenericType;
    @BindView(io.lorravan.contract.R.id.tvOtcGenericInfo)
    TextView tvOtcGenericInfo;
    @BindView(io.lorravan.contract.R.id.tvOtherPeoeleType)
    TextView tvOtherPeoeleType;


    private int currentPage = 1;

    /**
     * Created once with the activity and reused on every rebind. bindOrderDetail cancels it for
     * any state other than 1, and onDestroy cancels it too.
     */
    private CountdownTimer countdown = new CountdownTimer();
    /**
     * Stays null until the first bind in state 1. The null check in startAutoRefresh keeps later
     * rebinds from scheduling a second timer.
     */
    private Timer refreshTimer;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the confirmation request is made directly in submitVerifyCode.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_otc_sell_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void onDataLoaded() {
        // Runs each time the base activity reports loaded data, so every periodic reload redraws
        // the whole screen from the current order.
        bindOrderDetail(getOrderDetail());
    }

    @Override
    protected void onUnreadCountChanged(int unreadCount) {
        // A positive count shows the chat badge with the number; zero or a negative count hides
        // it.
        if (unreadCount > 0) {
            tv_tochat_tip.setVisibility(View.VISIBLE);
            tv_tochat_tip.setText(unreadCount + "");
        } else {
            tv_tochat_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Turning EventBus on is what lets toFinish receive the "TO_OTC_HOME" event.
        return true;
    }

    private void bindOrderDetail(OTCOrderDetailBean bean) {
        // All binding sits in one try block. An exception thrown partway, such as from a null
        // field, stops binding at that step, leaves the remaining views as they were and only
        // prints the stack trace.
        try {
            // Total and unit price carry the payment currency name as a suffix, while the quantity
            // is always labelled USDT. All three use formatFloor with 2 as its second argument.
            tv_allMoney.setText(
                    NumberUtils.formatFloor(bean.getTotalPrice(), 2) + " " + bean.getPayCoinName());
            tv_price.setText(
                    NumberUtils.formatFloor(bean.getAdverPrice(), 2) + " " + bean.getPayCoinName());
            tv_num.setText(NumberUtils.formatFloor(bean.getNumber(), 2) + " USDT");
            tv_order_no.setText(bean.getId());
            tv_create_time.setText(
                    TimeUtils.formatMillis(bean.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));

            // charAt(0) needs a non-empty app name. An empty or missing name leaves the head letter
            // and its background unset.
            if (!TextUtils.isEmpty(bean.getAppName())) {
                tvHead.setText(bean.getAppName().charAt(0) + "");
                tvHead.setBackground(DrawableFactory.INSTANCE.createSolid(
                        OtcHelper.INSTANCE.getLetterColor(bean.getAppName()), DensityUtils.dpToPx(this, 8.0F)));
            }
            tvName.setText(bean.getAppName());
            // The label and icon both follow isAdBlockFlag: a flagged counterparty gets the remove
            // text and icon, any other gets the add text and icon.
            tvBlacklist.setText(
                    bean.isAdBlockFlag() ? io.lorravan.contract.R.string.hyp_tiny_saas_otc_blacklist_remove1
                            : io.lorravan.contract.R.string.hyp_tiny_saas_otc_blacklist_add);
            Drawable drawable = getDrawable(
                    bean.isAdBlockFlag() ? io.lorravan.contract.R.drawable.hyp_tiny_saas_otc_remove_blacklist
                            : io.lorravan.contract.R.drawable.hyp_tiny_saas_otc_add_blacklist);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // here to a 13dp square first.
            int iconSize = DensityUtils.dpToPx(this, 13.0F);
            drawable.setBounds(0, 0, iconSize, iconSize);
            tvBlacklist.setCompoundDrawables(drawable, null, null, null);

            // A null payment map skips the whole branch, so both payment layouts keep the
            // visibility they already had.
            if (getOrderDetail().getPaymentMap() != null) {
                int payType = bean.getPaymentMap().getType();
                // Generic types are checked before special ones. A type that matches neither falls
                // through to the real-name layout.
                if (OtcPayTypeHelper.INSTANCE.isGenericType(payType)) {
                    showGenericPaymentInfo();
                } else if (OtcPayTypeHelper.INSTANCE.isSpecialType(payType)) {
                    showBankPayment();
                } else {
                    showRealNamePayment();
                }
            }

            // Stopping the countdown once the state leaves 1 keeps old ticks from writing the
            // timer text over the new status message.
            if (bean.getOrderState() != 1) {
                countdown.cancel();
            }
            // States not listed here leave the status, timer and bottom-bar views as they were
            // after the last bind.
            switch (bean.getOrderState()) {
                case 1:
                    startCountdown();
                    startAutoRefresh();
                    break;
                case 2:
                    showPendingPayment();
                    break;
                // showOrderClosed first puts the note into tv_lasttime. The fallback message below
                // replaces it only when the note is empty, and the status text set here replaces
                // the one showOrderClosed set.
                case 5:
                    showOrderClosed();
                    tv_status.setText(io.lorravan.contract.R.string.hyp_tiny_saas_c2c_order_status_4);
                    if (TextUtils.isEmpty(bean.getNote())) {
                        tv_lasttime.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_cancel_status2);
                    }
                    break;
                // Uses the same closed layout as state 5 but a different fallback message when no
                // note is present.
                case -2:
                    showOrderClosed();
                    tv_status.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_close);
                    if (TextUtils.isEmpty(bean.getNote())) {
                        tv_lasttime.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_cancel_status1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the order id as the "orderId" string extra and starts the activity from the given
     * context.
     */
    public static void openWithOrderId(Context context, String orderId) {
        Intent intent = new Intent(context, OtcSellOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Shows the generic layout in place of the older seller-details block. The icon comes from the
     * payment type, the type name is looked up in PayMethodNames.names, and the bank address field
     * is shown as the info text.
     */
    private void showGenericPaymentInfo() {
        clSellerDetailsGeneric.setVisibility(View.VISIBLE);
        llSellerDetailsOld.setVisibility(View.GONE);

        OTCOrderDetailBean.PaymentBean paymentBean = getOrderDetail().getPaymentMap();
        if (paymentBean != null) {
            OtcPayTypeHelper.INSTANCE.loadIcon(ivOtcGenericIcon, paymentBean.getType(), null);
            tvOtcGenericType.setText(PayMethodNames.names.get(paymentBean.getType()));
            tvOtcGenericInfo.setText(paymentBean.getBankAdress());
        }
    }

    /**
     * Closed orders show the blacklist row, switch to the second clock image, disable the confirm
     * button with a status label, and hide the chat entry.
     */
    private void showOrderClosed() {
        llBlacklist.setVisibility(View.VISIBLE);
        tv_status.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_close);
        iv_time.setImageResource(io.lorravan.contract.R.mipmap.hyp_tiny_saas_ic_lasttime2);
        tv_lasttime.setText(getOrderDetail().getNote());
        tv_yes.setEnabled(false);
        tv_yes.setText(io.lorravan.contract.R.string.hyp_tiny_saas_spot_history_filter_status_1);
        view_tochat.setVisibility(View.GONE);
    }

    /**
     * Cancels the countdown itself so no more timer text is written. It then hides the blacklist
     * row and clock icon, shows the bottom action bar, and sets the paid tip and pending status.
     */
    private void showPendingPayment() {
        if (countdown != null) {
            countdown.cancel();
        }
        llBlacklist.setVisibility(View.GONE);
        layout_bottom.setVisibility(View.VISIBLE);
        iv_time.setVisibility(View.GONE);
        tv_lasttime.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_sell_order_payed_tip);
        tv_status.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_pending);
    }

    /**
     * The bank-name row is hidden here. The account label is built from a format string that takes
     * the payment method name looked up by type.
     */
    private void showRealNamePayment() {
        clSellerDetailsGeneric.setVisibility(View.GONE);
        llSellerDetailsOld.setVisibility(View.VISIBLE);

        if (getOrderDetail().getPaymentMap() != null) {
            view_yh_name.setVisibility(View.GONE);
            tv_name.setText(getOrderDetail().getPaymentMap().getRealName());
            tv_acount_label.setText(getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_pay_account,
                    PayMethodNames.names.get(getOrderDetail().getPaymentMap().getType())));
            tv_account.setText(getOrderDetail().getPaymentMap().getAccount());
        }
    }

    /**
     * Unlike the real-name layout, this shows the bank-name row and uses a fixed bank-card label
     * in place of a method-specific one.
     */
    private void showBankPayment() {
        clSellerDetailsGeneric.setVisibility(View.GONE);
        llSellerDetailsOld.setVisibility(View.VISIBLE);

        if (getOrderDetail().getPaymentMap() != null) {
            view_yh_name.setVisibility(View.VISIBLE);
            tv_name.setText(getOrderDetail().getPaymentMap().getRealName());
            tv_yhk_yh.setText(getOrderDetail().getPaymentMap().getBankName());
            tv_acount_label.setText(
                    getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_to_pay_yh_no));
            tv_account.setText(getOrderDetail().getPaymentMap().getAccount());
        }
    }

    /**
     * Both dialog buttons report through one listener, which tells them apart by view id. Cancel
     * closes the dialog, and confirm starts security verification, whose result arrives in
     * verifyLauncher.
     */
    private void showConfirmReceiveDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.showDialog(this, getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_receive_money),
                getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_receive_content),
                getString(io.lorravan.contract.R.string.hyp_tiny_saas_cancel),
                getString(io.lorravan.contract.R.string.hyp_tiny_saas_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == io.lorravan.contract.R.id.tv_no) {
                            dialog.dismissDialog();
                        } else if (id == io.lorravan.login.R.id.tv_yes) {
                            // Confirming receipt requires a security verification first
                            LoginManager.getLoginCallback().startSecurityVerify(OtcSellOrderDetailActivity.this,
                                    verifyLauncher);
                        }
                    }
                });
    }

    private void startCountdown() {
        // Starts only when time remains and the order is still in state 1. The remaining
        // milliseconds are turned into whole seconds, so 90500 becomes 90.
        if (getOrderDetail().getLastTime() > 0L && getOrderDetail().getOrderState() == 1) {
            countdown.start((int) (getOrderDetail().getLastTime() / 1000L), new CountdownTimer.CountdownListener() {
                @Override
                public void onTick(String hhMmSs, long diffSecond) {
                    // Ticks that arrive after the state has left 1 are ignored. Otherwise the
                    // remaining seconds are written back into the order so later rebinds see them.
                    if (getOrderDetail().getOrderState() == 1) {
                        getOrderDetail().setLastTime(diffSecond);

                        String template = getResources()
                                .getString(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_sell_lasttime);
                        // The time is wrapped in coloured HTML, put into the template's format
                        // slot, and parsed with Html.fromHtml so the colour shows in the TextView.
                        String coloredTime = ColorTextHelper.INSTANCE.toColorHtml(hhMmSs, "");
                        tv_lasttime.setText(Html.fromHtml(String.format(template, coloredTime)));

                        // When the shown time reaches exactly "00:00", the order is reloaded to
                        // pick up the state the server moved it to.
                        if (hhMmSs.equals("00:00")) {
                            loadOrderDetail(false);
                        }
                    }
                }
            });
        }
    }

    // Reloads the order every 10 seconds while it is still in state 1
    private void startAutoRefresh() {
        // The first run comes 5 seconds after scheduling. TimerTask runs on the Timer's own
        // thread, so the state check and reload are posted to the UI thread. Once the state leaves
        // 1 the timer keeps firing but does nothing, until onDestroy cancels it.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getOrderDetail() != null && getOrderDetail().getOrderState() == 1) {
                                loadOrderDetail(false);
                            }
                        }
                    });
                }
            }, 5 * 1000, 10 * 1000);
        }
    }

    /**
     * Registered while the field is initialised, which is before the activity starts. AndroidX
     * requires registerForActivityResult to be called before the STARTED state.
     */
    private ActivityResultLauncher<Intent> verifyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    // A cancelled verification, or a result with no data, does nothing and leaves
                    // the order unconfirmed.
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            intent.getStringExtra("verifyType");
                            // The code returned under the "code" extra is what the server request
                            // sends with the order id.
                            String verifyCode = intent.getStringExtra("code");
                            submitVerifyCode(verifyCode);
                        }
                    }
                }
            });

    private void submitVerifyCode(String verifyCode) {
        // doOnTerminate hides the loading dialog whether the request succeeds or fails.
        showDialogLoading();
        RetrofitClient.createService(ContractApi.class)
                .confirmOtcSellOrder(getOrderId(), verifyCode)
                .doOnTerminate(() -> {
                    hideDialogLoading();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiErrorObserver<String>(this) {
                    @Override
                    protected boolean handleApiError(int code, String msg) {
                        // Returns true only for code 1015; every other code returns false.
                        return code == 1015;
                    }

                    @Override
                    public void doNext(@NonNull String bean) {
                        // A result with a body opens the result screen for this order and closes
                        // this one.
                        OtcOrderResultActivity.start(OtcSellOrderDetailActivity.this, getOrderId());
                        finish();
                    }

                    @Override
                    public void doNext() {
                        // The no-argument callback does the same as the body version, after
                        // running the parent's doNext first.
                        super.doNext();
                        OtcOrderResultActivity.start(OtcSellOrderDetailActivity.this, getOrderId());
                        finish();
                    }
                });
    }

    private void openAppeal() {
        OtcAppealActivity.start(this, getOrderId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(String event) {
        // Only the exact "TO_OTC_HOME" string closes the screen; other String events posted on the
        // bus are ignored.
        if (event.equals("TO_OTC_HOME")) {
            finish();
        }
    }

    @OnClick({R.id.back_iv, io.lorravan.contract.R.id.tvBlacklist, io.bilian.saas.ai_analysis.R.id.view_order_no,
            io.lorravan.contract.R.id.view_tochat, io.lorravan.contract.R.id.tv_appeal, io.lorravan.login.R.id.tv_yes})
    public void onClick_(View view) {
        // One handler serves six views bound by ButterKnife and sends each click on by view id.
        int id = view.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == io.lorravan.contract.R.id.tvBlacklist) {
            toggleBlacklist();
        } else if (id == io.lorravan.contract.R.id.tv_appeal) {
            openAppeal();
        } else if (id == io.lorravan.login.R.id.tv_yes) {
            showConfirmReceiveDialog();
        } else if (id == io.bilian.saas.ai_analysis.R.id.view_order_no) {
            ClipboardUtils.copyText(this, getOrderId());
        } else if (id == io.lorravan.contract.R.id.view_tochat) {
            // The unread badge is hidden before the chat opens, so it stays hidden until
            // onUnreadCountChanged reports a new positive count.
            tv_tochat_tip.setVisibility(View.GONE);
            openChat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops countdown ticks and cancels the refresh Timer so neither touches views after the
        // activity is destroyed. The Timer may still be null if the order was never in state 1.
        countdown.cancel();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
