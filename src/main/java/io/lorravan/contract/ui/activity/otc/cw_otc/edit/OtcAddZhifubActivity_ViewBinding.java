/*
 * Binds OtcAddZhifubActivity's QR image and account-name views on top of the base pay-form
 * bindings. Taps on the QR image go to addQrCodeImage through a debouncing listener, and every
 * account edit calls checkNextEnable. The superclass binding runs first in the constructor and is
 * released last in unbind. Each listener is kept in a field so unbind can detach it.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.bilian.saas.ai_analysis.R;

public class OtcAddZhifubActivity_ViewBinding extends AbsAddPayActivity_ViewBinding {
  private OtcAddZhifubActivity target;

  private View qrCodeView;
  private View accountView;
  private TextWatcher accountWatcher;

  @UiThread
  public OtcAddZhifubActivity_ViewBinding(OtcAddZhifubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcAddZhifubActivity_ViewBinding(final OtcAddZhifubActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qrCode, "field 'ivQrCode' and method 'addQrCodeImage'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
    qrCodeView = view;
    // Filters out rapid repeated taps before addQrCodeImage runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQrCodeImage();
      }
    });
    // This id is resolved through io.lorravan.contract.R, not the imported R class used for the
    // other ids here.
    target.tvAccountName = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_otc_payAccount, "field 'tvAccountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "method 'checkNextEnable'");
    accountView = view;
    accountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every character change, including text set from code.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
  }

  @Override
  public void unbind() {
    OtcAddZhifubActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.tvAccountName = null;

    // Detaching the click listener stops taps from reaching the activity after unbinding.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;

    super.unbind();
  }
}
