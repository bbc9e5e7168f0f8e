/*
 * Hosts three liquidation-price calculators as child fragments and shows one of them according to
 * isIsolated and isOneWay. All three children are added once, under tags "0", "1" and "2", and
 * only "0" is visible at first. The position and direction switches flip the flags, relabel the
 * controls, and then show the matching child and call refreshPage on it. A selected coin is stored
 * and posted through a Handler, which hands it to all three children from the message queue. This
 * fragment's own result, input and reset hooks do nothing.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.present.impl.CalculatorPresenterImpl;
import io.lorravan.contract.util.calculator.CalculatorState;
import io.lorravan.contract.util.calculator.HedgePriceCalculator;

import java.lang.ref.WeakReference;

public class ForceCloseCalculatorFragment extends AbsCalculatorFragment {

    private TextView directionSwitchView;
    private TextView positionSwitchView;
    private ImageView directionIcon;
    /**
     * With isIsolated true, child "0" is always shown. isOneWay only chooses between "1" (true)
     * and "2" (false) when isIsolated is false.
     */
    private boolean isIsolated = true;
    private boolean isOneWay = true;
    /**
     * Must match the child that initViewsAndEvents leaves visible, because switchChildFragment
     * hides whatever this tag names.
     */
    private String currentChildTag = "0";
    /**
     * The children are created together with this fragment, so the handler can reach them before
     * their views exist.
     */
    IsolatedCalculatorFragment isolatedFragment = new IsolatedCalculatorFragment();
    FullSingleCalculatorFragment fullSingleFragment = new FullSingleCalculatorFragment();
    Full2WayCalculatorFragment full2WayFragment = new Full2WayCalculatorFragment();
    FragmentManager childManager;
    private final ForceCloseHandler handler = new ForceCloseHandler();

    /**
     * The class is static and holds only a weak reference, so queued messages do not keep a
     * discarded fragment reachable. A cleared reference makes the message a no-op.
     */
    private static final class ForceCloseHandler extends Handler {
        WeakReference<ForceCloseCalculatorFragment> fragmentRef;

        public ForceCloseHandler() {

        }

        public void bind(ForceCloseCalculatorFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // fragmentRef is assigned by bind in the fragment's constructor, so it is set before
            // any message can arrive.
            ForceCloseCalculatorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Hidden children get the coin too, so switching mode later shows a page that already
            // knows the current coin.
            fragment.isolatedFragment.onCoinSelected(fragment.coinsConfig);
            fragment.full2WayFragment.onCoinSelected(fragment.coinsConfig);
            fragment.fullSingleFragment.onCoinSelected(fragment.coinsConfig);
        }
    }

    public ForceCloseCalculatorFragment() {
        super();
        handler.bind(this);
    }

    /**
     * Does nothing for the tag already shown. Otherwise it hides the child under currentChildTag
     * and shows the child under the new tag in one transaction. Both children already exist,
     * because all three are added up front.
     */
    private void switchChildFragment(String tag) {
        if (currentChildTag.equals(tag)) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(currentChildTag);
        FragmentTransaction transaction = childManager.beginTransaction();
        transaction.hide(fragment);
        transaction.show(childManager.findFragmentByTag(tag));
        transaction.commitAllowingStateLoss();
        currentChildTag = tag;


    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_forceclose;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        directionSwitchView = rootView.findViewById(R.id.tv_switchDirection);
        positionSwitchView = rootView.findViewById(R.id.tv_switchPosition);
        directionIcon = rootView.findViewById(R.id.iv_switchDirection);

        childManager = getChildFragmentManager();
        // All three children share one container and stay attached. Later switches only hide and
        // show them, so each child keeps what was typed into it.
        FragmentTransaction transaction = childManager.beginTransaction();
        transaction.add(R.id.fl_calclator_container, full2WayFragment, "2");
        transaction.add(R.id.fl_calclator_container, fullSingleFragment, "1");
        transaction.add(R.id.fl_calclator_container, isolatedFragment, "0");
        transaction.show(isolatedFragment);
        transaction.hide(fullSingleFragment);
        transaction.hide(full2WayFragment);
        transaction.commitAllowingStateLoss();


        super.initViewsAndEvents(rootView);
        directionSwitchView.setOnClickListener(this);
        positionSwitchView.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_switchPosition) {
            // Toggling the position mode always resets direction to one-way. Going from isolated
            // to cross therefore lands on child "1", and going back lands on "0".
            isIsolated = !isIsolated;
            isOneWay = true;
            refreshPositionUi();
        } else if (id == R.id.tv_switchDirection) {
            // The direction switch is ignored in isolated mode, where refreshPositionUi shows the
            // disabled icon.
            if (isIsolated) {
                return;
            }
            isOneWay = !isOneWay;
            updateDirectionLabel();
        }

    }

    private void updateDirectionLabel() {
        if (isOneWay) {
            directionSwitchView.setText(R.string.hyp_tiny_saas_one_way_position);
        } else {
            directionSwitchView.setText(R.string.hyp_tiny_saas_tow_way_position);
        }
        // Example: from cross one-way ("1"), a direction tap sets isOneWay to false, this picks
        // "2", and that child's refreshPage then runs.
        selectChildByMode();
        ((AbsCalculatorFragment) childManager.findFragmentByTag(currentChildTag)).refreshPage();

    }


    private void selectChildByMode() {
        if (isIsolated) {
            switchChildFragment("0");
            return;
        }
        if (isOneWay) {
            switchChildFragment("1");
        } else {
            switchChildFragment("2");
        }
    }


    private void refreshPositionUi() {
        if (isIsolated) {
            positionSwitchView.setText(R.string.hyp_tiny_saas_warehouse);
            directionIcon.setImageResource(R.drawable.hyp_tiny_saas_ic_switch_unable);
        } else {
            positionSwitchView.setText(R.string.hyp_tiny_saas_whole_warehouse);
            directionIcon.setImageResource(R.drawable.hyp_tiny_saas_icon_change);
        }
        // The direction label and the child choice are refreshed on every position toggle as well,
        // because the flags that select the child have just changed.
        updateDirectionLabel();

    }

    @Override
    public void onCoinSelected(LorravanCoinsConfig coinsConfig) {
        this.coinsConfig = coinsConfig;
        // The message carries no data; handleMessage reads coinsConfig from the fragment, so this
        // assignment must come before sending.
        handler.obtainMessage().sendToTarget();
    }

    @Override
    public void onCalculateResult(CalculatorState calculatorState) {
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter2 = new CalculatorPresenterImpl(this,new HedgePriceCalculator());
        return null;
    }

    @Override
    protected void resetState() {

    }

    @Override
    protected void clearInputs() {

    }

    @Override
    protected void refreshLever() {

    }

    @Override
    protected void refreshPage() {
        // Returns to isolated one-way and redraws, which also brings child "0" back to the front.
        isIsolated = true;
        isOneWay = true;
        refreshPositionUi();
    }

    @Override
    void clearResult() {

    }
}
