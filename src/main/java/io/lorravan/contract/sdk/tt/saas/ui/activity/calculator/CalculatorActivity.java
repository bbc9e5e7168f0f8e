/*
 * Hosts three calculator pages in one container and switches between them with three tabs. On
 * creation it either adopts the pages the fragment manager restored or adds the profit page under
 * tag "f0". After that, each tab click calls switchFragment with 0, 1 or 2, which hides the
 * current page and shows the page tagged "f" plus that number, creating it on first use.
 * currentFragmentTag is the only record of which page is showing, so it must name the visible page
 * before any switch.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;

public class CalculatorActivity extends BaseActivity {
    /**
     * Starts as "f0" to match the page added on a fresh launch. When the activity is recreated,
     * the restore loop below overwrites it with the tag of whichever restored page is not hidden.
     */
    private String currentFragmentTag = "f0";
    @BindView(R2.id.tv_profit)
    TextView tvProfit;
    @BindView(R2.id.tv_closePrice)
    TextView tvClosePrice;
    @BindView(R2.id.tv_forceClosePrice)
    TextView tvForceClosePrice;
    @BindView(R2.id.v_indecator1)
    View indecator1;
    @BindView(R2.id.v_indecator2)
    View indecator2;
    @BindView(R2.id.v_indecator3)
    View indecator3;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.back_iv).setOnClickListener(this::onBackClick);
        TextView titleView= (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.hyp_tiny_saas_calculator);
        // Pages restored after recreation are kept, and the visible one becomes the current page.
        boolean pagesRestored = false;
        // Only fragments placed in R.id.container count, so other fragments the manager holds
        // neither mark a restore nor change the current tag.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.container) {
                pagesRestored = true;
                if (!page.isHidden()) {
                    currentFragmentTag = page.getTag();
                }
            }
        }
        // Adding the profit page unconditionally would stack a second copy over the restored pages
        // after recreation.
        if (!pagesRestored) {
            BenefitCalculatorFragment benefitCalculatorFragment = new BenefitCalculatorFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, benefitCalculatorFragment, "f0").commitAllowingStateLoss();
        }
    }



    private void onBackClick(View view) {
        finish();
    }

    /**
     * The tag is built as "f" + type, so type 2 looks up "f2". The current page is hidden, not
     * removed, so its inputs survive a round trip. When the target does not exist yet, it is built
     * here: 0 gives the profit page, 1 the close-price page, and any other value the force-close
     * page.
     */
    private void switchFragment(int type) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
        String tag = "f" + type;
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(tag);
        // This compares references, so clicking the tab already shown does nothing. If both
        // lookups return null it also returns, and no page is created.
        if(fragment == targetFragment){
            return;
        }
        // The tag is updated before the transaction commits, so a later switch hides this target
        // even if the commit has not run yet.
        currentFragmentTag = tag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);

        if (targetFragment == null) {
            if (type == 0) {
                targetFragment = new BenefitCalculatorFragment();
            } else if(type==1){
                targetFragment = new ClosePriceCalculatorFragment();
            }else{
                targetFragment = new ForceCloseCalculatorFragment();
            }
            transaction.add(R.id.container, targetFragment, tag);
        }
        transaction.show(targetFragment);
        transaction.commitAllowingStateLoss();
    }
    @OnClick(R2.id.tv_profit)
    void selectProfit() {
        // Switching pages comes first; the lines after only restyle the tabs so that the profit
        // label takes the theme colour and only the first indicator stays visible.
        switchFragment(0);
        tvProfit.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
        tvClosePrice.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999));
        tvForceClosePrice.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999));
        indecator1.setVisibility(View.VISIBLE);
        indecator2.setVisibility(View.GONE);
        indecator3.setVisibility(View.GONE);
    }
    @OnClick(R2.id.tv_closePrice)
    void selelctClosePrice() {
        // Same pattern as selectProfit, but for page 1 and the second indicator.
        switchFragment(1);
        tvClosePrice.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
        tvProfit.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999));
        tvForceClosePrice.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999));
        indecator2.setVisibility(View.VISIBLE);
        indecator3.setVisibility(View.GONE);
        indecator1.setVisibility(View.GONE);
    }
    @OnClick(R2.id.tv_forceClosePrice)
    void selectForceClosePrice() {
        // Type 2 falls into the final else of switchFragment, which creates the force-close page.
        switchFragment(2);
        tvForceClosePrice.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme));
        tvClosePrice.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999));
        tvProfit.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999));
        indecator3.setVisibility(View.VISIBLE);
        indecator2.setVisibility(View.GONE);
        indecator1.setVisibility(View.GONE);
    }

}
