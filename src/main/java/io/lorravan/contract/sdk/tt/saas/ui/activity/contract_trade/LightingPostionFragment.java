/*
 * Shows the account summary and the open positions for the current margin mode, and sends row
 * actions (close, close and reverse, edit take-profit/stop-loss, add margin, share) and close-all
 * to screens, dialogs or the presenter. The flow is: query account info, store the balances in
 * showUsableBalances, ask the presenter to derive display values, then draw them in
 * showPositionData. The fields userBalances and dataChanged carry state between these steps, so
 * the list is rebuilt only after fresh balances, while socket ticks reuse the cached balances and
 * only refresh the rows. Several EventBus events restart either the query or the derivation.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.PositionDataHolder;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.AssetsChangeSocketEvent;
import io.lorravan.contract.common.event.LorravanPositionFinishEvent;
import io.lorravan.contract.common.event.LorravanScoketEvent;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.LightingPositionStopLPChangeEvent;
import io.lorravan.contract.common.event.PositionChangeScoketEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter.CurrentPositionAdapter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.PlanPositionView;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.ContractDialogs;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives position data through both the plan view and the position-data callback; it registers
 * itself for the latter in initViewsAndEvents.
 */
@RouteName("闪电合约->当前持仓")
public class LightingPostionFragment extends MvpBaseFragment<ContractTradePresenter> implements PlanPositionView, ContractTradePresenter.PositionDataCallback {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * These header views are not bound by annotation; initHeaderView fills them, so they stay null
     * until it has run.
     */
    LinearLayout qcTitleLayout;
    LinearLayout zcTitleLayout;
    TextView netWorthView;
    TextView accountBalanceView;
    TextView unrealizedLossView;
    TextView marginRateView;
    TextView usableMarginView;
    TextView holdsMarginView;
    TextView positionMarginView;
    TextView usableMarginPlanView;
    TextView unrealizedLossPlanView;
    TextView liquidateAllView;
    /**
     * 当前持仓位置 1全仓，0逐仓
     */
    private int positionMode = 1;
    /**
     * 数据是否发生了变化
     */
    private boolean dataChanged = false;
    /**
     * 账号余额数据
     */
    LorravanUserUsableBalances userBalances;
    private View headerView = null;

    private CurrentPositionAdapter adapter;

    @Override
    protected ContractTradePresenter createPresenter() {
        return new ContractTradePresenter(this, requireActivity());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_lighting_postion;
    }

