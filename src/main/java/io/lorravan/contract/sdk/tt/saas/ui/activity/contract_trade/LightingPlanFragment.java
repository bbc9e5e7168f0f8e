/*
 * Lists the user's plan orders in a RecyclerView with a header and an empty view, and lets the
 * user cancel one order or all of them after a confirm dialog. initViewsAndEvents reads the mode
 * from preferences, builds the adapter, header and empty view, then asks the presenter for plan
 * positions, and results arrive in showPlanPositions. The same query runs again after
 * onPlanLoadDone, after a login event, and on position-change socket events while the fragment is
 * shown. Every cancel action goes to the presenter, which this fragment creates with itself as the
 * view.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.PositionDataHolder;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.PositionChangeScoketEvent;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter.PlanPositionAdapter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.PlanPositionView;
import io.lorravan.contract.util.ConfirmDialog;

import io.lorravan.contract.common.event.LoginStateEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both presenter-facing interfaces, but only the plan-position callbacks do any work
 * here; the balance and position-data callbacks are left empty.
 */
@RouteName("闪电合约->计划委托")
public class LightingPlanFragment extends MvpBaseFragment<ContractTradePresenter> implements PlanPositionView, ContractTradePresenter.PositionDataCallback {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Built in initViewsAndEvents before the header and empty view are attached, because both init
     * methods call into it.
     */
    PlanPositionAdapter adapter;

    private View headerView = null;

    /**
     * Mode value read once from the "actual" preference (default 0); every query and the
     * cancel-all request reuse it, so a later change to the preference does not reach this
     * fragment until the view is rebuilt.
     */
    private int actualMode;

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

        // 读取当前的模式
        actualMode = SettingsHolder.instance.getPreferences().getInt("actual", 0);

        // Starts with no data; rows appear only when showPlanPositions calls setNewData.
        adapter = new PlanPositionAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The header goes on first, then the empty view, so the empty view can already reflect the
        // login state when the list is empty.
        initHeaderView();
        initEmptyView();
        // Only the cancel button is handled; taps on other child views of a row are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured as final so the dialog listener below can still reach the tapped row
                // after the click returns.
                final LorravanUserUsableBalances.UserPositionsBean item = LightingPlanFragment.this.adapter.getItem(position);
                int viewId = view.getId();
                //撤单
                if (viewId == R.id.btn_cancel) {
                    ConfirmDialog confirm = new ConfirmDialog();
                    confirm.showWithButtons(mContext, getString(R.string.hyp_tiny_saas_sureto_cancel_theorder), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm));
                    confirm.setListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog, View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The numeric id is turned into a string by concatenation, for example
                            // id 42 is sent as "42".
                            presenter.cancelPosition(item.getContractType(), item.getPosType(), item.getInstrument(), item.getId() + "");

                        }

                        @Override
                        public void onCancel(Dialog dialog, View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    });
                }
            }
        });
        // First load of the list; later loads come from onPlanLoadDone and the event handlers.
        presenter.queryPlanPositions(actualMode);

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Called back by the presenter when a plan operation finishes, and reloads the list so it
     * shows the new state.
     */
    @Override
    public void onPlanLoadDone() {
        presenter.queryPlanPositions(actualMode);
    }

    /**
     * On logout the empty view is rebuilt to show the not-logged-in text and the rows are cleared;
     * on any other state the empty view is rebuilt to show the no-data text and the list is
     * queried again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginStateEvent ev) {
        if (ev.getState() == LoginStateEvent.LoginState.LOGIN_OFF) {
            initEmptyView();
            adapter.replaceData(null);
        } else {
            initEmptyView();
            if (presenter != null) {
                presenter.queryPlanPositions(actualMode);
            }
        }
    }

    /**
     * Socket updates are dropped while the fragment is hidden, not visible or paused, so
     * background tabs do not issue queries; the list refreshes on the next event that arrives
     * while it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(PositionChangeScoketEvent ev) {
        if (isHidden()) return;
        if (!isVisible()) return;
        if (paused) return;
        if (presenter != null) {
            presenter.queryPlanPositions(actualMode);
        }
    }

    /**
     * Not used by this screen; balances are handled by the position fragment.
     */
    @Override
    public void showUsableBalances(LorravanUserUsableBalances balance) {
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void onPlanCleared() {

    }

    /**
     * A null response leaves the current rows unchanged instead of clearing them.
     */
    @Override
    public void showPlanPositions(LorravanPlanPositions data) {
        if (data != null) {
            adapter.setNewData(data.getRows());
        }
    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showPositionData(PositionDataHolder result) {

    }

    /**
     * 初始化空视图
     */
    private void initEmptyView() {
        // A new empty view is inflated on every call, so the login-dependent text is always chosen
        // from the current login state.
        View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_lighting_empty, recyclerView, false);
        TextView textViewNoData = emptyView.findViewById(R.id.tvNoData);
        TextView textViewNoLogin = emptyView.findViewById(R.id.tvNoLogin);
        // Guards calls made before the adapter exists; in initViewsAndEvents the adapter is
        // already built.
        if (adapter != null) {
            if (LoginManager.isLogin()) {
                textViewNoData.setVisibility(View.VISIBLE);
                textViewNoLogin.setVisibility(View.GONE);
            } else {
                textViewNoData.setVisibility(View.GONE);
                textViewNoLogin.setVisibility(View.VISIBLE);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * 初始化头视图
     */
    private void initHeaderView() {
        // Inflated against the RecyclerView without attaching, then handed to the adapter as its
        // header.
        headerView = LayoutInflater.from(requireContext()).inflate(R.layout.view_ligthing_plan_header, recyclerView, false);
        adapter.addHeaderView(headerView);
        // Passing false here is the only setting this fragment uses for showing the header
        // together with the empty view.
        adapter.setHeaderAndEmpty(false);
        TextView tip = headerView.findViewById(R.id.tvInfo);
        tip.setText(R.string.hyp_tiny_saas_order_info2);
        TextView liquidateAllView = headerView.findViewById(R.id.tvLiquidateAll);
        liquidateAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows there is nothing to cancel, so no dialog opens.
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
                                    // Only the tv_yes button sends the request; any other button
                                    // only closes the dialog. The mode goes out as text, for
                                    // example mode 0 becomes "0".
                                    presenter.cancelPlanOrders(LightingPlanFragment.this.actualMode + "");
                                } else {
                                    show.dismiss();
                                }
                            }
                        });

            }
        });
    }
}
