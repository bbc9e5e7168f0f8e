/*
 * Binds the bank-card form of OtcAddBankActivity on top of the base pay-form bindings. It looks up
 * the bank-list, branch and account inputs, stores the first two in the activity's fields, and
 * attaches a text watcher to each of the three that calls checkNextEnable on every edit. The
 * constructor runs the superclass binding first. unbind undoes this class's work in the same field
 * order and then hands off to the superclass. Each view is kept with its watcher so that the exact
 * listener instance can be removed later.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import io.bilian.saas.ai_analysis.R;

public class OtcAddBankActivity_ViewBinding extends AbsAddPayActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; when it is null, the bindings have already been
   * cleared.
   */
  private OtcAddBankActivity target;

  private View banklistView;
  private TextWatcher banklistWatcher;
  private View zhihangView;
  private TextWatcher zhihangWatcher;
  private View accountView;
  private TextWatcher accountWatcher;

  @UiThread
  public OtcAddBankActivity_ViewBinding(OtcAddBankActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcAddBankActivity_ViewBinding(final OtcAddBankActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with this description text if the layout lacks the id, instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.et_banklist, "field 'etBanklist' and method 'checkNextEnable'");
    target.etBanklist = Utils.castView(view, R.id.et_banklist, "field 'etBanklist'", EditText.class);
    banklistView = view;
    banklistWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every character change, so the next-button state follows the text with no
        // separate submit step.
        target.checkNextEnable();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(banklistWatcher);
    view = Utils.findRequiredView(source, R.id.et_zhihang, "field 'etZhihang' and method 'checkNextEnable'");
    target.etZhihang = Utils.castView(view, R.id.et_zhihang, "field 'etZhihang'", EditText.class);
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
    // This view only gets a watcher; no activity field receives it.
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
    OtcAddBankActivity target = this.target;
    // Reading target into a local before nulling it makes a second unbind throw instead of
    // detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBanklist = null;
    target.etZhihang = null;

    ((TextView) banklistView).removeTextChangedListener(banklistWatcher);
    banklistWatcher = null;
    banklistView = null;
    ((TextView) zhihangView).removeTextChangedListener(zhihangWatcher);
    zhihangWatcher = null;
    zhihangView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;

    // Runs after this class's cleanup, so the base bindings are released last, the reverse of the
    // constructor order.
    super.unbind();
  }
}
