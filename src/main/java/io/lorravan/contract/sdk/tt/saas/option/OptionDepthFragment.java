/*
 * Shows a two-sided order book for the selected option instrument, with sell levels in one list,
 * buy levels in another, and last and mark price labels. Depth rows arrive through a LiveData that
 * delivers a pair of holder lists, and the two halves go into two adapters of the same class set
 * up for opposite sides. EventBus events trigger reloads after an instrument change, update prices
 * from live tickers, and redraw the lists. The pause and resume callbacks close and reopen the
 * instrument's stream through OptionManager. The views, both adapters and currentOption are shared
 * by all these paths, so initView must run before resetAndLoadDepth, which fills both adapters.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.BaseDepthHolder;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.ChangeOptionEvent;
import io.lorravan.contract.common.event.LegendSocketTickerEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.livedata.OptionDepthLiveData;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionDepthFragment extends BaseFragment {

    @BindView(R2.id.rvSell)
    RecyclerView rvSell;
    @BindView(R2.id.rvBuy)
    RecyclerView rvBuy;
    @BindView(R2.id.tv_last_price)
    TextView tv_last_price;
    @BindView(R2.id.tv_mark_price)
    TextView tv_mark_price;
    /**
     * Both adapters use one class and one row layout and differ only in the flag passed in
     * initView. Each is capped at seven rows to match the row count given to the depth LiveData.
     */
    private OptionSellAdapter sellAdapter, buyAdapter;
    /**
     * Looked up again from OptionConfig's selected name on every reset. It is null until the first
     * resetAndLoadDepth, so every method that reads its instrument name relies on that reset
     * having run.
     */
    private OptionBean currentOption;
    /**
     * Created once and kept across instrument changes, so later resets only clear the adapters and
     * never attach a second observer.
     */
    private OptionDepthLiveData depthLiveData;
    /**
     * Optional callback. When set, it receives the price of the first sell-side row each time
     * depth data changes.
     */
    private PriceListener priceListener;

    public void setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_option_trade_depth;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The order matters: resetAndLoadDepth fills the adapters built here, and it also sets
        // currentOption before the observer or the lifecycle methods ask for its name.
        initView();
        resetAndLoadDepth();
        observeSelectedInstrument();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeOption(ChangeOptionEvent event) {
        // Skipped when no instrument has been loaded yet. Otherwise the old instrument's stream is
        // dropped and the newly selected one is opened before the reset reloads currentOption.
        if (currentOption != null) {
            OptionManager.instance.unsubscribe(currentOption.getInstrumentName());
            OptionManager.instance.subscribe(OptionConfig.getOptionName());
        }
        resetAndLoadDepth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOptionSocketEvent(LegendSocketTickerEvent event) {
        // Ticker events for other legs are ignored; only the instrument shown here updates the
        // price labels.
        if (getSelectedInstrumentName().equals(event.getLegend())) {
            updatePrices(event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPlanUIEvent event) {
        // Rebinds the visible rows of both lists with the items they already hold; no depth data
        // is replaced.
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the subscribe in onResume, so the stream follows the fragment's foreground
        // lifecycle.
        OptionManager.instance.unsubscribe(getSelectedInstrumentName());
    }

    @Override
    public void onResume() {
        super.onResume();
        OptionManager.instance.subscribe(getSelectedInstrumentName());
    }

    private void updatePrices(OptionSocketBean data) {
        // A null payload leaves the previous labels in place. Both values are formatted at the
        // option price precision.
        if (data != null) {
            tv_last_price.setText(NumberUtils.formatOrDash(data.getClose(), OptionConfig.option_price_priceprecision));
            tv_mark_price.setText(NumberUtils.formatOrDash(data.getMp(), OptionConfig.option_price_priceprecision));
        }
    }

    private String getSelectedInstrumentName() {
        return currentOption.getInstrumentName();
    }

    private void resetAndLoadDepth() {
        // Clears the labels and both lists first, so nothing from the previous instrument stays on
        // screen while the new depth loads.
        tv_last_price.setText("--");
        tv_mark_price.setText("--");
        // The mark price colour is set back to the neutral grey here. updatePrices changes only
        // its text.
        tv_mark_price.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_color_878999));
        sellAdapter.setItems(new ArrayList<>());
        buyAdapter.setItems(new ArrayList<>());
        currentOption = OptionManager.instance.getOption(OptionConfig.getOptionName());

        // Only the first call attaches the observer, and it is bound to the fragment itself rather
        // than to the view lifecycle.
        if (depthLiveData == null) {
            depthLiveData = new OptionDepthLiveData();
            // Seven rows per side, matching the item count that initView sets on both adapters.
            depthLiveData.setMRows(7);
            depthLiveData.observe(this, new Observer<Pair<? extends List<? extends BaseDepthHolder>, ? extends List<? extends BaseDepthHolder>>>() {
                @Override
                public void onChanged(Pair<? extends List<? extends BaseDepthHolder>, ? extends List<? extends BaseDepthHolder>> holderPair) {
                    // The first half of the pair feeds the sell list. Its top entry's price is
                    // reported to the listener, and an empty list reports nothing.
                    if (priceListener != null && holderPair.getFirst().size() > 0) {
                        priceListener.onPriceUpdated(NumberUtils.toDouble(holderPair.getFirst().get(0).getPrice()));
                    }
                    // These are unchecked casts from the wildcard pair types, because the adapters
                    // take List<BaseDepthHolder>.
                    sellAdapter.setItems((List<BaseDepthHolder>) holderPair.getFirst());
                    buyAdapter.setItems((List<BaseDepthHolder>) holderPair.getSecond());

                    // Fixed size is switched on only once data arrives; initView starts both lists
                    // with it off.
                    rvSell.setHasFixedSize(true);
                    rvBuy.setHasFixedSize(true);
                }
            });
        }
    }

    private void observeSelectedInstrument() {
        // Each time the option data changes, the selected instrument is subscribed again. That
        // subscription reads currentOption, so it depends on the earlier reset.
        OptionManager.instance.getOptionChangeLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                OptionManager.instance.subscribe(getSelectedInstrumentName());
            }
        });
    }

    private void initView() {
        // The flag is the only difference between the two adapters: sellAdapter gets true and
        // buyAdapter gets false.
        sellAdapter = new OptionSellAdapter(getContext(), true, R.layout.item_option_depth_sell);
        buyAdapter = new OptionSellAdapter(getContext(), false, R.layout.item_option_depth_sell);
        sellAdapter.setItemCount(7);
        buyAdapter.setItemCount(7);

        // The sell list uses reversed layout, so its first item is drawn at the bottom, while the
        // buy list below draws its first item at the top.
        rvSell.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true));
        rvSell.setAdapter(sellAdapter);
        // Rows cannot take focus, and item animation is turned off so frequent data swaps redraw
        // at once.
        rvSell.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rvSell.setItemAnimator(null);
        rvSell.setHasFixedSize(false);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider_white));
        rvSell.addItemDecoration(decoration);

        rvBuy.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rvBuy.setAdapter(buyAdapter);
        rvBuy.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rvBuy.setItemAnimator(null);
        rvBuy.setHasFixedSize(false);

        DividerItemDecoration decoration1 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration1.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider_white));
        rvBuy.addItemDecoration(decoration1);
    }

    public interface PriceListener {
        void onPriceUpdated(double price);
    }
}
