/*
 * Binds SecondHisActivity's views by id into its fields and routes debounced clicks on back_iv to
 * finish(). Each required lookup throws if the view is missing or has the wrong type. unbind nulls
 * the fields and detaches the click listener. A second unbind call throws, because target has
 * already been cleared.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.sdk.tt.saas.R;

public class SecondHisActivity_ViewBinding implements Unbinder {
  private SecondHisActivity target;

  private View viewBackIv;

  @UiThread
  public SecondHisActivity_ViewBinding(SecondHisActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondHisActivity_ViewBinding(final SecondHisActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", TabLayout.class);
    target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottomViewPager, "field 'bottomViewPager'", ViewPager.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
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
    SecondHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bottomTab = null;
    target.bottomViewPager = null;
    target.ivRight = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