    @Override
    protected void initViewsAndEvents(View mContentView) {
        super.initViewsAndEvents(mContentView);
        // Starts with no rows; the rows come from adapter.updateData in showPositionData.
        adapter = new CurrentPositionAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The header must exist before onChangeLeverOrMode runs further down, because that method
        // changes the visibility of the header's title layouts.
        initHeaderView();
        // Runs after initHeaderView, so its setHeaderAndEmpty call replaces the false set in
        // initHeaderView.
        initEmptyView();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept final so the dialog listeners below still reach the tapped row later.
                final LorravanUserUsableBalances.UserPositionsBean item = LightingPostionFragment.this.adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.btn_liquidate) {//平仓
                    Intent intent = new Intent(mContext, LightingCloseActivity.class);
                    intent.putExtra("item", item);
                    // The tapped position and a fixed modeType of 2 are passed to the close
                    // screen.
                    intent.putExtra("modeType", 2);
                    startActivity(intent);

                } else if (viewId == R.id.btn_reverse_increase) {//平仓反向开仓
                    ConfirmDialog confirm = new ConfirmDialog();
                    confirm.showWithButtons(mContext, getString(R.string.hyp_tiny_saas_sure_teverssition), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm));
                    confirm.setListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The id is sent as text, for example 42 becomes "42".
                            presenter.closeAndOpenReverse(item.getContractType(), item.getInstrument(), item.getId() + "");

                        }

                        @Override
                        public void onCancel(Dialog dialog, View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    });

                } else if (viewId == R.id.btn_modify_profit_loss) {
                    //修改止盈止损价格
                    Intent intent = new Intent(mContext, LorravanModifyLossActivity.class);
                    intent.putExtra("item", item);
                    // Request code 100 identifies this launch when the result comes back.
                    startActivityForResult(intent, 100);

                } else if (viewId == R.id.btn_add_position) {//追加保证金,自定义输入框
                    ContractDialogs dialogs = new ContractDialogs();
                    dialogs.showAddPositionDialog(mContext);
                    dialogs.setListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, View view) {

                        }

                        @Override
                        public void onSubmit(Dialog dialog, View etView, String text) {

                            // An amount whose value is 0, such as "0", shows a toast and keeps the
                            // dialog open for another entry.
                            if (NumberUtils.toDouble(text) == 0) {
                                LoginManager.getAppHelper().showToast(getString(R.string.hyp_tiny_saas_please_enter_margin), Toast.LENGTH_SHORT);
                                return;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The raw entered text is sent as the amount, not the parsed number.
                            presenter.appendMargin(item.getContractType(), item.getId() + "", text);
                        }

                        @Override
                        public void onCancel(Dialog dialog, View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                } else if (viewId == R.id.btn_score_board) {
                    // The RecyclerView and the row are passed to the share helper.
                    LoginManager.getAppHelper().showShare(getActivity(), recyclerView, item, false);
                }

            }
        });
        //获取当前仓位模式
        onChangeLeverOrMode(null);
        // Registered before the query, so that position data derived from the reply reaches
        // showPositionData.
        presenter.setPositionDataCallback(this);
        // The first argument is 2 in every account query in this fragment.
        presenter.queryAccountsCountInfo(2, positionMode);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void onPlanLoadDone() {

    }

    /**
     * Re-reads the mode after a margin-mode switch and shows only the matching title layout: 0
     * shows the isolated titles, 1 shows the cross titles, and any other value hides both. The
     * visible rows are not re-queried here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLeverOrMode(BizEvent.Permanent.SwitchWarehouseSuccess event) {
        positionMode = SettingsHolder.instance.getPreferences().getInt("actual", 0);
        zcTitleLayout.setVisibility(positionMode == 0 ? View.VISIBLE : View.GONE);
        qcTitleLayout.setVisibility(positionMode == 1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent ev) {
        // On logout the empty view shows the not-logged-in text and the rows are cleared; on any
        // other state the account info is queried again.
        if (ev.getState() == LoginStateEvent.LoginState.LOGIN_OFF) {
            initEmptyView();
            adapter.replaceData(null);
        } else {
            initEmptyView();
            if (presenter != null) {
                presenter.queryAccountsCountInfo(2, positionMode);
            }
        }
    }

    /**
     * Market ticks re-derive the display values from the cached balances without querying;
     * dataChanged stays false, so showPositionData only refreshes the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LorravanScoketEvent event) {
        if (event == null || event.getData() == null) return;
        if (presenter != null) {
            // When no balances have arrived yet, showPositionData returns early, so a tick before
            // the first reply shows nothing.
            presenter.loadPositionData(userBalances, positionMode, 0);
        }

    }

    /**
     * Take-profit/stop-loss changes and finished positions both reload the account info through
     * onPlanCleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LightingPositionStopLPChangeEvent event) {
        if (event == null) return;
        onPlanCleared();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LorravanPositionFinishEvent event) {
        if (event == null) return;
        onPlanCleared();
    }

    /**
     * Dropped while the fragment is hidden, not visible or paused, so only the shown screen
     * queries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(PositionChangeScoketEvent ev) {
        if (isHidden()) return;
        if (!isVisible()) return;
        if (paused) return;
        if (presenter != null) {
            presenter.queryAccountsCountInfo(2, positionMode);
        }
    }

    /**
     * Unlike the position-change handler, asset changes trigger a query even when the fragment is
     * hidden or paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(AssetsChangeSocketEvent ev) {
        DummyLog.debug("assets receive lighting position");
        if (presenter != null) {
            presenter.queryAccountsCountInfo(2, positionMode);
        }
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances balance) {
        // Stores the balances and sets dataChanged before deriving, so the following
        // showPositionData rebuilds the list rather than only refreshing it.
        this.userBalances = balance;
        this.dataChanged = true;
        //显示账户信息
        if (presenter != null) {
            presenter.loadPositionData(userBalances, positionMode, 0);
        }
    }

    @Override
    public void onPlanCleared() {
        presenter.queryAccountsCountInfo(2, positionMode);
    }

    @Override
    public void showPlanPositions(LorravanPlanPositions data) {
    }

    /**
     * Expects numeric text in unrealizedLoss, marginRate and unrealizedLossPlan, because
     * Double.parseDouble throws NumberFormatException on anything else. Without cached balances it
     * returns early, which also skips the list update and the deposit event.
     */
    @Override
    public void showPositionData(PositionDataHolder result) {
        if (positionMode == 1) {
            if (userBalances == null) return;
            accountBalanceView.setText(result.accountBalance);
            holdsMarginView.setText(result.holdsMargin);
            netWorthView.setText(result.netWorth);
            // Zero counts as a gain, so "0" gets the rise colour and "-1.5" gets the fall colour.
            if (Double.parseDouble(result.unrealizedLoss) >= 0) {
                unrealizedLossView.setTextColor(getResources().getColor(ColorTheme.getRiseColorRes()));
            } else {
                unrealizedLossView.setTextColor(getResources().getColor(ColorTheme.getFallColorRes()));
            }
            unrealizedLossView.setText(result.unrealizedLoss);
            usableMarginView.setText(result.usableMargin);
            marginRateView.setText(result.marginRate);
            // The margin rate is coloured only while there is margin in use; a rate of 20 or less,
            // for example "15", gets the fall colour, while "25" gets the normal text colour.
            if (userBalances.getTotalMargin() > 0) {
                if (Double.parseDouble(result.marginRate) <= 20) {
                    marginRateView.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_fall));
                } else {
                    marginRateView.setTextColor(getResources().getColor(R.color.hyp_tiny_saas_st_text_lv1));
                }
            }
        } else {
            if (userBalances == null) return;
            positionMarginView.setText(result.positionMargin);
            usableMarginPlanView.setText(result.usableMarginPlan);
            if (Double.parseDouble(result.unrealizedLossPlan) >= 0) {
                unrealizedLossPlanView.setTextColor(getResources().getColor(ColorTheme.getRiseColorRes()));
            } else {
                unrealizedLossPlanView.setTextColor(getResources().getColor(ColorTheme.getFallColorRes()));
            }
            unrealizedLossPlanView.setText(result.unrealizedLossPlan);
        }
        if (dataChanged) {
            dataChanged = false;
            // 更新当前持仓的数据列表
            if (userBalances != null) {
                List<LorravanUserUsableBalances.UserPositionsBean> beans = new ArrayList<>();
                for (int i = 0; i < userBalances.getUserPositions().size(); i++) {
                    // Positions with contractType 1 are left out of the list; for types [1, 2, 1,
                    // 3] the list gets the rows of type 2 and 3.
                    if (userBalances.getUserPositions().get(i).getContractType() != 1) {
                        beans.add(userBalances.getUserPositions().get(i));
                    }
                }
                adapter.updateData(userBalances, beans);
            }
        } else {//数据没有更新
            adapter.refresh();// 刷新UI
        }
        // 刷新充币视图中的数据
        EventBus.getDefault().post(new BizEvent.Permanent.refreshDepositUi(userBalances));
    }

    /**
     * 初始化空视图
     */
    private void initEmptyView() {
        // A fresh empty view is inflated each time, so its text follows the current login state.
        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_lighting_empty, recyclerView, false);
        TextView textViewNoData = emptyView.findViewById(R.id.tvNoData);
        TextView textViewNoLogin = emptyView.findViewById(R.id.tvNoLogin);
        if (adapter != null) {
            if (LoginManager.isLogin()) {
                textViewNoData.setVisibility(View.VISIBLE);
                textViewNoLogin.setVisibility(View.GONE);
            } else {
                textViewNoData.setVisibility(View.GONE);
                textViewNoLogin.setVisibility(View.VISIBLE);
            }
            adapter.setEmptyView(emptyView);
            // When logged in, setHeaderAndEmpty is true, so the account header can stay with the
            // empty view; when logged out it is false.
            if (LoginManager.isLogin()) {
                adapter.setHeaderAndEmpty(true);
            } else {
                adapter.setHeaderAndEmpty(false);
            }
        }
    }

    /**
     * 初始化头视图
     */
    private void initHeaderView() {
        // Inflated against the RecyclerView without attaching, then added as the adapter's single
        // header.
        headerView = LayoutInflater.from(requireContext()).inflate(R.layout.view_ligthing_postion_header, recyclerView, false);
        adapter.addHeaderView(headerView);
        adapter.setHeaderAndEmpty(false);
        // The two title layouts belong to the cross (1) and isolated (0) modes;
        // onChangeLeverOrMode decides which one is visible.
        qcTitleLayout = headerView.findViewById(R.id.ll_qc_title); //全仓
        zcTitleLayout = headerView.findViewById(R.id.ll_zc_title); //逐仓
        netWorthView = headerView.findViewById(R.id.tv_net_worth); //净值
        accountBalanceView = headerView.findViewById(R.id.tv_account_balance); // 账户余额
        unrealizedLossView = headerView.findViewById(R.id.tv_unrealized_loss); //  持仓亏损
        marginRateView = headerView.findViewById(R.id.tv_margin_rate);//保证金率
        usableMarginView = headerView.findViewById(R.id.tv_usable_margin);//可用保证金
        holdsMarginView = headerView.findViewById(R.id.tv_holds_margin);//保证金
        positionMarginView = headerView.findViewById(R.id.tv_position_margin);//保证金
        usableMarginPlanView = headerView.findViewById(R.id.tv_usable_margin_plan);//可用保证金
        unrealizedLossPlanView = headerView.findViewById(R.id.tv_unrealized_loss_plan); // 持仓亏损
        liquidateAllView = headerView.findViewById(R.id.tvLiquidateAll);
        liquidateAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows there is nothing to close, so no dialog opens.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    return;
                }
                final ConfirmDialog show = new ConfirmDialog();
                show.showConfirm(requireContext(),
                        getString(R.string.hyp_tiny_saas_cancel_all), getString(R.string.hyp_tiny_saas_sure_cancel_all)
                        , getString(R.string.hyp_tiny_saas_cancel),
                        getString(R.string.hyp_tiny_saas_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.tv_yes) {
                                    show.dismiss();
                                    // Sends the current mode as an int, unlike the plan fragment,
                                    // which sends its mode as text.
                                    presenter.closeAllPositions(positionMode);
                                } else {
                                    show.dismiss();
                                }
                            }
                        });

            }
        });
    }
}
