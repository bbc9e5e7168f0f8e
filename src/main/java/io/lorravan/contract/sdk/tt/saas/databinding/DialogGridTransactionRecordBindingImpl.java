/*
 * Fills the grid transaction record dialog from two of its four variables. The record bean drives
 * the bracketed symbol in both deal-count labels, and the sell flag hides contentLayout and v2.
 * Each tracked setter ORs its bit into mDirtyFlags under the instance lock, notifies listeners and
 * requests a rebind. executeBindings later takes and clears those bits in one synchronized step
 * and writes only the views whose masks match. The constructor sets the full-rebind bit through
 * invalidateAll, so the first pass also writes the fixed "(USDT)" labels, which no later variable
 * change touches.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.GridDetailsTransactionOrderBean;
import io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;

public class DialogGridTransactionRecordBindingImpl extends DialogGridTransactionRecordBinding {
  /**
   * The layout has no included layouts, so mapBindings fills no include slots.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives slots 9 to 27 of the bindings array to views that are found only by id. The lower slots
   * hold the root and the tagged views whose tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSymbol, 9);
    sViewsWithIds.put(R.id.guideline3, 10);
    sViewsWithIds.put(R.id.guideline6, 11);
    sViewsWithIds.put(R.id.tvType, 12);
    sViewsWithIds.put(R.id.tvTime, 13);
    sViewsWithIds.put(R.id.tvPositionValue, 14);
    sViewsWithIds.put(R.id.tvAvgValue, 15);
    sViewsWithIds.put(R.id.tvFeeValue, 16);
    sViewsWithIds.put(R.id.v, 17);
    sViewsWithIds.put(R.id.sellLayout, 18);
    sViewsWithIds.put(R.id.tvSymbolSell, 19);
    sViewsWithIds.put(R.id.guideline33, 20);
    sViewsWithIds.put(R.id.guideline66, 21);
    sViewsWithIds.put(R.id.tvTypeSell, 22);
    sViewsWithIds.put(R.id.tvTimeSell, 23);
    sViewsWithIds.put(R.id.tvPositionValueSell, 24);
    sViewsWithIds.put(R.id.tvAvgValueSell, 25);
    sViewsWithIds.put(R.id.tvFeeValueSell, 26);
    sViewsWithIds.put(R.id.vv, 27);
  }

  // dirty bits: 0x2 recordBean, 0x4 sellFlag, 0x10 full rebind
  private long mDirtyFlags = -1L;

  /**
   * Root LinearLayout from slot 0; it is kept only so its tag can be cleared.
   */
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Maps 28 slots, one more than the highest index (27) in sViewsWithIds, and hands them to the
   * private constructor.
   */
  public DialogGridTransactionRecordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private DialogGridTransactionRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast takes the slot assigned to that view, either by its id in sViewsWithIds or by its
    // tag. A wrong index would bind the wrong view or fail the cast.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (io.lorravan.contract.widget.NumberTextView) bindings[4]
        , (io.lorravan.contract.widget.NumberTextView) bindings[8]
        , (io.lorravan.contract.widget.NumberTextView) bindings[15]
        , (io.lorravan.contract.widget.NumberTextView) bindings[25]
        , (io.lorravan.contract.widget.NumberTextView) bindings[16]
        , (io.lorravan.contract.widget.NumberTextView) bindings[26]
        , (io.lorravan.contract.widget.NumberTextView) bindings[3]
        , (io.lorravan.contract.widget.NumberTextView) bindings[7]
        , (io.lorravan.contract.widget.NumberTextView) bindings[14]
        , (io.lorravan.contract.widget.NumberTextView) bindings[24]
        , (io.lorravan.contract.widget.NumberTextView) bindings[2]
        , (io.lorravan.contract.widget.NumberTextView) bindings[6]
        , (io.lorravan.contract.widget.NumberTextView) bindings[9]
        , (io.lorravan.contract.widget.NumberTextView) bindings[19]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[22]
        , (android.view.View) bindings[17]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[27]
        );
    // Clears the tags that mapBindings used to find these views, so the views' tag slots are free
    // again.
    this.contentLayout.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvAvgLabel.setTag(null);
    this.tvAvgLabelSell.setTag(null);
    this.tvDealCountLabel.setTag(null);
    this.tvDealCountLabelSell.setTag(null);
    this.tvFeelabel.setTag(null);
    this.tvFeeLabelSell.setTag(null);
    this.v2.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
    // view.
    setRootTag(root);
    // Marks everything dirty so the first executeBindings writes every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BindingVariables.position == variableId) {
        setPosition((java.lang.Integer) variable);
      }
      else if (BindingVariables.recordBean == variableId) {
        setRecordBean((io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean) variable);
      }
      else if (BindingVariables.sellFlag == variableId) {
        setSellFlag((java.lang.Boolean) variable);
      }
      else if (BindingVariables.gridDetails == variableId) {
        setGridDetails((io.lorravan.contract.common.bean.GridDetailsTransactionOrderBean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSellFlag(@Nullable Boolean SellFlag) {
    this.mSellFlag = SellFlag;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.sellFlag);
    super.requestRebind();
  }

  @Override
  public void setRecordBean(@Nullable GridDetailsTransactionRecordBean RecordBean) {
    this.mRecordBean = RecordBean;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.recordBean);
    super.requestRebind();
  }

  @Override
  public void setGridDetails(@Nullable GridDetailsTransactionOrderBean GridDetails) {
    this.mGridDetails = GridDetails;
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void executeBindings() {
    // Reading and zeroing under one lock means a setter that runs during binding keeps its bit for
    // the next pass instead of having it wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean recordBean = mRecordBean;
    java.lang.Boolean sellFlag = mSellFlag;
    java.lang.String tvDealCountLabelSellText = null;
    java.lang.String tvDealCountLabelText = null;
    int sellFlagVisibility = 0;

    // Mask 0x12 runs on a record change or a full rebind. Example: the contract symbol "btcusdt"
    // becomes "btc" and then "BTC", giving the deal-count text plus "[BTC]". The replace is
    // case-sensitive, so "BTCUSDT" is kept whole, and a null record or symbol gives "[null]".
    if ((dirtyFlags & 0x12L) != 0) {
      java.lang.String recordBeanContractSymbol = null;
      java.lang.String symbolWithoutUsdt = null;
      java.lang.String symbolUpperCase = null;
      if (recordBean != null) {
        recordBeanContractSymbol = recordBean.getContractSymbol();
      }
      if (recordBeanContractSymbol != null) {
        symbolWithoutUsdt = recordBeanContractSymbol.replace("usdt", "");
      }
      if (symbolWithoutUsdt != null) {
        symbolUpperCase = symbolWithoutUsdt.toUpperCase();
      }
      // "<deal count>[SYMBOL]"
      tvDealCountLabelSellText = tvDealCountLabelSell.getResources().getString(R.string.hyp_tiny_saas_deal_count) + "[" + symbolUpperCase + "]";
      tvDealCountLabelText = tvDealCountLabel.getResources().getString(R.string.hyp_tiny_saas_deal_count) + "[" + symbolUpperCase + "]";
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // safeUnbox turns a null flag into false, so both views stay visible until a true flag is
      // set.
      boolean sellFlagUnboxed = ViewDataBinding.safeUnbox(sellFlag);
      if ((dirtyFlags & 0x14L) != 0) {
        if (sellFlagUnboxed) {
          dirtyFlags |= 0x40L;
        }
        else {
          dirtyFlags |= 0x20L;
        }
      }
      // sellFlagVisibility starts at 0, which equals View.VISIBLE, so only a true flag changes it
      // (to GONE).
      if (sellFlagUnboxed) {
        sellFlagVisibility = View.GONE;
      }
    }

    // Only contentLayout and v2 are switched; sellLayout keeps whatever visibility the layout
    // gives it.
    if ((dirtyFlags & 0x14L) != 0) {
        this.contentLayout.setVisibility(sellFlagVisibility);
        this.v2.setVisibility(sellFlagVisibility);
    }
    // Checked against 0x10 alone, so these fixed labels are written on full rebinds only.
    if ((dirtyFlags & 0x10L) != 0) {
        TextViewBindingAdapter.setText(this.tvAvgLabel, tvAvgLabel.getResources().getString(R.string.hyp_tiny_saas_grid_average_trading_price) + "(USDT)");
        TextViewBindingAdapter.setText(this.tvAvgLabelSell, tvAvgLabelSell.getResources().getString(R.string.hyp_tiny_saas_grid_average_trading_price) + "(USDT)");
        TextViewBindingAdapter.setText(this.tvFeelabel, tvFeelabel.getResources().getString(R.string.hyp_tiny_saas_fee) + "(USDT)");
        TextViewBindingAdapter.setText(this.tvFeeLabelSell, tvFeeLabelSell.getResources().getString(R.string.hyp_tiny_saas_fee) + "(USDT)");
    }
    // Uses the same mask as the block that built these texts, so they are always freshly computed
    // when written here.
    if ((dirtyFlags & 0x12L) != 0) {
        TextViewBindingAdapter.setText(this.tvDealCountLabel, tvDealCountLabelText);
        TextViewBindingAdapter.setText(this.tvDealCountLabelSell, tvDealCountLabelSellText);
    }
  }
}
