/*
 * Shows the selected coin pair and lets the user pick another one from a dialog. initSelection is
 * called from both initViewsAndEvents and setPresenter. It does nothing until the pair view and
 * the presenter both exist, so these two may arrive in either order. Each selection goes to the
 * presenter, the label, OptionManager's symbol (base plus quote) and the listener if one is set. A
 * listener registered later is told about the current coin at once.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.util.StringExtKt;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;

import java.util.ArrayList;
import java.util.List;

import presenter.CoinPairPresenter;

public class CoinPairFragment extends BaseFragment {
    private TextView switchPairView;
    private CoinPairPresenter coinPairPresenter;
    LorravanCoinsConfig coinsConfig;
    /**
     * A copy of CoinConfigManager's list. The dialog and the click handler both index into this
     * list, so a position from the dialog maps to the same entry.
     */
    List<LorravanCoinsConfig> coinList;
    private CoinPairSelectListener listener;

    /**
     * Every call that gets past the guard rebuilds the list and selects its first coin again,
     * discarding any earlier choice.
     */
    private void initSelection() {
        if (switchPairView == null || coinPairPresenter == null) {
            return;
        }
        switchPairView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        coinList = new ArrayList<>(CoinConfigManager.instance.getCoinConfigs());

        // With no configured coins, the host activity is finished instead of showing an empty
        // picker.
        if (coinList.isEmpty()) {
            getActivity().finish();
            return;
        }
        coinsConfig = coinList.get(0);
        switchPairView.setText(coinsConfig.getName() + "/USDT " + StringExtKt.getStringFromRes(R.string.hyp_tiny_saas_str_contract,getContext()));
        OptionManager.instance.setSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
        coinPairPresenter.selectCoin(coinsConfig);
        if (listener != null) {
            listener.onCoinSelected(coinsConfig);
        }
    }

    private void showSelectDialog() {
        SelectCoinPairDialog dialog = new SelectCoinPairDialog();
        dialog.setData(coinList);
        // indexOf finds the current coin's position so the dialog can mark it. It returns -1 if
        // that instance is no longer in the list.
        dialog.setSelect(coinList.indexOf(coinsConfig));
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coinsConfig = coinList.get(position);
                coinPairPresenter.selectCoin(coinsConfig);
                switchPairView.setText(coinsConfig.getName() + "/USDT " + StringExtKt.getStringFromRes(R.string.hyp_tiny_saas_str_contract,getContext()));
                if (listener != null) {
                    listener.onCoinSelected(coinsConfig);
                }
                OptionManager.instance.setSymbol(coinsConfig.getBase() + coinsConfig.getQuote());
            }
        });
        dialog.show(getChildFragmentManager(), "dialog");
    }

    public void setPresenter(CoinPairPresenter coinPairPresenter) {
        this.coinPairPresenter = coinPairPresenter;
        initSelection();
    }

    public void setPairListener(CoinPairSelectListener listener) {
        this.listener = listener;
        // This replays the existing selection. A listener attached after initSelection ran still
        // learns the current coin without waiting for the next pick.
        if (coinsConfig != null && listener != null) {
            listener.onCoinSelected(coinsConfig);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_calculator_coinpair;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        switchPairView = rootView.findViewById(R.id.tv_switchPair);
        initSelection();
    }

    public interface CoinPairSelectListener {
        void onCoinSelected(LorravanCoinsConfig coins);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The symbol set on selection is cleared on every pause. Only a new selection sets it
        // again, because resuming does not rerun initSelection.
        OptionManager.instance.clear();
    }
}
