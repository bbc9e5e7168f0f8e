/*
 * Binds the nine view fields of OTCBillDetailActivity by id and sets them to null again on unbind.
 * It searches either the activity's window decor view or a given root. The ids come from three R
 * classes: the login module's, the contract module's and the ai_analysis module's. Any field
 * lookup that fails stops construction with an exception.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.login.R;

public class OTCBillDetailActivity_ViewBinding implements Unbinder {
  private OTCBillDetailActivity activity;

  @UiThread
  public OTCBillDetailActivity_ViewBinding(OTCBillDetailActivity activity) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OTCBillDetailActivity_ViewBinding(OTCBillDetailActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    activity.chv = Utils.findRequiredViewAsType(source, R.id.chv, "field 'chv'", CommonHeaderView.class);
    activity.tv_count = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_count, "field 'tv_count'", TextView.class);
    activity.tv_type = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_type, "field 'tv_type'", TextView.class);
    activity.tv_type_detail = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_type_detail, "field 'tv_type_detail'", TextView.class);
    activity.tv_status = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_status, "field 'tv_status'", TextView.class);
    activity.tv_all = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_all, "field 'tv_all'", TextView.class);
    activity.tv_balance = Utils.findRequiredViewAsType(source, io.bilian.saas.ai_analysis.R.id.tv_balance, "field 'tv_balance'", TextView.class);
    activity.tv_freeze = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_freeze, "field 'tv_freeze'", TextView.class);
    activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OTCBillDetailActivity activity = this.activity;
    // The reference is cleared on the first call, so a second unbind throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Setting every field to null drops the activity's references to the views.
    activity.chv = null;
    activity.tv_count = null;
    activity.tv_type = null;
    activity.tv_type_detail = null;
    activity.tv_status = null;
    activity.tv_all = null;
    activity.tv_balance = null;
    activity.tv_freeze = null;
    activity.tv_time = null;
  }
}
