/*
 * Wires the views of a perpetual-contract K-line screen into PermanentKlineFragment and sends
 * three of them to its click handler. The constructor fills twenty-two fields by id: price and
 * pair labels, five statistic items, bottom buttons, icons, a tab layout and a ViewPager. Only the
 * mode label and the buy and sell buttons get debounced listeners, which call onViewClicked.
 * unbind() clears every field and listener and throws if called a second time.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;
import io.lorravan.contract.view.KLineTargetItemViewVersion2;
import io.lorravan.contract.widget.LorravanTabLayout;
import io.lorravan.contract.widget.LocalCoinExchangeNumberView;

public class PermanentKlineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). That null is what makes a repeated unbind() fail.
   */
  private PermanentKlineFragment target;

  /**
   * The three views holding listeners are kept only so unbind() can remove them.
   */
  private View tvModeClickView;
  private View btnBuyClickView;
  private View btnSellClickView;

  /**
   * target is final because the anonymous listeners capture it. Any id absent from source makes
   * findRequiredViewAsType or findRequiredView throw IllegalStateException, naming the field in
   * the message, so the layout must contain all twenty-two ids.
   */
  @UiThread
  public PermanentKlineFragment_ViewBinding(final PermanentKlineFragment target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPair = Utils.findRequiredViewAsType(source, R.id.tvPair, "field 'tvPair'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // The price label is a project view type, so the id must resolve to an
    // ImmediateUpdateColorTextView or the cast check throws.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ImmediateUpdateColorTextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    // The five statistic slots all share the KLineTargetItemViewVersion2 type. Their ids and field
    // names differ in form, so match each pair as written: kline_target_24h_amt feeds
    // klineTarget24hChengJiaoE, and kline_target_24h_vol feeds klineTarget24hChengJiaoLiang.
    target.klineTargetMarkPrice = Utils.findRequiredViewAsType(source, R.id.kline_target_MarkPrice, "field 'klineTargetMarkPrice'", KLineTargetItemViewVersion2.class);
    target.klineTarget24hHigh = Utils.findRequiredViewAsType(source, R.id.kline_target_24hHigh, "field 'klineTarget24hHigh'", KLineTargetItemViewVersion2.class);
    target.klineTarget24hLow = Utils.findRequiredViewAsType(source, R.id.kline_target_24hLow, "field 'klineTarget24hLow'", KLineTargetItemViewVersion2.class);
    target.klineTarget24hChengJiaoE = Utils.findRequiredViewAsType(source, R.id.kline_target_24h_amt, "field 'klineTarget24hChengJiaoE'", KLineTargetItemViewVersion2.class);
    target.klineTarget24hChengJiaoLiang = Utils.findRequiredViewAsType(source, R.id.kline_target_24h_vol, "field 'klineTarget24hChengJiaoLiang'", KLineTargetItemViewVersion2.class);
    // The view is fetched once and then both cast into tvMode and kept for its listener, so the
    // field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onViewClicked'");
    target.tvMode = Utils.castView(view, R.id.tv_mode, "field 'tvMode'", TextView.class);
    tvModeClickView = view;
    // Each click forwards the tapped view to onViewClicked, which can tell mode, buy and sell
    // apart by id. Rapid repeat taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTogglePriceType = Utils.findRequiredViewAsType(source, R.id.tvTogglePriceType, "field 'tvTogglePriceType'", TextView.class);
    target.tvPriceLocalCoin = Utils.findRequiredViewAsType(source, R.id.tvPriceLocalCoin, "field 'tvPriceLocalCoin'", LocalCoinExchangeNumberView.class);
    // The three bottom buttons are bound as fields only. They get no listener here, so any click
    // handling for them must be set up elsewhere.
    target.tvBottomBtnGrid = Utils.findRequiredViewAsType(source, R.id.tvBottomBtnGrid, "field 'tvBottomBtnGrid'", TextView.class);
    target.tvBottomBtnFollow = Utils.findRequiredViewAsType(source, R.id.tvBottomBtnFollow, "field 'tvBottomBtnFollow'", TextView.class);
    target.tvBottomBtnSpot = Utils.findRequiredViewAsType(source, R.id.tvBottomBtnSpot, "field 'tvBottomBtnSpot'", TextView.class);
    // The id is btn_buy but the field is tvBtnBuy; the sell button below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'tvBtnBuy' and method 'onViewClicked'");
    target.tvBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'tvBtnBuy'", TextView.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'tvBtnSell' and method 'onViewClicked'");
    target.tvBtnSell = Utils.castView(view, R.id.btn_sell, "field 'tvBtnSell'", TextView.class);
    btnSellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivDownTriangle = Utils.findRequiredViewAsType(source, R.id.ivDownTriangle, "field 'ivDownTriangle'", ImageView.class);
    // Bound from R.id.layout, which must be a LorravanTabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'tabLayout'", LorravanTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermanentKlineFragment target = this.target;
    // Reads the target first, then fails fast if this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-two fields, so the fragment must not touch these views after unbind().
    target.ivBack = null;
    target.tvPair = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvRate = null;
    target.klineTargetMarkPrice = null;
    target.klineTarget24hHigh = null;
    target.klineTarget24hLow = null;
    target.klineTarget24hChengJiaoE = null;
    target.klineTarget24hChengJiaoLiang = null;
    target.tvMode = null;
    target.tvTogglePriceType = null;
    target.tvPriceLocalCoin = null;
    target.tvBottomBtnGrid = null;
    target.tvBottomBtnFollow = null;
    target.tvBottomBtnSpot = null;
    target.tvBtnBuy = null;
    target.tvBtnSell = null;
    target.ivCollect = null;
    target.ivDownTriangle = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listeners still reference the fragment through the captured parameter. Removing them
    // stops a pending click from calling onViewClicked on a fragment whose fields are now null.
    tvModeClickView.setOnClickListener(null);
    tvModeClickView = null;
    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
    btnSellClickView.setOnClickListener(null);
    btnSellClickView = null;
  }
}
