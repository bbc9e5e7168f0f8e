/*
 * Binds five TextViews of an interval-picker layout into a MoreViewHolder and routes their clicks
 * to its onViewClicked. The constructor looks up each view by id, stores it in the holder's field,
 * attaches a debounced click listener, and then gathers the same five views into the holder's
 * mainTvs list. unbind() reverses all of this and may run only once per binding.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class MoreViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind() sets it to null, and that null marks the binding as cleared.
   */
  private MoreViewHolder target;

  /**
   * Clickable views are kept here only so unbind() can later detach their listeners.
   */
  private View v5MinClickView;
  private View v4HourClickView;
  private View v1DayClickView;
  private View tv1weekClickView;
  private View tv1monthClickView;

  /**
   * Runs on the UI thread. Every lookup is required, so if any of the five ids is missing from
   * source, ButterKnife throws IllegalStateException and the message names the field, as in "field
   * 'v5Min' and method 'onViewClicked'".
   */
  @UiThread
  public MoreViewHolder_ViewBinding(MoreViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v5Min, "field 'v5Min' and method 'onViewClicked'");
    target.v5Min = Utils.castView(view, R.id.v5Min, "field 'v5Min'", TextView.class);
    v5MinClickView = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // pending. Each of the five listeners forwards the clicked view itself, so onViewClicked can
    // tell which interval was tapped by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4Hour, "field 'v4hour' and method 'onViewClicked'");
    target.v4hour = Utils.castView(view, R.id.v4Hour, "field 'v4hour'", TextView.class);
    v4HourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v1Day, "field 'v1Day' and method 'onViewClicked'");
    target.v1Day = Utils.castView(view, R.id.v1Day, "field 'v1Day'", TextView.class);
    v1DayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1week, "field 'tv1week' and method 'onViewClicked'");
    target.tv1week = Utils.castView(view, R.id.tv1week, "field 'tv1week'", TextView.class);
    tv1weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1month, "field 'tv1month' and method 'onViewClicked'");
    target.tv1month = Utils.castView(view, R.id.tv1month, "field 'tv1month'", TextView.class);
    tv1monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // The views are listed in a fixed order: v5Min, v4Hour, v1Day, tv1week, tv1month, so index 0
    // is v5Min and index 4 is tv1month. Required lookups never yield null, so listFilteringNull
    // always returns these five here.
    target.mainTvs = Utils.listFilteringNull(Utils.<TextView>findRequiredViewAsType(source, R.id.v5Min, "field 'mainTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.v4Hour, "field 'mainTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.v1Day, "field 'mainTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv1week, "field 'mainTvs'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tv1month, "field 'mainTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v5Min = null;
    target.v4hour = null;
    target.v1Day = null;
    target.tv1week = null;
    target.tv1month = null;

    target.mainTvs = null;

    // The listeners captured the constructor's target parameter, not this field. Detaching them
    // keeps a late click from reaching a holder whose views were just set to null.
    v5MinClickView.setOnClickListener(null);
    v5MinClickView = null;
    v4HourClickView.setOnClickListener(null);
    v4HourClickView = null;
    v1DayClickView.setOnClickListener(null);
    v1DayClickView = null;
    tv1weekClickView.setOnClickListener(null);
    tv1weekClickView = null;
    tv1monthClickView.setOnClickListener(null);
    tv1monthClickView = null;
  }
}
