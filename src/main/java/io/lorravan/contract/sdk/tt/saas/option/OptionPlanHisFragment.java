/*
 * Shows the user's option plan orders in a list and lets them cancel an order, jump to an option's
 * view, or filter the list by coin. The rows come from OptionPlanManager: initViewsAndEvents and
 * each OptionPostionEvent call fetchPlans, and an OptionPlanUIEvent refills the adapter with
 * filterPlans using the coin filter currently chosen. A successful cancel posts an
 * OptionPostionEvent, which this fragment handles by fetching the plans again. The filter state
 * lives in filterIndex and filterType, and the row colours must be read before any row is drawn.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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

public class OptionPlanHisFragment extends MvpBaseFragment {

    @BindView(R2.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R2.id.tv_filter)
    TextView tv_filter;

    /**
     * Position last picked in the coin dialog; 0 is the "All" entry and also the starting value.
     */
    private int filterIndex = 0;
    /**
     * Coin filter passed to OptionPlanManager; empty means no coin filter, otherwise it is the
     * upper-cased coin name shown in the dialog.
     */
    private String filterType = "";
    /**
     * Rise and fall colours, set in initViewsAndEvents before the adapter draws any row; convert
     * uses them for the side label and the progress ring.
     */
    private int buyColor;
    private int sellColor;

    /**
     * Binds one plan order per row; the cancel button and the option name are registered as
     * child-click targets handled in bindListeners.
     */
    protected final BaseQuickAdapter<OptionPlanBean, BaseViewHolder> adapter = new BaseQuickAdapter<OptionPlanBean, BaseViewHolder>(R.layout.item_option_plan, null) {
        @Override
        protected void convert(final BaseViewHolder helper, final OptionPlanBean item) {
            helper.addOnClickListener(R.id.btc_cancel);
            helper.addOnClickListener(R.id.tv_name);

            CircleProgress circleProgress = helper.getView(R.id.option_progress);
            // Any side other than "BUY", in any letter case, gets the sell label, colour and
            // background.
            if ("BUY".equalsIgnoreCase(item.getSide())) {
                helper.setTextColor(R.id.tv_type,buyColor);
                helper.setText(R.id.tv_type, getString(R.string.hyp_tiny_saas_buy2));
                helper.setBackgroundRes(R.id.tv_type, ColorTheme.getBuyOptionBgRes());
                circleProgress.setColor(buyColor);
            } else {
                helper.setTextColor(R.id.tv_type,sellColor);
                helper.setText(R.id.tv_type, getString(R.string.hyp_tiny_saas_option_pos_sell));
                helper.setBackgroundRes(R.id.tv_type, ColorTheme.getSellOptionBgRes());
                circleProgress.setColor(sellColor);
            }

            // Fill percentage, cut to an int by the cast below; with floating-point quantities, 3
            // of 12 filled gives 0.25 * 100 = 25.
            double progress = item.getDoneQuantity() / item.getQuantity() * 100;
            circleProgress.setProgress((int) progress);

            // The symbol's config supplies the decimal places: contract precision for both
            // quantities and the second price precision for the estimated price, while the fee
            // always uses 4 places.
            OptionConfigBean optionConfigBean = OptionDataManager.getInstance().getConfig(item.getSymbol());

            helper.setText(R.id.tv_name, item.getOptionName());
            // Shown as filled over total, for example "3/12", with both sides floored to the same
            // precision.
            helper.setText(R.id.tv_count_value, NumberUtils.formatFloor(item.getDoneQuantity(), optionConfigBean.getContPrecision()) + "/" + NumberUtils.formatFloor(item.getQuantity(), optionConfigBean.getContPrecision()));
            helper.setText(R.id.tv_price_value, NumberUtils.formatFloor(item.getEstimatedPrice(), optionConfigBean.getPricePrecision2()));
            helper.setText(R.id.tv_fee_value, NumberUtils.formatFloor(item.getFee(), 4) + " USDT");
            helper.setText(R.id.tv_status_value, item.getStateStr(getContext()));
            helper.setTextColor(R.id.tv_status_value, item.getStateColor1(getContext()));
            helper.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(item.getCreatedTime()));
        }
    };

    /**
     * Sends a cancel request for one plan order, keyed by its order id, on the io scheduler and
     * handles the reply on the main thread.
     */
    private void cancelOrder(OptionPlanBean item) {
        Map<String, String> map = new TreeMap<>();
        map.put("id", item.getOrderId());

        // The loading dialog is hidden on both the success and the error path, so it never stays
        // up after the request ends.
        showDialogLoading();
        RetrofitClient.createService(ContractApi.class).cancelOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>(null) {
                    @Override
                    public void doNext(@NonNull Object result) {
                        hideDialogLoading();
                        LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_cancel_order_success), Toast.LENGTH_SHORT);
                        // This event comes back to refreshLoadPosition in this fragment, which
                        // fetches the plans again so the cancelled order's new state shows.
                        EventBus.getDefault().post(new OptionEvent.OptionPostionEvent());
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        // On failure only the stack trace is printed; the user sees no message.
                        hideDialogLoading();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds the list with the current coin filter; it is called when an OptionPlanUIEvent
     * arrives.
     */
    private void reloadList() {
        loadList(false, filterType);
    }

    /**
     * Wires the row child clicks and the filter button; it must run after initView, since it uses
     * the bound views and the adapter.
     */
    private void bindListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.btc_cancel) {
                    // The row's bean is read now and captured, so the confirm callback cancels the
                    // order that was tapped.
                    final OptionPlanBean optionPlanBean = OptionPlanHisFragment.this.adapter.getItem(position);

                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.showDialog(mContext,
                            getString(R.string.hyp_tiny_saas_sureto_cancel_theorder),
                            getString(R.string.hyp_tiny_saas_cancel),
                            getString(R.string.hyp_tiny_saas_confirm));
                    confirmDialog.setOnDialogClickListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onCancel(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog, View v) {
                            // The dialog is dismissed before the request starts; cancelOrder then
                            // shows its own loading dialog.
                            dialog.dismiss();
                            cancelOrder(optionPlanBean);
                        }
                    });
                } else if (viewId == R.id.tv_name) {
                    // The tap is ignored when the tapped option name is unknown to
                    // OptionManager.
                    if (OptionManager.instance.findOption(OptionPlanHisFragment.this.adapter.getItem(position).getOptionName()) == null){
                        return;
                    }
                    // The chosen name is stored first, and the ChangeOptionEvent follows 300 ms
                    // later on the list's message queue.
                    OptionConfig.setOptionName(OptionPlanHisFragment.this.adapter.getItem(position).getOptionName());
                    OptionPlanHisFragment.this.recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ChangeOptionEvent());
                        }
                    }, 300);
                }
            }
        });

        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options list is rebuilt on every tap, so coins added to OptionDataManager
                // since the last tap appear too; index 0 is "All" and index i is coin i - 1.
                final ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add(getString(R.string.hyp_tiny_saas_all));
                for (int i = 0; i < OptionDataManager.getInstance().getCoinNames().size(); i++) {
                    stringArrayList.add(OptionDataManager.getInstance().getCoinNames().get(i).toUpperCase());
                }
                SelectOptionCoinDialog selectSpotCoinDialog = new SelectOptionCoinDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.hyp_tiny_saas_contract_option));
                selectSpotCoinDialog.setArguments(bundle);
                selectSpotCoinDialog.setData(stringArrayList);
                // Reopens the dialog with the last choice marked.
                selectSpotCoinDialog.setSelect(filterIndex);
                selectSpotCoinDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        filterIndex = position;
                        // Position 0 clears the filter; any other position uses the label text
                        // itself as the filter, for example the first coin at position 1.
                        if (position == 0) {
                            tv_filter.setText(R.string.hyp_tiny_saas_all);
                            filterType = "";
                        } else {
                            filterType = stringArrayList.get(position);
                            tv_filter.setText(filterType);
                        }
                        // The list is refiltered at once from the plans already held, with no new
                        // network request.
                        loadList(false, filterType);
                    }
                });
                selectSpotCoinDialog.show(getChildFragmentManager(), "posType");
            }
        });
    }

    /**
     * Takes a filtered copy of the plans held by OptionPlanManager and swaps it into the adapter;
     * this fragment always passes false for the first flag.
     */
    private void loadList(boolean isPosition, String filterType) {
        ArrayList<OptionPlanBean> planBeans = OptionPlanManager.getInstance().filterPlans(isPosition, filterType);
        adapter.replaceData(planBeans);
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
        // Keeps the empty view from showing alongside a header.
        adapter.setHeaderAndEmpty(false);
        recycler_view.setAdapter(adapter);

        updateEmptyView();
    }

    /**
     * No presenter is used; requests go straight through RetrofitClient and OptionPlanManager.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_option_his_plan;
    }

    /**
     * Order matters: colours before the list is set up, listeners after the views exist, and the
     * fetch last so that replies find a ready adapter.
     */
    @Override
    protected void initViewsAndEvents(View parentView) {
        super.initViewsAndEvents(parentView);
        buyColor = getContext().getColor(ColorTheme.getRiseColorRes());
        sellColor = getContext().getColor(ColorTheme.getFallColorRes());

        initView();
        bindListeners();
        OptionPlanManager.getInstance().fetchPlans();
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
     * Fetches the plans again, for example after a cancel succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoadPosition(OptionEvent.OptionPostionEvent event) {
        OptionPlanManager.getInstance().fetchPlans();
    }

    /**
     * Refills the list from the plans already fetched, keeping the current coin filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPositionUI(OptionEvent.OptionPlanUIEvent event) {
        reloadList();
    }
}
