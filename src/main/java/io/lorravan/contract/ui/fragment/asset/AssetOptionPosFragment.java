/*
 * Lists the user's open option positions, one row per position bean, and keeps the rows current
 * through two event-bus events. A position event replaces the adapter data with the list from
 * OptionPositionManager.filterPositions. A market event only re-binds the existing rows. Each bind
 * looks up the latest socket data by option name and recomputes profit, rate and market value from
 * its mark price. The rise and fall colours are read once in initViewsAndEvents and shared with
 * the adapter, so they must be set before any row is bound.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.option.OptionPositionManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetOptionPosFragment extends BaseFragment {

    /**
     * Colour for rows whose computed profit is strictly above zero, taken from the theme's rise
     * colour.
     */
    private int profitColor;
    /**
     * Colour for rows whose profit is zero or below, so a break-even position shows in the fall
     * colour.
     */
    private int lossColor;
    @BindView(io.lorravan.login.R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Starts with no data, so rows appear only after refreshPositionUI supplies a list and the
     * empty view shows until then.
     */
    protected final BaseQuickAdapter<OptionPositionBean, BaseViewHolder> positionAdapter = new BaseQuickAdapter<OptionPositionBean, BaseViewHolder>(R.layout.item_option_position, null) {
        @Override
        protected void convert(BaseViewHolder helper, OptionPositionBean item) {
            // Per-symbol config whose contract precision sets the decimals for both quantity
            // fields below.
            OptionConfigBean item1 = OptionDataManager.getInstance().getConfig(item.getSymbol());
            helper.setGone(R.id.tv_close, false);
            helper.setText(R.id.tv_name, item.getOptionName());
            // Average price always uses two decimals, whatever the symbol's contract precision.
            helper.setText(R.id.tv_average_price_value, NumberUtils.formatFloor(item.getAvgPrice(), 2));
            helper.setText(R.id.tv_close_count_value, NumberUtils.formatFloor(item.getWaitCloseQuantity(), item1.getContPrecision()));
            // Position quantity is followed by the unit string from resources.
            helper.setText(R.id.tv_postion_value, NumberUtils.formatFloor(item.getQuantity(), item1.getContPrecision()) + AssetOptionPosFragment.this.getString(R.string.hyp_tiny_saas_sheet));
            // Compared without regard to case; any other direction, including null, takes the sell
            // branch.
            if ("LONG".equalsIgnoreCase(item.getDirection())){
                helper.setTextColor(R.id.tv_type,AssetOptionPosFragment.this.getContext().getColor(ColorTheme.getRiseColorRes()));
                helper.setText(R.id.tv_type,AssetOptionPosFragment.this.getString(R.string.hyp_tiny_saas_buy2));
                helper.setBackgroundRes(R.id.tv_type,ColorTheme.getBuyOptionBgRes());
            } else {
                helper.setTextColor(R.id.tv_type,AssetOptionPosFragment.this.getContext().getColor(ColorTheme.getFallColorRes()));
                helper.setText(R.id.tv_type,AssetOptionPosFragment.this.getString(R.string.hyp_tiny_saas_option_pos_sell));
                helper.setBackgroundRes(R.id.tv_type,ColorTheme.getSellOptionBgRes());
            }
            // Live data is keyed by option name, not symbol; when none has arrived yet, this bind
            // writes nothing to the profit, rate and market value fields.
            OptionSocketBean setRealTimeData = OptionManager.INSTANCE.getSocketBean(item.getOptionName());
            if (setRealTimeData != null) {
                // Profit uses the mark price, the average entry price and the held quantity; rate
                // and market value below use the same mark price.
                double posProfit = OptionConfig.getPosProfit(
                        setRealTimeData.getMp(),
                        item.getAvgPrice(),
                        item.getQuantity());
                double posRate = OptionConfig.getPosRate(
                        setRealTimeData.getMp(),
                        item.getAvgPrice());
                double posMaketValue = OptionConfig.getPosMaketValue(
                        setRealTimeData.getMp(),
                        item.getQuantity());
                helper.setText(R.id.tv_profit_value, NumberUtils.formatFloor(posProfit, 4));
                // Rate gets two decimals and a literal percent sign appended after formatting.
                helper.setText(R.id.tv_profit_rate_value, String.format("%s%s", NumberUtils.formatFloor(posRate, 2), "%"));
                helper.setText(R.id.tv_market_value, NumberUtils.formatFloor(posMaketValue, 4));
                // The test is strict, so a profit of exactly 0 takes lossColor.
                if (posProfit > 0) {
                    helper.setTextColor(R.id.tv_profit_value, profitColor);
                    helper.setTextColor(R.id.tv_profit_rate_value, profitColor);
                } else {
                    helper.setTextColor(R.id.tv_profit_value, lossColor);
                    helper.setTextColor(R.id.tv_profit_rate_value, lossColor);
                }
            }
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_asset_option_position;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Resolved here rather than in the adapter, because convert reads these fields on every
        // bind.
        profitColor = getContext().getColor(ColorTheme.getRiseColorRes());
        lossColor = getContext().getColor(ColorTheme.getFallColorRes());
        initView();
    }

    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        positionAdapter.setHeaderAndEmpty(false);
        recycler_view.setAdapter(positionAdapter);
        initEmptyView();
    }


    private void initEmptyView() {
        // Inflated against the list for layout params but not attached; the adapter places it
        // itself.
        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_permanent_empty, recycler_view, false);
        TextView tvNoData = emptyView.findViewById(R.id.tvNoData);
        TextView tvNoLogin = emptyView.findViewById(R.id.tvNoLogin);
        tvNoData.setText(R.string.hyp_tiny_saas_option_kline_nodata);
        tvNoLogin.setText(R.string.hyp_tiny_saas_logined_can_see);
        if (positionAdapter != null) {
            // Only the no-data text is shown; the login prompt in the shared empty layout stays
            // hidden on this screen.
            tvNoData.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            positionAdapter.setEmptyView(emptyView);
        }
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Data is unchanged; re-binding every row makes convert fetch the newest socket price for each
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(AllOptionMarketEvent event) {
        positionAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPostionUIEvent event) {
        ArrayList<OptionPositionBean> temp = OptionPositionManager.getInstance().filterPositions(false, false);
        positionAdapter.setNewData(temp);
    }
}
