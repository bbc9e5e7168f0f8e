/*
 * Binds one CommunityLeaderBean.LeaderBean to a row of text views. setLeader stores the bean, sets
 * a dirty bit and asks for a rebind. executeBindings later reads the bean and writes six texts:
 * the name's first letter, the full name, the seven-day and total profit percentages, the order
 * count and the follower count. Every method reads and writes the dirty flag word only under the
 * object's lock. A null leader is shown as zeros and null names rather than skipped.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.saas.mikephil.charting.charts.LineChart;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.CommunityLeaderBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.ui.activity.community.CommunityViews;

public class ItemHomeSupermanBindingImpl extends ItemHomeSupermanBinding  {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 9 of the bindings array hold views found by resource id, and executeBindings
        // never writes to them; slots 0 to 6 are filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_follow, 7);
        sViewsWithIds.put(R.id.seven_day_yield, 8);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.lineChart, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemHomeSupermanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array, one slot for each index 0 to 9 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemHomeSupermanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must line up with the base constructor's parameter at the same position. The
        // numbers are slot indices, not positions, so slot 1 is passed first and slot 2 last.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LineChart) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The bound views' tags are cleared once mapBindings has used them to locate the views.
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.yearYieldView.setTag(null);
        this.minAmountView.setTag(null);
        this.leverageView.setTag(null);
        this.followersView.setTag(null);
        this.tagView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings fills every bound view even
        // before setLeader is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending bits. Nothing is lost, because 0x2 alone
                // already falls inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether the leader bit 0x1 or the full-refresh bit 0x2, means the views
            // lag behind the data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and any other id returns false. A value of the wrong
        // type throws ClassCastException at the cast.
        if (6 == variableId) {
            setLeader((CommunityLeaderBean.LeaderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeader(@Nullable CommunityLeaderBean.LeaderBean Leader) {
        this.mLeader = Leader;
        synchronized(this) {
            // OR-ing keeps a pending full-refresh bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with the same id 6 that setVariable accepts, and then
        // executeBindings is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so there is never an observable field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityLeaderBean.LeaderBean Leader = mLeader;
        // 0x3 covers both the leader bit and the full-refresh bit, and either one recomputes and
        // rewrites every bound view.
        long leaderDirtyFlags = dirtyFlags & 0x3L;
        String leaderFirstLetter = null;
        String orderCountText;
        String sevenDaysProfitText;
        String leaderName;
        String followerCountText;
        String profitSumText;

        if (leaderDirtyFlags != 0) {
            double leaderProfitRate;
            int leaderFollowerCount;
            double leaderSevenDaysProfitRate;
            int leaderPositionCount;
            if (Leader != null) {
                // read Leader.profitRate
                leaderProfitRate = Leader.getProfitRate();
                // read Leader.followerCount
                leaderFollowerCount = Leader.getFollowerCount();
                // read Leader.userName
                leaderName = Leader.getUserName();
                // read Leader.sevenDaysProfitRate
                leaderSevenDaysProfitRate = Leader.getSevenDaysProfitRate();
                // read Leader.positionCount
                leaderPositionCount = Leader.getPositionCount();
            } else {
                leaderFollowerCount = 0;
                leaderSevenDaysProfitRate = 0.0;
                leaderName = null;
                leaderPositionCount = 0;
                // With no leader the row shows follower count 0 and zero percentages, and the name
                // strings become null.
                leaderProfitRate = 0.0;
            }

            // read (Leader.profitRate) * (100)
            double leaderProfitPercent = java.math.BigDecimal.valueOf(leaderProfitRate).movePointRight(2).doubleValue();
            // read ("") + (Leader.followerCount)
            followerCountText = "" + leaderFollowerCount;
            // read CommunityViews.firstLetter(Leader.userName)
            leaderFirstLetter = CommunityViews.firstLetter(leaderName);
            // order count label followed by Leader.positionCount
            String orderCountLabel = leverageView.getResources().getString(R.string.hyp_tiny_saas_community_home_item_orderCount) + " "
                    + leaderPositionCount;
            // read NumberUtils.formatFloor(((Leader.profitRate) * (100)), 2)
            String profitRateText = NumberUtils.formatFloor(leaderProfitPercent, 2);
            // read NumberUtils.formatFloor(((Leader.sevenDaysProfitRate) * (100)), 2)
            String sevenDaysProfitRateText = NumberUtils.formatFloor(java.math.BigDecimal.valueOf(leaderSevenDaysProfitRate).movePointRight(2).doubleValue(), 2);
            orderCountText = "" + orderCountLabel;
            // profit sum label followed by the formatted profit rate
            String profitSumLabel = minAmountView.getResources().getString(R.string.hyp_tiny_saas_share_community_profit_sum) + " " + profitRateText;
            // The percent sign is added after NumberUtils.formatFloor has formatted the shifted
            // value; for example, a seven-day rate of 0.05 is shifted to 5 before formatting.
            sevenDaysProfitText = sevenDaysProfitRateText + "%";
            profitSumText = profitSumLabel + "%";
        } else {
            // These nulls are never written to the views, because the second check below skips the
            // setters when nothing is dirty.
            sevenDaysProfitText = null;
            profitSumText = null;
            orderCountText = null;
            followerCountText = null;
            leaderName = null;
        }
        if (leaderDirtyFlags != 0) {
            // nameView gets only the first letter from CommunityViews.firstLetter, while
            // tagView gets the full user name.
            TextViewBindingAdapter.setText(this.nameView, leaderFirstLetter);
            TextViewBindingAdapter.setText(this.yearYieldView, sevenDaysProfitText);
            TextViewBindingAdapter.setText(this.minAmountView, profitSumText);
            TextViewBindingAdapter.setText(this.leverageView, orderCountText);
            TextViewBindingAdapter.setText(this.followersView, followerCountText);
            TextViewBindingAdapter.setText(this.tagView, leaderName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leader
        flag 1 (0x2L): null
    flag mapping end*/
}
