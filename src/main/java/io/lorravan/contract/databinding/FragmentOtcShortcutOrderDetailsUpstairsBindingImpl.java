/*
 * Concrete binding for the upper order-details layout. The constructor maps five slots, passes
 * four views to the superclass and keeps the root LinearLayout. The setters store buy and
 * orderDetail but set no dirty bits and request no rebind. executeBindings only clears the flag
 * word and writes to no view.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOtcShortcutOrderDetailsUpstairsBindingImpl extends FragmentOtcShortcutOrderDetailsUpstairsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are found by id, and slot 0 is the root LinearLayout. The superclass
        // receives them in the order 3, 2, 4, 1 to match its parameter list.
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvStatus, 1);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvLastTime, 2);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.imShowTipCancelReason, 3);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tvOrderInfo, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentOtcShortcutOrderDetailsUpstairsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOtcShortcutOrderDetailsUpstairsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It keeps hasPendingBindings true until
                // executeBindings zeroes the word.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 maps to buy and 6 to orderDetail, and other ids return false. A null passed for 7
        // throws NullPointerException on unboxing.
        if (7 == variableId) {
            setBuy((boolean) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBuy(boolean Buy) {
        // Stores the value only, without a dirty bit or a rebind request.
        this.buy = Buy;
    }
    @Override
    public void setOrderDetail(@Nullable io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean OrderDetail) {
        this.orderDetail = OrderDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only zeroes the flags under the lock, which makes hasPendingBindings return
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
