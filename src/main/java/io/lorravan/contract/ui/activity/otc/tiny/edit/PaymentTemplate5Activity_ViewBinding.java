/*
 * Watches the bank-list and account inputs of PaymentTemplate5Activity and calls checkNextEnable
 * on every edit of either one. unbind removes both watchers. No activity fields are assigned, and
 * there is no superclass binding to chain.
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

public final class PaymentTemplate5Activity_ViewBinding implements Unbinder {
  private PaymentTemplate5Activity target;

  /**
   * Each view is stored with its own watcher because removal needs the same listener instance that
   * was added.
   */
  private View banklistView;
  private TextWatcher banklistWatcher;
  private View accountView;
  private TextWatcher accountWatcher;

  @UiThread
  public PaymentTemplate5Activity_ViewBinding(PaymentTemplate5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentTemplate5Activity_ViewBinding(final PaymentTemplate5Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the description text if the id is absent; the view must also be a TextView for
    // the later cast.
    view = Utils.findRequiredView(source, R.id.et_banklist, "method 'checkNextEnable'");
    banklistView = view;
    banklistWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit, including text changes made from code.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(banklistWatcher);
    view = Utils.findRequiredView(source, R.id.et_account, "method 'checkNextEnable'");
    accountView = view;
    accountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both watchers call the same method, so editing either field runs the whole check again.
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
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) banklistView).removeTextChangedListener(banklistWatcher);
    banklistWatcher = null;
    banklistView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
  }
}
