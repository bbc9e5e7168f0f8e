/*
 * Fills a plan-order row from a SpotEntrustItemViewModel and routes the row's button to a
 * SpotTradeViewModel. Setters OR a bit into mDirtyFlags and request a rebind, and executeBindings
 * takes and clears the bits under the lock. When bit 0x1 (planItem) or 0x4 (invalidateAll) is set,
 * it copies texts, text colors, backgrounds and one group visibility from the item into the views.
 * The button listener is built once in the constructor and attached only on a 0x4 pass; a click
 * reads both current variables and asks the view model to cancel the item's entrust.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BR;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustItemViewModel;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel;

/**
 * Implementing this callback lets a PositionClickListener built with this object and source id 1
 * forward the button's clicks to onPositionClick.
 */
public class ItemSpotPlanBindingImpl extends ItemSpotPlanBinding implements io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener.PositionClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views without a binding expression take slots 11 to 17 by id; slots 0 to 10 hold the root,
    // the Group and the views that receive values.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_time, 11);
    sViewsWithIds.put(R.id.v1, 12);
    sViewsWithIds.put(R.id.view_start, 13);
    sViewsWithIds.put(R.id.tv_count_all, 14);
    sViewsWithIds.put(R.id.tv_count, 15);
    sViewsWithIds.put(R.id.tv_price, 16);
    sViewsWithIds.put(R.id.tv_average, 17);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * A ConstraintLayout Group; setting its visibility shows or hides all the views the group
   * references in the layout at once.
   */
  @NonNull
  private final androidx.constraintlayout.widget.Group mboundView6;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback14;

  public ItemSpotPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 18 slots cover indexes 0 through 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ItemSpotPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Cast indexes must match slots: feeText is slot 11 (R.id.tv_time), and executeBindings never
    // writes to it, to the four labels or to either divider.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[13]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
    // Clears the lookup tag once the Group is held in a field; the lines below do the same for
    // each view with a binding.
    this.mboundView6.setTag(null);
    this.orderPriceText.setTag(null);
    this.amountText.setTag(null);
    this.submitButton.setTag(null);
    this.totalText.setTag(null);
    this.sideText.setTag(null);
    this.timeText.setTag(null);
    this.typeText.setTag(null);
    this.averageText.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback14 = new io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener(this, 1);
    // mCallback14 is final and is assigned just above, before this first invalidate, so the first
    // pass always finds it set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites all bits with 0x4, which lies inside the 0x5 mask and is the only bit that
      // attaches the click listener.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // An unknown id returns false and changes nothing; an object of the wrong type for a known id
    // fails at the cast.
    boolean variableSet = true;
    if (BR.planItem == variableId) {
      setPlanItem((io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustItemViewModel) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setPlanItem(@Nullable SpotEntrustItemViewModel PlanItem) {
    // Replacing the item marks bit 0x1, so the next pass rewrites every row view from it.
    this.mPlanItem = PlanItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.planItem);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable SpotTradeViewModel ViewModel) {
    // No block in executeBindings tests bit 0x2, so a new view model changes no view and is used
    // only by the next click, which reads mViewModel directly.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered, so changes inside planItem appear
    // only after setPlanItem is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the bits and resets them under the lock, so a setter running during the pass leaves
      // its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String planItemOrderPrice = null;
    java.lang.String planItemStatus = null;
    android.graphics.drawable.Drawable planItemSubmitBackground = null;
    int planItemSubmitTextColor = 0;
    android.graphics.drawable.Drawable planItemStatusBackground = null;
    android.graphics.drawable.Drawable planItemSideBackground = null;
    int planItemGroupVisibility = 0;
    java.lang.String planItemSubmitText = null;
    java.lang.String planItemAverage = null;
    java.lang.String planItemTime = null;
    io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustItemViewModel planItem = mPlanItem;
    java.lang.String planItemAmount = null;
    java.lang.String planItemTotal = null;
    java.lang.String planItemType = null;
    int planItemStatusTextColor = 0;
    java.lang.String planItemSide = null;

    // With a null planItem, the strings and drawables stay null and the ints stay 0, so texts and
    // backgrounds are cleared. The Group then gets visibility 0, which is View.VISIBLE, and both
    // text colors become 0, a fully transparent color.
    if ((dirtyFlags & 0x5L) != 0) {



                if (planItem != null) {
                    // read planItem.getStatus()
                    planItemStatus = planItem.getStatus();
                    // read planItem.getOrderPrice()
                    planItemOrderPrice = planItem.getOrderPrice();
                    // read planItem.getGroupVisibility()
                    planItemGroupVisibility = planItem.getGroupVisibility();
                    // read planItem.getStatusBackground()
                    planItemStatusBackground = planItem.getStatusBackground();
                    // read planItem.getAmount()
                    planItemAmount = planItem.getAmount();
                    // read planItem.getStatusTextColor()
                    planItemStatusTextColor = planItem.getStatusTextColor();
                    // read planItem.getTotal()
                    planItemTotal = planItem.getTotal();
                    // read planItem.getSubmitText()
                    planItemSubmitText = planItem.getSubmitText();
                    // read planItem.getType()
                    planItemType = planItem.getType();
                    // read planItem.getSubmitBackground()
                    planItemSubmitBackground = planItem.getSubmitBackground();
                    // read planItem.getTime()
                    planItemTime = planItem.getTime();
                    // read planItem.getAverage()
                    planItemAverage = planItem.getAverage();
                    // read planItem.getSubmitTextColor()
                    planItemSubmitTextColor = planItem.getSubmitTextColor();
                    // read planItem.getSide()
                    planItemSide = planItem.getSide();
                    // read planItem.getSideBackground()
                    planItemSideBackground = planItem.getSideBackground();
                }
    }
    // Writes all fifteen item values in one block under the same mask as their reads.
    if ((dirtyFlags & 0x5L) != 0) {
        this.submitButton.setTextColor(planItemSubmitTextColor);
        TextViewBindingAdapter.setText(this.submitButton, planItemSubmitText);
        ViewBindingAdapter.setBackground(this.submitButton, planItemSubmitBackground);
        this.mboundView6.setVisibility(planItemGroupVisibility);
        TextViewBindingAdapter.setText(this.orderPriceText, planItemOrderPrice);
        TextViewBindingAdapter.setText(this.amountText, planItemAmount);
        TextViewBindingAdapter.setText(this.totalText, planItemTotal);
        TextViewBindingAdapter.setText(this.sideText, planItemSide);
        ViewBindingAdapter.setBackground(this.sideText, planItemSideBackground);
        TextViewBindingAdapter.setText(this.timeText, planItemTime);
        TextViewBindingAdapter.setText(this.typeText, planItemType);
        TextViewBindingAdapter.setText(this.averageText, planItemAverage);
        this.statusText.setTextColor(planItemStatusTextColor);
        TextViewBindingAdapter.setText(this.statusText, planItemStatus);
        ViewBindingAdapter.setBackground(this.statusText, planItemStatusBackground);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The listener object does not depend on planItem, so it is attached once on a full pass
        // and is not set again when the item changes.
        this.submitButton.setOnClickListener(mCallback14);
    }
  }
  // callback impls
  @Override
  public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // planItem != null
    boolean planItemJavaLangObjectNull = false;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // Copies both fields into locals at click time, so the click acts on the values current now
    // and not on those present when the listener was built; sourceId is not consulted.
    io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustItemViewModel planItem = mPlanItem;
    io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel viewModel = mViewModel;




    // When either the view model or the item is null, the click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        planItemJavaLangObjectNull = (planItem) != (null);
        if (planItemJavaLangObjectNull) {
            // Passes the item's entrust id and symbol to cancelEntrust; the clicked view itself is
            // not used.
            viewModel.cancelEntrust(planItem.getEntrustId(),planItem.getEntrustSymbol());
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): planItem
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
