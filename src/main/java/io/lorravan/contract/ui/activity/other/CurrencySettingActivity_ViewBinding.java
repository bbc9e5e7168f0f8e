/*
 * Assigns the activity's RecyclerView, back view and title view by id from a source view, and
 * nulls them again in unbind. The one-argument constructor uses the activity's decor view as the
 * source.
 */
package io.lorravan.contract.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.R;

public class CurrencySettingActivity_ViewBinding implements Unbinder {
  private CurrencySettingActivity target;

  @UiThread
  public CurrencySettingActivity_ViewBinding(CurrencySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencySettingActivity_ViewBinding(CurrencySettingActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // back_iv comes from a different R class and is kept as a plain View, so no type check is
    // applied.
    target.back_iv = Utils.findRequiredView(source, com.example.kyx_calvovik.R.id.back_iv, "field 'back_iv'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencySettingActivity target = this.target;
    // A null target means unbind already ran. Clearing it first makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.back_iv = null;
    target.tv_title = null;
  }
}
