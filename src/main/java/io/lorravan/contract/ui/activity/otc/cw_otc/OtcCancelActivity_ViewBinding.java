/*
 * Binds OtcCancelActivity's view fields and its onClick_ handler to the inflated layout. The
 * constructor finds each view under the source root, stores it in the activity, and for the other
 * row, the confirm button and the back icon attaches a debouncing listener that forwards to
 * onClick_. unbind reverses this, nulling the fields and detaching those three listeners; it works
 * once per binding.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class OtcCancelActivity_ViewBinding implements Unbinder {
  private OtcCancelActivity target;

  private View layoutOtherView;
  private View confirmView;
  private View backView;

  @UiThread
  public OtcCancelActivity_ViewBinding(OtcCancelActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcCancelActivity_ViewBinding(final OtcCancelActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted description if the id is absent from the
    // layout.
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_other, "field 'layout_other' and method 'onClick_'");
    target.layout_other = view;
    layoutOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    target.iv_check_other = Utils.findRequiredViewAsType(source, R.id.iv_check_other, "field 'iv_check_other'", ImageView.class);
    target.layout_other_resion = Utils.findRequiredView(source, R.id.layout_other_resion, "field 'layout_other_resion'");
    target.et_other_resion = Utils.findRequiredViewAsType(source, R.id.et_other_resion, "field 'et_other_resion'", EditText.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "field 'tv_yes' and method 'onClick_'");
    target.tv_yes = Utils.castView(view, io.lorravan.login.R.id.tv_yes, "field 'tv_yes'", TextView.class);
    // The view is kept here as well as in the activity field so unbind can detach its listener
    // after the field is nulled.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_(p0);
      }
    });
    // The back icon drives onClick_ only and is stored in no activity field.
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    backView = view;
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
    OtcCancelActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_content = null;
    target.layout_other = null;
    target.iv_check_other = null;
    target.layout_other_resion = null;
    target.et_other_resion = null;
    target.tv_length = null;
    target.tv_title = null;
    target.tv_yes = null;

    // Detaching the listeners drops their references to the activity.
    layoutOtherView.setOnClickListener(null);
    layoutOtherView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
