/*
 * Binds the views of OtcAppealActivity's layout to its fields and sends clicks on the three add
 * images, the tv_yes text and the back image to the activity's onClick_ method. The constructor
 * looks up each view by id under a root view and stores it into the activity. It also keeps its
 * own reference to every view it gives a listener. unbind later uses those references to detach
 * the listeners and then clears the activity's fields, so it may run only once per binding.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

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

public class OtcAppealActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OtcAppealActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the four view fields below work the
   * same way.
   */
  private View ivAdd1View;

  private View ivAdd2View;

  private View ivAdd3View;

  private View tvYesView;

  private View backView;

  @UiThread
  public OtcAppealActivity_ViewBinding(OtcAppealActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtcAppealActivity_ViewBinding(final OtcAppealActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_resion = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.et_resion, "field 'et_resion'", EditText.class);
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, io.bilian.saas.ai_analysis.R.id.iv_add_1, "field 'iv_add_1' and method 'onClick_'");
    target.iv_add_1 = Utils.castView(view, io.bilian.saas.ai_analysis.R.id.iv_add_1, "field 'iv_add_1'", ImageView.class);
    ivAdd1View = view;
    // Each listener captures the activity, which is why unbind must detach it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    view = Utils.findRequiredView(source, io.bilian.saas.ai_analysis.R.id.iv_add_2, "field 'iv_add_2' and method 'onClick_'");
    target.iv_add_2 = Utils.castView(view, io.bilian.saas.ai_analysis.R.id.iv_add_2, "field 'iv_add_2'", ImageView.class);
    ivAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    view = Utils.findRequiredView(source, io.bilian.saas.ai_analysis.R.id.iv_add_3, "field 'iv_add_3' and method 'onClick_'");
    target.iv_add_3 = Utils.castView(view, io.bilian.saas.ai_analysis.R.id.iv_add_3, "field 'iv_add_3'", ImageView.class);
    ivAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    view = Utils.findRequiredView(source, io.lorravan.login.R.id.tv_yes, "field 'tv_yes' and method 'onClick_'");
    target.tv_yes = Utils.castView(view, io.lorravan.login.R.id.tv_yes, "field 'tv_yes'", TextView.class);
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick_(v);
      }
    });
    // back_iv is wired only for clicks, so no activity field receives it and unbind has no field
    // to clear for it.
    view = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "method 'onClick_'");
    backView = view;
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
    OtcAppealActivity target = this.target;
    // A second call throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_resion = null;
    target.iv_add_1 = null;
    target.iv_add_2 = null;
    target.iv_add_3 = null;
    target.tv_yes = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    ivAdd1View.setOnClickListener(null);
    ivAdd1View = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
    ivAdd3View.setOnClickListener(null);
    ivAdd3View = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
