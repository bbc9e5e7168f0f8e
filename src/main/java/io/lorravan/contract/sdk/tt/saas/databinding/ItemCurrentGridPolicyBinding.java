/*
 * Declares the typed binding for one grid strategy row. The protected constructor stores the 42
 * views a subclass passes in, then looks up 19 more by id in the inflated tree, so those need no
 * entry in the subclass. Six variables (quantity, symbol, title, position, gridDetails, status)
 * have abstract setters left to the subclass and plain getters over protected fields. The other
 * six have concrete setters here: setBean also forwards to setGridDetails, setPricePrecision only
 * records its value, and the stop-loss, stop-profit, current-price and color setters write
 * straight to their TextViews instead of waiting for a rebind.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.ShowTipTextView;

/**
 * Binding for R.layout.item_current_grid_policy: one grid strategy row. The views and variables that
 * ItemCurrentGridPolicyBindingImpl knows are the generated ones; the grid list holder
 * (GridPolicyHolder, GridPolicyBaseFragment) also binds the row's share/stop/margin/k-line/TP-SL actions
 * and its price texts, which that Impl does not know: those views are found by id and those variables
 * are shown here when set.
 */
public abstract class ItemCurrentGridPolicyBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline1;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline2;

  @NonNull public final ImageView ivArrowRight;
  @NonNull public final ImageView ivRunningStatus;
  @NonNull public final ImageView ivRunningIcon;
  @NonNull public final ImageView ivKLine;
  @NonNull public final LinearLayout llRunning;
  @NonNull public final LinearLayout llSymbol;
  @NonNull public final TextView tvFollow;
  @NonNull public final TextView tvGridNumbers;
  @NonNull public final TextView tvGridNumValue;
  @NonNull public final TextView tvGridSection;
  @NonNull public final TextView tvGridSectionValue;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvDirection;
  @NonNull public final TextView tvLeverage;
  @NonNull public final ShowTipTextView tvMargin;
  @NonNull public final TextView tvMarginValue;
  @NonNull public final TextView tvPolicyDetail;
  @NonNull public final TextView tvPosition;
  @NonNull public final TextView tvPositionValue;
  @NonNull public final TextView tvProfit;
  @NonNull public final TextView tvProfitRate;
  @NonNull public final TextView tvProfitRate1;
  @NonNull public final TextView tvProfitRate1Value;
  @NonNull public final TextView tvProfitText;
  @NonNull public final ShowTipTextView tvProfitTime;
  @NonNull public final TextView tvArbitrageNum;
  @NonNull public final TextView tvProfitTotal;
  @NonNull public final TextView tvProfitTotalValue;
  @NonNull public final TextView tvActive;
  @NonNull public final ShowTipTextView tvBots20Tip;
  @NonNull public final TextView tvStatus;
  @NonNull public final TextView tvGridName;
  @NonNull public final TextView tvStop;
  @NonNull public final TextView tvSymbol;
  @NonNull public final ShowTipTextView tvBots21Tip;
  @NonNull public final TextView tvSymbolName;
  @NonNull public final ShowTipTextView tvUnrealizedt;
  @NonNull public final TextView tvUnrealizedtValue;
  @NonNull public final View v;
  @NonNull public final View v2;
  @NonNull public final TextView tvContractName;
  @NonNull public final TextView tvRange;
  @NonNull public final TextView tvTotalProfit;
  @NonNull public final TextView tvTotalProfitRate;
  @NonNull public final TextView tvTotal;
  @NonNull public final TextView totalLot;
  @NonNull public final TextView tvTitleMargin;
  @NonNull public final TextView totalEarn;
  @NonNull public final TextView tvTitleTotalProfitRate;
  @NonNull public final ImageView ivShare;
  @NonNull public final TextView tvStopPolicy;
  @NonNull public final TextView tvAdjustMargin;
  @NonNull public final ImageView ivKline;
  @NonNull public final TextView tvKline;
  @NonNull public final TextView tvTpsl;
  @NonNull public final ImageView ivTpsl;
  @NonNull public final TextView tvStopLoss;
  @NonNull public final TextView tvStopProfit;
  @NonNull public final TextView tvCurrentPrice;
  /**
   * These are the backing fields for the twelve variables. Each getter below returns one of them
   * as it was last stored, and each is null until its setter runs.
   */
  @Bindable protected Integer mQuantity;
  @Bindable protected String mSymbol;
  @Bindable protected String mTitle;
  @Bindable protected Integer mPosition;
  @Bindable protected GridDetailsBean mGridDetails;
  @Bindable protected String mStatus;
  @Bindable protected GridDetailsBean mBean;
  @Bindable protected Integer mPricePrecision;
  @Bindable protected String mStopLoss;
  @Bindable protected String mStopProfit;
  @Bindable protected String mCurrentPrice;
  @Bindable protected Integer mColorRes;
  /**
   * The 42 view parameters are positional and mostly the same type. Their order must match what
   * the subclass pulls from its bindings array, because a swapped pair still compiles but binds
   * the wrong view.
   */
  protected ItemCurrentGridPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Guideline guideline1, androidx.constraintlayout.widget.Guideline guideline2, ImageView ivArrowRight, ImageView ivRunningStatus, ImageView ivRunningIcon, ImageView ivKLine, LinearLayout llRunning, LinearLayout llSymbol, TextView tvFollow, TextView tvGridNumbers, TextView tvGridNumValue, TextView tvGridSection, TextView tvGridSectionValue, TextView tvTitle, TextView tvDirection, TextView tvLeverage, ShowTipTextView tvMargin, TextView tvMarginValue, TextView tvPolicyDetail, TextView tvPosition, TextView tvPositionValue, TextView tvProfit, TextView tvProfitRate, TextView tvProfitRate1, TextView tvProfitRate1Value, TextView tvProfitText, ShowTipTextView tvProfitTime, TextView tvArbitrageNum, TextView tvProfitTotal, TextView tvProfitTotalValue, TextView tvActive, ShowTipTextView tvBots20Tip, TextView tvStatus, TextView tvGridName, TextView tvStop, TextView tvSymbol, ShowTipTextView tvBots21Tip, TextView tvSymbolName, ShowTipTextView tvUnrealizedt, TextView tvUnrealizedtValue, View v, View v2) {
    // _localFieldCount passes through unchanged, and the base class sizes its observer slots from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.ivArrowRight = ivArrowRight;
    this.ivRunningStatus = ivRunningStatus;
    this.ivRunningIcon = ivRunningIcon;
    this.ivKLine = ivKLine;
    this.llRunning = llRunning;
    this.llSymbol = llSymbol;
    this.tvFollow = tvFollow;
    this.tvGridNumbers = tvGridNumbers;
    this.tvGridNumValue = tvGridNumValue;
    this.tvGridSection = tvGridSection;
    this.tvGridSectionValue = tvGridSectionValue;
    this.tvTitle = tvTitle;
    this.tvDirection = tvDirection;
    this.tvLeverage = tvLeverage;
    this.tvMargin = tvMargin;
    this.tvMarginValue = tvMarginValue;
    this.tvPolicyDetail = tvPolicyDetail;
    this.tvPosition = tvPosition;
    this.tvPositionValue = tvPositionValue;
    this.tvProfit = tvProfit;
    this.tvProfitRate = tvProfitRate;
    this.tvProfitRate1 = tvProfitRate1;
    this.tvProfitRate1Value = tvProfitRate1Value;
    this.tvProfitText = tvProfitText;
    this.tvProfitTime = tvProfitTime;
    this.tvArbitrageNum = tvArbitrageNum;
    this.tvProfitTotal = tvProfitTotal;
    this.tvProfitTotalValue = tvProfitTotalValue;
    this.tvActive = tvActive;
    this.tvBots20Tip = tvBots20Tip;
    this.tvStatus = tvStatus;
    this.tvGridName = tvGridName;
    this.tvStop = tvStop;
    this.tvSymbol = tvSymbol;
    this.tvBots21Tip = tvBots21Tip;
    this.tvSymbolName = tvSymbolName;
    this.tvUnrealizedt = tvUnrealizedt;
    this.tvUnrealizedtValue = tvUnrealizedtValue;
    this.v = v;
    this.v2 = v2;
    // From here on, each view is found with findViewById, which searches the root and its
    // descendants, instead of being handed in. The result depends on the inflated layout carrying
    // that id.
    this.tvContractName = _root.findViewById(R.id.tvContractName);
    this.tvRange = _root.findViewById(R.id.tvRange);
    this.tvTotalProfit = _root.findViewById(R.id.tvTotalProfit);
    this.tvTotalProfitRate = _root.findViewById(R.id.tvTotalProfitRate);
    this.tvTotal = _root.findViewById(R.id.tvTotal);
    this.totalLot = _root.findViewById(R.id.totalLot);
    this.tvTitleMargin = _root.findViewById(R.id.tvTitleMargin);
    this.totalEarn = _root.findViewById(R.id.totalEarn);
    this.tvTitleTotalProfitRate = _root.findViewById(R.id.tvTitleTotalProfitRate);
    this.ivShare = _root.findViewById(R.id.ivShare);
    this.tvStopPolicy = _root.findViewById(R.id.tvStopPolicy);
    this.tvAdjustMargin = _root.findViewById(R.id.tvAdjustMargin);
    this.ivKline = _root.findViewById(R.id.ivKline);
    this.tvKline = _root.findViewById(R.id.tvKline);
    this.tvTpsl = _root.findViewById(R.id.tvTpsl);
    this.ivTpsl = _root.findViewById(R.id.ivTpsl);
    this.tvStopLoss = _root.findViewById(R.id.tvStopLoss);
    this.tvStopProfit = _root.findViewById(R.id.tvStopProfit);
    this.tvCurrentPrice = _root.findViewById(R.id.tvCurrentPrice);
  }

  /**
   * Abstract, so the implementing class decides how the value is stored and shown; getQuantity
   * only returns the protected field.
   */
  public abstract void setQuantity(@Nullable Integer quantity);

  @Nullable public Integer getQuantity() { return mQuantity; }

  public abstract void setSymbol(@Nullable String symbol);

  @Nullable public String getSymbol() { return mSymbol; }

  public abstract void setTitle(@Nullable String title);

  @Nullable public String getTitle() { return mTitle; }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable public Integer getPosition() { return mPosition; }

  /**
   * setBean routes through this setter, so an implementation's work here also runs whenever the
   * holder sets bean.
   */
  public abstract void setGridDetails(@Nullable GridDetailsBean gridDetails);

  @Nullable public GridDetailsBean getGridDetails() { return mGridDetails; }

  public abstract void setStatus(@Nullable String status);

  @Nullable public String getStatus() { return mStatus; }

  public void setBean(@Nullable GridDetailsBean bean) {
    // mBean is stored first, then the same object is forwarded to setGridDetails. getBean and
    // getGridDetails therefore agree, provided that setter stores its argument.
    this.mBean = bean;
    // the holder sets the row's grid as "bean"; the Impl shows it from gridDetails
    setGridDetails(bean);
  }

  /**
   * Returns the object last passed to setBean. This can differ from getGridDetails if
   * setGridDetails is later called directly with another bean.
   */
  @Nullable public GridDetailsBean getBean() { return mBean; }

  public void setPricePrecision(@Nullable Integer pricePrecision) {
    // Only recorded: this method updates no view, so any formatting that needs the precision must
    // read getPricePrecision.
    this.mPricePrecision = pricePrecision;
  }

  @Nullable public Integer getPricePrecision() { return mPricePrecision; }

  public void setStopLoss(@Nullable String stopLoss) {
    this.mStopLoss = stopLoss;
    // Writes the view directly at call time, unlike a bound expression that would wait for
    // executeBindings. As a TextView call, it must run on the main thread.
    tvStopLoss.setText(stopLoss);
  }

  @Nullable public String getStopLoss() { return mStopLoss; }

  public void setStopProfit(@Nullable String stopProfit) {
    this.mStopProfit = stopProfit;
    // Same immediate write as setStopLoss; a null stopProfit passes straight to setText, which a
    // TextView shows as empty text.
    tvStopProfit.setText(stopProfit);
  }

  @Nullable public String getStopProfit() { return mStopProfit; }

  public void setCurrentPrice(@Nullable String currentPrice) {
    this.mCurrentPrice = currentPrice;
    // The price text and its color are set by separate calls, so setting only the price keeps
    // whatever color the view last had.
    tvCurrentPrice.setText(currentPrice);
  }

  /**
   * Returns the text last passed to setCurrentPrice, not what the view shows if other code later
   * calls setText on tvCurrentPrice.
   */
  @Nullable public String getCurrentPrice() { return mCurrentPrice; }

  public void setColorRes(@Nullable Integer colorRes) {
    this.mColorRes = colorRes;
    // The Integer is unboxed into TextView.setTextColor(int), which takes a color value, so a null
    // colorRes throws NullPointerException here.
    tvCurrentPrice.setTextColor(colorRes);
  }

  /**
   * Returns the stored Integer, not the color the TextView currently shows.
   */
  @Nullable public Integer getColorRes() { return mColorRes; }

  @NonNull
  public static ItemCurrentGridPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the RecyclerView parent with attachToRoot false lets the row take its layout params
    // from that parent without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCurrentGridPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The result is typed as this abstract class, so callers reach the variables only through the
    // setters above.
    return ViewDataBinding.<ItemCurrentGridPolicyBinding>inflateInternal(inflater, R.layout.item_current_grid_policy, root, attachToRoot, component);
  }

  public static ItemCurrentGridPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCurrentGridPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_current_grid_policy layout for the cast to hold.
    return (ItemCurrentGridPolicyBinding)bind(component, view, R.layout.item_current_grid_policy);
  }
}
