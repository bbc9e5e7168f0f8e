/*
 * Wraps the inflated airdrop header layout, exposing its views through the typed fields of the
 * parent binding and holding one activity bean variable. The constructor lets mapBindings fill a
 * 15-slot array from the root, casts each slot into the superclass constructor, tags the root with
 * this binding and schedules a first pass. No view is written during a pass: executeBindings only
 * clears the dirty flags that invalidateAll sets.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.robinhood.ticker.TickerView;

import io.lorravan.contract.common.bean.platform.AirdropActivityBean;
import io.bilian.saas.ai_analysis.R;

public class LayoutItemAirdropHeaderBindingImpl extends LayoutItemAirdropHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 left for the root
        // ConstraintLayout. The first two ids resolve through the imported R class and the rest
        // through io.lorravan.contract.R, and each must name a view inside this layout for
        // mapBindings to fill its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv1, 1);
        sViewsWithIds.put(R.id.balanceView, 2);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvAirdropCoin, 3);
        sViewsWithIds.put(io.lorravan.contract.R.id.ivRecord, 4);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvPoints, 5);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvPointsValue, 6);
        sViewsWithIds.put(io.lorravan.contract.R.id.guide1, 7);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvRelease, 8);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvReleaseValue, 9);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvDoRelease, 10);
        sViewsWithIds.put(io.lorravan.contract.R.id.view1, 11);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvAirdropRuler, 12);
        sViewsWithIds.put(io.lorravan.contract.R.id.view2, 13);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvAirdropActivity, 14);
    }

    public LayoutItemAirdropHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 15 is the highest slot, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutItemAirdropHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, so reordering either
        // side hands the wrong view to a field. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (TickerView) bindings[2]
            , (Guideline) bindings[7]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[11]
            , (View) bindings[13]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag the layout used to mark the root for binding, then setRootTag attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 makes hasPendingBindings report true until executeBindings resets the
                // flags.
                mDirtyFlags = 0x2L;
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
        // Only variable id 6 belongs to this layout; any other id returns false so the caller
        // knows it was not taken.
        if (6 == variableId) {
            setActivity((AirdropActivityBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable AirdropActivityBean Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
