/*
 * Concrete binding for the to-be-paid layout, with one variable: the order detail. The static
 * table maps 18 views with ids to slots 1 through 18. The constructor fills a 19-slot array with
 * mapBindings and passes 18 views to the parent. It keeps the root LinearLayout in its own field.
 * setVariable routes the order detail id to setOrderDetail. executeBindings writes no view and
 * only clears the flags that invalidateAll sets.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.login.R;

public class ActivityOtcShortcutToBePaidBindingImpl extends ActivityOtcShortcutToBePaidBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids come from several R classes. Each slot number must match the index cast in the
        // private constructor; for example, the ivCopyAmount view sits in slot 6 and becomes
        // copyAmountView.
        sViewsWithIds.put(R.id.chv, 1);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv1, 2);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvCountdown, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvAmount, 4);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvLegalTender, 5);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ivCopyAmount, 6);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvOrderInfo, 7);
        sViewsWithIds.put(com.example.kyx_calvovik.R.id.line, 8);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStep1, 9);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStep1Tip, 10);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.flAccountInfo, 11);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStep2, 12);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStep2Tip, 13);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStep3, 14);
        sViewsWithIds.put(io.lorravan.contract.R.id.tvStep3Tip, 15);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv2, 16);
        sViewsWithIds.put(io.lorravan.contract.R.id.tv3, 17);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvPaid, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOtcShortcutToBePaidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one more than the highest slot, 18, because slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityOtcShortcutToBePaidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order rather than slot order: tv2 and tv3 come
        // from slots 16 and 17 and are placed right after tv1 from slot 2.
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.CommonHeaderView) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // The root is kept here because the parent has no field for it. Its tag is then cleared,
        // and setRootTag stores this binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is set; any non-zero value makes hasPendingBindings return true
                // until executeBindings sets it back to 0.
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
        // 6 is the generated id of the order detail variable
        if (6 == variableId) {
            setOrderDetail((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOrderDetail(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean OrderDetail) {
        // Stores the reference only; no dirty bit is set and no rebind is requested here.
        this.mOrderDetail = OrderDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, since the super call registered 0 local observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
