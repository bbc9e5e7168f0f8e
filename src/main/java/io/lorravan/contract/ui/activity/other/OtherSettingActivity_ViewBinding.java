/*
 * Binds the two labels and two rows of OtherSettingActivity to its fields. It also attaches a
 * debouncing click listener to those four views and to the back view, and each listener forwards
 * to onViewClicked. Each View is kept in its own field so that unbind can detach the listeners
 * after nulling the activity's fields. unbind may run only once: a second call throws.
 */
package io.lorravan.contract.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class OtherSettingActivity_ViewBinding implements Unbinder {
  private OtherSettingActivity target;

  private View btType1View;
  private View llType1View;
  private View btType2View;
  private View llType2View;
  /**
   * The back view has no field in the activity; it is held here only so that unbind can remove its
   * listener.
   */
  private View backView;

  @UiThread
  public OtherSettingActivity_ViewBinding(OtherSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherSettingActivity_ViewBinding(final OtherSettingActivity target, View source) {
    this.target = target;

    View view;
    // The message string names both the field and the method, since this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.bt_type1, "field 'btType1' and method 'onViewClicked'");
    // castView fails if the view found is not a TextView.
    target.btType1 = Utils.castView(view, R.id.bt_type1, "field 'btType1'", TextView.class);
    btType1View = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    llType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_type2, "field 'btType2' and method 'onViewClicked'");
    target.btType2 = Utils.castView(view, R.id.bt_type2, "field 'btType2'", TextView.class);
    btType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    llType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only to the method, so it is looked up without a cast or a field
    // assignment.
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherSettingActivity target = this.target;
    // A null target means unbind already ran; clearing it first makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btType1 = null;
    target.llType1 = null;
    target.btType2 = null;
    target.llType2 = null;

    // Removing the listeners breaks the link from each view to the anonymous listeners, which hold
    // the activity.
    btType1View.setOnClickListener(null);
    btType1View = null;
    llType1View.setOnClickListener(null);
    llType1View = null;
    btType2View.setOnClickListener(null);
    btType2View = null;
    llType2View.setOnClickListener(null);
    llType2View = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
