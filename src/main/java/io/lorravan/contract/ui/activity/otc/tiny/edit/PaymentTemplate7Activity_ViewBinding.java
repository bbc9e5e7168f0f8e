/*
 * Attaches text watchers to four inputs of PaymentTemplate7Activity (bank list, bank address,
 * account and bank routing). Each watcher calls checkNextEnable on every edit, and unbind detaches
 * them all. The class implements Unbinder directly, assigns no activity fields and keeps each view
 * together with its own watcher. Watchers are added and removed in the same field order.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.bilian.saas.ai_analysis.R;

public final class PaymentTemplate7Activity_ViewBinding implements Unbinder {
  /**
   * Also serves as the once-only flag for unbind.
   */
  private PaymentTemplate7Activity target;

  private View banklistView;
  private TextWatcher banklistWatcher;
  private View bankAddressView;
  private TextWatcher bankAddressWatcher;
  private View accountView;
  private TextWatcher accountWatcher;
  private View bankRoutingView;
  private TextWatcher bankRoutingWatcher;

  @UiThread
  public PaymentTemplate7Activity_ViewBinding(PaymentTemplate7Activity target) {
    // With the decor view as the root, ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentTemplate7Activity_ViewBinding(final PaymentTemplate7Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the description text if the id is missing; the later cast needs the view to be a
    // TextView.
    view = Utils.findRequiredView(source, R.id.et_banklist, "method 'checkNextEnable'");
    banklistView = view;
    banklistWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on each character change, including text set from code, so prefilled forms also
        // update the button.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(banklistWatcher);
    // Follows the bank-list pattern: a missing id fails at bind time, not at the first edit.
    view = Utils.findRequiredView(source, R.id.etBankAddress, "method 'checkNextEnable'");
    bankAddressView = view;
    bankAddressWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(bankAddressWatcher);
    view = Utils.findRequiredView(source, R.id.et_account, "method 'checkNextEnable'");
    accountView = view;
    accountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
    // All four watchers call the same method, so changing any one field runs the whole check
    // again.
    view = Utils.findRequiredView(source, R.id.etBankRouting, "method 'checkNextEnable'");
    bankRoutingView = view;
    bankRoutingWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(bankRoutingWatcher);
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) banklistView).removeTextChangedListener(banklistWatcher);
    banklistWatcher = null;
    banklistView = null;
    ((TextView) bankAddressView).removeTextChangedListener(bankAddressWatcher);
    bankAddressWatcher = null;
    bankAddressView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
    ((TextView) bankRoutingView).removeTextChangedListener(bankRoutingWatcher);
    bankRoutingWatcher = null;
    // After this no view or watcher reference remains, so no removed watcher can call the activity
    // again.
    bankRoutingView = null;
  }
}
