/*
 * Binds scale and a GridDetailsBean to the grid information views. The constructor maps the view
 * tree into 38 slots, passes typed references to the parent constructor and schedules a first full
 * bind. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears those bits under the object lock and derives strings, two drawables and
 * one visibility from the inputs, then writes them to the views. Bits 0x1, 0x2 and 0x4 mean scale
 * changed, gridDetails changed and everything invalid; higher bits are set only inside
 * executeBindings to record which null or status branch applies.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.common.bean.SettleAndFeeVO;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;

public class FragmentGridInformationBindingImpl extends FragmentGridInformationBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to slots 12 to 37 of the bindings
        // array; slots 0 to 11 hold the root and the views that do carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvPriceRange, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.tvGridCount, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.tvGridType, 16);
        sViewsWithIds.put(R.id.line3, 17);
        sViewsWithIds.put(R.id.tvGridDirection, 18);
        sViewsWithIds.put(R.id.line4, 19);
        sViewsWithIds.put(R.id.tvSingleGridNumber, 20);
        sViewsWithIds.put(R.id.tvSingleGridNumberValue, 21);
        sViewsWithIds.put(R.id.line5, 22);
        sViewsWithIds.put(R.id.tvExpectedSingleGridProfitRate, 23);
        sViewsWithIds.put(R.id.tvExpectedSingleGridProfitRateValue, 24);
        sViewsWithIds.put(R.id.line6, 25);
        sViewsWithIds.put(R.id.tvPriceAtPolicyOpening, 26);
        sViewsWithIds.put(R.id.line12, 27);
        sViewsWithIds.put(R.id.tvPriceAtPolicyClose, 28);
        sViewsWithIds.put(R.id.line7, 29);
        sViewsWithIds.put(R.id.tvTpPrice, 30);
        sViewsWithIds.put(R.id.line8, 31);
        sViewsWithIds.put(R.id.tvSlPrice, 32);
        sViewsWithIds.put(R.id.line9, 33);
        sViewsWithIds.put(R.id.tvOrderTransactionsNumber, 34);
        sViewsWithIds.put(R.id.line10, 35);
        sViewsWithIds.put(R.id.tvArbitrageTimes, 36);
        sViewsWithIds.put(R.id.line11, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A ConstraintLayout Group with no field in the base class; its visibility follows
     * gridDetails.gridStatus.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView7;

    public FragmentGridInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the slot count, matching the indices 0 to 37 read below; mapBindings walks the
        // tree under root and fills the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentGridInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast takes a view from its slot and
        // must follow the base constructor's parameter order; for example, slot 11 becomes
        // arbitrageTimesValue and slot 21 becomes singleGridNumberValue.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[33]
            , (io.lorravan.contract.widget.ShowTipTextView) bindings[36]
            , (io.lorravan.contract.widget.NumberTextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (io.lorravan.contract.widget.NumberTextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (io.lorravan.contract.widget.NumberTextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (io.lorravan.contract.widget.NumberTextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (io.lorravan.contract.widget.NumberTextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (io.lorravan.contract.widget.NumberTextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (io.lorravan.contract.widget.NumberTextView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (io.lorravan.contract.widget.NumberTextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (io.lorravan.contract.widget.NumberTextView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (io.lorravan.contract.widget.NumberTextView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (io.lorravan.contract.widget.NumberTextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (io.lorravan.contract.widget.NumberTextView) bindings[8]
            );
        // Slot 0 is the layout root, which is not exposed through a public field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root, the group and the bound value views removes the markers
        // mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.arbitrageTimesValue.setTag(null);
        this.gridCountValue.setTag(null);
        this.gridDirectionValue.setTag(null);
        this.gridTypeValue.setTag(null);
        this.orderTransactionsNumberValue.setTag(null);
        this.liquidationPriceValue.setTag(null);
        this.lastPriceValue.setTag(null);
        this.priceRangeValue.setTag(null);
        this.slPriceValue.setTag(null);
        this.tpPriceValue.setTag(null);
        // Stores this binding on root, so a later bind or DataBindingUtil.getBinding on the same
        // view returns this object.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4 and schedules the first pass,
        // which writes every bound view once even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which both the setters and executeBindings read and write.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules the pass rather than running executeBindings now;
        // executePendingBindings forces it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x4 from construction, counts as pending until
        // executeBindings zeroes the field.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id that is neither BindingVariables.scale nor
        // BindingVariables.gridDetails, leaving both fields unchanged.
        boolean variableSet = true;
        if (BindingVariables.scale == variableId) {
            // The casts throw ClassCastException if the object is not an Integer or a
            // GridDetailsBean; null passes and is stored.
            setScale((Integer) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setGridDetails((GridDetailsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScale(@Nullable Integer Scale) {
        // Stores first, then marks bit 0x1 under the lock, notifies registered property callbacks
        // and schedules a rebind; several setter calls before the pass merge into one
        // executeBindings run.
        this.scale = Scale;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.scale);
        super.requestRebind();
    }
    @Override
    public void setGridDetails(@Nullable GridDetailsBean GridDetails) {
        this.gridDetails = GridDetails;
        synchronized(this) {
            // Unlike 0x1, bit 0x2 also reaches the blocks masked with 0x6, so only a new
            // gridDetails refreshes the counts, names, icons and group.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change; edits inside a bean
        // already set reach the views only after setGridDetails is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits in one locked step means a setter running during the
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both fields once keeps every view written in this pass consistent with one pair
        // of values.
        java.lang.Integer scale = this.scale;
        GridDetailsBean gridDetails = this.gridDetails;
        int valueOfScale = 0;
        java.lang.Double gridDetailsGetLastPrice = null;
        boolean lastPriceIsNull = false;
        java.lang.Double settleAndFeeVOGetLiquidationPrice = null;
        boolean liquidationPriceIsNull = false;
        java.lang.String priceRangeText = null;
        java.lang.String gridDetailsGetPropertyName = null;
        java.lang.String gridDetailsGetDirectionName = null;
        java.lang.String arbitrageNumText = null;
        java.lang.String orderNumText = null;
        java.lang.String gridNumText = null;
        Drawable tpPriceValueDrawableEnd = null;
        Drawable slPriceValueDrawableEnd = null;
        int mboundView7Visibility = 0;
        java.lang.String lastPriceText = null;
        java.lang.String liquidationPriceText = null;
        java.lang.String lastPriceValueText = null;
        java.lang.String liquidationPriceValueText = null;

        // 0x7 covers scale, gridDetails and full invalidation, so a change to either input reaches
        // this block; safeUnbox turns a null scale into 0.
        if ((dirtyFlags & 0x7L) != 0) {
            // read scale
            valueOfScale = ViewDataBinding.safeUnbox(scale);
            // These defaults stand when gridDetails is null: both bounds are 0, and settleAndFeeVO
            // and lastPrice stay null.
            double gridDetailsHighestPrice = 0;
            SettleAndFeeVO gridDetailsGetSettleAndFeeVO = null;
            double gridDetailsLowestPrice = 0;
            if (gridDetails != null) {
                // read gridDetails.highestPrice
                gridDetailsHighestPrice = gridDetails.getHighestPrice();
                // read gridDetails.settleAndFeeVO
                gridDetailsGetSettleAndFeeVO = gridDetails.getSettleAndFeeVO();
                // read gridDetails.lastPrice
                gridDetailsGetLastPrice = gridDetails.getLastPrice();
                // read gridDetails.lowestPrice
                gridDetailsLowestPrice = gridDetails.getLowestPrice();
            }
            java.lang.String highestPriceText = NumberUtils.formatFloor(gridDetailsHighestPrice, valueOfScale);
            // True both when the bean is null and when its lastPrice is null.
            lastPriceIsNull = gridDetailsGetLastPrice == null;
            java.lang.String lowestPriceText = NumberUtils.formatFloor(gridDetailsLowestPrice, valueOfScale);

            // Records the branch for the last-price text: 0x80 for a value, 0x100 for null. The
            // formatting after this block then runs only when a value exists.
            if ((dirtyFlags & 0x7L) != 0) {
                if (lastPriceIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read gridDetails.settleAndFeeVO.liquidationPrice
            if (gridDetailsGetSettleAndFeeVO != null) {
                settleAndFeeVOGetLiquidationPrice = gridDetailsGetSettleAndFeeVO.getLiquidationPrice();
            }
            // True when the bean, its settleAndFeeVO or the price itself is null; 0x8 or 0x10 then
            // records the branch, as for lastPrice.
            liquidationPriceIsNull = settleAndFeeVOGetLiquidationPrice == null;

            if ((dirtyFlags & 0x7L) != 0) {
                if (liquidationPriceIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Both bounds use the same digit count; if formatFloor yields "0.5" and "1.2", the
            // text is "0.5-1.2 USDT", and with no bean both bounds come from 0.
            priceRangeText = lowestPriceText + "-" + highestPriceText + " USDT";

            // Only bits 0x2 and 0x4 pass this mask, so a scale-only change skips reading the
            // counts, names, running state and status, none of which depend on scale.
            if ((dirtyFlags & 0x6L) != 0) {
                int gridDetailsGetArbitrageNum = 0;
                int gridDetailsGetOrderNum = 0;
                int gridDetailsGetGridNum = 0;
                boolean gridDetailsIsRunning = false;
                int gridDetailsGetGridStatus = 0;
                if (gridDetails != null) {
                    // read gridDetails.propertyName
                    gridDetailsGetPropertyName = gridDetails.getPropertyName();
                    // read gridDetails.arbitrageNum
                    gridDetailsGetArbitrageNum = gridDetails.getArbitrageNum();
                    // read gridDetails.orderNum
                    gridDetailsGetOrderNum = gridDetails.getOrderNum();
                    // read gridDetails.gridNum
                    gridDetailsGetGridNum = gridDetails.getGridNum();
                    // read gridDetails.isRunning()
                    gridDetailsIsRunning = gridDetails.isRunning();
                    // read gridDetails.directionName
                    gridDetailsGetDirectionName = gridDetails.getDirectionName();
                    // read gridDetails.gridStatus
                    gridDetailsGetGridStatus = gridDetails.getGridStatus();
                }

                if ((dirtyFlags & 0x6L) != 0) {
                    if (gridDetailsIsRunning) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // The ints default to 0, so a null bean shows "0" in all three count views.
                arbitrageNumText = java.lang.String.valueOf(gridDetailsGetArbitrageNum);
                orderNumText = java.lang.String.valueOf(gridDetailsGetOrderNum);
                gridNumText = java.lang.String.valueOf(gridDetailsGetGridNum);
                // the edit icon is shown only while the grid is running
                tpPriceValueDrawableEnd = gridDetailsIsRunning ? AppCompatResources.getDrawable(this.tpPriceValue.getContext(), R.drawable.hyp_tiny_saas_ic_position_edit) : null;
                slPriceValueDrawableEnd = gridDetailsIsRunning ? AppCompatResources.getDrawable(this.slPriceValue.getContext(), R.drawable.hyp_tiny_saas_ic_position_edit) : null;
                // With a null bean the status stays 0, so the test is false.
                boolean gridDetailsGridStatusInt4 = gridDetailsGetGridStatus == -4;

                if ((dirtyFlags & 0x6L) != 0) {
                    if (gridDetailsGridStatusInt4) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // VISIBLE only for a status of exactly -4; any other value, including the default
                // 0, makes the group GONE.
                mboundView7Visibility = gridDetailsGridStatusInt4 ? View.VISIBLE : View.GONE;
            }
        }

        // Bit 0x80 is set above only for a non-null lastPrice, so safeUnbox never meets null here;
        // the price uses the same valueOfScale as the range.
        if ((dirtyFlags & 0x80L) != 0) {
            // read NumberUtils.formatFloor(gridDetails.lastPrice, scale) + " USDT"
            lastPriceText = NumberUtils.formatFloor(ViewDataBinding.safeUnbox(gridDetailsGetLastPrice), valueOfScale) + " USDT";
        }
        // Likewise, bit 0x8 is set only when liquidationPrice is non-null.
        if ((dirtyFlags & 0x8L) != 0) {
            // read NumberUtils.formatFloor(settleAndFeeVO.liquidationPrice, scale) + " USDT"
            liquidationPriceText = NumberUtils.formatFloor(ViewDataBinding.safeUnbox(settleAndFeeVOGetLiquidationPrice), valueOfScale) + " USDT";
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: with scale 2, a bean with lastPrice null and a settleAndFeeVO holding
            // 1234.5 gives "--" for lastPriceValue and formatFloor(1234.5, 2) plus " USDT" for
            // liquidationPriceValue.
            lastPriceValueText = lastPriceIsNull ? "--" : lastPriceText;
            liquidationPriceValueText = liquidationPriceIsNull ? "--" : liquidationPriceText;
        }
        // These writes depend only on gridDetails; TextViewBindingAdapter.setText returns early
        // when the new text equals the current one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView7.setVisibility(mboundView7Visibility);
            TextViewBindingAdapter.setText(this.arbitrageTimesValue, arbitrageNumText);
            TextViewBindingAdapter.setText(this.gridCountValue, gridNumText);
            TextViewBindingAdapter.setText(this.gridDirectionValue, gridDetailsGetDirectionName);
            TextViewBindingAdapter.setText(this.gridTypeValue, gridDetailsGetPropertyName);
            TextViewBindingAdapter.setText(this.orderTransactionsNumberValue, orderNumText);
            // A null drawable removes the end drawable, so when the bean is not running, the next
            // pass clears the icons.
            TextViewBindingAdapter.setDrawableEnd(this.slPriceValue, slPriceValueDrawableEnd);
            TextViewBindingAdapter.setDrawableEnd(this.tpPriceValue, tpPriceValueDrawableEnd);
        }
        // Price texts also depend on scale, so they use 0x7 and refresh on a scale-only change.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.liquidationPriceValue, liquidationPriceValueText);
            TextViewBindingAdapter.setText(this.lastPriceValue, lastPriceValueText);
            TextViewBindingAdapter.setText(this.priceRangeValue, priceRangeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scale
        flag 1 (0x2L): gridDetails
        flag 2 (0x4L): null
        flag 3 (0x8L): settleAndFeeVO.liquidationPrice != null
        flag 4 (0x10L): settleAndFeeVO.liquidationPrice == null
        flag 5 (0x20L): gridDetails.gridStatus != -4
        flag 6 (0x40L): gridDetails.gridStatus == -4
        flag 7 (0x80L): gridDetails.lastPrice != null
        flag 8 (0x100L): gridDetails.lastPrice == null
        flag 9 (0x200L): !gridDetails.isRunning()
        flag 10 (0x400L): gridDetails.isRunning()
        flag 11 (0x800L): !gridDetails.isRunning()
        flag 12 (0x1000L): gridDetails.isRunning()
    flag mapping end*/
}
