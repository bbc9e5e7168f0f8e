/*
 * Base for contract history list pages, holding the filter state (contract, type, start and end
 * times, showCancel, posType) that the filter callbacks and event-bus handlers set. Each of these
 * handlers follows the same order: store the new value, show the refresh indicator, reset
 * pageIndex to 1, then call onRefresh. The onRefresh here only calls
 * LoginManager.appHelper.doLoginAction.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseListFragment
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.common.event.LoginStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouteName("合约历史列表页面基类")
abstract class ContractHistoryPageFragment<T,P:BasePresenter<*>> : BaseListFragment<T,P>(), ContractHistoryFilterListener {

    var contract: String? = null
    var type: String? = null
    var start: Long? = null
    var end: Long? = null
    var showCancel: Boolean = true
    var posType: Int? = null

    /** The list's adapter, under the name the order pages use. */
    protected val withdrawAdapter get() = adapter

    fun updateType(type: String?) {
        this.type = type
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessOrLoginOutEvent(eventSaas: LoginStateEvent) {
        // A logout event is ignored, so the list only reloads for the other login states.
        if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_OFF) {
            return
        }
        // Paging restarts at the first page so that the reload replaces the list rather than
        // appending to it.
        pageIndex = 1
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onRefresh() {
        LoginManager.appHelper.doLoginAction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: PositionChangeScoketEvent?) {
        // Socket position pushes are dropped when doLoginAction returns false, or when a refresh
        // or page load is already running, so a burst of events starts at most one reload.
        if (!LoginManager.appHelper.doLoginAction()) return
        if (refreshLayout.isRefreshing) return
        if (adapter.isLoading) return
        pageIndex = 1
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun addItemDecoration(): RecyclerView.ItemDecoration? {
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_block)!!)
        return itemDecoration
    }

    override fun onNoticeVisibilityChanged(noticeVisibility: Boolean) {
        showCancel = noticeVisibility
        refreshLayout.isRefreshing = true
        pageIndex = 1
        onRefresh()
    }

    /**
     * The argument is stored as contract, as the signature names it.
     */
    override fun onStartDateChanged(contract: String?) {
        this.contract = contract
        refreshLayout.isRefreshing = true
        pageIndex = 1
        onRefresh()
    }

    /**
     * The argument is stored as type, the same field updateType sets.
     */
    override fun onEndDateChanged(type: String?) {
        this.type = type
        refreshLayout.isRefreshing = true
        pageIndex = 1
        onRefresh()
    }

    override fun onDateSelect(start: Long?, end: Long?) {
        this.start = start
        this.end = end
        refreshLayout.isRefreshing = true
        pageIndex = 1
        onRefresh()
    }

    override fun onTabSelected(type: Int?) {
        // When doLoginAction returns false, posType keeps its old value and nothing reloads.
        if (!LoginManager.appHelper.doLoginAction()) return
        posType = type
        refreshLayout.isRefreshing = true
        pageIndex = 1
        onRefresh()
    }
}
