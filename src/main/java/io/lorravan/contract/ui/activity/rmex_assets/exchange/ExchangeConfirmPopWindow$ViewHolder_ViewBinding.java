/*
 * Binds the six views of the exchange confirm popup's content into the ViewHolder's fields and
 * clears them again on unbind. The constructor looks each view up in source by ID; the IDs come
 * from three different R classes. unbind nulls the fields so the holder no longer references the
 * popup's views.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.kyx_calvovik.R;

public class ExchangeConfirmPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeConfirmPopWindow.ViewHolder target;

  @UiThread
  public ExchangeConfirmPopWindow$ViewHolder_ViewBinding(ExchangeConfirmPopWindow.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent from source or the view is not of the
    // given class; the quoted field name goes into that error's message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, io.lorravan.login.R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeConfirmPopWindow.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind hits the check above.
    this.target = null;

    target.ivClose = null;
    target.tvType = null;
    target.tvAmount = null;
    target.tvReceive = null;
    target.tvRate = null;
    target.tvSure = null;
  }
}
