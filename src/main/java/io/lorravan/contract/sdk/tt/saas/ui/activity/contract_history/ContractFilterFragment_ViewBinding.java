/*
 * Binds ContractFilterFragment's annotated views and click handlers from an inflated view tree,
 * and later releases them. The constructor looks up each required view by id and casts it into the
 * matching fragment field. For the four clickable views it also attaches a debouncing click
 * listener that calls the fragment's show method and keeps the view for unbinding. unbind clears
 * the fragment fields and the listeners, and it can run only once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class ContractFilterFragment_ViewBinding implements Unbinder {
  private ContractFilterFragment target;

  /**
   * These stored views let unbind detach click listeners after the fragment's own fields have
   * already been nulled.
   */
  private View contractFilterView;

  private View typeFilterView;

  private View posTypeFilterView;

  private View timeFilterView;

  @UiThread
  public ContractFilterFragment_ViewBinding(final ContractFilterFragment target,
      final View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredView fails when the id is absent from the layout, and the
    // description text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvContractFilter, "field 'tvContractFilter' and method 'showContractFilter'");
    target.tvContractFilter = Utils.castView(view, R.id.tvContractFilter, "field 'tvContractFilter'", TextView.class);
    contractFilterView = view;
    // The debouncing listener collapses rapid repeated taps, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.showContractFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTypeFilter, "field 'tvTypeFilter' and method 'showTypeFilter'");
    target.tvTypeFilter = Utils.castView(view, R.id.tvTypeFilter, "field 'tvTypeFilter'", TextView.class);
    typeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.showTypeFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPosTypeFilter, "field 'tvPosTypeFilter' and method 'showPosTypeFilter'");
    target.tvPosTypeFilter = Utils.castView(view, R.id.tvPosTypeFilter, "field 'tvPosTypeFilter'", TextView.class);
    posTypeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.showPosTypeFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTimeFilter, "field 'ivTimeFilter' and method 'showTimeFilter'");
    target.ivTimeFilter = Utils.castView(view, R.id.ivTimeFilter, "field 'ivTimeFilter'", ImageView.class);
    timeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.showTimeFilter();
      }
    });
    // The group and the checkbox are assigned to fields only, with no click listener attached; the
    // checkbox's listener comes from the fragment itself.
    target.gpCancel = Utils.findRequiredViewAsType(source, R.id.gpCancel, "field 'gpCancel'", Group.class);
    target.cbShowCancel = Utils.findRequiredViewAsType(source, R.id.cbShowCancel, "field 'cbShowCancel'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final ContractFilterFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContractFilter = null;
    target.tvTypeFilter = null;
    target.tvPosTypeFilter = null;
    target.ivTimeFilter = null;
    target.gpCancel = null;
    target.cbShowCancel = null;

    // Listeners are removed through the stored views, so the views no longer call back into the
    // fragment after unbinding.
    contractFilterView.setOnClickListener(null);
    contractFilterView = null;
    typeFilterView.setOnClickListener(null);
    typeFilterView = null;
    posTypeFilterView.setOnClickListener(null);
    posTypeFilterView = null;
    timeFilterView.setOnClickListener(null);
    timeFilterView = null;
  }
}
