/*
 * Connects an OptionKlineFragment to its inflated layout. The constructor looks up thirteen views
 * by id and stores them in the fragment's fields. It then wires five clickable views so that every
 * tap reaches the fragment's single onViewClicked handler. Those five views are also kept here, so
 * unbind can later detach their listeners and null every fragment field. Build the binding only
 * after the layout exists, and call unbind only once per binding.
 */
package io.lorravan.contract.sdk.tt.saas.option.kline;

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
import io.lorravan.contract.view.KLineTargetItemView;
import io.lorravan.contract.widget.LorravanTabLayout;

public class OptionKlineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. Its null value is the signal that the bindings were already cleared.
   */
  private OptionKlineFragment target;

  /**
   * The clickable views are kept only so that unbind can remove the listeners, each of which
   * captures the fragment.
   */
  private View buyButtonView;

  private View positionInfoView;

  private View sellButtonView;

  private View holdsButtonView;

  private View modeView;

  /**
   * Each lookup fails at once if the id is missing from source or the view has another type, so a
   * layout mismatch surfaces here rather than as a later null dereference. The quoted strings only
   * name the field or method in that error message.
   */
  @UiThread
  public OptionKlineFragment_ViewBinding(final OptionKlineFragment target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPair = Utils.findRequiredViewAsType(source, R.id.tvPair, "field 'tvPair'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ImmediateUpdateColorTextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.klineTargetMarkPrice = Utils.findRequiredViewAsType(source, R.id.kline_target_MarkPrice, "field 'klineTargetMarkPrice'", KLineTargetItemView.class);
    target.klineTarget24hHigh = Utils.findRequiredViewAsType(source, R.id.kline_target_24hHigh, "field 'klineTarget24hHigh'", KLineTargetItemView.class);
    target.klineTarget24hLow = Utils.findRequiredViewAsType(source, R.id.kline_target_24hLow, "field 'klineTarget24hLow'", KLineTargetItemView.class);
    target.klineTarget24hChengJiaoE = Utils.findRequiredViewAsType(source, R.id.kline_target_24h_vol, "field 'klineTarget24hChengJiaoE'", KLineTargetItemView.class);
    target.klineTarget24hChengJiaoLiang = Utils.findRequiredViewAsType(source, R.id.kline_target_24h_amt, "field 'klineTarget24hChengJiaoLiang'", KLineTargetItemView.class);
    target.tvTogglePriceType = Utils.findRequiredViewAsType(source, R.id.tvTogglePriceType, "field 'tvTogglePriceType'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'tabLayout'", LorravanTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // All five click targets share one handler, so onViewClicked gets the clicked view and must
    // tell the targets apart from it. The debouncing listener drops a tap that arrives before the
    // previous one has been handled.
    view = Utils.findRequiredView(source, R.id.tv_mode, "method 'onViewClicked'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell, "method 'onViewClicked'");
    sellButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_holds, "method 'onViewClicked'");
    holdsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_info, "method 'onViewClicked'");
    positionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionKlineFragment target = this.target;
    // The first call nulls target, so a second unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPair = null;
    target.tvPrice = null;
    target.tvRate = null;
    target.klineTargetMarkPrice = null;
    target.klineTarget24hHigh = null;
    target.klineTarget24hLow = null;
    target.klineTarget24hChengJiaoE = null;
    target.klineTarget24hChengJiaoLiang = null;
    target.tvTogglePriceType = null;
    target.ivCollect = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Each anonymous listener captures the fragment. Leaving a listener attached would keep the
    // fragment reachable from its views after unbind.
    modeView.setOnClickListener(null);
    modeView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    sellButtonView.setOnClickListener(null);
    sellButtonView = null;
    holdsButtonView.setOnClickListener(null);
    holdsButtonView = null;
    positionInfoView.setOnClickListener(null);
    positionInfoView = null;
  }
}
