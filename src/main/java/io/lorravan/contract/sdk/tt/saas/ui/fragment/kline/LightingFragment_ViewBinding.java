/*
 * Connects LightingFragment's view fields and its click handler to the views inside source. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. For the
 * seven clickable views it also installs a DebouncingOnClickListener that calls onViewClicked, and
 * keeps that view in a private field. unbind undoes all of this: it nulls the target's fields,
 * removes each stored listener and drops the references. It can succeed only once per instance.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;

public class LightingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already released.
   */
  private LightingFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind can still remove its listener after the
   * target's field is nulled.
   */
  private View ivMenuView;

  private View tvModeView;

  private View tvPositionInfoView;

  private View btnHoldsView;

  private View ivCollectView;

  private View btnBuyView;

  private View btnSellView;

  /**
   * Utils.findRequiredView throws when an id is missing from source. The description string names
   * the field and method in that error.
   */
  @UiThread
  public LightingFragment_ViewBinding(LightingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // Filters rapid repeated clicks before forwarding to onViewClicked, which dispatches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, with no stored reference.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onViewClicked'");
    target.tvMode = Utils.castView(view, R.id.tv_mode, "field 'tvMode'", TextView.class);
    tvModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_coin_rate = Utils.findRequiredViewAsType(source, R.id.tv_coin_rate, "field 'tv_coin_rate'", TextView.class);
    target.tvCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'tvCoinPrice'", ImmediateUpdateColorTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_position_info, "field 'tvPositionInfo' and method 'onViewClicked'");
    target.tvPositionInfo = Utils.castView(view, R.id.tv_position_info, "field 'tvPositionInfo'", TextView.class);
    tvPositionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_holds, "field 'btnHolds' and method 'onViewClicked'");
    target.btnHolds = Utils.castView(view, R.id.btn_holds, "field 'btnHolds'", LinearLayout.class);
    btnHoldsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onViewClicked'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'btn_sell' and method 'onViewClicked'");
    target.btn_sell = Utils.castView(view, R.id.btn_sell, "field 'btn_sell'", Button.class);
    btnSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target was nulled by the first. Fields are
   * cleared first, so the fragment no longer holds these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LightingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.tvCoin = null;
    target.tvMode = null;
    target.tv_coin_rate = null;
    target.tvCoinPrice = null;
    target.tvPositionInfo = null;
    target.btnHolds = null;
    target.ivCollect = null;
    target.btn_buy = null;
    target.btn_sell = null;

    // Listener removal has to use the stored views, since the target's fields are already null at
    // this point.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvModeView.setOnClickListener(null);
    tvModeView = null;
    tvPositionInfoView.setOnClickListener(null);
    tvPositionInfoView = null;
    btnHoldsView.setOnClickListener(null);
    btnHoldsView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnSellView.setOnClickListener(null);
    btnSellView = null;
  }
}
