/*
 * Fills KycFailActivity's title and reason text views and routes clicks on the back icon and the
 * tv_yes view to the activity's onClick_ handler. The clicks go through ButterKnife's debouncing
 * listener, which drops repeats arriving in quick succession. unbind may run only once; it clears
 * the activity's fields and both listeners.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class KycFailActivity_ViewBinding implements Unbinder {
  private KycFailActivity target;

  private View viewBackIv;

  private View viewTvYes;

  @UiThread
  public KycFailActivity_ViewBinding(KycFailActivity target) {
    // Uses the activity window's decor view as the root for every id lookup, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KycFailActivity_ViewBinding(final KycFailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "method 'onClick_'");
    viewTvYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KycFailActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_reason = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewTvYes.setOnClickListener(null);
    viewTvYes = null;
  }
}
