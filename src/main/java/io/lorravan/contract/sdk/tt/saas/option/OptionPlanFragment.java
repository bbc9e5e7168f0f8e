/*
 * Shows the user's option plan orders in a list with two toggle filters, and lets each row cancel
 * its order or switch the trading screen to that row's option. On creation it resolves colours,
 * wires the list and listeners, and asks OptionPlanManager to fetch plans. Rows appear when an
 * OptionPlanUIEvent arrives or a filter is toggled, both reading filtered plans from that manager.
 * A successful cancel posts OptionPostionEvent, which this fragment also receives and answers by
 * fetching again. Logout events empty the list and switch the empty-view text.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.bean.all.OptionPlanBean;
import io.lorravan.contract.common.event.ChangeOptionEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.widget.CircleProgress;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionPlanFragment extends MvpBaseFragment {
    @BindView(R2.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R2.id.tv_filter_1)
    TextView tv_filter_1;
    @BindView(R2.id.tv_filter_2)
    TextView tv_filter_2;

    @BindView(R2.id.layout_filter)
    View layout_filter;

    /**
     * Limits the automatic selection of tv_filter_1 to the first OptionPlanUIEvent. It is set true
     * on that first event even when no plan exists, so in that case the filter is never
     * auto-selected later.
     */
    boolean defaultFilterApplied = false;

    /**
     * Rows are filled only from plans passed to replaceData in loadPositions or onLogout, and the
     * adapter starts with no data.
     */
    protected final BaseQuickAdapter<OptionPlanBean, BaseViewHolder>
            adapter = new BaseQuickAdapter<OptionPlanBean, BaseViewHolder>(R.layout.item_option_plan, null) {
        @Override
        protected void convert(BaseViewHolder helper, OptionPlanBean item) {
            // Registers taps on these two child views so they reach the item-child listener set in
            // bindListeners.
            helper.addOnClickListener(R.id.btc_cancel);
            helper.addOnClickListener(R.id.tv_name);

            // The symbol's config supplies the quantity and price precisions used below.
            OptionConfigBean config = OptionDataManager.getInstance().getConfig(item.getSymbol());

            CircleProgress optionProgressView = ((CircleProgress) helper.getView(R.id.option_progress));
            // The side check ignores case, and any other side, null included, is drawn in the sell
            // style.
            if ("BUY".equalsIgnoreCase(item.getSide())) {
                helper.setTextColor(R.id.tv_type, getBuyColor(OptionPlanFragment.this));
                helper.setText(R.id.tv_type, getString(R.string.hyp_tiny_saas_buy2));
                helper.setBackgroundRes(R.id.tv_type, ColorTheme.getBuyOptionBgRes());
                optionProgressView.setColor(getBuyColor(OptionPlanFragment.this));
            } else {
                helper.setTextColor(R.id.tv_type, getSellColor(OptionPlanFragment.this));
                helper.setText(R.id.tv_type, getString(R.string.hyp_tiny_saas_option_pos_sell));
                helper.setBackgroundRes(R.id.tv_type, ColorTheme.getSellOptionBgRes());
                optionProgressView.setColor(getSellColor(OptionPlanFragment.this));
            }
            // Progress is the filled share as a percentage. With decimal quantities, 1 done of 3
            // gives 33.3, which the int cast truncates to 33.
            optionProgressView.setProgress((int) ((item.getDoneQuantity() / item.getQuantity()) * 100.0));
            helper.setText(R.id.tv_name, item.getOptionName());
            // Shown as "done/total", with both numbers floored to the contract precision.
            helper.setText(R.id.tv_count_value, NumberUtils.formatFloor(item.getDoneQuantity(), config.getContPrecision()) + "/" + NumberUtils.formatFloor(item.getQuantity(), config.getContPrecision()));
            helper.setText(R.id.tv_price_value, NumberUtils.formatFloor(item.getEstimatedPrice(), config.getPricePrecision2()));
            // The fee is always floored to four decimals and labelled USDT, whatever the symbol.
            helper.setText(R.id.tv_fee_value, NumberUtils.formatFloor(item.getFee(), 4) + " USDT");
            helper.setText(R.id.tv_status_value, item.getStateStr(OptionPlanFragment.this.getContext()));
            helper.setTextColor(R.id.tv_status_value,item.getStateColor1(OptionPlanFragment.this.getContext()));
            helper.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(item.getCreatedTime()));
        }
    };
    /**
     * Resolved once in initViewsAndEvents from the theme's rise and fall colours. convert reads
     * them through the static getters, so they must be set before any row binds.
     */
    private int buyColor;
    private int sellColor;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Sends the order id to cancelOption, running the request on the IO scheduler and delivering
     * the result on the main thread. The loading dialog is hidden on both success and failure.
     */
    private void cancelOrder(OptionPlanBean item) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", item.getOrderId());

        showDialogLoading();
        RetrofitClient.createService(ContractApi.class)
                .cancelOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>(null) {
                    @Override
                    public void doNext(@NonNull Object o) {
                        hideDialogLoading();
                        LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_cancel_order_success), Toast.LENGTH_SHORT);
                        // This fragment receives the event too, in refreshLoadPosition, which
                        // fetches the plans again.
                        EventBus.getDefault().post(new OptionEvent.OptionPostionEvent());
                    }

                    @Override
                    public void error(@NonNull Throwable t) {
                        // Failure shows no message of its own here; the dialog is closed and the
                        // trace printed.
                        hideDialogLoading();
                        t.printStackTrace();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain the four views bound by OptionPlanFragment_ViewBinding.
        return R.layout.fragment_option_position;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        // Colours are resolved before initView attaches the adapter, so rows never bind with unset
        // colours.
        this.buyColor = getContext().getColor(ColorTheme.getRiseColorRes());
        this.sellColor = getContext().getColor(ColorTheme.getFallColorRes());
        initView();
        bindListeners();
        // Only starts the fetch; rows appear when the resulting OptionPlanUIEvent reaches
        // refreshPositionUI.
        OptionPlanManager.getInstance().fetchPlans();

        // Checked only here, so a later login or logout event does not change the filter bar's
        // visibility.
        layout_filter.setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on every OptionPlanUIEvent and reloads the list from the current selection of both
     * filters.
     */
    private void applyDefaultFilter() {
        if (OptionPlanManager.getInstance().hasOptionPlan()) {
            if (!defaultFilterApplied) {
                tv_filter_1.setSelected(true);
            }
        }

        defaultFilterApplied = true;
        loadPositions(tv_filter_1.isSelected(), tv_filter_2.isSelected());
    }

    private void bindListeners() {
        // Each tap flips one filter and reloads with both states. With filter 1 off and filter 2
        // on, loadPositions gets false and the current coin.
        tv_filter_1.setOnClickListener(view -> {
            tv_filter_1.setSelected(!tv_filter_1.isSelected());
            applyFilters(OptionPlanFragment.this, tv_filter_1.isSelected(), tv_filter_2.isSelected());
        });

        tv_filter_2.setOnClickListener(view -> {
            tv_filter_2.setSelected(!tv_filter_2.isSelected());
            applyFilters(OptionPlanFragment.this, tv_filter_1.isSelected(), tv_filter_2.isSelected());
        });

        // One listener serves both registered child views, telling them apart by view id.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            if (view.getId() == R.id.btc_cancel) {
                OptionPlanBean item = adapter.getItem(position);
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.showDialog(mContext,
                        getString(R.string.hyp_tiny_saas_sureto_cancel_theorder), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm));
                confirmDialog.setDialogListener(new ConfirmDialog.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog, View v) {
                        dialog.dismiss();
                        // The order is cancelled only after the user confirms, with the dialog
                        // dismissed first.
                        invokeCancelOrder(OptionPlanFragment.this, item);
                    }
                });
            } else if (view.getId() == R.id.tv_name) {
                // Switching only happens when OptionManager finds the tapped order's option.
                // The coin event is posted and the new option name set first. ChangeOptionEvent
                // follows 300 ms later.
                OptionPlanBean item = adapter.getItem(position);
                if (OptionManager.INSTANCE.findOption(item.getOptionName()) != null) {
                    EventBus.getDefault().post(new OptionEvent.OptionChangeCoinEvent(item.getSymbol(), ""));
                    OptionConfig.setOptionName(item.getOptionName());
                    // The delayed post runs on the main thread through the view's message queue.
                    recycler_view.postDelayed(new Runnable() {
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
     * A selected tv2 restricts plans to OptionConfig.COIN; otherwise an empty symbol is passed.
     * tv1 goes to filterPlans unchanged.
     */
    private void loadPositions(boolean tv1, boolean tv2) {
        String symbol = tv2 ? OptionConfig.COIN : "";
        ArrayList<OptionPlanBean> plans = OptionPlanManager.getInstance().filterPlans(tv1, symbol);
        // replaceData swaps in the whole filtered list rather than merging it.
        adapter.replaceData(plans);
    }

    /**
     * Inflates a fresh empty view on each call. A logged-in user sees the no-data text and a
     * logged-out user sees the login prompt.
     */
    private void updateEmptyView() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.view_permanent_empty, recycler_view, false);
        TextView tvNoData = view.findViewById(R.id.tvNoData);
        TextView tvNoLogin = view.findViewById(R.id.tvNoLogin);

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
            adapter.setEmptyView(view);
        }
    }

    private void initView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter.setHeaderAndEmpty(false);
        recycler_view.setAdapter(adapter);
        // The empty view's text is chosen from the login state at creation; onLogout rebuilds it
        // later.
        updateEmptyView();

        // Filter 2 starts selected, so the first load is limited to the current coin.
        tv_filter_2.setSelected(true);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts this fragment into EventBus delivery for the three @Subscribe handlers below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoadPosition(OptionEvent.OptionPostionEvent event) {
        OptionPlanManager.getInstance().fetchPlans();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPlanUIEvent event) {
        // Rebuilds the list from the manager's current plans with the filters as they stand.
        applyDefaultFilter();
    }

    /**
     * 在EventBus注册的页面（Fragment/Activity）需要添加@Subscribe注解，否则登出事件无法在该页面触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent state) {
        // Only a logout clears the rows. The empty view is rebuilt for any login state change.
        if (state.getState() == LoginStateEvent.LoginState.LOGIN_OFF) {
            adapter.replaceData(new ArrayList<>());
        }
        updateEmptyView();
    }

    /**
     * Static accessors let the adapter and listener inner classes reach this fragment's private
     * state.
     */
    static int getSellColor(OptionPlanFragment optionPlanFragment) {
        return optionPlanFragment.sellColor;
    }

    static int getBuyColor(OptionPlanFragment optionPlanFragment) {
        return optionPlanFragment.buyColor;
    }

    static void invokeCancelOrder(OptionPlanFragment optionPlanFragment, OptionPlanBean item) {
        optionPlanFragment.cancelOrder(item);
    }

    /**
     * criterias becomes loadPositions' tv1 and tv_coin its tv2.
     */
    static void applyFilters(OptionPlanFragment optionPlanFragment, boolean criterias, boolean tv_coin) {
        optionPlanFragment.loadPositions(criterias, tv_coin);
    }
}
