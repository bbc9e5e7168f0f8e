/*
 * Connects OptionTActivity's @BindView fields and its onClick_ handler to views found under a root
 * view, and reverses that in unbind. Each field is looked up as a required view, so a missing id
 * or a wrong type fails at bind time instead of later in the activity. The one-argument
 * constructor uses the window's decor view as the root, so it only works once the content view is
 * in place. After unbind, the activity's view fields are null, and a second unbind throws.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListViewT;

public class OptionTActivity_ViewBinding implements Unbinder {
  private OptionTActivity target;

  /**
   * Holds the iv_close_horizontal view so unbind can remove the listener set on it; view6860 does
   * the same for back_iv.
   */
  private View view7286;

  private View view6860;

  @UiThread
  public OptionTActivity_ViewBinding(OptionTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionTActivity_ViewBinding(final OptionTActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is the
    // wrong type. The quoted field name goes into that message.
    target.tvSwitchPair = Utils.findRequiredViewAsType(source, R.id.tvSwitchPair, "field 'tvSwitchPair'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    target.recycler_date = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recycler_date'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.optionListView_t = Utils.findRequiredViewAsType(source, R.id.optionListView_t, "field 'optionListView_t'", OptionsListViewT.class);
    target.tv_sub_index_price = Utils.findRequiredViewAsType(source, R.id.tv_sub_index_price, "field 'tv_sub_index_price'", TextView.class);
    target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
    target.tv_option_type_up = Utils.findRequiredViewAsType(source, R.id.tv_option_type_up, "field 'tv_option_type_up'", TextView.class);
    target.tv_option_type_down = Utils.findRequiredViewAsType(source, R.id.tv_option_type_down, "field 'tv_option_type_down'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
    target.coinRecycler = Utils.findRequiredViewAsType(source, R.id.coinRecycler, "field 'coinRecycler'", RecyclerView.class);
    target.view_pop = Utils.findRequiredView(source, R.id.view_pop, "field 'view_pop'");
    view = Utils.findRequiredView(source, R.id.iv_close_horizontal, "method 'onClick_'");
    view7286 = view;
    // A debouncing listener ignores a second tap that arrives before the first is handled, so a
    // double tap on a close button calls onClick_ once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick_'");
    view6860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionTActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before any listener or field is
    // touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitchPair = null;
    target.tv_price = null;
    target.iv_price = null;
    target.recycler_date = null;
    target.refreshLayout = null;
    target.optionListView_t = null;
    target.tv_sub_index_price = null;
    target.tv_lasttime = null;
    target.tv_option_type_up = null;
    target.tv_option_type_down = null;
    target.tv_day = null;
    target.view_title = null;
    target.coinRecycler = null;
    target.view_pop = null;

    // Removing the listeners drops their references to the activity, which the anonymous click
    // listeners hold through target.
    view7286.setOnClickListener(null);
    view7286 = null;
    view6860.setOnClickListener(null);
    view6860 = null;
  }
}
