/*
 * Wires the layout's views into LightingFragment2's fields and sends clicks on the favourite, menu
 * and history views to its onViewClicked; unbind undoes all of it. A lookup throws an exception
 * naming the field or method if a required view is missing or has another type. The three
 * clickable views are also kept here so that unbind can detach their listeners.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.ImmediateUpdateColorTextView;
import io.lorravan.contract.view.NoScrollViewPager;

public class LightingFragment2_ViewBinding implements Unbinder {
  private LightingFragment2 target;

  private View viewIvCollect;

  private View viewIvMenu;

  private View viewIvHistory;

  @UiThread
  public LightingFragment2_ViewBinding(final LightingFragment2 target, View source) {
    this.target = target;

    View view;
    target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottomViewPager, "field 'bottomViewPager'", NoScrollViewPager.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", TabLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCoinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'tvCoinPrice'", ImmediateUpdateColorTextView.class);
    target.tv_coin_rate = Utils.findRequiredViewAsType(source, R.id.tv_coin_rate, "field 'tv_coin_rate'", TextView.class);
    // ivCollect is both a bound field and a click target, so it is found once and then cast; the
    // menu and history views are click targets only.
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    // The menu branch adds its own ClickGuard check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onViewClicked'");
    viewIvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightingFragment2 target = this.target;
    // A second unbind throws, because target is nulled on the first call. Clearing the fields and
    // the click listeners lets go of the fragment and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomViewPager = null;
    target.bottomTab = null;
    target.tvCoin = null;
    target.tvCoinPrice = null;
    target.tv_coin_rate = null;
    target.ivCollect = null;

    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
  }
}
