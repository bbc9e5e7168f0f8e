/*
 * Shows the buyer's payment screen for an OTC order: the amount due, a countdown for state-1
 * orders, and the seller's payment details in one of three layouts. When data arrives,
 * onDataLoaded passes getOrderDetail() to bindOrderDetail. That method fills in the amount, picks
 * a layout by payment type through OtcPayTypeHelper, and starts the countdown, which writes the
 * remaining time back into the order detail. Tapping tv_yes calls getBuyOrderPayInfo. On success
 * it opens OtcBuyPendingctivity and posts "TO_OTC_HOME" on EventBus, and toFinish receives that
 * event here to close this screen. Tapping the name, account or bank rows copies those values to
 * the clipboard.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.ColorTextHelper;
import io.lorravan.contract.util.TextStyleHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtcToPayActivity extends OtcBaseActivity {
  @BindView(R.id.tv_money)
  TextView tv_money;
  @BindView(R.id.tv_lasttime)
  TextView tv_lasttime;
  @BindView(R.id.tv_tip)
  TextView tv_tip;
  @BindView(R.id.tv_msg)
  TextView tv_msg;
  @BindView(R.id.tv_tochat_tip)
  TextView tv_tochat_tip;
  @BindView(R.id.view_yhk)
  View view_yhk;
  @BindView(R.id.tvBank)
  TextView tvBank;
  @BindView(R.id.tvBankAccountType)
  TextView tvBankAccountType;
  @BindView(R.id.tv_yhk_name)
  TextView tv_yhk_name;
  @BindView(R.id.tv_yhk_yh)
  TextView tv_yhk_yh;
  @BindView(R.id.tv_yh_account)
  TextView tv_yh_account;
  @BindView(R.id.view_wx)
  View view_wx;
  @BindView(R.id.iv_wx_logo)
  ImageView iv_wx_logo;
  @BindView(R.id.tv_wx_type)
  TextView tv_wx_type;
  @BindView(R.id.tv_wx_name)
  TextView tv_wx_name;
  @BindView(R.id.tv_wx_account_label)
  TextView tv_wx_account_label;
  @BindView(R.id.tv_wx_account)
  TextView tv_wx_account;
  @BindView(R.id.iv_qr)
  ImageView iv_qr;
  @BindView(R.id.tv_rule_title)
  TextView tv_rule_title;
  @BindView(R.id.clSellerDetailsGeneric)
  View clSellerDetailsGeneric;
  @BindView(R.id.ivOtcGenericIcon)
  ImageView ivOtcGenericIcon;
  @BindView(R.id.tvOtcGenericType)
  TextView tvOtcGenericType;
  @BindView(R.id.tvOtcGenericInfo)
  TextView tvOtcGenericInfo;
  @BindView(io.bilian.saas.ai_analysis.R.id.tvOrderInfo)
  TextView tvOrderInfo;
  /**
   * Cancelled in onDestroy so ticks stop updating tv_lasttime after the activity is gone.
   */
  private CountdownTimer countDownHelper = new CountdownTimer();

  /**
   * Runs the request on the io scheduler and delivers results on the main thread, so the callbacks
   * may update views and start activities. On error only the loading dialog is hidden, and the
   * user stays on this screen.
   */
  private void submitPayment() {
    showDialogLoading();
    RetrofitClient.createService(ContractApi.class)
      .getBuyOrderPayInfo(getOrderId())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ErrorHandlingObserver<String>(this) {
        // Repeats the steps of the String overload, so the flow is the same whichever doNext
        // ErrorHandlingObserver invokes.
        @Override
        public void doNext() {
          OtcToPayActivity.this.hideDialogLoading();
          OtcBuyPendingctivity.start(OtcToPayActivity.this, OtcToPayActivity.this.getOrderId());
          // Posted after the pending screen is started; toFinish in this activity reacts to this
          // string by finishing.
          EventBus.getDefault().post("TO_OTC_HOME");
        }

        @Override
        public void error(@NonNull Throwable e) {
          e.printStackTrace();
          OtcToPayActivity.this.hideDialogLoading();
        }

        @Override
        public void doNext(@NonNull String response) {
          OtcToPayActivity.this.hideDialogLoading();
          OtcBuyPendingctivity.start(OtcToPayActivity.this, OtcToPayActivity.this.getOrderId());
          EventBus.getDefault().post("TO_OTC_HOME");
        }
      });
  }

  /**
   * Any exception here is printed. The remaining steps, including the countdown, are then skipped.
   */
  private void bindOrderDetail(final OTCOrderDetailBean otcOrder) {
    try {
      // Formats the total with NumberUtils.formatFloor at scale 2, followed by a space and the pay
      // coin name.
      tv_money.setText(NumberUtils.formatFloor(otcOrder.getTotalPrice(), 2) + " " + otcOrder.getPayCoinName());
      // With a null payment map, no payment layout is chosen and the three sections keep the
      // visibility the layout file gives them.
      if (otcOrder.getPaymentMap() != null) {
        bindPaymentByType(otcOrder.getPaymentMap().getType());
      }
      // Only state 1 starts a countdown. getLastTime is divided by 1000 before the cast, so 90500
      // becomes 90.
      if (otcOrder.getOrderState() == 1) {
        countDownHelper.start((int) (getOrderDetail().getLastTime() / 1000), new CountdownTimer.CountdownListener() {
          @Override
          public void onTick(String time, long leftTime) {
            // Writing leftTime back keeps the order detail in step with what is shown.
            getOrderDetail().setLastTime(leftTime);
            String ss = getResources().getString(R.string.hyp_tiny_saas_otc_order_to_pay_lasttime);
            // Wraps the time in colored markup, inserts it into the string resource, and renders
            // the result as HTML.
            String color = ColorTextHelper.INSTANCE.colorText(time, "#ee3e57");
            tv_lasttime.setText(Html.fromHtml(String.format(ss, color)));
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void start(Context context, String orderId) {
    Intent intent = new Intent(context, OtcToPayActivity.class);
    intent.putExtra("orderId", orderId);
    context.startActivity(intent);
  }

  /**
   * Shows only the generic card, with the type icon, the name from PayMethodNames.names, and
   * getBankAdress as the info line.
   */
  private void bindGenericPayment() {
    if (getOrderDetail().getPaymentMap() == null) {
      return;
    }
    view_yhk.setVisibility(View.GONE);
    view_wx.setVisibility(View.GONE);
    clSellerDetailsGeneric.setVisibility(View.VISIBLE);

    int type = getOrderDetail().getPaymentMap().getType();
    OtcPayTypeHelper.INSTANCE.loadIcon(ivOtcGenericIcon, type, null);
    tvOtcGenericType.setText(PayMethodNames.names.get(type));
    tvOtcGenericInfo.setText(getOrderDetail().getPaymentMap().getBankAdress());
  }

  /**
   * The generic check runs first, so a type that passes both isGenericType and isSpecialType gets
   * the generic layout. Special types get the bank layout, and every other type falls through to
   * the account and QR layout.
   */
  private void bindPaymentByType(int payType) {
    OtcPayTypeHelper helper = OtcPayTypeHelper.INSTANCE;
    if (helper.isGenericType(payType)) {
      bindGenericPayment();
    } else if (helper.isSpecialType(payType)) {
      bindBankPayment();
    } else {
      bindWechatPayment();
    }
  }

  /**
   * Shows only the account and QR section. The type name appears both as the label and inside the
   * account label resource, and Glide loads the QR image from getQrcode into iv_qr.
   */
  private void bindWechatPayment() {
    if (getOrderDetail().getPaymentMap() == null) {
      return;
    }
    view_yhk.setVisibility(View.GONE);
    view_wx.setVisibility(View.VISIBLE);
    clSellerDetailsGeneric.setVisibility(View.GONE);
    int type = getOrderDetail().getPaymentMap().getType();
    OtcPayTypeHelper.INSTANCE.loadIcon(iv_wx_logo, type, null);
    String typeName = PayMethodNames.names.get(type);
    tv_wx_type.setText(typeName);
    tv_wx_name.setText(getOrderDetail().getPaymentMap().getRealName());
    tv_wx_account_label.setText(getResources().getString(R.string.hyp_tiny_saas_otc_pay_account, typeName));
    tv_wx_account.setText(getOrderDetail().getPaymentMap().getAccount());
    Glide.with(mContext).load(getOrderDetail().getPaymentMap().getQrcode()).into(iv_qr);
  }

  /**
   * The bank name and account label come from the order-level getPayType, while the holder, bank
   * and account come from the payment map.
   */
  private void bindBankPayment() {
    if (getOrderDetail().getPaymentMap() == null) {
      return;
    }
    view_yhk.setVisibility(View.VISIBLE);
    view_wx.setVisibility(View.GONE);
    clSellerDetailsGeneric.setVisibility(View.GONE);
    tvBank.setText(getOrderDetail().getPayType());
    tvBankAccountType.setText(getResources().getString(R.string.hyp_tiny_saas_otc_pay_account, getOrderDetail().getPayType()));
    tv_yhk_name.setText(getOrderDetail().getPaymentMap().getRealName());
    tv_yhk_yh.setText(getOrderDetail().getPaymentMap().getBankName());
    tv_yh_account.setText(getOrderDetail().getPaymentMap().getAccount());
  }

  private void initView() {
    // The paid-status text is colored and inserted as the second format argument of the pay
    // message. The brand string fills the tip resource.
    String s1 = getResources().getString(R.string.hyp_tiny_saas_otc_order_pay_msg);
    String s2 = getResources().getString(R.string.hyp_tiny_saas_otc_payed);
    String color = ColorTextHelper.INSTANCE.colorText(s2, "#ee3e57");
    String all = String.format(s1, "ai_analysis".toLowerCase(Locale.ROOT), color);
    tv_msg.setText(Html.fromHtml(all));
    tv_tip.setText(getResources().getString(R.string.hyp_tiny_saas_otc_order_pay_tip1, getResources().getString(R.string.hyp_tiny_saas_brand)));
    TextStyleHelper.INSTANCE.styleAmountText(this, tv_money);
    TextStyleHelper.INSTANCE.styleInfoText(this, tv_yhk_name);
    TextStyleHelper.INSTANCE.styleInfoText(this, tv_yhk_yh);
    TextStyleHelper.INSTANCE.styleInfoText(this, tv_yh_account);
    TextStyleHelper.INSTANCE.styleInfoText(this, tv_wx_name);
    TextStyleHelper.INSTANCE.styleInfoText(this, tv_wx_account);
    TextStyleHelper.INSTANCE.styleInfoText(this, tv_rule_title);
  }

  @Override
  protected void onDataLoaded() {
    bindOrderDetail(getOrderDetail());
  }

  @Override
  protected void onUnreadCountChanged(int count) {
    // A positive count is shown as the badge text; zero or a negative count hides the badge.
    if (count > 0) {
      tv_tochat_tip.setVisibility(View.VISIBLE);
      tv_tochat_tip.setText(count + "");
    } else {
      tv_tochat_tip.setVisibility(View.GONE);
    }
  }

  @Override
  protected void afterInitPresenter() {
    super.afterInitPresenter();
  }

  @Override
  protected BasePresenter createPresenter() {
    // No presenter; the payment request is made directly in submitPayment.
    return null;
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_otc_to_pay;
  }

  @Override
  protected void initViewsAndEvents() {
    initView();
  }

  @Override
  public boolean isRegisterEventBus() {
    return true;
  }

  /**
   * Delivered on the main thread; any other String event is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void toFinish(String s) {
    if (s.equals("TO_OTC_HOME"))
      finish();
  }

  @OnClick({
    com.example.kyx_calvovik.R.id.back_iv,
    io.lorravan.login.R.id.tv_yes,
    R.id.view_wx_account,
    R.id.view_wx_name,
    R.id.view_yhk_account,
    R.id.view_yhk_yh,
    R.id.view_yhk_name,
    R.id.view_tochat,
    R.id.iv_qr,
  })
  public void onClick_(View v) {
    // Dispatches by view id. The account, name and bank rows for both layouts share copy branches
    // keyed to the same payment-map values.
    switch (v.getId()) {
      case com.example.kyx_calvovik.R.id.back_iv:
        finish();
        break;
      case io.lorravan.login.R.id.tv_yes:
        submitPayment();
        break;
      case R.id.view_wx_account:
      case R.id.view_yhk_account:
        // Checks only that the order detail exists before reading its payment map.
        if (getOrderDetail() != null) {
          ClipboardUtils.copyText(OtcToPayActivity.this, getOrderDetail().getPaymentMap().getAccount());
        }
        break;
      case R.id.view_wx_name:
      case R.id.view_yhk_name:
        if (getOrderDetail() != null) {
          ClipboardUtils.copyText(OtcToPayActivity.this, getOrderDetail().getPaymentMap().getRealName());
        }
        break;
      case R.id.view_yhk_yh:
        if (getOrderDetail() != null) {
          ClipboardUtils.copyText(OtcToPayActivity.this, getOrderDetail().getPaymentMap().getBankName());
        }
        break;
      case R.id.view_tochat:
        // Hides the unread badge before opening the chat.
        tv_tochat_tip.setVisibility(View.GONE);
        openChat();
        break;
      case R.id.iv_qr:
        // Passes the QR image source and the payment type to the popup before showing it.
        QrCodePopup pop = new QrCodePopup(this);
        pop.showQrCode(getOrderDetail().getPaymentMap().getQrcode(), getOrderDetail().getPaymentMap().getType());
        pop.show();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the countdown so no further ticks touch views or the order detail after destruction.
    countDownHelper.cancel();
  }
}
