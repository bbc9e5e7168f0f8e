/*
 * Connects SpotHistoryActivity's annotated fields to views in its layout and wires the back view
 * to finish; unbind reverses both. Every lookup is required, so binding has to happen after the
 * layout containing all these ids is set.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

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

public class SpotHistoryActivity_ViewBinding implements Unbinder {
  private SpotHistoryActivity target;

  private View backView;

  @UiThread
  public SpotHistoryActivity_ViewBinding(SpotHistoryActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpotHistoryActivity_ViewBinding(final SpotHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottomViewPager, "field 'bottomViewPager'", ViewPager.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.chv = Utils.findRequiredView(source, R.id.chv, "field 'chv'");
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'finish'");
    backView = view;
    // The debouncing listener drops further clicks that arrive before the next frame, so a quick
    // double tap calls finish only once.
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
    SpotHistoryActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.bottomViewPager = null;
    target.ivRight = null;
    target.chv = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
