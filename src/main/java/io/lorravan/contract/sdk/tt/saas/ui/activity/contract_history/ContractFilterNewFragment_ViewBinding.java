/*
 * Connects ContractFilterNewFragment to its inflated layout. The constructor finds each required
 * view in the source view by resource id, stores it in the fragment's matching field, and attaches
 * click handlers that call showTimeFilter and showContractFilter. The three clickable views are
 * also kept here so unbind can detach their listeners. unbind reverses the constructor by nulling
 * every bound field and can succeed only once per binding.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class ContractFilterNewFragment_ViewBinding implements Unbinder {
  private ContractFilterNewFragment target;

  /**
   * Held only so unbind can clear their click listeners; the two contract rows are not stored on
   * the fragment at all.
   */
  private View ivTimeFilterView;

  private View llFilterCurrentView;

  private View llFilterHistoryView;

  @UiThread
  public ContractFilterNewFragment_ViewBinding(final ContractFilterNewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so layout ids and field types must agree.
    target.tvContractFilter1 = Utils.findRequiredViewAsType(source, R.id.tvContractFilter1, "field 'tvContractFilter1'", TextView.class);
    target.tvContractFilter2 = Utils.findRequiredViewAsType(source, R.id.tvContractFilter2, "field 'tvContractFilter2'", TextView.class);
    target.tvContractFilter3 = Utils.findRequiredViewAsType(source, R.id.tvContractFilter3, "field 'tvContractFilter3'", TextView.class);
    target.tvFilterCurrent1 = Utils.findRequiredViewAsType(source, R.id.tvFilterCurrent1, "field 'tvFilterCurrent1'", TextView.class);
    target.tvFilterCurrent2 = Utils.findRequiredViewAsType(source, R.id.tvFilterCurrent2, "field 'tvFilterCurrent2'", TextView.class);
    target.tvFilterHistory1 = Utils.findRequiredViewAsType(source, R.id.tvFilterHistory1, "field 'tvFilterHistory1'", TextView.class);
    target.tvFilterHistory2 = Utils.findRequiredViewAsType(source, R.id.tvFilterHistory2, "field 'tvFilterHistory2'", TextView.class);
    // The time icon is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivTimeFilter, "field 'ivTimeFilter' and method 'showTimeFilter'");
    target.ivTimeFilter = Utils.castView(view, R.id.ivTimeFilter, "field 'ivTimeFilter'", ImageView.class);
    ivTimeFilterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTimeFilter();
      }
    });
    target.ivFilterCurrent = Utils.findRequiredViewAsType(source, R.id.ivFilterCurrent, "field 'ivFilterCurrent'", ImageView.class);
    target.ivFilterHistory = Utils.findRequiredViewAsType(source, R.id.ivFilterHistory, "field 'ivFilterHistory'", ImageView.class);
    target.gpCurrent = Utils.findRequiredViewAsType(source, R.id.gpFiltersCurrent, "field 'gpCurrent'", Group.class);
    target.gpHistory = Utils.findRequiredViewAsType(source, R.id.gpFiltersHistory, "field 'gpHistory'", Group.class);
    target.cbShowCancel = Utils.findRequiredViewAsType(source, R.id.cbShowCancel, "field 'cbShowCancel'", CheckBox.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvLiquidateAll = Utils.findRequiredViewAsType(source, R.id.tvLiquidateAll, "field 'tvLiquidateAll'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // Both contract rows call the same method; the fragment's filterType picks which row's labels
    // change.
    view = Utils.findRequiredView(source, R.id.llFilterCurrent, "method 'showContractFilter'");
    llFilterCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContractFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFilterHistory, "method 'showContractFilter'");
    llFilterHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContractFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractFilterNewFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind hit the check above.
    this.target = null;

    target.tvContractFilter1 = null;
    target.tvContractFilter2 = null;
    target.tvContractFilter3 = null;
    target.tvFilterCurrent1 = null;
    target.tvFilterCurrent2 = null;
    target.tvFilterHistory1 = null;
    target.tvFilterHistory2 = null;
    target.ivTimeFilter = null;
    target.ivFilterCurrent = null;
    target.ivFilterHistory = null;
    target.gpCurrent = null;
    target.gpHistory = null;
    target.cbShowCancel = null;
    target.tvInfo = null;
    target.tvLiquidateAll = null;
    target.header = null;

    // Removing the listeners releases the anonymous handlers, each of which holds the fragment.
    ivTimeFilterView.setOnClickListener(null);
    ivTimeFilterView = null;
    llFilterCurrentView.setOnClickListener(null);
    llFilterCurrentView = null;
    llFilterHistoryView.setOnClickListener(null);
    llFilterHistoryView = null;
  }
}
