/*
 * Colors the two option labels of the OTC seller filter popup from one nullable selected flag.
 * When the flag unboxes to true, the first option takes hyp_tiny_saas_main_theme and the second
 * hyp_tiny_saas_daynight_333333_ffffff; otherwise the two swap. setSelected sets dirty bit 0x1 and
 * invalidateAll sets 0x2, and executeBindings acts on the 0x3 mask and writes both text colors
 * together. The remaining views are only referenced by field.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.R;

public class PopLayoutFilterOtcSellerBindingImpl extends PopLayoutFilterOtcSellerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 10 are views only referenced by field, while slots 1 and 2, the option
        // labels, come from the layout's binding tags. Ids resolve through several R classes, and
        // each must name a view in this layout for mapBindings to fill its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_target_money, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.et_money, 4);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvLegalCurrency, 5);
        sViewsWithIds.put(R.id.tv_payment_type, 6);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.rvPayment, 7);
        sViewsWithIds.put(R.id.ll_btn_layout, 8);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvReset, 9);
        sViewsWithIds.put(com.example.kyx_calvovik.R.id.tvConfirm, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PopLayoutFilterOtcSellerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PopLayoutFilterOtcSellerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. Zero local fields means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes binding tags from the root and both option labels, then setRootTag attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.optionOneText.setTag(null);
        this.optionTwoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass writes both colors.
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
        // Id 2 is the only variable of this layout; any other id returns false.
        if (2 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        // Null is stored as is and is handled by safeUnbox during the pass.
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear property 2, then requestRebind schedules executeBindings, which sees bit
        // 0x1.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setSelected call during the pass sets
        // a bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        int optionTwoTextAndroidColorGetColorOptionTwoTextContextColorHyp_tiny_saas_daynight_333333_ffffffOptionTwoTextAndroidColorGetColorOptionTwoTextContextColorHyp_tiny_saas_main_theme = 0;
        int optionOneTextAndroidColorGetColorOptionOneTextContextColorHyp_tiny_saas_main_themeOptionOneTextAndroidColorGetColorOptionOneTextContextColorHyp_tiny_saas_daynight_333333_ffffff = 0;
        boolean selectedBoolean0 = false;

        // 0x3 is selected or all, since both colors depend only on selected. safeUnbox turns null
        // into false, so a null flag gives the theme color to option two.
        if ((dirtyFlags & 0x3L) != 0) {


                // read safeUnbox(selected)
                selectedBoolean0 = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedBoolean0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read !safeUnbox(selected)
                selectedBoolean0 = !ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read safeUnbox(selected) ? getColorFromResource(optionOneText, R.color.hyp_tiny_saas_main_theme) : getColorFromResource(optionOneText, R.color.hyp_tiny_saas_daynight_333333_ffffff)
                optionOneTextAndroidColorGetColorOptionOneTextContextColorHyp_tiny_saas_main_themeOptionOneTextAndroidColorGetColorOptionOneTextContextColorHyp_tiny_saas_daynight_333333_ffffff = ((ViewDataBinding.safeUnbox(selected)) ? (getColorFromResource(optionOneText, R.color.hyp_tiny_saas_main_theme)) : (getColorFromResource(optionOneText, R.color.hyp_tiny_saas_daynight_333333_ffffff)));
                // read !safeUnbox(selected) ? getColorFromResource(optionTwoText, R.color.hyp_tiny_saas_main_theme) : getColorFromResource(optionTwoText, R.color.hyp_tiny_saas_daynight_333333_ffffff)
                optionTwoTextAndroidColorGetColorOptionTwoTextContextColorHyp_tiny_saas_daynight_333333_ffffffOptionTwoTextAndroidColorGetColorOptionTwoTextContextColorHyp_tiny_saas_main_theme = ((!ViewDataBinding.safeUnbox(selected)) ? (getColorFromResource(optionTwoText, R.color.hyp_tiny_saas_main_theme)) : (getColorFromResource(optionTwoText, R.color.hyp_tiny_saas_daynight_333333_ffffff)));
        }
        // For selected true, option one gets hyp_tiny_saas_main_theme and option two
        // hyp_tiny_saas_daynight_333333_ffffff; for false or null the two swap.
        // getColorFromResource resolves each color through the label's own context.
        if ((dirtyFlags & 0x3L) != 0) {
            this.optionOneText.setTextColor(optionOneTextAndroidColorGetColorOptionOneTextContextColorHyp_tiny_saas_main_themeOptionOneTextAndroidColorGetColorOptionOneTextContextColorHyp_tiny_saas_daynight_333333_ffffff);
            this.optionTwoText.setTextColor(optionTwoTextAndroidColorGetColorOptionTwoTextContextColorHyp_tiny_saas_daynight_333333_ffffffOptionTwoTextAndroidColorGetColorOptionTwoTextContextColorHyp_tiny_saas_main_theme);
        }
    }

    /**
     * Starts all ones; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
