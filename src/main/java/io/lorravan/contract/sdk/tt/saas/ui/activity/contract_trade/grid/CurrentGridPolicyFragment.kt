package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.event.LoginStateEvent
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/** The user's running contract grids: symbol, direction, leverage, price range, margin and profit. */
class CurrentGridPolicyFragment : BaseFragment() {

    /** Lets the contract page leave the bots tab when no grid is left running. */
    interface BotsJumpCallback {
        fun jumpTabFragmentLeft()
        fun jumpTabFragmentRight()
    }

    private var botsJumpCallback: BotsJumpCallback? = null
    private var onCountChanged: ((Int) -> Unit)? = null
    private var lastCount = 0
    private val rows = ArrayList<GridDetailsBean>()

    private val viewModel by lazy { ViewModelProvider(requireActivity())[GridTradeViewModel::class.java] }

    fun setBotsJumpCallback(callback: BotsJumpCallback?) {
        botsJumpCallback = callback
    }

    /** Called with the number of running grids after each load. */
    fun setOnCountChangedListener(listener: (Int) -> Unit) {
        onCountChanged = listener
    }

    override fun getContentViewId(): Int = R.layout.fragment_current_grid_policy

    override fun isRegisterEventBus(): Boolean = true

    override fun initViewsAndEvents(view: View?) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rvGridPolicy)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        viewModel.gridCurrentPolicyList.observe(viewLifecycleOwner) { wrapper ->
            rows.clear()
            wrapper?.rows?.let { rows.addAll(it) }
            adapter.notifyDataSetChanged()
            requireView().findViewById<View>(R.id.tvGridPolicyEmpty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            val count = wrapper?.total ?: rows.size
            onCountChanged?.invoke(count)
            // The last running grid has ended: the bots tab has nothing left to show.
            if (lastCount > 0 && count == 0) botsJumpCallback?.jumpTabFragmentLeft()
            lastCount = count
        }
        refresh()
    }

    fun refresh() {
        if (LoginManager.isLogin()) {
            viewModel.loadCurrentGridPolicies(1, PAGE_SIZE, null, null, null)
        } else {
            viewModel.gridCurrentPolicyList.value = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: LoginStateEvent) = refresh()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPositionChanged(event: PositionChangeScoketEvent?) = refresh()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            text.gravity = Gravity.CENTER_VERTICAL
            val pad = (12 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(pad, pad, pad, pad)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = rows[position]
            val direction = when (GridDirection.getDirection(bean.directionId)) {
                GridDirection.LONG -> getString(R.string.hyp_tiny_saas_p10_long)
                GridDirection.SHORT -> getString(R.string.hyp_tiny_saas_p10_short)
                else -> getString(R.string.hyp_tiny_saas_p10_neutral)
            }
            (holder.itemView as TextView).text = getString(R.string.hyp_tiny_saas_p10_grid_row,
                bean.coinName?.uppercase(Locale.ROOT) ?: "", direction, bean.leverage,
                bean.lowestPrice.toString(), bean.highestPrice.toString(), bean.gridNum,
                (bean.margin ?: 0.0).toString(), (bean.profit ?: 0.0).toString())
        }

        override fun getItemCount(): Int = rows.size
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
