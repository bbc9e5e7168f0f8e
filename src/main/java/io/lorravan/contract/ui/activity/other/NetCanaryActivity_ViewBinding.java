/*
 * Looks up ten views in a source view by id and assigns each to the matching field of
 * NetCanaryActivity, checking its type. unbind nulls all of them. No listeners are attached here;
 * the back button's click is set by the activity itself. The one-argument constructor searches the
 * activity's decor view, and unbind may run only once.
 */
package io.lorravan.contract.ui.activity.other;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class NetCanaryActivity_ViewBinding implements Unbinder {
  private NetCanaryActivity target;

  @UiThread
  public NetCanaryActivity_ViewBinding(NetCanaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetCanaryActivity_ViewBinding(NetCanaryActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view is not an ImageButton. The quoted field name
    // identifies the view in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageButton.class);
    target.tvUserAgent = Utils.findRequiredViewAsType(source, R.id.tv_userAgent, "field 'tvUserAgent'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", TextView.class);
    target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_deviceInfo, "field 'tvDeviceInfo'", TextView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIP'", TextView.class);
    target.tvDNS = Utils.findRequiredViewAsType(source, R.id.tv_dns, "field 'tvDNS'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // tvIsp is written twice by the activity, first by the carrier lookup and then by the
    // presenter's detail callback.
    target.tvIsp = Utils.findRequiredViewAsType(source, R.id.tv_isp, "field 'tvIsp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetCanaryActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call throws instead of nulling twice.
    this.target = null;

    // Only the activity's fields are released; the views keep no reference to this object.
    target.back = null;
    target.tvUserAgent = null;
    target.tvPlatform = null;
    target.tvLanguage = null;
    target.tvExplore = null;
    target.tvDeviceInfo = null;
    target.tvIP = null;
    target.tvDNS = null;
    target.tvLocation = null;
    target.tvIsp = null;
  }
}
