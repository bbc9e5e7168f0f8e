/*
 * Connects three inputs of PaymentTemplate6Activity (bank list, SWIFT and account) to
 * checkNextEnable through one text watcher each. Any edit therefore checks the activity's
 * next-step state again. unbind, allowed once, removes each watcher from the view it was added to
 * and drops both references.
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

public final class PaymentTemplate6Activity_ViewBinding implements Unbinder {
  private PaymentTemplate6Activity target;

  /**
   * Views and watchers are kept in pairs because removeTextChangedListener needs the exact
   * instance that was added.
   */
  private View banklistView;
  private TextWatcher banklistWatcher;
  private View swiftView;
  private TextWatcher swiftWatcher;
  private View accountView;
  private TextWatcher accountWatcher;

  @UiThread
  public PaymentTemplate6Activity_ViewBinding(PaymentTemplate6Activity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentTemplate6Activity_ViewBinding(final PaymentTemplate6Activity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_banklist, "method 'checkNextEnable'");
    banklistView = view;
    banklistWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(banklistWatcher);
    // A missing id throws with the description text at bind time; the view must be a TextView for
    // the cast below.
    view = Utils.findRequiredView(source, R.id.etSwift, "method 'checkNextEnable'");
    swiftView = view;
    swiftWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on each edit, including setText from code, so prefilled values are checked too.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(swiftWatcher);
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
    // Nulling target first turns any later unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) banklistView).removeTextChangedListener(banklistWatcher);
    banklistWatcher = null;
    banklistView = null;
    ((TextView) swiftView).removeTextChangedListener(swiftWatcher);
    swiftWatcher = null;
    swiftView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
  }
}
