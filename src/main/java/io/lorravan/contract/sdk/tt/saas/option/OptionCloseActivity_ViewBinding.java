/*
 * Connects OptionCloseActivity's annotated fields and onClick handler to views in its layout. The
 * constructor finds each view by id, casts it to the field type and assigns it. For the four
 * clickable ids it also installs a ButterKnife DebouncingOnClickListener that forwards to
 * target.onClick. unbind reverses all of this and may be called only once.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tiny.trader.widget.IndicatorSeekBar;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionCloseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private OptionCloseActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the activity
   * fields are nulled.
   */
  private View viewBtnClose;

  private View viewIvClose;

  private View viewAddPrice;

  private View viewReducePrice;

  @UiThread
  public OptionCloseActivity_ViewBinding(OptionCloseActivity target) {
    // Binds against the window's decor view, so each id must be present somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionCloseActivity_ViewBinding(final OptionCloseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handling are found and cast to their field type in one call.
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);
    target.tv_mark_price = Utils.findRequiredViewAsType(source, R.id.tv_mark_price, "field 'tv_mark_price'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tv_sell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tv_sell'", TextView.class);
    target.tv_can_close = Utils.findRequiredViewAsType(source, R.id.tv_can_close, "field 'tv_can_close'", TextView.class);
    target.tv_close_count_label = Utils.findRequiredViewAsType(source, R.id.tv_close_count_label, "field 'tv_close_count_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", TextView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.et_close_price = Utils.findRequiredViewAsType(source, R.id.et_close_price, "field 'et_close_price'", EditText.class);
    target.layout_close_limit = Utils.findRequiredView(source, R.id.layout_close_limit, "field 'layout_close_limit'");
    target.et_close_count = Utils.findRequiredViewAsType(source, R.id.et_close_count, "field 'et_close_count'", EditText.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", IndicatorSeekBar.class);
    // tv_reduce_price and tv_add_price have no matching field, so only the view reference needed
    // for unbinding is kept.
    view = Utils.findRequiredView(source, R.id.tv_reduce_price, "method 'onClick'");
    viewReducePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_price, "method 'onClick'");
    viewAddPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionCloseActivity target = this.target;
    // A second unbind throws instead of touching views whose references were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_coin = null;
    target.tv_open_price = null;
    target.tv_mark_price = null;
    target.tv_buy = null;
    target.tv_sell = null;
    target.tv_can_close = null;
    target.tv_close_count_label = null;
    target.btn_close = null;
    target.et_close_price = null;
    target.layout_close_limit = null;
    target.et_close_count = null;
    target.seekBar = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewReducePrice.setOnClickListener(null);
    viewReducePrice = null;
    viewAddPrice.setOnClickListener(null);
    viewAddPrice = null;
  }
}
