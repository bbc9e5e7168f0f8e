/*
 * Shows the user's open option positions with profit, profit rate and market value worked out from
 * each option's live mark price. The rows come from OptionPositionManager: requestPositions is
 * called at start, and each OptionPostionUIEvent refilters the rows with the two toggle filters.
 * Each AllOptionMarketEvent redraws the rows so the figures follow the new prices. Tapping a row's
 * close button opens OptionCloseActivity, and tapping the name switches the option view to that
 * option.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.event.ChangeOptionEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionPositionFragment extends BaseFragment {

    @BindView(R2.id.layout_filter)
    View layout_filter;
    @BindView(R2.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R2.id.tv_filter_1)
    TextView tv_filter_1;
    @BindView(R2.id.tv_filter_2)
    TextView tv_filter_2;

    /**
     * Read in initViewsAndEvents before rows are drawn; profit above zero uses the rise colour,
     * and zero or a loss uses the fall colour.
     */
    private int profitColor;
    private int lossColor;

    protected final BaseQuickAdapter<OptionPositionBean, BaseViewHolder> adapter = new BaseQuickAdapter<OptionPositionBean, BaseViewHolder>(R.layout.item_option_position, null) {
        @Override
        protected void convert(final BaseViewHolder helper, final OptionPositionBean item) {
            // The symbol's contract precision sets the decimals for both the waiting-close
            // quantity and the position size; the average price always uses 2 places.
            OptionConfigBean optionConfigBean = OptionDataManager.getInstance().getConfig(item.getSymbol());

            helper.setText(R.id.tv_name,item.getOptionName());
            helper.setText(R.id.tv_average_price_value,NumberUtils.formatFloor(item.getAvgPrice(), 2));
            helper.setText(R.id.tv_close_count_value,NumberUtils.formatFloor(item.getWaitCloseQuantity(), optionConfigBean.getContPrecision()));
            helper.setText(R.id.tv_postion_value,NumberUtils.formatFloor(item.getQuantity(), optionConfigBean.getContPrecision()) + getString(R.string.hyp_tiny_saas_sheet) );
            helper.addOnClickListener(R.id.tv_close);
            helper.addOnClickListener(R.id.tv_name);

            // Any direction other than "LONG", in any letter case, gets the sell label and
            // colours.
            if ( "LONG".equalsIgnoreCase(item.getDirection()) ){
                helper.setTextColor(R.id.tv_type,getContext().getColor(ColorTheme.getRiseColorRes()));
                helper.setText(R.id.tv_type, getString(R.string.hyp_tiny_saas_buy2));
                helper.setBackgroundRes(R.id.tv_type, ColorTheme.getBuyOptionBgRes());
            } else {
                helper.setTextColor(R.id.tv_type,getContext().getColor(ColorTheme.getFallColorRes()));
                helper.setText(R.id.tv_type, getString(R.string.hyp_tiny_saas_option_pos_sell));
                helper.setBackgroundRes(R.id.tv_type, ColorTheme.getSellOptionBgRes());
            }

            // Profit fields are only filled when the option has a live market entry; without one
            // these views are left as they are.
            OptionSocketBean optionSocketBean = OptionManager.instance.findSocketBean(item.getOptionName());
            if (optionSocketBean != null) {

                // All three figures use the entry's mark price (getMp) together with the
                // position's average price and quantity.
                double profit = OptionConfig.getPosProfit(optionSocketBean.getMp(), item.getAvgPrice(), item.getQuantity());
                double profitRate = OptionConfig.getPosRate(optionSocketBean.getMp(), item.getAvgPrice());
                double maketValue = OptionConfig.getPosMaketValue(optionSocketBean.getMp(), item.getQuantity());

                helper.setText(R.id.tv_profit_value,NumberUtils.formatFloor(profit, 4));
                helper.setText(R.id.tv_profit_rate_value,NumberUtils.formatFloor(profitRate, 2) + "%");
                helper.setText(R.id.tv_market_value,NumberUtils.formatFloor(maketValue, 4));
                // A profit of exactly 0 takes the loss colour.
                if (profit > 0){
                    helper.setTextColor(R.id.tv_profit_value,profitColor);
                    helper.setTextColor(R.id.tv_profit_rate_value,profitColor);
                } else {
                    helper.setTextColor(R.id.tv_profit_value,lossColor);
                    helper.setTextColor(R.id.tv_profit_rate_value,lossColor);
                }
            }
        }
    };

    /**
     * Set once the first OptionPostionUIEvent has been handled, so a later refresh never turns the
     * first filter back on after the user clears it.
     */
    boolean filterApplied = false;
    private void applyInitialFilter() {
        // The first filter is only preselected on the first refresh
        if (OptionPositionManager.getInstance().hasCurrentOrEmpty() && !filterApplied) {
            // For example, on the first refresh with hasCurrentOrEmpty true, filter 1 is switched
            // on, and filter 2 is already on from initView, so loadPositions(true, true) runs.
            tv_filter_1.setSelected(true);
        }
        filterApplied = true;
        loadPositions(tv_filter_1.isSelected(), tv_filter_2.isSelected());
    }



    private void bindListeners() {
        // Each toggle flips its own selected state and refilters at once, using the state of both
        // toggles.
        tv_filter_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_filter_1.setSelected(!tv_filter_1.isSelected());
                loadPositions(tv_filter_1.isSelected(), tv_filter_2.isSelected());
            }
        });
        tv_filter_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_filter_2.setSelected(!tv_filter_2.isSelected());
                loadPositions(tv_filter_1.isSelected(), tv_filter_2.isSelected());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_close) {
                    // Opens the close screen for the tapped row's position.
                    OptionCloseActivity.start(getContext(), OptionPositionFragment.this.adapter.getItem(position));
                } else if (viewId == R.id.tv_name) {
                    if (OptionManager.instance.findOption(OptionPositionFragment.this.adapter.getItem(position).getOptionName()) == null){
                        return;
                    }
                    OptionPositionBean item = OptionPositionFragment.this.adapter.getItem(position);

                    // The coin-change event is posted before the option name is stored; the
                    // option-change event follows 300 ms later.
                    EventBus.getDefault().post(new OptionEvent.OptionChangeCoinEvent(item.getSymbol(), ""));
                    OptionConfig.setOptionName(item.getOptionName());
                    OptionPositionFragment.this.recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ChangeOptionEvent());
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * The two flags are the selected states of filter 1 and filter 2, in that order, passed
     * straight to the manager's filter.
     */
    private void loadPositions(boolean cond1, boolean cond2) {
        ArrayList<OptionPositionBean> optionPositionBeans = OptionPositionManager.getInstance().filterPositions(cond1, cond2);

        adapter.setNewData(optionPositionBeans);
    }



    /**
     * Builds a new empty view on each call, showing the no-data text to a logged-in user and the
     * login prompt otherwise; it must run again when the login state changes.
     */
    private void updateEmptyView() {
        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_permanent_empty, recycler_view, false);
        TextView tvNoLogin = emptyView.findViewById(R.id.tvNoLogin);
        TextView tvNoData = emptyView.findViewById(R.id.tvNoData);

        tvNoData.setText(R.string.hyp_tiny_saas_option_kline_nodata);
        tvNoLogin.setText(R.string.hyp_tiny_saas_logined_can_see);
        if (adapter != null) {
            if (LoginManager.isLogin()) {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoLogin.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.GONE);
                tvNoLogin.setVisibility(View.VISIBLE);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.setHeaderAndEmpty(false);
        recycler_view.setAdapter(adapter);

        updateEmptyView();

        // Filter 2 starts on; filter 1 is turned on later, only by applyInitialFilter.
        tv_filter_2.setSelected(true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_option_position;
    }

    @Override
    protected void initViewsAndEvents(View parentView) {
        profitColor = getContext().getColor(ColorTheme.getRiseColorRes());
        lossColor = getContext().getColor(ColorTheme.getFallColorRes());

        initView();
        bindListeners();
        // The filter bar is shown or hidden by the login state at start only; the login handler
        // below does not change it.
        OptionPositionManager.getInstance().requestPositions();
        if (!LoginManager.isLogin()) {
            layout_filter.setVisibility(View.GONE);
        } else {
            layout_filter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Empties the list only on logout, but rebuilds the empty view for every login state change so
     * it shows the right message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent event) {
        if (event.getState() == LoginStateEvent.LoginState.LOGIN_OFF){
            adapter.replaceData(new ArrayList<>());
        }
        updateEmptyView();
    }

    /**
     * Rebinding every row works out profit and value again from the latest mark prices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(AllOptionMarketEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Each positions update refilters the rows, and the first one may also turn on filter 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPostionUIEvent event) {
        applyInitialFilter();
    }

}
