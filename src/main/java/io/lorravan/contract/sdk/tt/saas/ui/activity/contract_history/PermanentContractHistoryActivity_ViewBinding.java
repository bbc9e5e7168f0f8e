/*
 * Binds the permanent contract history screen's title text, bottom tab layout and view pager to
 * fields of PermanentContractHistoryActivity, and makes the back icon finish the activity,
 * following ButterKnife's Unbinder contract. The constructor fills the fields and keeps the back
 * view so that unbind can later null those fields and detach the listener.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.sdk.tt.saas.R;

public class PermanentContractHistoryActivity_ViewBinding implements Unbinder {
  private PermanentContractHistoryActivity target;

  private View viewBack;

  @UiThread
  public PermanentContractHistoryActivity_ViewBinding(PermanentContractHistoryActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermanentContractHistoryActivity_ViewBinding(PermanentContractHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", TabLayout.class);
    target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottomViewPager, "field 'bottomViewPager'", ViewPager.class);
    // The back icon gets no field in the activity; viewBack is the only reference to it, kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'finish'");
    viewBack = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until its
    // posted re-enable runs, so rapid taps call finish once.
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
    PermanentContractHistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so this must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bottomTab = null;
    target.bottomViewPager = null;

    // The anonymous listener holds the activity, so it is detached here to keep the back view from
    // keeping the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
