/*
 * Pages through a coin's deposit or withdraw history with a quick adapter backed by a ViewModel.
 * load stores the page and asks WithdrawalHistoryPresenter for it. The withdrawHistories observer
 * then replaces the rows on page 1 or appends them, and ends load-more when fewer than pageSize
 * rows arrive. The page field links each request to its result, so every result is treated as the
 * last page requested.
 */
package io.lorravan.contract.ui.activity.rmex_assets.history

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.utlis.TimeUtils
import java.util.Date
import io.lorravan.contract.common.bean.WithdrawHistoryBean
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity

/**
 * Deposit ("type" = toCb) or withdraw (toTb) history of one coin ("coin", or all coins), a page at
 * a time: scrolling to the end loads the next page until a short page arrives; a row opens its details.
 */
class WithdrawHistoryFragment : BaseFragment() {
    private val pageSize = 20
    private var page = 1
    private val adapter = object : BaseQuickAdapter<WithdrawHistoryBean, BaseViewHolder>(R.layout.item_withdraw_history, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: WithdrawHistoryBean) {
            helper.setText(R.id.tv_coin_name, item.currencyName)
                .setText(R.id.tv_amount, item.amount)
                .setText(R.id.tv_status, item.hpyStatusDesc)
                .setText(R.id.tv_date, TimeUtils.formatDateTime(Date(item.updatedDate)))
        }
    }
    private lateinit var model: WithdrawalHistoryPresenter

    override fun getContentViewId(): Int = R.layout.fragment_withdraw_history

    override fun initViewsAndEvents(view: View) {
        val list = findView<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(list)
        model = ViewModelProvider(this).get(WithdrawalHistoryPresenter::class.java)
        model.withdrawHistories.observe(viewLifecycleOwner) { rows ->
            if (page == 1) adapter.setNewData(ArrayList(rows)) else adapter.addData(rows)
            // A short page, for example 7 rows of 20, ends paging. A full page of 20 lets the next
            // scroll to the end call load(page + 1).
            if (rows.size < pageSize) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        }
        adapter.setOnLoadMoreListener({ load(page + 1) }, list)
        // a row opens its details
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                // Without a type argument, the details open as a withdrawal.
                WithdrawDetailsActivity.launch(requireContext(), arguments?.getString("type") ?: ChooseCoinsActivity.toTb,
                    it.currencyName.orEmpty(), it.tradeNo)
            }
        }
        load(1)
    }

    private fun load(page: Int) {
        this.page = page
        // toCb maps to "1" and anything else, a missing type included, maps to "2". With no coin
        // argument the id passed is null.
        val type = if (arguments?.getString("type") == ChooseCoinsActivity.toCb) "1" else "2"
        val coin = arguments?.getParcelable<CurrenciesBean>("coin")
        model.getWithdrawalHistory(type, coin?.id, null, null, page, pageSize)
    }
}
