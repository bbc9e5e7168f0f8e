/*
 * Builds the concrete binding for the create dialog: it looks up the layout's views by index,
 * observes four ObservableField members of the model's bean, and writes formatted values into the
 * text views and both ProfitLossView instances. Changes are tracked as bits in mDirtyFlags.
 * setModel, invalidateAll and the field callbacks set bits and request a rebind. executeBindings
 * takes and clears the bits under the lock, then recomputes only the values whose dependency masks
 * overlap them. Each observed field sits in a numbered listener slot (0 markPrice, 1
 * orderDirection, 2 lastTradedPrice, 3 price), so onFieldChange can map a callback back to its
 * bit.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum;
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum;
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean;
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedModel;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BR;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.ProfitLossViewBindingsKt;

import kotlin.Pair;

public class DialogCreatePerpetualSpslAdvancedBindingImpl extends DialogCreatePerpetualSpslAdvancedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to indexes in the bindings array. Indexes 8 to 19 are views that are only
        // referenced. Indexes 0 to 7 are the root and the views that receive bound values, which
        // are found through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clDirectionBuy, 8);
        sViewsWithIds.put(R.id.tvBuy, 9);
        sViewsWithIds.put(R.id.guideline_buy, 10);
        sViewsWithIds.put(R.id.clDirectionSell, 11);
        sViewsWithIds.put(R.id.guideline_sell, 12);
        sViewsWithIds.put(R.id.tvSell, 13);
        sViewsWithIds.put(R.id.tvLeverage, 14);
        sViewsWithIds.put(R.id.tvPrice, 15);
        sViewsWithIds.put(R.id.tvMarkPrice, 16);
        sViewsWithIds.put(R.id.tvEntrustedPrice, 17);
        sViewsWithIds.put(R.id.line1, 18);
        sViewsWithIds.put(R.id.tvConfirm, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCreatePerpetualSpslAdvancedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 20 slots, one for each index from 0 to
        // 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogCreatePerpetualSpslAdvancedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves listener slots 0 to 3, matching the cases in onFieldChange. The argument
        // order must follow the parent constructor: buy takes index 7 and sell takes index 6.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.ProfitLossView) bindings[7]
            , (io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.ProfitLossView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, now that they are held as
        // fields.
        this.buyProfitLossView.setTag(null);
        this.sellProfitLossView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrderPrice.setTag(null);
        this.tvMarginMode.setTag(null);
        this.tvMarkPriceValue.setTag(null);
        this.tvPriceValue.setTag(null);
        this.tvSymbol.setTag(null);
        // Links this binding to the root view, so later lookups on that view return this instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here. Every mask tested in executeBindings includes
                // 0x20, apart from 0x40, which is itself derived inside a 0x30 block.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings stay pending until executeBindings copies and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.model, so callers can tell that the variable does
        // not belong to this layout.
        if (BR.model == variableId) {
            setModel((io.lorravan.contract.common.bean.spsl.TPSLAdvancedModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable io.lorravan.contract.common.bean.spsl.TPSLAdvancedModel Model) {
        // Bit 0x10 falls inside every mask in executeBindings. Replacing the model therefore
        // recomputes all views and moves the field listeners to the new bean.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets anyone observing this binding's model property react to the replacement.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true asks for a rebind,
        // and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelMarkPrice((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 1 :
                return onChangeModelOrderDirection((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelLastTradedPrice((androidx.databinding.ObservableField<kotlin.Pair<java.lang.Double, java.lang.Double>>) object, fieldId);
            case 3 :
                return onChangeModelPrice((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMarkPrice(androidx.databinding.ObservableField<java.lang.Double> ModelMarkPrice, int fieldId) {
        // ObservableField reports value changes with BR._all, so only that id sets the mark price
        // bit. Any other id leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOrderDirection(androidx.databinding.ObservableField<java.lang.Integer> ModelOrderDirection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLastTradedPrice(androidx.databinding.ObservableField<kotlin.Pair<java.lang.Double, java.lang.Double>> ModelLastTradedPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPrice(androidx.databinding.ObservableField<java.lang.Double> ModelPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TPSLAdvancedModel model = mModel;
        TPSLAdvancedBean modelBean = null;
        int modelMarginMode = 0;
        String modelQuote = null;
        String modelBase = null;
        Pair<PermanentOrderTypeEnum, Double> modelEntrustedPriceGet = null;
        PermanentOrderTypeEnum modelEntrustedPriceFirst = null;
        String symbol = null;
        boolean isMarketOrder = false;
        ObservableField<Double> modelMarkPrice = null;
        double modelMarkPriceGet = 0.0;
        ObservableField<Integer> modelOrderDirectionField = null;
        int modelOrderDirection = 0;
        int modelPrecision = 0;
        String markPriceString = null;
        ObservableField<Pair<Double, Double>> modelLastTradedPrice = null;
        Pair<Double, Double> modelLastTradedPriceGet = null;
        ObservableField<Double> modelPrice = null;
        String priceString = null;
        boolean isWholeWarehouse = false;
        String marginModeText = null;
        String entrustedPriceString = null;
        String orderPriceText = null;

        // 0x3f covers the four field bits together with model and invalidate-all. The bean is read
        // if any of them is set.
        if ((dirtyFlags & 0x3fL) != 0) {

                if (model != null) {
                    // read model.bean
                    modelBean = model.getBean();
                }

                // The symbol, margin mode and entrusted price come from plain getters, not
                // observed fields. They are refreshed only when the model is replaced or
                // everything is invalidated.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (modelBean != null) {
                            modelMarginMode = modelBean.getMarginMode();
                            modelQuote = modelBean.getQuote();
                            modelBase = modelBean.getBase();
                            modelEntrustedPriceGet = modelBean.getEntrustedPrice();
                        }
                        String quoteUpperCase = modelQuote != null ? modelQuote.toUpperCase() : null;
                        String baseUpperCase = modelBase != null ? modelBase.toUpperCase() : null;
                        modelEntrustedPriceFirst = modelEntrustedPriceGet != null ? modelEntrustedPriceGet.getFirst() : null;

                        // Concatenates base then quote. For example, base "btc" and quote "usdt"
                        // become "BTCUSDT".
                        symbol = baseUpperCase + quoteUpperCase;
                        // If the entrusted price pair is missing, its first element is null, so
                        // the order is treated as not a market order.
                        isMarketOrder = modelEntrustedPriceFirst == PermanentOrderTypeEnum.MARKET;
                        // Sets 0x80 or 0x40 so that the entrusted price is formatted later only
                        // for non-market orders, where it is actually shown.
                        if ((dirtyFlags & 0x30L) != 0) {
                            if (isMarketOrder) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                }

                if ((dirtyFlags & 0x31L) != 0) {

                        if (modelBean != null) {
                            // read model.bean.markPrice
                            modelMarkPrice = modelBean.getMarkPrice();
                        }
                        // Re-registers slot 0 on the current bean's markPrice field, so a replaced
                        // bean is observed in place of the old one.
                        updateRegistration(0, modelMarkPrice);
                        // safeUnbox turns a null field or a null value into 0.0.
                        modelMarkPriceGet = ViewDataBinding.safeUnbox(modelMarkPrice != null ? modelMarkPrice.get() : null);
                }

                if ((dirtyFlags & 0x32L) != 0) {

                        if (modelBean != null) {
                            // read model.bean.orderDirection
                            modelOrderDirectionField = modelBean.getOrderDirection();
                        }
                        updateRegistration(1, modelOrderDirectionField);
                        modelOrderDirection = ViewDataBinding.safeUnbox(modelOrderDirectionField != null ? modelOrderDirectionField.get() : null);
                }

                // 0x39 combines markPrice, price, model and invalidate-all: both formatted prices
                // need the bean's precision. Inside, the mark price is formatted only when its own
                // bit or a full refresh is pending.
                if ((dirtyFlags & 0x39L) != 0) {

                        if (modelBean != null) {
                            // read model.bean.precision
                            modelPrecision = modelBean.getPrecision();
                        }
                        if ((dirtyFlags & 0x31L) != 0) {
                            markPriceString = NumberUtils.format(modelMarkPriceGet, modelPrecision);
                        }
                }

                if ((dirtyFlags & 0x34L) != 0) {

                        if (modelBean != null) {
                            // read model.bean.lastTradedPrice
                            modelLastTradedPrice = modelBean.getLastTradedPrice();
                        }
                        updateRegistration(2, modelLastTradedPrice);
                        // The pair is passed on as it is, and it stays null if the field or the
                        // bean is missing.
                        if (modelLastTradedPrice != null) {
                            modelLastTradedPriceGet = modelLastTradedPrice.get();
                        }
                }

                if ((dirtyFlags & 0x38L) != 0) {

                        if (modelBean != null) {
                            // read model.bean.price
                            modelPrice = modelBean.getPrice();
                        }
                        updateRegistration(3, modelPrice);
                        // The field is read only on a price, model or full refresh. A null price
                        // formats as 0.0 at the bean's precision.
                        priceString = NumberUtils.format(ViewDataBinding.safeUnbox(modelPrice != null ? modelPrice.get() : null), modelPrecision);
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // Compares the bean's integer margin mode with the WHOLE_WAREHOUSE request value.
                // Any other value selects the other label.
                isWholeWarehouse = modelMarginMode == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue();
                if ((dirtyFlags & 0x30L) != 0) {
                    if (isWholeWarehouse) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // The label text is resolved from the text view's own resources.
                marginModeText = tvMarginMode.getResources().getString(isWholeWarehouse ? R.string.hyp_tiny_saas_whole_warehouse : R.string.hyp_tiny_saas_warehouse);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // Runs only when 0x40 was set above, that is, for a non-market order. A null pair
                // or a null second element formats as 0.0.
                entrustedPriceString = NumberUtils.format(ViewDataBinding.safeUnbox(modelEntrustedPriceGet != null ? modelEntrustedPriceGet.getSecond() : null), modelPrecision);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // Market orders show the market price label, and all other orders show the
                // formatted entrusted price.
                orderPriceText = isMarketOrder ? tvOrderPrice.getResources().getString(R.string.hyp_tiny_saas_market_price) : entrustedPriceString;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Both ProfitLossView instances receive the same unboxed direction, which is 0 when
            // the value is null.
            ProfitLossViewBindingsKt.setChangeOrderDirection(this.buyProfitLossView, modelOrderDirection);
            ProfitLossViewBindingsKt.setChangeOrderDirection(this.sellProfitLossView, modelOrderDirection);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Both views receive the same pair, which may be null.
            ProfitLossViewBindingsKt.setLastTradedPrice(this.buyProfitLossView, modelLastTradedPriceGet);
            ProfitLossViewBindingsKt.setLastTradedPrice(this.sellProfitLossView, modelLastTradedPriceGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Both views receive the unboxed mark price, and the text view shows it formatted at
            // the bean's precision.
            ProfitLossViewBindingsKt.setLastMarkPrice(this.buyProfitLossView, modelMarkPriceGet);
            ProfitLossViewBindingsKt.setLastMarkPrice(this.sellProfitLossView, modelMarkPriceGet);
            TextViewBindingAdapter.setText(this.tvMarkPriceValue, markPriceString);
        }
        // These three texts depend only on the bean's plain getters, so they update on model
        // replacement or invalidate-all.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.tvOrderPrice, orderPriceText);
            TextViewBindingAdapter.setText(this.tvMarginMode, marginModeText);
            TextViewBindingAdapter.setText(this.tvSymbol, symbol);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvPriceValue, priceString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model.bean.markPrice
        0x2L: model.bean.orderDirection
        0x4L: model.bean.lastTradedPrice
        0x8L: model.bean.price
        0x10L: model
        0x20L: invalidate all
        0x40L: entrusted price type is not MARKET
        0x80L: entrusted price type is MARKET
        0x100L: margin mode is not WHOLE_WAREHOUSE
        0x200L: margin mode is WHOLE_WAREHOUSE
    */
}
