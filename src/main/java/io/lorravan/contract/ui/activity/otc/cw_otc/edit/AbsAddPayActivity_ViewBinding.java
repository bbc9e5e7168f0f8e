/*
 * Binds AbsAddPayActivity's views and click handlers by id. The constructor looks up each required
 * view in the source, stores it in the activity's fields and attaches debounced listeners that
 * call deleteCard, next and finish. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class AbsAddPayActivity_ViewBinding implements Unbinder {
  private AbsAddPayActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View viewIvRight;

  private View viewBtnNext;

  private View viewBackIv;

  @UiThread
  public AbsAddPayActivity_ViewBinding(AbsAddPayActivity target) {
    // Uses the decor view as the search root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsAddPayActivity_ViewBinding(final AbsAddPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.payMethodName = Utils.findRequiredViewAsType(source, R.id.payMethodName, "field 'payMethodName'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'deleteBtn' and method 'deleteCard'");
    target.deleteBtn = Utils.castView(view, R.id.iv_right, "field 'deleteBtn'", ImageView.class);
    viewIvRight = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // fires deleteCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCard();
      }
    });
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.realName_tv, "field 'realNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // Only a listener is bound here, because the back view has no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'finish'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsAddPayActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity no longer holds the views after unbinding.
    target.titleTv = null;
    target.payMethodName = null;
    target.etAccount = null;
    target.deleteBtn = null;
    target.realNameTv = null;
    target.btnNext = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
