/*
 * Binds the three amount text views of the option asset fragment and clears them on unbind,
 * following Butter Knife's Unbinder contract. Each lookup fails if its view is missing from the
 * layout or has the wrong type. A second unbind throws because the target is cleared first.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class AssetOptionAssetFragment_ViewBinding implements Unbinder {
  private AssetOptionAssetFragment target;

  @UiThread
  public AssetOptionAssetFragment_ViewBinding(AssetOptionAssetFragment target, View source) {
    this.target = target;

    target.tvMargin = Utils.findRequiredViewAsType(source, R.id.tv_margin_value, "field 'tvMargin'", TextView.class);
    target.tvFreeze = Utils.findRequiredViewAsType(source, R.id.tv_freeze_value, "field 'tvFreeze'", TextView.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available_value, "field 'tvAvailable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetOptionAssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMargin = null;
    target.tvFreeze = null;
    target.tvAvailable = null;
  }
}
