/*
 * Shows a paged list of the user's finished contract positions, each with computed profit, return
 * percentage, margin, prices, fee and liquidation type, plus an optional share button.
 * BaseListActivity drives paging: onRefresh requests page 1 and onLoadMore requests a given page,
 * both through the inner presenter. The presenter fetches 30 rows per page from ContractApi on an
 * IO thread and delivers results on the main thread through the PagedListView callbacks. It also
 * stops the activity's refresh spinner when a request completes or fails. convert2 binds each row,
 * taking decimal precision from the coin config for the row's instrument.
 */
package io.lorravan.contract.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import com.saas.library.adapter.base.BaseViewHolder;

import paging.PageData;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.base.BaseListActivity;
import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.SharePositionMapper;
import io.lorravan.contract.share.ShareHelper;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ContractLabels;
import io.lorravan.contract.util.TextStyleHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ContractWinRecordActivity extends BaseListActivity<LorravanUserUsableBalances.UserPositionsBean, ContractWinRecordActivity.ContractWinRecordPresenter> {
    /**
     * Turns the raw liquidation value into a localized label through ContractLabels.
     */
    private String formatLiquidateBy(String liquidateBy) {
        return ContractLabels.INSTANCE.liquidateLabel(liquidateBy, this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractWinRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 仓位标签
     */
    private void bindPositionLabel(TextView tvLabel, LorravanUserUsableBalances.UserPositionsBean positionsBean) {
        // Only a direction of exactly "long" gets the long texts and green background; any other
        // value, null included, is shown as short with the red background. The text within each
        // side depends on whether the position model equals WHOLE_WAREHOUSE's request value.
        if (TextUtils.equals(positionsBean.getDirection(), "long")) {
            if (positionsBean.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue()) {
                tvLabel.setText(getString(R.string.hyp_tiny_saas_order_status1));
            } else {
                tvLabel.setText(getString(R.string.hyp_tiny_saas_order_status3));
            }
            tvLabel.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_0bba99);
        } else {
            if (positionsBean.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue()) {
                tvLabel.setText(getString(R.string.hyp_tiny_saas_order_status2));
            } else {
                tvLabel.setText(getString(R.string.hyp_tiny_saas_order_status4));
            }
            tvLabel.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_ee3e57);
        }
    }

    @Override
    public RecyclerView.ItemDecoration addItemDecoration() {
        // Vertical divider between rows, drawn with the 10-unit divider drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider_10));
        return dividerItemDecoration;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ligthing_history_position;
    }

    @Override
    protected void onLoadMore(int page) {
        // The page number from the base class is passed to the presenter unchanged.
        mPresenter.requestPage(page);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        chv.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title.setText(R.string.hyp_tiny_saas_contract_record);
    }

    @Override
    protected void onRefresh() {
        // A refresh always reloads from page 1.
        mPresenter.requestPage(1);
    }

    @Override
    protected void convert2(BaseViewHolder helper, LorravanUserUsableBalances.UserPositionsBean item) {
        // The coin config supplies every precision used below, so the instrument must have an
        // entry in CoinConfigManager.
        LorravanCoinsConfig coinsConfig = CoinConfigManager.INSTANCE.getCoinConfig(item.getInstrument());

        // The follow tag shows only when leaderId is positive.
        if (item.getLeaderId() <= 0) {
            helper.getView(R.id.tvFollow).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvFollow).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvSymbol, item.getInstrument().toUpperCase() + "/USDT " + mContext.getString(R.string.hyp_tiny_saas_str_contract));
        // Signed profit: for a long with open 100, close 110 and baseSize 2 it is (110-100)*2 =
        // 20; the same position as a short gives -20.
        double profit = (item.closePrice - item.getOpenPrice()) * item.getBaseSize() * (item.getDirection().equals("long") ? 1 : -1);
        // A price precision of 1 is raised to 2 for the profit text only; other values are used
        // unchanged, e.g. 4 stays 4.
        int pricePrecision = coinsConfig.getPricePrecision() == 1 ? 2 : coinsConfig.getPricePrecision();

        // A profit of exactly zero falls into the else branch and takes the fall colour.
        if (profit > 0) {
            helper.setText(R.id.tvProfit, "" + NumberUtils.formatFloor(profit, pricePrecision));
            helper.setTextColor(R.id.tvProfit, mContext.getColor(ColorTheme.getRiseColorRes()));
            helper.setText(R.id.tvFloatProfitTitle, "" + getString(R.string.hyp_tiny_saas_gross_pnl));
            // Return on margin in percent: profit / (baseSize*openPrice/leverage) * 100, e.g. 20 /
            // (2*100/10 = 20) * 100 = 100.00%.
            helper.setText(R.id.tvFloatProfit, NumberUtils.formatFloor(profit / (item.getBaseSize() * item.getOpenPrice() / item.getLeverage()) * 100, 2) + "%");
            helper.setTextColor(R.id.tvFloatProfitTitle, mContext.getColor(ColorTheme.getRiseColorRes()));

            helper.setTextColor(R.id.tvFloatProfit, mContext.getColor(ColorTheme.getRiseColorRes()));
        } else {
            helper.setText(R.id.tvProfit, "" + NumberUtils.formatFloor(profit, pricePrecision));
            helper.setTextColor(R.id.tvProfit, mContext.getColor(ColorTheme.getFallColorRes()));
            helper.setText(R.id.tvFloatProfitTitle, "" + getString(R.string.hyp_tiny_saas_gross_pnl));
            helper.setText(R.id.tvFloatProfit, NumberUtils.formatFloor(profit / (item.getBaseSize() * item.getOpenPrice() / item.getLeverage()) * 100, 2) + "%");
            helper.setTextColor(R.id.tvFloatProfitTitle, mContext.getColor(ColorTheme.getFallColorRes()));

            helper.setTextColor(R.id.tvFloatProfit, mContext.getColor(ColorTheme.getFallColorRes()));
        }
        // Leverage is formatted into the unit string, with empty strings filling the template's
        // other two arguments.
        helper.setText(R.id.tvLeverage, String.format(getString(R.string.hyp_tiny_saas_leverage_unit),
                item.getLeverage(),
                "", ""));
        bindPositionLabel(helper.getView(R.id.tvLabel), item);
        helper.setText(R.id.tvMarginValue, NumberUtils.formatFloor(item.getMargin(), coinsConfig.getPricePrecision()));
        helper.setText(R.id.tvOpenValue, NumberUtils.formatFloor(item.getOpenPrice(), coinsConfig.getPricePrecision()));
        // The volume field shows the close price.
        helper.setText(R.id.tvVolumeValue, NumberUtils.formatFloor(item.closePrice, coinsConfig.getPricePrecision()));
        helper.setText(R.id.tvPositionValue, "" + item.getCurrentPiece());
        helper.setText(R.id.tvFeeValue, NumberUtils.formatFloor(item.getFee(), coinsConfig.getPricePrecision()));
        helper.setText(R.id.tvLiquidationTypeValue, formatLiquidateBy(item.getLiquidateBy()));

        // The share button is hidden when isShare is 0 and shown for any other value.
        if (item.getIsShare() == 0) {
            helper.getView(R.id.tvShare).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tvShare).setVisibility(View.VISIBLE);
        }

        // updatedDate is read as epoch milliseconds and shown with a leading space.
        helper.setText(R.id.tvTime, " " + TimeUtils.formatMillis(item.getUpdatedDate(), "yyyy/MM/dd HH:mm:ss"));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvProfit));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvFloatProfit));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvFloatProfitTitle));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvMarginValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvPositionValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvOpenValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvFeeValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tvVolumeValue));
        // The listener is set again on every bind so it captures this row's item rather than that
        // of a recycled row.
        helper.getView(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.INSTANCE.sharePositionEntity(ContractWinRecordActivity.this, recyclerView, item, SharePositionMapper.INSTANCE.fromUserPosition(item, true, false));
            }
        });
    }

    @NonNull
    @Override
    protected ContractWinRecordPresenter createPresenter() {
        // The activity serves as both the context and the paged list view that receives results.
        return new ContractWinRecordPresenter(this, this);
    }

    /**
     * Declared as an inner, non-static class so its callbacks can reach the activity's
     * refreshLayout directly.
     */
    public class ContractWinRecordPresenter extends BasePresenter<PagedListView<LorravanUserUsableBalances.UserPositionsBean>> {

        public ContractWinRecordPresenter(Context context, PagedListView<LorravanUserUsableBalances.UserPositionsBean> mvpView) {
            super(context, mvpView);
        }

        public void requestPage(int page) {
            // Requests 30 finished positions per page; the page number is passed through from
            // requestPage.
            RetrofitClient.createService(ContractApi.class)
                    .getFinishedPositions(page, 30, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Throwable {
                            refreshLayout.setRefreshing(false);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .subscribe(new ErrorHandlingObserver<PageData<LorravanUserUsableBalances.UserPositionsBean>>(mContext.get()) {

                        @Override
                        public void doNext(@NonNull PageData<LorravanUserUsableBalances.UserPositionsBean> pageData) {
                            // Results are dropped when mvpView or its referent is null.
                            if (mvpView != null && mvpView.get() != null) {
                                mvpView.get().onPageLoaded(pageData);
                            }
                        }

                        @Override
                        public void error(@NonNull Throwable e) {
                            // Errors go to onLoadError only while the view reference still
                            // resolves.
                            if (mvpView != null && mvpView.get() != null) {
                                mvpView.get().onLoadError(e);
                            }
                        }
                    });
        }
    }
}
