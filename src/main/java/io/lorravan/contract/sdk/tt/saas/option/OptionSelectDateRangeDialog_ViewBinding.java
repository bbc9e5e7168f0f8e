/*
 * Binds the two edge backgrounds and the two date labels of OptionSelectDateRangeDialog to views
 * under the source view. It wires four click targets: the backgrounds call onClickStart and
 * onClickEnd, the close button calls dismiss, and the confirm button calls onNext. Each clickable
 * view is kept so unbind can remove its listener, and a second unbind throws
 * IllegalStateException.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionSelectDateRangeDialog_ViewBinding implements Unbinder {
  private OptionSelectDateRangeDialog target;

  private View vStartBgView;

  private View vEndBgView;

  private View closeView;

  private View buyView;

  @UiThread
  public OptionSelectDateRangeDialog_ViewBinding(OptionSelectDateRangeDialog target, View source) {
    this.target = target;

    View view;
    // vStartBg is typed as a plain View on the dialog, so no cast is needed; the same found view
    // serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.vStartBg, "field 'vStartBg' and method 'onClickStart'");
    target.vStartBg = view;
    vStartBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.vEndBg, "field 'vEndBg' and method 'onClickEnd'");
    target.vEndBg = view;
    vEndBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnd();
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvSelectStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvSelectEnd, "field 'tvEnd'", TextView.class);
    // btn_close and btn_buy are not fields on the dialog, so these references are the only handles
    // for removing their listeners.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'dismiss'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onNext'");
    buyView = view;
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
    OptionSelectDateRangeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStartBg = null;
    target.vEndBg = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Removing the listeners keeps later clicks from reaching a dialog whose view fields are now
    // null.
    vStartBgView.setOnClickListener(null);
    vStartBgView = null;
    vEndBgView.setOnClickListener(null);
    vEndBgView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
