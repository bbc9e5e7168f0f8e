/*
 * Shared base for the contract calculator screens. It binds price, amount and direction inputs to
 * a CalculatorPresenter held in presenter2 and shows results through the CalculatorView callbacks.
 * initViewsAndEvents wires the child coin-pair and leverage fragments and the text watchers that
 * push every edit into presenter2, then selects long. Picking a coin, switching direction or
 * showing the fragment again all run through refreshLever, which resets the leverage text, empties
 * the inputs and calls the subclass's clearResult. Subclasses must create presenter2 in
 * createPresenter and find their result views before calling super.initViewsAndEvents.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.Nullable;

import app.util.NumberFormatKt;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.lever.AdjustLeverFragment;
import io.lorravan.contract.sdk.tt.saas.ui.fragment.lever.LeverChangeListener;
import io.lorravan.contract.util.ColorTheme;
import presenter.CalculatorPresenter;
import view.CalculatorView;

public abstract class AbsCalculatorFragment<P extends BasePresenter> extends MvpBaseFragment<P> implements View.OnClickListener, CalculatorView, CoinPairFragment.CoinPairSelectListener {


    EditText openPriceEdit;
    EditText closePriceEdit;
    EditText openSheetEdit;
    TextView leverTipText;
    TextView calculateButton;

    /**
     * The working presenter, created by the subclass; this class's code never uses the generic P
     * presenter.
     */
    CalculatorPresenter presenter2;
    /**
     * Null until onCoinSelected runs. setPriceText and setPriceTextFromString read its precision,
     * so they need a coin to be selected first.
     */
    LorravanCoinsConfig coinsConfig;

    TextView longButton;
    TextView shortButton;

    AdjustLeverFragment leverFragment;

    /**
     * Passes the new coin to the lever fragment and to presenter2, then resetState returns the
     * form to long with empty inputs and results.
     */
    @Override
    public  void onCoinSelected(LorravanCoinsConfig config){
        coinsConfig = config;
        if (leverFragment!=null){
            leverFragment.updateCoinsConfig(coinsConfig);
        }
        presenter2.setCoinsConfig(coinsConfig);
        refreshPage();
    }

    /**
     * The null check lets layouts without a calculate button use this base.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (calculateButton != null) {
            calculateButton.setEnabled(enabled);
        }
    }

    protected void refreshPage(){
        resetState();
    }

    /**
     * When the layout has no long button, this falls back to refreshLever alone; otherwise
     * updateDirectionButtons(1) already includes that call.
     */
    protected void resetState() {

        // 默认显示多单（使用动态背景色）
        if (longButton != null) {
            updateDirectionButtons(1);
        }
        refreshLever();
    }


    /**
     * Clearing a field also fires its watcher, so presenter2 receives the empty value that way as
     * well. Results are cleared last, through the subclass.
     */
    protected void clearInputs() {
        if (openPriceEdit != null) {
            openPriceEdit.setText("");
            presenter2.setOpenPrice("");
        }

        if (closePriceEdit != null) {
            closePriceEdit.setText("");
            presenter2.setClosePrice("");
        }
        if (openSheetEdit != null) {
            openSheetEdit.setText("");
            presenter2.setOpenPrice("");
        }
        clearResult();
    }

    /**
     * The leverage text comes from TradeHelper.CrossedRateHelper, not from the selected coin.
     * Every reset path ends here, so each one also clears inputs and results.
     */
    protected void refreshLever(){
        if (leverFragment!=null){
            leverFragment.setLever("" + TradeHelper.CrossedRateHelper.getLever());
        }
        clearInputs();
    }

    /**
     * 1 selects long and 0 selects short, matching onClick. Inputs and results are wiped first.
     * The chosen side then gets the theme background and white text, and the other side gets the
     * grey background.
     */
    private void updateDirectionButtons(int direction) {
        refreshLever();
        presenter2.setDirection(direction);
        if (direction == 1) {
            longButton.setBackgroundResource(ColorTheme.getOrderBgResId());
            shortButton.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3);
            longButton.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_white));
            shortButton.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_FF878999));
        } else {
            shortButton.setBackgroundResource(ColorTheme.getMarketBgRes());
            longButton.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3);
            longButton.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_FF878999));
            shortButton.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_white));

        }
    }

    protected void setPriceText(TextView textView, double data) {
        textView.setText(NumberFormatKt.formatFixed(data, coinsConfig.getPricePrecision()));
    }

    protected void setPriceTextFromString(TextView textView, String data) {
        textView.setText(NumberFormatKt.formatFixed(NumberUtils.toDouble(data), coinsConfig.getPricePrecision()));
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        longButton = view.findViewById(R.id.tv_calculatorLong);
        shortButton = view.findViewById(R.id.tv_calculatorShort);
        leverTipText = view.findViewById(R.id.tv_leverTip);
        openPriceEdit = view.findViewById(R.id.et_openPrice);
        closePriceEdit = view.findViewById(R.id.et_closePrice);
        openSheetEdit = view.findViewById(R.id.et_openSheet);
        calculateButton = view.findViewById(R.id.tv_calculate);

        if (longButton != null) {
            longButton.setOnClickListener(this);
        }
        if (shortButton != null) {
            shortButton.setOnClickListener(this);
        }
        if (calculateButton != null) {
            calculateButton.setOnClickListener(this);
        }


        // The coin-pair fragment shares presenter2, so presenter2 must already exist when the
        // views are initialised.
        CoinPairFragment coinPairFragment = (CoinPairFragment) getChildFragmentManager()
                .findFragmentById(R.id.fg_coinPair);
        if (coinPairFragment != null) {
            coinPairFragment.setPresenter(presenter2);
            coinPairFragment.setPairListener(this);
        }

        Fragment leverryFragment = getChildFragmentManager().findFragmentById(R.id.fg_lever);
        if (leverryFragment != null && leverryFragment instanceof AdjustLeverFragment) {
            leverFragment = (AdjustLeverFragment) leverryFragment;
            // Seeded with the globally current coin, while coinsConfig itself stays null until a
            // pair is chosen.
            leverFragment.updateCoinsConfig(CoinConfigManager.INSTANCE.getCurrentCoinsConfig());
            leverFragment.setLeverListener(new LeverChangeListener() {
                // Runs whenever the lever fragment reports a value. The string is shown as is in
                // the tip and parsed with NumberUtils.toInt for the presenter.
                @Override
                public void onLeverChanged(String lever) {
                    String tip = String.format(getString(R.string.hyp_tiny_saas_leverage_selected), lever);
                    TagLogger.getInstance().logInfoWithTag("calcdebug", "lever:" + lever);
                    leverTipText.setText(tip);
                    presenter2.setLever(NumberUtils.toInt(lever));
                }
            });
        }

        if (openPriceEdit != null) {
            // Each watcher first lets DecimalInputWatcher process the text, then forwards the
            // field's current text to presenter2 as a string.
            openPriceEdit.addTextChangedListener(new io.lorravan.contract.widget.DecimalInputWatcher(openPriceEdit) {
                @Override
                public void afterTextChanged(@Nullable Editable s) {
                    super.afterTextChanged(s);
                    TagLogger.getInstance().logInfoWithTag("calcdebug", "etOpenPrice:" + s.toString());
                    presenter2.setOpenPrice(s.toString());
                }
            });
        }
        if (closePriceEdit != null) {
            closePriceEdit.addTextChangedListener(new io.lorravan.contract.widget.DecimalInputWatcher(closePriceEdit) {
                @Override
                public void afterTextChanged(@Nullable Editable s) {
                    super.afterTextChanged(s);
                    TagLogger.getInstance().logInfoWithTag("calcdebug", "etClosePrice:" + s.toString());
                    presenter2.setClosePrice(s.toString());
                }
            });
        }
        if (openSheetEdit != null) {
            openSheetEdit.addTextChangedListener(new io.lorravan.contract.widget.DecimalInputWatcher(openSheetEdit) {
                @Override
                public void afterTextChanged(@Nullable Editable s) {
                    super.afterTextChanged(s);
                    TagLogger.getInstance().logInfoWithTag("calcdebug", "etOpenSheet:" + s.toString());
                    presenter2.setOpenSheet(s.toString());
                }
            });
        }

        // The first selection is long. This call runs refreshLever and so clearResult, which is
        // why subclasses must find their result views before calling super.
        if (longButton != null) {
            updateDirectionButtons(1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_calculatorLong) {
            updateDirectionButtons(1);
        } else if (id == R.id.tv_calculatorShort) {
            updateDirectionButtons(0);
        } else if (id == R.id.tv_calculate) {
            // Only asks presenter2 to compute; nothing is displayed here directly.
            presenter2.calculate();
        }
    }

    /**
     * Subclasses blank their own result views here. This is called on every reset, including the
     * one during initViewsAndEvents.
     */
    abstract void clearResult();

    @Override
    public void onError() {
        LoginManager.getAppHelper().showToast("计算失败", Toast.LENGTH_SHORT);
    }

    /**
     * 重新显示时重置状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again resets direction, leverage and inputs; hiding the fragment leaves
        // its state alone.
        if(!hidden) {

            refreshPage();
        }
    }
}
