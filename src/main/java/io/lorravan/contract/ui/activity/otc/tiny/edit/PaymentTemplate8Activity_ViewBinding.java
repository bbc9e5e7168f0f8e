/*
 * Makes every edit to the et_account text view of a PaymentTemplate8Activity call the activity's
 * checkNextEnable, and removes that hook again in unbind. The one-argument constructor searches
 * the activity's decor view. unbind may run only once: a second call throws.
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

public final class PaymentTemplate8Activity_ViewBinding implements Unbinder {
  private PaymentTemplate8Activity target;

  private View etAccountView;

  /**
   * Kept so that unbind removes exactly this watcher instance from the view.
   */
  private TextWatcher etAccountTextWatcher;

  @UiThread
  public PaymentTemplate8Activity_ViewBinding(PaymentTemplate8Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentTemplate8Activity_ViewBinding(final PaymentTemplate8Activity target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no et_account view; the quoted text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.et_account, "method 'checkNextEnable'");
    etAccountView = view;
    etAccountTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every change, including deletions, so the activity re-checks its state after
        // each keystroke.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(etAccountTextWatcher);
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) etAccountView).removeTextChangedListener(etAccountTextWatcher);
    etAccountTextWatcher = null;
    etAccountView = null;

  }
}
