/*
 * Lists the user's perpetual plan orders and lets each one be cancelled. The data flows from
 * refreshOrders through the activity-scoped view model's loadPlanPositions into
 * planOrderPositions, and the observer passes it to the adapter. The "permanent_limit" key gives
 * the same view model instance as PermanentPositionFragment. initViewsAndEvents starts no load, so
 * the first rows are whatever value the LiveData already holds. A cancel sends a request built
 * from the row, then reloads through the same path.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.event.LoginStateEvent
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel
import io.lorravan.contract.util.ConfirmDialog
import java.io.IOException
import java.util.TreeMap
import kotlinx.android.synthetic.main.layout_only_recyclerview.*
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The perpetual trade page's plan orders: the rows of the shared "permanent_limit" view model,
 * reloaded when shown, on login and on position changes. A row's cancel button cancels its order.
 */
class PermanentPlanOrderFragment : BaseFragment() {

    private var viewModel: PermanentContractViewModel? = null

    private val adapter = object : BaseQuickAdapter<UserPositionsBean, BaseViewHolder>(R.layout.item_permanent_plan_order) {
        override fun convert(helper: BaseViewHolder, item: UserPositionsBean) {
            // Falls back to 2 price decimals when CoinConfigManager has no config for the
            // instrument.
            val precision = CoinConfigManager.getCoinConfig(item.instrument)?.pricePrecision ?: 2
            // An instrument of "btc" shows as "BTC/USDT".
            helper.setText(R.id.tvSymbol, "${item.instrument.uppercase()}/USDT")
                .setText(R.id.tvCondition, NumberUtils.formatFloor(item.triggerPrice, precision))
                .setText(R.id.tvTime, TimeUtils.formatMillisDateTime(item.createdDate))
                .addOnClickListener(R.id.btnCancelOrder)
        }
    }

    override fun getContentViewId(): Int = R.layout.layout_only_recyclerview

    override fun initViewsAndEvents(view: View?) {
        viewModel = ViewModelProviders.of(requireActivity())["permanent_limit", PermanentContractViewModel::class.java]
        // LiveData passes the current value to a new observer right away. Binding to
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel?.planOrderPositions?.observe(viewLifecycleOwner) { adapter.setNewData(it) }
        adapter.setOnItemChildClickListener { _, v, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            // Only the cancel button is registered as a child click in convert, but the id is
            // still checked.
            if (v.id == R.id.btnCancelOrder) cancelOrder(item)
        }
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        rvContent.adapter = adapter
    }

    private fun refreshOrders() {
        // When logged out, no request is sent and the list is emptied at once.
        if (LoginManager.isLogin()) viewModel?.loadPlanPositions() else adapter.setNewData(null)
    }

    /** A refused cancel shows the server's message; an accepted one reloads the list. */
    private fun cancelOrder(item: UserPositionsBean) {
        // A TreeMap keeps the two parameters in key order.
        val params = TreeMap<String, String>()
        params["contractType"] = item.contractType.toString()
        params["positionType"] = item.posType
        // The loader is shown before the request, and each callback dismisses it first, so it
        // closes however the request ends.
        val dialog = ConfirmDialog()
        dialog.showLoading(requireContext())
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            String.format("v1/cfd/trade/%s/cancel/%s", item.instrument, item.id), params, false,
            object : ResponseCallback() {
                override fun onSuccess(respContent: String) {
                    dialog.dismissDialog()
                    // The raw text is parsed here. A null result returns without a message, after
                    // the loader is already closed.
                    val result = Gson().fromJson<BaseHttpResult<*>>(
                        respContent, object : TypeToken<BaseHttpResult<*>>() {}.type
                    ) ?: return
                    // When the server accepts, the list reloads; when it refuses, its msg is shown
                    // and the list stays as it was.
                    if (result.isRequsetSuccess) refreshOrders()
                    else LoginManager.appHelper.showToast(result.msg, Toast.LENGTH_SHORT)
                }

                override fun onFailure(call: Call, e: IOException) {
                    dialog.dismissDialog()
                    // Uses toString when the exception has no message, then reloads anyway so the
                    // list matches the server.
                    LoginManager.appHelper.showToast(e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT)
                    refreshOrders()
                }
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires on show and hide transactions, so tab switches reload the list but
        // the first creation does not.
        if (!hidden) refreshOrders()
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessOrLoginOutEvent(event: LoginStateEvent) {
        refreshOrders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: PositionChangeScoketEvent?) {
        // Hidden fragments skip socket-driven reloads, and the next show reloads them through
        // onHiddenChanged.
        if (!isHidden) refreshOrders()
    }
}
