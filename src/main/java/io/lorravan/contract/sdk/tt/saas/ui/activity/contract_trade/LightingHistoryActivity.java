/*
 * Shows a paged list of the user's finished positions. The presenter requests pages of 30 from
 * ContractApi on an io thread, stops the refresh indicator when the stream completes or fails, and
 * on the main thread hands the page or the error to the list view through onPageLoaded or
 * onLoadError. onRefresh always asks for page 1 and onLoadMore asks for the page the base list
 * passes in. convert2 then binds each row: it looks up the coin config, derives profit and return
 * on margin, sets the labels and prices, shows or hides the profit and share views, and wires the
 * share button to the current item.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.saas.library.adapter.base.BaseViewHolder;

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
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ContractLabels;
import io.lorravan.contract.util.TextStyleHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.lorravan.contract.util.calculator.PositionCalculator;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import paging.PageData;

/**
 * List screen of finished positions. Each row is bound in convert2, and rows are recycled, so
 * every view whose state depends on the item is set on both branches.
 */
public class LightingHistoryActivity extends BaseListActivity<LorravanUserUsableBalances.UserPositionsBean, LightingHistoryActivity.LightingHistoryPresenter> {

    /**
     * Inner presenter created by createPresenter with this activity as both context and view.
     * Every result callback checks mvpView and mvpView.get() first, so a page that arrives after
     * the view is gone is dropped without error.
     */
    public class LightingHistoryPresenter extends BasePresenter<PagedListView<LorravanUserUsableBalances.UserPositionsBean>> {
        public LightingHistoryPresenter(Context context, PagedListView<LorravanUserUsableBalances.UserPositionsBean> mvpView) {
            super(context, mvpView);
        }

        /**
         * Page numbers start at 1, since onRefresh passes 1, and the page size is fixed at 30. The
         * request runs on the io scheduler, and every callback below runs on the main thread
         * because of observeOn.
         */
        public void loadPositions(int page) {
            RetrofitClient.createService(ContractApi.class)
                    .getUserFinishedPositions(page, 30)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Throwable {
                            if (refreshLayout == null) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            if (refreshLayout == null) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .subscribe(new ErrorHandlingObserver<PageData<LorravanUserUsableBalances.UserPositionsBean>>(mContext.get()) {
                        @Override
                        public void doNext(@NonNull PageData<LorravanUserUsableBalances.UserPositionsBean> result) {
                            if (mvpView == null || mvpView.get() == null) {
                                return;
                            }
                            mvpView.get().onPageLoaded(result);
                        }

                        @Override
                        public void error(@NonNull Throwable throwable) {
                            if (mvpView == null || mvpView.get() == null) {
                                return;
                            }
                            mvpView.get().onLoadError(throwable);
                        }
                    });
        }
    }

    /**
     * Turns the raw liquidateBy code into display text, with this activity as the context for
     * looking up resources.
     */
    private String translateLiquidateBy(final String liquidateBy) {
        return ContractLabels.INSTANCE.liquidateLabel(liquidateBy, this);
    }



    /**
     * Starts the screen with no extras, so nothing has to be put in the intent before the call.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LightingHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only an exact "long" counts as long; any other direction, null included, takes the short
     * branch because TextUtils.equals handles null. The text is one of four strings chosen by
     * direction and by whether positionModel equals the WHOLE_WAREHOUSE request value. The
     * background depends on direction only.
     */
    private void setDirectionLabel(TextView textView, LorravanUserUsableBalances.UserPositionsBean item) {
        if (TextUtils.equals(item.getDirection(), "long")) {
            if (item.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue()) {
                textView.setText(getString(R.string.hyp_tiny_saas_order_status1));
            } else {
                textView.setText(getString(R.string.hyp_tiny_saas_order_status3));
            }
            textView.setBackgroundResource(ColorTheme.getOrderBgResId());
        } else {
            if (item.getPositionModel() == PermanentModeEnum.WHOLE_WAREHOUSE.getRequestValue()) {
                textView.setText(getString(R.string.hyp_tiny_saas_order_status2));
            } else {
                textView.setText(getString(R.string.hyp_tiny_saas_order_status4));
            }
            textView.setBackgroundResource(ColorTheme.getMarketBgRes());
        }
    }

