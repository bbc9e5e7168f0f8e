/*
 * Concrete binding that turns a PeriodConfig and a selected flag into one rate row: a background
 * drawable on the root, a percentage in the profit rate view and a period label in the period
 * view. Each setter stores its value, sets its own bit in mDirtyFlags under a lock, notifies
 * observers and requests a rebind. executeBindings later takes and clears the bits and recomputes
 * only the outputs whose inputs changed. Bit 0x1 stands for selected, 0x2 for periodConfig and 0x4
 * for a full refresh; bits 0x8 to 0x40 record branch results within one pass.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.lorravan.contract.common.bean.all.PeriodConfig;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;

public class ItemSecondsRateItemBindingImpl extends ItemSecondsRateItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings fills the three slots (root at 0, period view at 1, profit
        // rate view at 2) on its own.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSecondsRateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSecondsRateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profitRateView.setTag(null);
        this.periodView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks tested in executeBindings, 0x5 and 0x6, so one
                // invalidateAll recomputes the background and both texts.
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
        // The period config is routed through the gridDetails id, so callers must set it under
        // that id for setVariable to accept it.
        if (BindingVariables.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (BindingVariables.gridDetails == variableId) {
            setPeriodConfig((io.lorravan.contract.common.bean.all.PeriodConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            // Bit 0x1 makes the next pass redo only the background; both texts are left as they
            // are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }
    @Override
    public void setPeriodConfig(@Nullable io.lorravan.contract.common.bean.all.PeriodConfig PeriodConfig) {
        this.periodConfig = PeriodConfig;
        synchronized(this) {
            // Bit 0x2 makes the next pass redo both texts but not the background.
            mDirtyFlags |= 0x2L;
        }
        // Notifies under gridDetails, the same id setVariable accepts for this value.
        notifyPropertyChanged(BindingVariables.gridDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter running during the pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        PeriodConfig periodConfig = this.periodConfig;
        Drawable background = null;
        int period = 0;
        boolean periodLong = false;
        double profitRate = 0.0;
        String periodRate = null;
        String periodSeconds = null;
        String periodMinutes = null;
        String periodText = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(selected)
                boolean selectedValue = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read safeUnbox(selected) ? @drawable/hyp_tiny_saas_bg_cor3_solid_d0a858 : @drawable/hyp_tiny_saas_bg_cor3_solid_eff0f3
                background = selectedValue ? AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.hyp_tiny_saas_bg_cor3_solid_d0a858) : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no PeriodConfig, period stays 0 and profitRate 0.0, so the row shows "0%" and a
            // period label ending in "0s".
            if (periodConfig != null) {
                // read periodConfig.period
                period = periodConfig.getPeriod();
                // read periodConfig.profitRate
                profitRate = periodConfig.getProfitRate();
            }

                // read periodConfig.period>60
                periodLong = period > 60;
            if((dirtyFlags & 0x6L) != 0) {
                if(periodLong) {
                        // Exactly one of 0x20 or 0x40 is set whenever the period was read, and
                        // that bit decides which suffix string is built below.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read ((int) (periodConfig.profitRate*100)) + "%"
                periodRate = ((int) (profitRate * 100.0)) + "%";
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read periodConfig.period + "s"
                periodSeconds = period + "s";
        }
        if ((dirtyFlags & 0x40L) != 0) {

                // read (periodConfig.period / 60) + "m"
                periodMinutes = period / 60 + "m";
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read second_period label + " " + (periodConfig.period>60 ? minutes : seconds)
                periodText = periodView.getResources().getString(R.string.hyp_tiny_saas_second_period) + " " + (periodLong ? periodMinutes : periodSeconds);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only when selected changed or after invalidateAll, so setting PeriodConfig
            // alone leaves the background untouched.
            ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.profitRateView, periodRate);
            TextViewBindingAdapter.setText(this.periodView, periodText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): periodConfig
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(selected) is false
        flag 4 (0x10L): safeUnbox(selected) is true
        flag 5 (0x20L): periodConfig.period>60 is false
        flag 6 (0x40L): periodConfig.period>60 is true
    flag mapping end*/
}
