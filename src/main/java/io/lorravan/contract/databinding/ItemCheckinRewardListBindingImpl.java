/*
 * Fills a check-in reward row from a reward record and a decimal precision. Dirty bit 0x1 marks
 * the record, 0x2 the precision and 0x4 a full refresh, and executeBindings takes and clears them
 * under the object lock. The amount text is rebuilt when any bit is set. The time text is rebuilt
 * only for the record or a full refresh, because precision does not affect it. The title and
 * status views are located by id but never written here.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.kyx_calvovik.R;

public class ItemCheckinRewardListBindingImpl extends ItemCheckinRewardListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views take slot 3 (titleText) and slot 4 (statusText).
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStatus, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCheckinRewardListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, timeText at 1, amountText at 2, and the two id-only views at 3
        // and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCheckinRewardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping by argument order: amountText 2, statusText 4, timeText 1, titleText 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amountText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit here is 0x4, because 0x1 and 0x2 are taken by the two
                // variables.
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
        boolean variableSet = true;
        // Id 6 sets the record and id 62 sets the precision. Any other id returns false.
        if (6 == variableId) {
            setRewardRecord((io.lorravan.contract.common.bean.CheckInRewordRecordBean) variable);
        }
        else if (62 == variableId) {
            setPrecision((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRewardRecord(@Nullable io.lorravan.contract.common.bean.CheckInRewordRecordBean RewardRecord) {
        this.rewardRecord = RewardRecord;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPrecision(@Nullable java.lang.Integer Precision) {
        this.precision = Precision;
        synchronized(this) {
            // A separate bit lets executeBindings skip the time text when only the precision
            // changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the record are not observed; only the setters or invalidateAll refresh
        // the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.CheckInRewordRecordBean rewardRecord = this.rewardRecord;
        java.lang.Integer precision = this.precision;
        java.lang.String stringAmountUSDT = null;
        double rewardRecordAmount = 0.0;
        java.lang.String newRewardRecordGetAmountPrecisionStringAmount = null;
        java.lang.String TimeUtilsFormatMillisDateTimeRewardRecordUpdatedDate = null;
        long rewardRecordUpdatedDate = 0;

        // 0x7 is any of the three bits.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null record leaves the amount at 0.0 and updatedDate at 0, and both are still
                // formatted and shown.
                if (rewardRecord != null) {
                    // read rewardRecord.amount
                    rewardRecordAmount = rewardRecord.getAmount();
                    // read rewardRecord.updatedDate
                    rewardRecordUpdatedDate = rewardRecord.getUpdatedDate();
                }




            // 0x5 is the record bit plus the full-refresh bit. If only the precision was set, the
            // flags are 0x2, 0x2 & 0x5 is 0, and the time text is neither rebuilt nor rewritten.
            if ((dirtyFlags & 0x5L) != 0) {
                    // read io.lorravan.contract.common.utlis.TimeUtils.formatMillisDateTime(rewardRecordUpdatedDate)
                    TimeUtilsFormatMillisDateTimeRewardRecordUpdatedDate = io.lorravan.contract.common.utlis.TimeUtils.formatMillisDateTime(rewardRecordUpdatedDate);
            }

                // safeUnbox turns a null precision into 0, so before setPrecision is called the
                // amount is formatted with precision 0.
                newRewardRecordGetAmountPrecisionStringAmount = io.lorravan.contract.common.utlis.NumberUtils.formatFloor(rewardRecordAmount, ViewDataBinding.safeUnbox(precision));
                // The text is a plus sign, the separator-formatted amount and a fixed " USDT"
                // suffix. For example, a formatted amount of 1,234.56 shows as "+1,234.56 USDT".
                stringAmountUSDT = ("+") + (io.lorravan.contract.common.utlis.NumberFormatter.INSTANCE.insertThousandsSeparators(newRewardRecordGetAmountPrecisionStringAmount));
                stringAmountUSDT = (stringAmountUSDT) + (" USDT");
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, stringAmountUSDT);
        }
        // Uses the same 0x5 mask as the computation, so the time text is written only when it was
        // rebuilt and is never set to a null left over from a skipped computation.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, TimeUtilsFormatMillisDateTimeRewardRecordUpdatedDate);
        }
    }
// dirty flag
private long mDirtyFlags = 0xffffffffffffffffL;
}
