/*
 * Turns the type, profitLoss, unit and scale values into the texts and visibility of the row's
 * views. Each setter stores its value, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and works out which
 * texts depend on them. It also sets extra branch bits in a local copy for values needed only on
 * some branches, then writes just the affected views. invalidateAll sets bit 0x20, which each
 * top-level mask contains, so one pass rebuilds every text.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.all.PermanentProfitLossBean;
import io.lorravan.contract.common.utlis.NumberFormatter;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;

public class ItemTpslPartPositionBindingImpl extends ItemTpslPartPositionBinding  {

    /**
     * This layout has no included layouts, so the view lookup is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no bound expression to fixed slots 14 to 21 of the
        // bindings array. Slots 0 to 13 are found through the layout's binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llSymbol, 14);
        sViewsWithIds.put(R.id.tvTPTriggerPrice, 15);
        sViewsWithIds.put(R.id.tvSlTriggerPrice, 16);
        sViewsWithIds.put(R.id.tvTpEntrustedPrice, 17);
        sViewsWithIds.put(R.id.tvSlEntrustedPrice, 18);
        sViewsWithIds.put(R.id.llBtn, 19);
        sViewsWithIds.put(R.id.tvModify, 20);
        sViewsWithIds.put(R.id.tvRevoke, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Finds all 22 views of the inflated root in one walk and forwards the resulting array.
     */
    public ItemTpslPartPositionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The slot given for each argument decides which view lands in which field, so slot order and
     * the parent constructor's parameter order must stay in step. For example, slot 12 becomes
     * estProfitLabel and slot 13 becomes estProfitValue.
     */
    private ItemTpslPartPositionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (io.lorravan.contract.widget.CharacterTextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (io.lorravan.contract.widget.CharacterTextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (io.lorravan.contract.widget.CharacterTextView) bindings[8]
            );
        // Slot 0 is the root ConstraintLayout; it is kept only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The lookup tags on the root and on slots 1 to 13 are cleared once the views are found.
        this.mboundView0.setTag(null);
        this.estProfitLabel.setTag(null);
        this.estProfitValue.setTag(null);
        this.closeDirectionLabel.setTag(null);
        this.spotNumText.setTag(null);
        this.allPositionsText.setTag(null);
        this.stopLossPriceText.setTag(null);
        this.stopLossTypeLabel.setTag(null);
        this.stopLossValue.setTag(null);
        this.symbolText.setTag(null);
        this.stopProfitTypeLabel.setTag(null);
        this.stopProfitValue.setTag(null);
        this.updateTimeText.setTag(null);
        this.stopProfitPriceText.setTag(null);
        // Records this binding on the root, so a later lookup from that view finds this instance.
        setRootTag(root);
        // Requests a first full pass, so every view gets its text even if no setter is ever
        // called.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them. Pending setter bits can be dropped because 0x20
     * alone passes every top-level mask in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field's all-ones start value is replaced here during construction, so the
                // first pass runs with 0x20 only.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Stays true while any bit set by a setter or by invalidateAll waits for executeBindings to
     * clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not use. A value of the wrong class throws
     * ClassCastException at the cast. The profit-loss bean is matched by the gridDetails id, so
     * that is the id to use when setting it this way.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.type == variableId) {
            setType((String) variable);
        }
        else if (BindingVariables.price == variableId) {
            setPrice((Double) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setProfitLoss((PermanentProfitLossBean) variable);
        }
        else if (BindingVariables.unit == variableId) {
            setUnit((String) variable);
        }
        else if (BindingVariables.scale == variableId) {
            setScale((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps the same order: store the field, set its bit under the lock, notify
     * property observers, then schedule a pass. Repeated calls before the pass only OR the same
     * bit again. The bits are 0x1 for type, 0x4 for profitLoss, 0x8 for unit and 0x10 for scale.
     */
    @Override
    public void setType(@Nullable String Type) {
        this.type = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.type);
        super.requestRebind();
    }
    @Override
    public void setProfitLoss(@Nullable PermanentProfitLossBean ProfitLoss) {
        this.profitLoss = ProfitLoss;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The notification uses the gridDetails id, the same id setVariable accepts for this bean.
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }
    @Override
    public void setUnit(@Nullable String Unit) {
        this.unit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.unit);
        super.requestRebind();
    }
    @Override
    public void setScale(@Nullable Integer Scale) {
        this.scale = Scale;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.scale);
        super.requestRebind();
    }
    // the price is stored only and does not trigger a rebind
    @Override
    public void setPrice(@Nullable Double Price) {
        this.price = Price;
    }

    /**
     * No observable objects are tracked, so a change inside the bean triggers nothing by itself.
     * Only setProfitLoss or invalidateAll causes a new pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter that runs during the pass sets
        // its bit in the cleared field, so it gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals, so the whole pass works on one consistent set of values.
        String type = this.type;
        PermanentProfitLossBean profitLoss = this.profitLoss;
        String unit = this.unit;
        Integer scale = this.scale;
        boolean isAllPositions = false;
        // Stays visible unless the type check below runs and fails.
        int estProfitVisibility = View.VISIBLE;

        // 0x2d combines type, profitLoss, unit and the full-refresh bit, the inputs of the
        // quantity text. For example, setUnit alone gives 0x8, which passes this mask but not
        // 0x21, so visibility is left unchanged.
        if ((dirtyFlags & 0x2dL) != 0) {
            // read type.equals("1")
            isAllPositions = ("1").equals(type);
            if ((dirtyFlags & 0x2dL) != 0) {
                if (isAllPositions) {
                    // From here on, high bits are local branch markers. 0x2000000 means type is
                    // "1"; 0x1000000 means it is not, so the numeric quantity must be formatted.
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // Gated by type or full refresh. A null type makes the equals check false, which hides
            // both estimated-profit views.
            if ((dirtyFlags & 0x21L) != 0) {
                if (isAllPositions) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
                // the estimated profit row is shown only for the whole position
                if (!isAllPositions) {
                    estProfitVisibility = View.GONE;
                }
            }
        }
        // batch finished
        String symbolUpperCase = null;
        String updateTimeStr = null;
        String closeDirectionStr = null;
        String stopProfitWorkingTypeStr = null;
        String stopLossWorkingTypeStr = null;
        double stopLossWorkingPrice = 0.0;
        double stopProfitWorkingPrice = 0.0;
        boolean stopLossWorkingPriceEquals0 = false;
        boolean stopProfitWorkingPriceEquals0 = false;
        // 0x34 covers profitLoss, scale and full refresh, everything the price texts depend on.
        // The inner 0x24 block skips the label strings when only scale changed.
        if ((dirtyFlags & 0x34L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                String profitLossSymbol = null;
                long profitLossUpdateTime = 0L;
                String stopProfitWorkingType = null;
                String direction = null;
                String stopLossWorkingType = null;
                // A null bean leaves every value null or 0. The texts then fall to the
                // non-matching branches: the short close direction, the market price labels and
                // "--" prices.
                if (profitLoss != null) {
                    profitLossSymbol = profitLoss.getSymbol();
                    profitLossUpdateTime = profitLoss.getUpdateTime();
                    stopProfitWorkingType = profitLoss.getStopProfitWorkingType();
                    direction = profitLoss.getDirection();
                    stopLossWorkingType = profitLoss.getStopLossWorkingType();
                }
                // Upper-cases with the default locale; a null symbol gives null text.
                symbolUpperCase = profitLossSymbol != null ? profitLossSymbol.toUpperCase() : null;
                updateTimeStr = TimeUtils.formatMillisDateTime(profitLossUpdateTime);
                // The literal comes first in each comparison, so a null field yields false instead
                // of throwing.
                boolean stopProfitIsMarkPrice = ("MARK_PRICE").equals(stopProfitWorkingType);
                boolean isLong = ("LONG").equals(direction);
                boolean stopLossIsMarkPrice = ("MARK_PRICE").equals(stopLossWorkingType);
                if ((dirtyFlags & 0x24L) != 0) {
                    if (stopProfitIsMarkPrice) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (isLong) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x24L) != 0) {
                    if (stopLossIsMarkPrice) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                String stopProfitWorkingTypeName;
                if (stopProfitIsMarkPrice) {
                    stopProfitWorkingTypeName = stopProfitTypeLabel.getResources().getString(R.string.hyp_tiny_saas_mark_price_simple);
                }
                else {
                    stopProfitWorkingTypeName = stopProfitTypeLabel.getResources().getString(R.string.hyp_tiny_saas_market_Price);
                }
                if (isLong) {
                    closeDirectionStr = closeDirectionLabel.getResources().getString(R.string.hyp_tiny_saas_Close_Long);
                }
                else {
                    closeDirectionStr = closeDirectionLabel.getResources().getString(R.string.hyp_tiny_saas_Close_Short);
                }
                String stopLossWorkingTypeName;
                if (stopLossIsMarkPrice) {
                    stopLossWorkingTypeName = stopLossTypeLabel.getResources().getString(R.string.hyp_tiny_saas_mark_price_simple);
                }
                else {
                    stopLossWorkingTypeName = stopLossTypeLabel.getResources().getString(R.string.hyp_tiny_saas_market_Price);
                }
                // Wraps each resolved label in parentheses; a label X is shown as (X).
                stopProfitWorkingTypeStr = "(" + stopProfitWorkingTypeName + ")";
                stopLossWorkingTypeStr = "(" + stopLossWorkingTypeName + ")";
            }
            // The working prices are read whenever 0x34 is set, even when the label block was
            // skipped, because a scale change alone still needs them for formatting.
            if (profitLoss != null) {
                // read gridDetails.stopLossWorkingPrice
                stopLossWorkingPrice = profitLoss.getStopLossWorkingPrice();
                // read gridDetails.stopProfitWorkingPrice
                stopProfitWorkingPrice = profitLoss.getStopProfitWorkingPrice();
            }
            // An exact 0.0 marks an unset price, and both its value text and its price text become
            // "--" later.
            stopLossWorkingPriceEquals0 = (stopLossWorkingPrice == 0.0);
            stopProfitWorkingPriceEquals0 = (stopProfitWorkingPrice == 0.0);
            if ((dirtyFlags & 0x34L) != 0) {
                // A zero stop-loss price sets 0x2000 and 0x800000. A non-zero one sets 0x1000,
                // which reads the trigger type, and 0x400000, which formats the working price.
                if (stopLossWorkingPriceEquals0) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // Stop-profit uses the same split: 0x40 and 0x4000 mark a non-zero price, and 0x80
                // and 0x8000 mark a zero one.
                if (stopProfitWorkingPriceEquals0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // batch finished
        String spotNumStr = null;
        if ((dirtyFlags & 0x28L) != 0) {
            // Only a unit change or a full refresh rebuilds this text. The formatted unit is
            // inserted into the spot_num2 format string.
            String formattedUnit = TradeHelper.CrossedRateHelper.formatUnit(getRoot().getContext(), unit);
            spotNumStr = String.format(spotNumText.getResources().getString(R.string.hyp_tiny_saas_spot_num2), formattedUnit);
        }
        // batch finished
        boolean stopLossIsLimit = false;
        boolean stopProfitIsLimit = false;
        int quantityInt = 0;
        // These three branch bits all require reads from the bean: a non-zero stop-loss price, a
        // non-zero stop-profit price, and a quantity shown as a number.
        if ((dirtyFlags & 0x1001040L) != 0) {
            if ((dirtyFlags & 0x1000L) != 0) {
                String stopLossTriggerType = null;
                if (profitLoss != null) {
                    stopLossTriggerType = profitLoss.getStopLossTriggerType();
                }
                // Only a trigger type of exactly LIMIT leads to a numeric trigger price, marked
                // 0x200. Anything else, including null, marks 0x100 and leads to the market price
                // string.
                stopLossIsLimit = ("LIMIT").equals(stopLossTriggerType);
                if ((dirtyFlags & 0x1000L) != 0) {
                    if (stopLossIsLimit) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                String stopProfitTriggerType = null;
                if (profitLoss != null) {
                    stopProfitTriggerType = profitLoss.getStopProfitTriggerType();
                }
                stopProfitIsLimit = ("LIMIT").equals(stopProfitTriggerType);
                if ((dirtyFlags & 0x40L) != 0) {
                    if (stopProfitIsLimit) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                double quantity = 0.0;
                if (profitLoss != null) {
                    quantity = profitLoss.getQuantity();
                }
                // The cast drops the fraction toward zero, so a quantity of 2.7 is passed on as 2.
                quantityInt = (int) quantity;
            }
        }
        // Formatted only when type is not "1". Otherwise it is null here and is replaced by the
        // all-positions string below.
        String quantityStr = (dirtyFlags & 0x1000000L) != 0 ? TradeHelper.CrossedRateHelper.formatQuantity(quantityInt, unit) : null;
        // batch finished
        String stopProfitWorkingPriceStr = null;
        String stopLossWorkingPriceStr = null;
        if ((dirtyFlags & 0x404000L) != 0) {
            // safeUnbox turns a null scale into 0, so formatting still runs before any scale is
            // set.
            int scaleInt = ViewDataBinding.safeUnbox(scale);
            if ((dirtyFlags & 0x4000L) != 0) {
                // The value goes with the scale to formatTruncated, and the result gets thousands
                // separators. This runs only for a non-zero price.
                stopProfitWorkingPriceStr = NumberFormatter.INSTANCE.insertThousandsSeparators(NumberUtils.formatTruncated(stopProfitWorkingPrice, scaleInt));
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                stopLossWorkingPriceStr = NumberFormatter.INSTANCE.insertThousandsSeparators(NumberUtils.formatTruncated(stopLossWorkingPrice, scaleInt));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {
            // A zero price overrides any formatted value with "--". The else branch nulls both
            // strings, which never reach a view because the matching setText block uses the same
            // 0x34 mask.
            if (stopProfitWorkingPriceEquals0) {
                stopProfitWorkingPriceStr = "--";
            }
            if (stopLossWorkingPriceEquals0) {
                stopLossWorkingPriceStr = "--";
            }
        }
        else {
            stopLossWorkingPriceStr = null;
            stopProfitWorkingPriceStr = null;
        }
        // batch finished
        if ((dirtyFlags & 0x2dL) != 0) {
            // For type "1", the numeric quantity gives way to the all-positions string. The else
            // branch clears it, matching the setText that is skipped under the same mask.
            if (isAllPositions) {
                quantityStr = allPositionsText.getResources().getString(R.string.hyp_tiny_saas_all_positions);
            }
        }
        else {
            quantityStr = null;
        }
        // batch finished
        double stopLossTriggerPrice = (dirtyFlags & 0x200L) != 0 && profitLoss != null ? profitLoss.getStopLossTriggerPrice() : 0.0;
        // A trigger price is read only when its LIMIT marker is set; otherwise it stays 0.0 and is
        // not formatted.
        double stopProfitTriggerPrice = (dirtyFlags & 0x20000L) != 0 && profitLoss != null ? profitLoss.getStopProfitTriggerPrice() : 0.0;
        String stopLossTriggerPriceStr = null;
        String stopProfitTriggerPriceStr = null;
        // 0x20200 combines both LIMIT markers, so the scale is unboxed only if some trigger price
        // needs formatting.
        if ((dirtyFlags & 0x20200L) != 0) {
            int scaleInt = ViewDataBinding.safeUnbox(scale);
            if ((dirtyFlags & 0x200L) != 0) {
                stopLossTriggerPriceStr = NumberFormatter.INSTANCE.insertThousandsSeparators(NumberUtils.formatTruncated(stopLossTriggerPrice, scaleInt));
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                stopProfitTriggerPriceStr = NumberFormatter.INSTANCE.insertThousandsSeparators(NumberUtils.formatTruncated(stopProfitTriggerPrice, scaleInt));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {
            // A non-zero price with a non-LIMIT trigger type shows the market price string instead
            // of a number.
            if (!stopLossIsLimit) {
                stopLossTriggerPriceStr = stopLossPriceText.getResources().getString(R.string.hyp_tiny_saas_market_price);
            }
        }
        else {
            stopLossTriggerPriceStr = null;
        }
        // Example: a stop-profit working price of 5 with a trigger type other than LIMIT sets 0x40
        // and 0x10000. The price text then becomes the market price string, while the value text
        // shows 5 formatted.
        if ((dirtyFlags & 0x40L) != 0) {
            if (!stopProfitIsLimit) {
                stopProfitTriggerPriceStr = stopProfitPriceText.getResources().getString(R.string.hyp_tiny_saas_market_price);
            }
        }
        else {
            stopProfitTriggerPriceStr = null;
        }
        // batch finished
        String stopProfitPriceStr = null;
        String stopLossPriceStr = null;
        if ((dirtyFlags & 0x34L) != 0) {
            // The final price text is "--" for a zero working price. Otherwise it is the formatted
            // trigger price for LIMIT, or else the market price string.
            stopProfitPriceStr = stopProfitWorkingPriceEquals0 ? "--" : stopProfitTriggerPriceStr;
            stopLossPriceStr = stopLossWorkingPriceEquals0 ? "--" : stopLossTriggerPriceStr;
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full refresh, because this label depends on none of the variables.
            TextViewBindingAdapter.setText(this.estProfitLabel, estProfitLabel.getResources().getString(R.string.hyp_tiny_saas_est_profit) + " (" + "USDT" + ")");
        }
        // A type change affects only visibility here, and both estimated-profit views share the
        // computed value.
        if ((dirtyFlags & 0x21L) != 0) {

            this.estProfitLabel.setVisibility(estProfitVisibility);
            this.estProfitValue.setVisibility(estProfitVisibility);
        }
        // These texts depend only on the bean, so a change to scale or unit leaves them untouched.
        if ((dirtyFlags & 0x24L) != 0) {

            TextViewBindingAdapter.setText(this.closeDirectionLabel, closeDirectionStr);
            TextViewBindingAdapter.setText(this.stopLossTypeLabel, stopLossWorkingTypeStr);
            TextViewBindingAdapter.setText(this.symbolText, symbolUpperCase);
            TextViewBindingAdapter.setText(this.stopProfitTypeLabel, stopProfitWorkingTypeStr);
            TextViewBindingAdapter.setText(this.updateTimeText, updateTimeStr);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(this.spotNumText, spotNumStr);
        }
        // The quantity text depends on type, unit and the bean, so a change to any of them
        // rewrites it.
        if ((dirtyFlags & 0x2dL) != 0) {

            TextViewBindingAdapter.setText(this.allPositionsText, quantityStr);
        }
        // Rewritten for a change to the bean or to scale. The strings come from the same mask, so
        // they hold this pass's results.
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.stopLossPriceText, stopLossPriceStr);
            TextViewBindingAdapter.setText(this.stopLossValue, stopLossWorkingPriceStr);
            TextViewBindingAdapter.setText(this.stopProfitValue, stopProfitWorkingPriceStr);
            TextViewBindingAdapter.setText(this.stopProfitPriceText, stopProfitPriceStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
