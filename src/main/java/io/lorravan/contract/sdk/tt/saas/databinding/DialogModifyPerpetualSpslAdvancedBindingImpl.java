/*
 * Writes the six variables into five text views of the dialog. Position mode picks one of two
 * strings, price and leverage are formatted together for tvOpenPriceValue, the symbol gets a
 * "USDT" suffix, and the two ready-made price texts are shown as given. Each setter ORs its own
 * bit into mDirtyFlags, notifies listeners and requests a rebind. executeBindings takes the bits
 * and writes a view only when its variable's bit or the full-rebind bit 0x40 is set. The
 * constructor's invalidateAll sets 0x40, so the first pass fills every view even while every
 * variable is still null.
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

import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;

public class DialogModifyPerpetualSpslAdvancedBindingImpl extends DialogModifyPerpetualSpslAdvancedBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 6 to 11 are views found only by id. Slots 0 to 5 are the root and the tagged text views.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvLeverage, 6);
    sViewsWithIds.put(R.id.tvPrice, 7);
    sViewsWithIds.put(R.id.tvMarkPrice, 8);
    sViewsWithIds.put(R.id.tvClosePrice, 9);
    sViewsWithIds.put(R.id.line1, 10);
    sViewsWithIds.put(R.id.tpslLayout, 11);
  }

  // dirty bits: 0x1 price, 0x2 positionMode, 0x4 priceText, 0x8 symbol,
  // 0x10 markPriceText, 0x20 leverage, 0x40 full rebind
  private long mDirtyFlags = -1L;

  /**
   * Root LinearLayout from slot 0; it is kept only so its tag can be cleared.
   */
  @NonNull
  private final LinearLayout mboundView0;

  public DialogModifyPerpetualSpslAdvancedBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps 12 slots, one more than the highest index (11) in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DialogModifyPerpetualSpslAdvancedBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // divider comes from slot 10 (id line1) and tpslView from slot 11 (id tpslLayout). The order
    // of the casts must follow the parent constructor's parameters.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[10]
        , (io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.OrderEditTPSLView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvOpenPriceValue.setTag(null);
    this.tvPositionMode.setTag(null);
    this.tvMarkPriceValue.setTag(null);
    this.tvPriceValue.setTag(null);
    this.tvSymbol.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings fills all five text views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40L;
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
      if (BindingVariables.price == variableId) {
        setPrice((java.lang.Double) variable);
      }
      else if (BindingVariables.positionMode == variableId) {
        setPositionMode((java.lang.Integer) variable);
      }
      else if (BindingVariables.priceText == variableId) {
        setPriceText((java.lang.String) variable);
      }
      else if (BindingVariables.symbol == variableId) {
        setSymbol((java.lang.String) variable);
      }
      else if (BindingVariables.markPriceText == variableId) {
        setMarkPriceText((java.lang.String) variable);
      }
      else if (BindingVariables.leverage == variableId) {
        setLeverage((java.lang.Integer) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSymbol(@Nullable String Symbol) {
    this.mSymbol = Symbol;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingVariables.symbol);
    super.requestRebind();
  }

  @Override
  public void setPriceText(@Nullable String PriceText) {
    this.mPriceText = PriceText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.priceText);
    super.requestRebind();
  }

  @Override
  public void setMarkPriceText(@Nullable String MarkPriceText) {
    this.mMarkPriceText = MarkPriceText;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingVariables.markPriceText);
    super.requestRebind();
  }

  @Override
  public void setPrice(@Nullable Double Price) {
    this.mPrice = Price;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.price);
    super.requestRebind();
  }

  @Override
  public void setPositionMode(@Nullable Integer PositionMode) {
    this.mPositionMode = PositionMode;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.positionMode);
    super.requestRebind();
  }

  @Override
  public void setLeverage(@Nullable Integer Leverage) {
    this.mLeverage = Leverage;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingVariables.leverage);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void executeBindings() {
    // Reading and zeroing under one lock lets a setter that runs during this pass keep its bit for
    // the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Double price = mPrice;
    java.lang.Integer positionMode = mPositionMode;
    java.lang.String priceText = mPriceText;
    java.lang.String symbol = mSymbol;
    java.lang.String markPriceText = mMarkPriceText;
    java.lang.Integer leverage = mLeverage;
    java.lang.String tvPositionModeText = null;
    java.lang.String tvOpenPriceValueText = null;
    java.lang.String tvSymbolText = null;

    // A null positionMode unboxes to 0, so it shows the whole-warehouse text only if that enum's
    // request value is 0. Any value that does not match shows the isolated text.
    if ((dirtyFlags & 0x42L) != 0) {
      int wholeWarehouseValue = PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue();
      boolean isWholeWarehouse = ViewDataBinding.safeUnbox(positionMode) == wholeWarehouseValue;
      if ((dirtyFlags & 0x42L) != 0) {
        if (isWholeWarehouse) {
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x80L;
        }
      }
      if (isWholeWarehouse) {
        tvPositionModeText = tvPositionMode.getResources().getString(R.string.hyp_tiny_saas_whole_warehouse);
      }
      else {
        tvPositionModeText = tvPositionMode.getResources().getString(R.string.hyp_tiny_saas_perpetual_Isolated);
      }
    }
    // Mask 0x61 covers price (0x1), leverage (0x20) and full rebind (0x40). Null values reach
    // formatFloor as 0.0 and 0.
    if ((dirtyFlags & 0x61L) != 0) {
      tvOpenPriceValueText = NumberUtils.formatFloor(ViewDataBinding.safeUnbox(price), ViewDataBinding.safeUnbox(leverage));
    }
    // Example: symbol "btc" gives "BTCUSDT", while a null symbol concatenates as "nullUSDT".
    // toUpperCase here uses the default locale.
    if ((dirtyFlags & 0x48L) != 0) {
      tvSymbolText = (symbol != null ? symbol.toUpperCase() : null) + "USDT";
    }

    // priceText and markPriceText are written unchanged, so any formatting must happen before they
    // are set.
    if ((dirtyFlags & 0x44L) != 0) {
        TextViewBindingAdapter.setText(this.tvPriceValue, priceText);
    }
    if ((dirtyFlags & 0x42L) != 0) {
        TextViewBindingAdapter.setText(this.tvPositionMode, tvPositionModeText);
    }
    if ((dirtyFlags & 0x50L) != 0) {
        TextViewBindingAdapter.setText(this.tvMarkPriceValue, markPriceText);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        TextViewBindingAdapter.setText(this.tvOpenPriceValue, tvOpenPriceValueText);
    }
    if ((dirtyFlags & 0x48L) != 0) {
        TextViewBindingAdapter.setText(this.tvSymbol, tvSymbolText);
    }
  }
}
