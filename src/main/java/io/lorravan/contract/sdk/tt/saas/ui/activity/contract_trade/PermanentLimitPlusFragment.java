/*
 * Hosts three child fragments (limit orders, plan orders, take-profit/stop-loss) in one container
 * and switches between them by hiding and showing, never by replacing. Each tab label shows a name
 * with a count. The counts come from LiveData lists in two ViewModels scoped to the host activity
 * under the keys "permanent_limit" and "permanent_profit_loss", so other code in that activity
 * that uses the same keys shares this data. initViewsAndEvents must run after the tab views are
 * bound, because it ends by calling switchLimit, which uses them.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel;

import java.util.List;

public class PermanentLimitPlusFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Created eagerly along with the fragment. When restored children exist under their tags,
     * initViewsAndEvents replaces all three fields with those, and these fresh instances go
     * unused.
     */
    PermanentLimitOrderFragment limitOrderFragment = new PermanentLimitOrderFragment();//限价
    PermanentPlanOrderFragment planOrderFragment = new PermanentPlanOrderFragment();//计划
    PermanentProfitLossFragment profitLossFragment = new PermanentProfitLossFragment();//止盈止损

    /**
     * Annotations use R2 ids; the binding class resolves the same views through R ids.
     */
    @BindView(R2.id.tv_limit)
    TextView tvLimit;
    @BindView(R2.id.tv_plan)
    TextView tvPlan;
    @BindView(R2.id.tv_profit_loss)
    TextView tvProfitLoss;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_permanent_limit_plus;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        // All three children are added once, here, or taken back by tag when already restored.
        // The switch methods only hide and show them.
        // Committing with state loss allowed avoids an exception if state is already saved, but
        // the transaction may then be lost on restore.
        if (getChildFragmentManager().findFragmentByTag("limit") != null) {
            // Only the "limit" tag is checked. The other two children were added in the same
            // transaction, so they are fetched alongside it.
            limitOrderFragment = (PermanentLimitOrderFragment) getChildFragmentManager().findFragmentByTag("limit");
            planOrderFragment = (PermanentPlanOrderFragment) getChildFragmentManager().findFragmentByTag("plan");
            profitLossFragment = (PermanentProfitLossFragment) getChildFragmentManager().findFragmentByTag("profitLoss");
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, limitOrderFragment, "limit")
                    .add(R.id.container, planOrderFragment, "plan")
                    .add(R.id.container, profitLossFragment, "profitLoss")
                    .commitAllowingStateLoss();
        }


        // A keyed get on the activity's provider returns the same instance to every caller that
        // uses this key within the activity.
        PermanentContractViewModel dataViewModel = ViewModelProviders.of(getActivity()).get("permanent_limit", PermanentContractViewModel.class);

        // planPositions drives the limit tab and planOrderPositions drives the plan tab. Observing
        // with the view's lifecycle owner removes these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        dataViewModel.planPositions.observe(getViewLifecycleOwner(), limitPositions -> {
            showLimitPositionCount(limitPositions);
        });

        dataViewModel.planOrderPositions.observe(getViewLifecycleOwner(), planPositions -> {
            showPlanPositionCount(planPositions);
        });

        PermanentProfitLossViewModel dataViewModel2 = ViewModelProviders.of(getActivity()).get("permanent_profit_loss", PermanentProfitLossViewModel.class);
        dataViewModel2.getProfitLossListAll().observe(getViewLifecycleOwner(),
                profitLossList -> {
                    this.showProfitLossCount(profitLossList);
                });

        // Labels start at "(0)" so a tab never shows a bare name before the LiveData delivers. A
        // LiveData that already holds a value overwrites this once the view starts.
        setLimitTabCount(0);
        setPlanTabCount(0);
        setProfitLossTabCount(0);

        // Runs on every view creation, so the limit tab is shown after a restore too, whichever
        // tab was selected before.
        switchLimit();
    }

    /**
     * Takes a raw List because only its size is read; a null list counts as zero.
     */
    private void showLimitPositionCount(List limitPositions) {
        int count = 0;
        if (limitPositions != null) {
            count = limitPositions.size();
        }
        TagLogger.getInstance().logInfoWithTag("dev_tag", "limitPositions " + count);

        setLimitTabCount(count);
    }

    private void showPlanPositionCount(List planPositions) {
        int count = 0;
        if (planPositions != null) {
            count = planPositions.size();
        }
        TagLogger.getInstance().logInfoWithTag("dev_tag", "planPositions " + count);

        setPlanTabCount(count);
    }

    private void showProfitLossCount(List profitPositions) {
        int count = 0;
        if (profitPositions != null) {
            count = profitPositions.size();
        }
        setProfitLossTabCount(count);
    }

    /**
     * Appends the count in parentheses; for example, name "Limit" with count 3 gives "Limit(3)".
     * Callers pass a name from a string resource, which needs the fragment to be attached.
     */
    private void setTabText(TextView tabView, final String name, int count) {
        String mineName = name + "(" + count + ")";
        tabView.setText(mineName);
    }

    private void setLimitTabCount(int count) {
        setTabText(tvLimit, getString(R.string.hyp_tiny_saas_limit_order), count);
    }

    private void setPlanTabCount(int count) {
        setTabText(tvPlan, getString(R.string.hyp_tiny_saas_plan_position), count);
    }

    private void setProfitLossTabCount(int count) {
        setTabText(tvProfitLoss, getString(R.string.hyp_tiny_saas_tpsl_name), count);
    }

    /**
     * Only delegates to super.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only page 1 has an effect: each child is told it is hidden unless its tab is currently
     * selected. The null check skips this while the tab views are not bound.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            if (tvPlan != null && tvLimit != null && tvProfitLoss != null) {
                planOrderFragment.onHiddenChanged(!tvPlan.isSelected());
                limitOrderFragment.onHiddenChanged(!tvLimit.isSelected());
                profitLossFragment.onHiddenChanged(!tvProfitLoss.isSelected());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Marks one tab selected and, in a single transaction, hides the other two children. The
     * selected flags set here are what onPageSelected reads back, and the commit allows state loss
     * like the initial add.
     */
    @OnClick(R2.id.tv_limit)
    public void switchLimit() {
        tvLimit.setSelected(true);
        tvPlan.setSelected(false);
        tvProfitLoss.setSelected(false);

        getChildFragmentManager().beginTransaction()
                .hide(planOrderFragment)
                .hide(profitLossFragment)
                .show(limitOrderFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same pattern, with the plan tab as the one shown.
     */
    @OnClick(R2.id.tv_plan)
    public void switchPlan() {
        tvLimit.setSelected(false);
        tvPlan.setSelected(true);
        tvProfitLoss.setSelected(false);

        getChildFragmentManager().beginTransaction()
                .hide(profitLossFragment)
                .hide(limitOrderFragment)
                .show(planOrderFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same pattern, with the take-profit/stop-loss tab as the one shown.
     */
    @OnClick(R2.id.tv_profit_loss)
    public void switchProfitLoss() {
        tvLimit.setSelected(false);
        tvPlan.setSelected(false);
        tvProfitLoss.setSelected(true);

        getChildFragmentManager().beginTransaction()
                .hide(limitOrderFragment)
                .hide(planOrderFragment)
                .show(profitLossFragment)
                .commitAllowingStateLoss();
    }
}
