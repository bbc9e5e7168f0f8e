/*
 * Wires three inputs of PaymentTemplate1Activity (bank list, branch and account) so that each text
 * change calls checkNextEnable on the activity. Unlike the add-pay bindings, it has no superclass
 * and assigns no activity fields. It only keeps each view with its watcher so unbind can remove
 * that exact listener. unbind may be called once, and it clears the view and watcher pairs in the
 * order they were attached.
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

public final class PaymentTemplate1Activity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it doubles as the once-only flag.
   */
  private PaymentTemplate1Activity target;

  private View banklistView;
  private TextWatcher banklistWatcher;
  private View zhihangView;
  private TextWatcher zhihangWatcher;
  private View accountView;
  private TextWatcher accountWatcher;

  @UiThread
  public PaymentTemplate1Activity_ViewBinding(PaymentTemplate1Activity target) {
    // Uses the decor view as the lookup root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentTemplate1Activity_ViewBinding(final PaymentTemplate1Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the description text if the layout has no view with this id. The view must also
    // be a TextView for the cast that adds the watcher.
    view = Utils.findRequiredView(source, R.id.et_banklist, "method 'checkNextEnable'");
    banklistView = view;
    banklistWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for every edit, including setText calls from code, so prefilled values also update
        // the button state.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(banklistWatcher);
    view = Utils.findRequiredView(source, R.id.et_zhihang, "method 'checkNextEnable'");
    zhihangView = view;
    zhihangWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(zhihangWatcher);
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
  }

  @Override
  public void unbind() {
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) banklistView).removeTextChangedListener(banklistWatcher);
    banklistWatcher = null;
    banklistView = null;
    ((TextView) zhihangView).removeTextChangedListener(zhihangWatcher);
    zhihangWatcher = null;
    zhihangView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
  }
}
