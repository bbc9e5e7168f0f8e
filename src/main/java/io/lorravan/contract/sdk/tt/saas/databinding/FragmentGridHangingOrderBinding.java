/*
 * Declares typed view fields and three bindable variables for the fragment_grid_hanging_order
 * layout, plus static factories that inflate or bind that layout. The variables are kept in
 * protected @Bindable fields, and the getters read those fields directly. The setters are
 * abstract: FragmentGridHangingOrderBindingImpl implements each one to record a dirty bit, notify
 * observers and schedule a rebind. A new value reaches the views only on the next executeBindings
 * pass, so a view read right after a setter call can still show the old state.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.lorravan.contract.common.bean.GridDetailsPendingBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.MEmptyLayout;

public abstract class FragmentGridHangingOrderBinding extends ViewDataBinding {
  @NonNull
  public final MEmptyLayout emptyView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final LinearLayout nullLayout;

  @NonNull
  public final LinearLayout sellLayout;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView symbolLabel;

  @NonNull
  public final TextView buyDelegatePrice;

  @NonNull
  public final TextView buyCountText;

  @NonNull
  public final TextView currentPriceLabel;

  @NonNull
  public final TextView currentPriceValue;

  @NonNull
  public final TextView profitRateLabel;

  @NonNull
  public final TextView profitRateValue;

  @NonNull
  public final TextView riseAndFallText;

  @NonNull
  public final TextView sellDelegatePrice;

  @NonNull
  public final TextView sellCountText;

  @NonNull
  public final TextView symbolText;

  /**
   * The subclass unboxes null as false, which leaves the Group in bindings slot 10 visible; true
   * hides it with GONE.
   */
  @Bindable
  protected Boolean mCollapsed;

  /**
   * The subclass treats only the value 1 as the sell side. Null and every other value, including
   * 0, select the opposite pair of backgrounds.
   */
  @Bindable
  protected Integer mSide;

  /**
   * Supplies the contract symbol and the buy and sell order lists. A null bean leaves the symbol
   * text empty, shows both counts as " 0" and makes both order layouts visible. It is bound under
   * the BindingVariables.gridDetails id.
   */
  @Bindable
  protected GridDetailsPendingBean mGridDetails;

  /**
   * The subclass passes casts of specific bindings array slots in exactly this order. Reordering
   * parameters of the same type, such as the many TextViews, would bind the wrong views without
   * any error.
   */
  protected FragmentGridHangingOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MEmptyLayout emptyView, View line1, View line2, LinearLayout buyLayout,
      LinearLayout nullLayout, LinearLayout sellLayout, RecyclerView orderList,
      ConstraintLayout rootLayout, SwipeRefreshLayout refreshLayout, TextView priceText,
      TextView symbolLabel, TextView buyDelegatePrice, TextView buyCountText,
      TextView currentPriceLabel, TextView currentPriceValue, TextView profitRateLabel,
      TextView profitRateValue, TextView riseAndFallText, TextView sellDelegatePrice,
      TextView sellCountText, TextView symbolText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.line1 = line1;
    this.line2 = line2;
    this.buyLayout = buyLayout;
    this.nullLayout = nullLayout;
    this.sellLayout = sellLayout;
    this.orderList = orderList;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.priceText = priceText;
    this.symbolLabel = symbolLabel;
    this.buyDelegatePrice = buyDelegatePrice;
    this.buyCountText = buyCountText;
    this.currentPriceLabel = currentPriceLabel;
    this.currentPriceValue = currentPriceValue;
    this.profitRateLabel = profitRateLabel;
    this.profitRateValue = profitRateValue;
    this.riseAndFallText = riseAndFallText;
    this.sellDelegatePrice = sellDelegatePrice;
    this.sellCountText = sellCountText;
    this.symbolText = symbolText;
  }

  @NonNull
  public static FragmentGridHangingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates the layout without a parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGridHangingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGridHangingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here and passes the layout id, so the library can construct the
    // matching subclass.
    return ViewDataBinding.<FragmentGridHangingOrderBinding>inflateInternal(inflater, R.layout.fragment_grid_hanging_order, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGridHangingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGridHangingOrderBinding>inflateInternal(inflater, R.layout.fragment_grid_hanging_order, null, false, component);
  }

  public static FragmentGridHangingOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGridHangingOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout; the cast relies on the
    // layout id mapping to this class.
    return (FragmentGridHangingOrderBinding)bind(component, view, R.layout.fragment_grid_hanging_order);
  }

  @Nullable
  public Boolean isCollapsed() {
    return mCollapsed;
  }

  /**
   * Abstract so the subclass can pair the field write with its dirty bit and the rebind request;
   * writing mCollapsed directly would not update the views.
   */
  public abstract void setCollapsed(@Nullable Boolean collapsed);

  @Nullable
  public Integer getSide() {
    return mSide;
  }

  public abstract void setSide(@Nullable Integer side);

  @Nullable
  public GridDetailsPendingBean getPendingBean() {
    return mGridDetails;
  }

  /**
   * Named after the bean but bound under the gridDetails variable id; the subclass's setVariable
   * routes that id here.
   */
  public abstract void setPendingBean(@Nullable GridDetailsPendingBean gridDetails);
}