    @Override
    public RecyclerView.ItemDecoration addItemDecoration() {
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Each row gets a vertical divider drawn with the hyp_tiny_saas_st_divider_10 drawable.
        divider.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider_10));
        return divider;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ligthing_history_position;
    }

    @Override
    protected void onLoadMore(int page) {
        // Passes on the page number supplied by the base list, so paging is counted in the base
        // class.
        mPresenter.loadPositions(page);
    }

    @Override
    protected void initViewsAndEvents() {
        // Base setup runs first. After it, the back icon closes the screen and the title is set.
        super.initViewsAndEvents();
        chv.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(R.string.hyp_tiny_saas_lighting_history_position);
    }

    @Override
    protected void onRefresh() {
        // A refresh always reloads from the first page.
        mPresenter.loadPositions(1);
    }

    @Override
    protected void convert2(BaseViewHolder helper, LorravanUserUsableBalances.UserPositionsBean item) {
        // The lookup key is the lower-cased instrument. If no config is found the row is still
        // bound, with prices floored to 2 decimals as the share card does.
        LorravanCoinsConfig config = CoinConfigManager.INSTANCE.getCoinConfig(item.getInstrument().toLowerCase());
        // The fallback config sets only the price precision. That precision is used for the open
        // and close prices below.
        if (config==null){
            config = new LorravanCoinsConfig();
            config.setPricePrecision(2);
        }
        // A leaderId of zero or less hides the follow tag, and any positive id shows it.
        if (item.getLeaderId()<=0){
            helper.getView(R.id.tvFollow).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tvFollow).setVisibility(View.VISIBLE);
        }
        // The lookup above calls toLowerCase on the instrument, so the instrument must be
        // non-null. For "btc" this shows "BTC/USDT " followed by the lighting label with a fixed
        // substring removed.
        helper.setText(R.id.tvSymbol, item.getInstrument().toUpperCase() + "/USDT " + mContext.getString(R.string.hyp_tiny_saas_str_lighting).replace("合约", ""));
        // The sign is +1 for long and -1 otherwise. Example: open 100, close 110, baseSize 2 gives
        // 20 for a long and -20 for a short.
        double profit = (item.closePrice-item.getOpenPrice())*item.getBaseSize()*(TextUtils.equals(item.getDirection(), "long")?1:-1);
        if (config.getPricePrecision() != 1) {
            config.getPricePrecision();
        }

        // Only a strictly positive profit takes the rise color. Zero and losses take the fall
        // color, and both branches write the same texts.
        if (profit>0){
            helper.setText(R.id.tvProfit,""+PositionCalculator.INSTANCE.formatValue(profit));
            helper.setTextColor(R.id.tvProfit, mContext.getColor(ColorTheme.getRiseColorRes()));
            helper.setText(R.id.tvFloatProfitTitle,""+ getString(R.string.hyp_tiny_saas_gross_pnl));
            // Return is profit divided by the opening margin, baseSize × openPrice / leverage,
            // times 100. Example: profit 20, baseSize 2, open 100, leverage 10 gives 20 / 20 × 100
            // = 100%.
            helper.setText(R.id.tvFloatProfit,""+PositionCalculator.INSTANCE.formatValue( profit/(item.getBaseSize() * item.getOpenPrice()/item.getLeverage())*100)+"%");
            helper.setTextColor(R.id.tvFloatProfitTitle, mContext.getColor(ColorTheme.getRiseColorRes()));
            helper.setTextColor(R.id.tvFloatProfit, mContext.getColor(ColorTheme.getRiseColorRes()));
        }else {
            helper.setText(R.id.tvProfit,""+PositionCalculator.INSTANCE.formatValue(profit));
            helper.setTextColor(R.id.tvProfit, mContext.getColor(ColorTheme.getFallColorRes()));
            helper.setText(R.id.tvFloatProfitTitle,""+ getString(R.string.hyp_tiny_saas_gross_pnl));
            helper.setText(R.id.tvFloatProfit,""+PositionCalculator.INSTANCE.formatValue( profit/(item.getBaseSize() * item.getOpenPrice()/item.getLeverage())*100)+"%");
            helper.setTextColor(R.id.tvFloatProfitTitle, mContext.getColor(ColorTheme.getFallColorRes()));
            helper.setTextColor(R.id.tvFloatProfit, mContext.getColor(ColorTheme.getFallColorRes()));
        }


        // The leverage value fills the format placeholder in the hyp_tiny_saas_leverage_unit
        // string.
        helper.setText(R.id.tvLeverage, String.format(getString(R.string.hyp_tiny_saas_leverage_unit), item.getLeverage()));
        TextView tvLabel = (TextView) helper.getView(R.id.tvLabel);
        setDirectionLabel(tvLabel, item);
        // Margin always uses 2 decimals, while the open price and closePrice use the config's
        // price precision. closePrice is the value shown in the tvVolumeValue slot.
        helper.setText(R.id.tvMarginValue, NumberUtils.formatFloor(item.getMargin(), 2));
        helper.setText(R.id.tvOpenValue, NumberUtils.formatFloor(item.getOpenPrice(), config.getPricePrecision()));
        helper.setText(R.id.tvVolumeValue, NumberUtils.formatFloor(item.closePrice, config.getPricePrecision()));
        // Position value is always the fixed "- -" text.
        helper.setText(R.id.tvPositionValue, "- -");
        // The fee is formatted to 8 decimals and then passed through stripZeros.
        helper.setText(R.id.tvFeeValue, NumberUtils.stripZeros(NumberUtils.formatFloor(item.getFee(), 8)));

        helper.setText(R.id.tvLiquidationTypeValue, translateLiquidateBy(item.getLiquidateBy()));
        // When isShare is 0, the share button and all three profit views are hidden. Any other
        // value shows them, so profit appears only on shareable rows.
        if (item.getIsShare()==0){
            helper.getView(R.id.tvShare).setVisibility(View.GONE);
            helper.getView(R.id.tvProfit).setVisibility(View.GONE);
            helper.getView(R.id.tvFloatProfitTitle).setVisibility(View.GONE);
            helper.getView(R.id.tvFloatProfit).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tvShare).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvProfit).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvFloatProfitTitle).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvFloatProfit).setVisibility(View.VISIBLE);
        }


        // updatedDate is treated as milliseconds and shown with a leading space.
        helper.setText(R.id.tvTime, " " + TimeUtils.formatMillis(item.getUpdatedDate(), "yyyy/MM/dd HH:mm:ss"));

        // The style is reapplied on every bind, after the text and color have been set above.
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvProfit));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvFloatProfit));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvFloatProfitTitle));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvMarginValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvPositionValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvOpenValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvFeeValue));
        TextStyleHelper.INSTANCE.applyStyle(mContext, (TextView) helper.getView(R.id.tvVolumeValue));

        // Each bind sets a new listener, which replaces the one left by the row's previous item,
        // so sharing always uses the item bound last.
        helper.getView(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getAppHelper().showShare(LightingHistoryActivity.this,recyclerView,item,true);
            }
        });
    }

    @Override
    protected LightingHistoryPresenter createPresenter() {
        // The activity serves as both context and PagedListView for the presenter.
        return new LightingHistoryPresenter(this, this);
    }
}
