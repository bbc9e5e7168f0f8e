/*
 * Attaches a text watcher to PaymentTemplate3Activity's account input so that every edit calls
 * checkNextEnable. unbind, allowed once, removes that same watcher; no activity fields are
 * assigned.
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

public final class PaymentTemplate3Activity_ViewBinding implements Unbinder {
  private PaymentTemplate3Activity target;

  private View accountView;
  private TextWatcher accountWatcher;

  @UiThread
  public PaymentTemplate3Activity_ViewBinding(PaymentTemplate3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentTemplate3Activity_ViewBinding(final PaymentTemplate3Activity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the description text if the layout lacks this id; the later cast needs the view
    // to be a TextView.
    view = Utils.findRequiredView(source, R.id.et_account, "method 'checkNextEnable'");
    accountView = view;
    accountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on each character change, so the button state always follows the current text.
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
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
  }
}
