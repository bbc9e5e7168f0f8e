/*
 * Fills the expanded trade-history row from two values through a scheme of dirty bits. Each setter
 * stores its value, ORs its bit into mDirtyFlags and requests a rebind; executeBindings later
 * takes and clears the bits under the same lock and rewrites only the views whose source changed.
 * Bit 0x1 stands for the SpotDealItem (side, order id, symbol, time, ratio) and bit 0x2 for the
 * SpotDealDetail (trade role and four coin-suffixed labels). Bit 0x4 is set by invalidateAll and
 * lies inside both test masks, so it forces a full pass.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.all.SpotDealDetail;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BR;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotDealItem;

public class ItemSpotHisTradeExpandBindingImpl extends ItemSpotHisTradeExpandBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views without a binding expression are found by id and given slots 11 to 13 of the bindings
    // array; slots 0 to 10 hold the root and the ten views that receive values, which mapBindings
    // locates by their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view, 11);
    sViewsWithIds.put(R.id.tv_name, 12);
    sViewsWithIds.put(R.id.tv_role, 13);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemSpotHisTradeExpandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the size of the array, one slot for each index 0 through 13 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ItemSpotHisTradeExpandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index must match the slot of that view: divider is slot 11 (R.id.view), totalText
    // is slot 12 (R.id.tv_name) and amountText is slot 13 (R.id.tv_role), and executeBindings
    // writes nothing to these three.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the lookup tag on the root, and the lines below do the same for each view with a
    // binding, once the views are held in fields.
    this.mboundView0.setTag(null);
    this.ratioText.setTag(null);
    this.priceText.setTag(null);
    this.dealCountText.setTag(null);
    this.feeText.setTag(null);
    this.roleText.setTag(null);
    this.orderIdText.setTag(null);
    this.timeText.setTag(null);
    this.sideText.setTag(null);
    this.dealAmountText.setTag(null);
    this.symbolText.setTag(null);
    setRootTag(root);
    // Replaces all dirty bits with 0x4 and schedules the first pass, so every bound view is
    // written even if no variable has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set means a pass has been requested but has not yet run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // An unknown variable id changes nothing and returns false; a known id with an object of the
    // wrong type fails at the cast with a ClassCastException.
    boolean variableSet = true;
    if (BR.dealItem == variableId) {
      setDealItem((io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotDealItem) variable);
    }
    else if (BR.dealDetail == variableId) {
      setDealDetail((io.lorravan.contract.common.bean.all.SpotDealDetail) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setDealItem(@Nullable SpotDealItem DealItem) {
    // Bits are ORed in, so several setter calls made before the pass are applied together in one
    // executeBindings.
    this.mDealItem = DealItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.dealItem);
    super.requestRebind();
  }
  @Override
  public void setDealDetail(@Nullable SpotDealDetail DealDetail) {
    this.mDealDetail = DealDetail;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.dealDetail);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so changes made inside the
    // value objects reach the views only when a setter is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the flags and zeroing them together under the lock means a setter that runs during
    // this pass sets a new bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dealItemSide = null;
    java.lang.String dealItemOrderId = null;
    java.lang.String dealItemSymbol = null;
    java.lang.String dealItemTime = null;
    java.lang.String dealItemRatio = null;
    io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotDealItem dealItem = mDealItem;
    java.lang.String dealDetailFeeCoin = null;
    java.lang.String dealDetailTradeRole = null;
    java.lang.String dealDetailBase = null;
    java.lang.String dealDetailQuote = null;
    java.lang.String dealDetailFeeCoinToUpperCase = null;
    java.lang.String dealDetailBaseToUpperCase = null;
    java.lang.String dealDetailQuoteToUpperCase = null;
    java.lang.String feeString = null;
    java.lang.String dealCountString = null;
    java.lang.String priceString = null;
    java.lang.String dealAmountString = null;
    io.lorravan.contract.common.bean.all.SpotDealDetail dealDetail = mDealDetail;

    // The mask 0x5 is the deal-item bit plus the invalidateAll bit; with a null dealItem all five
    // strings stay null, which clears those text views.
    if ((dirtyFlags & 0x5L) != 0) {
                if (dealItem != null) {
                    // read dealItem.getRatio()
                    dealItemRatio = dealItem.getRatio();
                    // read dealItem.getSymbol()
                    dealItemSymbol = dealItem.getSymbol();
                    // read dealItem.getOrderId()
                    dealItemOrderId = dealItem.getOrderId();
                    // read dealItem.getSide()
                    dealItemSide = dealItem.getSide();
                    // read dealItem.getTime()
                    dealItemTime = dealItem.getTime();
                }
    }
    // The mask 0x6 works the same way for dealDetail; the null checks below turn a missing coin
    // into a null string instead of throwing on toUpperCase.
    if ((dirtyFlags & 0x6L) != 0) {
                if (dealDetail != null) {
                    // read dealDetail.getFeeCoin()
                    dealDetailFeeCoin = dealDetail.getFeeCoin();
                    // read dealDetail.getTradeRole()
                    dealDetailTradeRole = dealDetail.getTradeRole();
                    // read dealDetail.getBase()
                    dealDetailBase = dealDetail.getBase();
                    // read dealDetail.getQuote()
                    dealDetailQuote = dealDetail.getQuote();
                }

                // read dealDetail.getFeeCoin().toUpperCase()
                dealDetailFeeCoinToUpperCase = (dealDetailFeeCoin != null) ? dealDetailFeeCoin.toUpperCase() : null;
                // read dealDetail.getBase().toUpperCase()
                dealDetailBaseToUpperCase = (dealDetailBase != null) ? dealDetailBase.toUpperCase() : null;
                // read dealDetail.getQuote().toUpperCase()
                dealDetailQuoteToUpperCase = (dealDetailQuote != null) ? dealDetailQuote.toUpperCase() : null;

                // Each label is a resource string followed by the upper-cased coin in parentheses:
                // for example, a fee coin "btc" gives the fee text plus "(BTC)", while a null coin
                // is concatenated as the text "null" and gives "(null)".
                feeString = this.feeText.getResources().getString(R.string.hyp_tiny_saas_fee) + "(" + dealDetailFeeCoinToUpperCase + ")";
                dealCountString = this.dealCountText.getResources().getString(R.string.hyp_tiny_saas_deal_count) + "(" + dealDetailBaseToUpperCase + ")";
                // Price and deal amount both take the quote coin, while the deal count takes the
                // base coin.
                priceString = this.priceText.getResources().getString(R.string.hyp_tiny_saas_price) + "(" + dealDetailQuoteToUpperCase + ")";
                dealAmountString = this.dealAmountText.getResources().getString(R.string.hyp_tiny_saas_deal_amount) + "(" + dealDetailQuoteToUpperCase + ")";
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.dealAmountText, dealAmountString);
        TextViewBindingAdapter.setText(this.dealCountText, dealCountString);
        TextViewBindingAdapter.setText(this.feeText, feeString);
        TextViewBindingAdapter.setText(this.priceText, priceString);
        // The trade role is shown as returned, with no label and no upper-casing.
        TextViewBindingAdapter.setText(this.roleText, dealDetailTradeRole);
    }
    // Writes the deal-item texts under the same mask as their reads, so every string used here was
    // filled above or deliberately left null.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.sideText, dealItemSide);
        TextViewBindingAdapter.setText(this.orderIdText, dealItemOrderId);
        TextViewBindingAdapter.setText(this.symbolText, dealItemSymbol);
        TextViewBindingAdapter.setText(this.timeText, dealItemTime);
        TextViewBindingAdapter.setText(this.ratioText, dealItemRatio);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): dealItem
      flag 1 (0x2L): dealDetail
      flag 2 (0x4L): null
    flag mapping end*/
}
