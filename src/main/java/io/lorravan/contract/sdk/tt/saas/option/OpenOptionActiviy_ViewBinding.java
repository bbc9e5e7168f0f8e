/*
 * Connects OpenOptionActiviy to its layout: the constructor looks up tv_title, tvAgree and btn_yes
 * into the activity's fields and attaches a debouncing click listener to tvAgree, btn_yes, back_iv
 * and tvAgreement that forwards to onClick_. The views carrying listeners are kept in fields so
 * unbind can detach them. unbind clears the activity's fields and the listeners and may run only
 * once; a second call throws IllegalStateException.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class OpenOptionActiviy_ViewBinding implements Unbinder {
  private OpenOptionActiviy target;

  private View tvAgreeView;

  private View btnYesView;

  private View backView;

  private View agreementView;

  @UiThread
  public OpenOptionActiviy_ViewBinding(OpenOptionActiviy target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenOptionActiviy_ViewBinding(OpenOptionActiviy target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field when the id is missing from the
    // layout or the view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onClick_'");
    target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onClick_ once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btn_yes' and method 'onClick_'");
    target.btn_yes = Utils.castView(view, R.id.btn_yes, "field 'btn_yes'", TextView.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick_'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick_'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenOptionActiviy target = this.target;
    // Clearing target first marks the bindings as released, so a repeated unbind fails fast
    // instead of touching detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tvAgree = null;
    target.btn_yes = null;

    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
