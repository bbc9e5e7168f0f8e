/*
 * Binds SelectDateRangeDialog's views: it looks up each view in the inflated layout, stores it in
 * the dialog's fields and sets debouncing click listeners that call onClickStart, onClickEnd,
 * dismiss and onNext. It keeps its own reference to each clickable view so that unbind can remove
 * the listeners. unbind clears the dialog's fields and its own references, and a second call
 * throws. Each lookup throws if its id is missing, and the message names the field or method
 * concerned.
 */
package io.lorravan.contract.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.common.R;

public class SelectDateRangeDialog_ViewBinding implements Unbinder {
  private SelectDateRangeDialog target;

  private View vStartBg;

  private View vEndBg;

  private View buyButton;

  private View closeButton;

  @UiThread
  public SelectDateRangeDialog_ViewBinding(final SelectDateRangeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vStartBg, "field 'vStartBg' and method 'onClickStart'");
    target.vStartBg = view;
    vStartBg = view;
    // DebouncingOnClickListener drops a click that follows too quickly after another, so a double
    // tap runs onClickStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.vEndBg, "field 'vEndBg' and method 'onClickEnd'");
    target.vEndBg = view;
    vEndBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnd();
      }
    });
    // Besides finding the view, this lookup checks that it is a TextView.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvSelectStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvSelectEnd, "field 'tvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'dismiss'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onNext'");
    buyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateRangeDialog target = this.target;
    // A second unbind call fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStartBg = null;
    target.vEndBg = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Listeners are removed so that the views no longer reach the dialog after unbinding.
    vStartBg.setOnClickListener(null);
    vStartBg = null;
    vEndBg.setOnClickListener(null);
    vEndBg = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    buyButton.setOnClickListener(null);
    buyButton = null;
  }
}
