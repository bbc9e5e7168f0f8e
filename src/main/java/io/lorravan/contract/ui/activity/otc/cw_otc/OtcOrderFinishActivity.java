/*
 * Shows a read-only summary of one OTC order. loadOrderDetail passes the order held by the base
 * class to fillOrderDetail, which writes amounts, quantity, id, time, side, payment icon,
 * counterparty avatar and blacklist toggle into the bound views. Clicks go through the single
 * onClick_ dispatcher, which hands chat, blacklist, copy and appeal work to inherited methods or
 * other screens by order id. setUnreadCount drives the chat badge. toFinish closes the screen when
 * the "TO_OTC_HOME" String is posted on EventBus, as OtcOrderResultActivity does when the user
 * leaves it.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.util.DrawableFactory;
import io.bilian.saas.ai_analysis.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtcOrderFinishActivity extends OtcBaseActivity {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(io.lorravan.contract.R.id.tv_tochat_tip)
    TextView tv_tochat_tip;
    @BindView(io.lorravan.contract.R.id.tv_allMoney)
    TextView tv_allMoney;
    @BindView(io.lorravan.contract.R.id.tv_price)
    TextView tv_price;
    @BindView(io.lorravan.contract.R.id.tv_num)
    TextView tv_num;
    @BindView(io.lorravan.contract.R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.iv_pay_method)
    ImageView iv_pay_method;
    @BindView(io.lorravan.login.R.id.tv_yes)
    TextView tv_yes;
    @BindView(io.lorravan.contract.R.id.tv_order_type)
    TextView tv_order_type;

    @BindView(io.lorravan.contract.R.id.tvBlacklist)
    TextView tvBlacklist;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(io.lorravan.contract.R.id.tvHead)
    TextView tvHead;
    @BindView(io.lorravan.contract.R.id.tvOtherPeoeleType)
    TextView tvOtherPeoeleType;

    /**
     * Puts the order id under the "orderId" extra; that key string must match whatever reads the
     * id back from the intent.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OtcOrderFinishActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_otc_order_finish;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }


    @Override
    protected void loadOrderDetail() {
        // The bean is passed straight through; if it is null, the first getter in fillOrderDetail
        // throws and is caught there, so no view is filled.
        OTCOrderDetailBean bean = getOrderDetail();
        fillOrderDetail(bean);
    }

    @Override
    protected void setUnreadCount(int unreadCount) {
        // Example: 3 shows the badge with "3"; 0 or any negative count hides it with GONE, which
        // also frees its layout space.
        if (unreadCount > 0) {
            tv_tochat_tip.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text; passing the int alone would call
            // setText(int), which treats it as a string resource id.
            tv_tochat_tip.setText("" + unreadCount);
        } else {
            tv_tochat_tip.setVisibility(View.GONE);
        }
    }

    /**
     * All view updates share one try. The first exception, such as a null getter result, stops
     * filling at that step. Later views keep what they showed
     * before, and the error is only printed.
     */
    protected void fillOrderDetail(OTCOrderDetailBean bean) {
        try {
            // Total and unit price get the order's pay coin name as suffix, while quantity always
            // gets a fixed " USDT"; all three go through NumberUtils.formatFloor with 2 as its
            // second argument.
            tv_allMoney.setText(NumberUtils.formatFloor(bean.getTotalPrice(), 2) + " " + bean.getPayCoinName());
            tv_price.setText(NumberUtils.formatFloor(bean.getAdverPrice(), 2) + " " + bean.getPayCoinName());
            tv_num.setText(NumberUtils.formatFloor(bean.getNumber(), 2) + " USDT");
            tv_order_no.setText(bean.getId());
            tv_create_time.setText(TimeUtils.formatMillis(bean.getCreatedDate(), "yyyy-MM-dd HH:mm:ss"));
            // Only the exact string "buy" selects the buy label and the seller heading; any other
            // type, including "sell", takes the else branch, and a null type throws and ends
            // filling here.
            if (bean.getOrderType().equals("buy")) {
                tv_order_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_buy);
                tv_order_type.setTextColor(0xff0bba99);
                tvOtherPeoeleType.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_seller_name);
            } else {
                tv_order_type.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_order_sell);
                tv_order_type.setTextColor(0xffee3e57);
                tvOtherPeoeleType.setText(io.lorravan.contract.R.string.hyp_tiny_saas_otc_buyer_name);
            }
            // Without a payment map the icon keeps whatever it showed before.
            if (bean.getPaymentMap() != null) {
                OtcPayTypeHelper.INSTANCE.loadIcon(iv_pay_method, bean.getPaymentMap().getType(), null);
            }
            // The avatar is the first character of the app name, so "Alice" gives "A";
            // TextUtils.isEmpty covers both null and "", so charAt(0) never runs on an empty name.
            tvHead.setText(TextUtils.isEmpty(bean.getAppName()) ? "" : "" + bean.getAppName().charAt(0));
            // The solid background takes its colour from OtcHelper for this app name, and its 8dp
            // argument is converted to pixels for this screen's density.
            tvHead.setBackground(DrawableFactory.INSTANCE.createSolid(OtcHelper.INSTANCE.getLetterColor(bean.getAppName()), DensityUtils.dpToPx(this, 8)));

            tvName.setText(bean.getAppName());
            tvBlacklist.setText(bean.isAdBlockFlag() ? io.lorravan.contract.R.string.hyp_tiny_saas_otc_blacklist_remove1 : io.lorravan.contract.R.string.hyp_tiny_saas_otc_blacklist_add);
            Drawable blackDrawable = getDrawable(bean.isAdBlockFlag() ? io.lorravan.contract.R.drawable.hyp_tiny_saas_otc_remove_blacklist : io.lorravan.contract.R.drawable.hyp_tiny_saas_otc_add_blacklist);
            int size = DensityUtils.dpToPx(this, 13);
            // setCompoundDrawables draws with the drawable's own bounds, so the 13dp square must
            // be set first or the icon would not appear.
            blackDrawable.setBounds(0, 0, size, size);
            tvBlacklist.setCompoundDrawables(blackDrawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(String event) {
        // Every posted String reaches this subscriber on the main thread; only "TO_OTC_HOME"
        // closes the screen.
        if (event.equals("TO_OTC_HOME")) {
            finish();
        }
    }

    @OnClick({com.example.kyx_calvovik.R.id.back_iv, io.lorravan.contract.R.id.tvBlacklist, io.lorravan.login.R.id.tv_yes, R.id.view_order_no, io.lorravan.contract.R.id.view_tochat})
    public void onClick_(View view) {
        switch (view.getId()) {
            case com.example.kyx_calvovik.R.id.back_iv:
                finish();
                break;
            case io.lorravan.contract.R.id.view_tochat:
                // The badge is hidden before chat opens and stays hidden until setUnreadCount
                // reports a positive count again.
                tv_tochat_tip.setVisibility(View.GONE);
                openChat();
                break;
            case R.id.view_order_no:
                // Copies the id from getOrderId, not the text shown in tv_order_no.
                ClipboardUtils.copyText(this, getOrderId());
                break;
            case io.lorravan.login.R.id.tv_yes:
                OtcAppealActivity.start(OtcOrderFinishActivity.this, getOrderId());
                break;
            case io.lorravan.contract.R.id.tvBlacklist:
                toggleBlacklist();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
