/*
 * Connects CalculatorActivity's annotated fields and click handlers to views in its layout. The
 * one-argument constructor searches the window's decor view. The two-argument constructor finds
 * each required view by id, casts the three tabs to TextView, and gives each tab a debouncing
 * listener that calls its selection method. unbind clears the activity's view fields and detaches
 * those listeners, and it may run only once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  /**
   * The three tab views are kept here as well, so that unbind can still remove their listeners
   * after the activity's own fields have been nulled.
   */
  private View viewTvProfit;

  private View viewTvClosePrice;

  private View viewTvForceClosePrice;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(final CalculatorActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception raised
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_profit, "field 'tvProfit' and method 'selectProfit'");
    target.tvProfit = Utils.castView(view, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    viewTvProfit = view;
    // A debouncing listener runs doClick for a click only if no other debounced click was just
    // handled. This keeps a quick double tap from running the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectProfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_closePrice, "field 'tvClosePrice' and method 'selelctClosePrice'");
    target.tvClosePrice = Utils.castView(view, R.id.tv_closePrice, "field 'tvClosePrice'", TextView.class);
    viewTvClosePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selelctClosePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forceClosePrice, "field 'tvForceClosePrice' and method 'selectForceClosePrice'");
    target.tvForceClosePrice = Utils.castView(view, R.id.tv_forceClosePrice, "field 'tvForceClosePrice'", TextView.class);
    viewTvForceClosePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectForceClosePrice();
      }
    });
    // The indicators are plain Views with no click handlers, so they are only looked up, without a
    // cast.
    target.indecator1 = Utils.findRequiredView(source, R.id.v_indecator1, "field 'indecator1'");
    target.indecator2 = Utils.findRequiredView(source, R.id.v_indecator2, "field 'indecator2'");
    target.indecator3 = Utils.findRequiredView(source, R.id.v_indecator3, "field 'indecator3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    // Nulling target right after this check makes a second unbind fail here, rather than working
    // on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProfit = null;
    target.tvClosePrice = null;
    target.tvForceClosePrice = null;
    target.indecator1 = null;
    target.indecator2 = null;
    target.indecator3 = null;

    viewTvProfit.setOnClickListener(null);
    viewTvProfit = null;
    viewTvClosePrice.setOnClickListener(null);
    viewTvClosePrice = null;
    viewTvForceClosePrice.setOnClickListener(null);
    viewTvForceClosePrice = null;
  }
}
