/*
 * Binds a GridDetailsBean to three text views of activity_grid_details. setGridDetails, or
 * setVariable with id 6, stores the bean, sets dirty flag 0x1 and requests a rebind; invalidateAll
 * sets 0x2 instead. executeBindings takes and clears the flags under the lock, then derives the
 * texts from the bean and writes them outside the lock.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsBean;
import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;

public class ActivityGridDetailsBindingImpl extends ActivityGridDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views with no expressions are listed, in slots 4 to 9. Slots 1 to 3 are filled
        // without an entry here and become leverage, directionName and gridName; slot 0 is the
        // root, which gives the total of 10.
        sViewsWithIds.put(R.id.chv, 4);
        sViewsWithIds.put(R.id.tvSymbol, 5);
        sViewsWithIds.put(R.id.tvShare, 6);
        sViewsWithIds.put(R.id.time_desc, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.bottomViewPager, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityGridDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGridDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.lorravan.contract.view.NoScrollViewPager) bindings[9]
            , (io.lorravan.contract.view.CommonHeaderView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags on the root and on the three bound views are cleared once the array is built;
        // setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        this.directionName.setTag(null);
        this.leverage.setTag(null);
        this.gridName.setTag(null);
        setRootTag(root);
        // Marking everything dirty lets the first executeBindings fill all three texts even before
        // any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 6 (BindingVariables.gridDetails) is accepted; any other id returns false and its
        // value is ignored. A value for id 6 that is not a GridDetailsBean fails the cast.
        if (BindingVariables.gridDetails == variableId) {
            setGridDetails((GridDetailsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGridDetails(@Nullable GridDetailsBean GridDetails) {
        this.mGridDetails = GridDetails;
        synchronized(this) {
            // The flag is ORed in so a pending full invalidate (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during this pass schedules
            // a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.lorravan.contract.common.bean.GridDetailsBean gridDetailsBean = mGridDetails;
        java.lang.Double gridDetailsBeanTotalInvest = null;
        int gridDetailsBeanDirectionId = 0;
        java.lang.String gridDetailsBeanDirectionName = null;
        int gridDetailsBeanLeverage = 0;
        boolean gridDetailsBeanTotalInvestNull = false;
        java.lang.String leverageJavaLangStringX = null;
        java.lang.String gridDetailsBeanGridName = null;
        java.lang.String gridDetailsBeanGridNameString = null;
        java.lang.String gridDetailsBeanTotalInvestNullGridName = null;

        // This runs when the bean changed (0x1) or a full invalidate (0x2) is pending. The
        // leverage text is the int plus "X": leverage 20 gives "20X", and a null bean gives "0X".
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean the defaults stay: totalInvest null, directionId 0,
                // directionName null, leverage 0.
                if (gridDetailsBean != null) {
                    // read gridDetails.totalInvest
                    gridDetailsBeanTotalInvest = gridDetailsBean.getTotalInvest();
                    // read gridDetails.directionId
                    gridDetailsBeanDirectionId = gridDetailsBean.getDirectionId();
                    // read gridDetails.directionName
                    gridDetailsBeanDirectionName = gridDetailsBean.getDirectionName();
                    // read gridDetails.leverage
                    gridDetailsBeanLeverage = gridDetailsBean.getLeverage();
                }

                // read gridDetails.totalInvest == null
                gridDetailsBeanTotalInvestNull = (gridDetailsBeanTotalInvest) == (null);
            // Sets a branch flag on the local copy only, never in mDirtyFlags: 0x8 when
            // totalInvest is null, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(gridDetailsBeanTotalInvestNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (String.valueOf(gridDetails.leverage)) + ("X")
                leverageJavaLangStringX = (java.lang.String.valueOf(gridDetailsBeanLeverage)) + ("X");
        }
        // gridName is read only on the non-null totalInvest branch; String.valueOf turns a null
        // name into the text "null".
        if ((dirtyFlags & 0x4L) != 0) {

                if (gridDetailsBean != null) {
                    // read gridDetails.gridName
                    gridDetailsBeanGridName = gridDetailsBean.getGridName();
                }

                // read String.valueOf(gridDetails.gridName)
                gridDetailsBeanGridNameString = java.lang.String.valueOf(gridDetailsBeanGridName);
        }

        // Shows "--" whenever totalInvest is null, including for a null bean. For example,
        // totalInvest 100.0 with name "G1" shows "G1", while a null totalInvest shows "--"
        // whatever the name.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (gridDetails.totalInvest) == (null) ? ("--") : (String.valueOf(gridDetails.gridName))
                gridDetailsBeanTotalInvestNullGridName = ((gridDetailsBeanTotalInvestNull) ? (("--")) : (gridDetailsBeanGridNameString));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // bindDirection receives the directionName view and directionId before the text is set
            // on that same view.
            io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator.bindDirection(this.directionName, gridDetailsBeanDirectionId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.directionName, gridDetailsBeanDirectionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leverage, leverageJavaLangStringX);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gridName, (gridDetailsBeanTotalInvestNullGridName));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gridDetails
        flag 1 (0x2L): null
        flag 2 (0x4L): gridDetails.totalInvest != null
        flag 3 (0x8L): gridDetails.totalInvest == null
    flag mapping end*/
}
