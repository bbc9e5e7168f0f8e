/*
 * Shows a paged list of finished bull/bear orders and opens a detail screen for the tapped one.
 * The list base class asks loadData for a page, and loadData passes mPage to the view model.
 * Results come back through the orderHistory LiveData observed in onCreate and are handed to
 * loadDataSuccess or loadFailed. The adapter from initAdapter binds each order to a row, and
 * launch starts this screen with no extras.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import com.saas.library.adapter.base.BaseViewHolder
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.ActivityViewModelFactoryProviderAlt
import com.fenrozo.option.lib.core.ActivityViewModelStoreProvider
import com.fenrozo.option.lib.core.DensityUtils
import com.fenrozo.option.lib.core.LazyViewModelDelegate
import com.fenrozo.option.lib.core.PriceFormat
import com.fenrozo.option.lib.model.BullBearHistoryOrderBean
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.Record
import com.fenrozo.option.lib.model.enumerate.BullBearDirection
import com.fenrozo.option.lib.ui.base.BaseAdapter
import com.fenrozo.option.lib.ui.base.ListActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearHistoryOrderViewModel

class BullBearHistoryOrderActivity : ListActivity<BullBearHistoryOrderBean>() {

    /**
     * Resolved lazily through this activity's store and factory providers, so it is created on
     * first access, from either loadData or onCreate.
     */
    private val viewModel: BullBearHistoryOrderViewModel by LazyViewModelDelegate(
        BullBearHistoryOrderViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityViewModelFactoryProviderAlt(this)
    )

    /**
     * Only requests the page. The list is filled later, when orderHistory emits, so the value of
     * mPage at call time decides which page is fetched.
     */
    override fun loadData() {
        viewModel.getOrderHistory(mPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        // If the divider drawable cannot be resolved, onCreate returns here, so neither the header
        // line nor the orderHistory observer is set up.
        val drawable = ContextCompat.getDrawable(this, R.drawable.legend_option_bg_common_list_divider) ?: return
        dividerItemDecoration.setDrawable(drawable)
        mRvList.addItemDecoration(dividerItemDecoration)

        val fixHeaderView = View(this)
        fixHeaderView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(this, 0.34f)
        )
        fixHeaderView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.legend_option_color_list_divider
            )
        )
        addFixHeaderView(fixHeaderView)

        // A successful result passes its records to loadDataSuccess, and they are null when data
        // is null. Any other result calls loadFailed.
        viewModel.orderHistory.observe(this, object : Observer<CommonResult<Record<BullBearHistoryOrderBean>>> {
            override fun onChanged(result: CommonResult<Record<BullBearHistoryOrderBean>>) {
                if (result.isSuccess) {
                    loadDataSuccess(result.data?.records)
                } else {
                    loadFailed()
                }
            }
        })
    }

    override fun initTitle(): String {
        return getString(R.string.legend_option_bull_bear_record)
    }

    override fun initAdapter(): BaseAdapter<BullBearHistoryOrderBean> = object : BaseAdapter<BullBearHistoryOrderBean>(R.layout.legend_option_item_bull_bear_history_order_list) {

        init {
            enableLoadMore()
            // getOrNull ignores a position beyond the current data instead of throwing, and the
            // tapped order is passed whole to the detail screen.
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let {
                    BullBearHistoryOrderDetailActivity.launch(mContext, it)
                }
            }
        }

        override fun convert(holder: BaseViewHolder, item: BullBearHistoryOrderBean) {
            val view = holder.itemView
            // 买涨买跌字样
            val isBuyUp = item.direction == BullBearDirection.BullWin.value
            // Only a direction equal to BullWin.value counts as up. Every other value, including
            // unknown ones, shows the bear text and the down color.
            view.findViewById<TextView>(R.id.tvSymbol).setText(if (isBuyUp) R.string.legend_option_bull_win else R.string.legend_option_bear_win)
            view.findViewById<TextView>(R.id.tvSymbol).setTextColor(
                ContextCompat.getColor(view.context, if (isBuyUp) R.color.legend_option_color_up else R.color.legend_option_color_down)
            )
            val tvTime = view.findViewById<TextView>(R.id.tvTime)
            tvTime.text = item.strFinishTime

            // 利润
            val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
            // The signed amount is followed directly by the coin name with no space, and the same
            // profit value picks the text color below.
            tvPrice.text = PriceFormat.format(item.profit, signed = true) + item.coinName


            val profitColor = PriceFormat.getTrendColor(item.profit, view.context)
            tvPrice.setTextColor(profitColor)

            // The tag icon shows only when BullBearUtils.isAllIn reports the order model as
            // all-in. Otherwise it is hidden, which also clears it on a recycled row.
            view.findViewById<ImageView>(R.id.ivModelTag).isVisible = BullBearUtils.isAllIn(item.model)
        }

    }

    companion object {

        fun launch(
            context: Context,
        ) {
            val intent = android.content.Intent(context, BullBearHistoryOrderActivity::class.java)
            context.startActivity(intent)
        }
    }
}
