/*
 * Shows per-exchange prices for the underlying of one option as a list, with an introduction text
 * in a header and a "platform" price in a footer. The option is passed in through the intent by
 * launch and read lazily. loadData asks the view model for the introduction. onCreate observes two
 * view-model streams: exchangeData fills the list and the footer, and bullBearIntroduceData fills
 * the header text. The adapter binds each pair's exchange key to a logo, its close price to a
 * price and its rate to a colored percentage.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.saas.library.adapter.base.BaseViewHolder
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.ActivityViewModelFactoryProvider
import com.fenrozo.option.lib.core.LazyViewModelDelegate
import com.fenrozo.option.lib.core.PriceFormat
import com.fenrozo.option.lib.core.ViewModelStoreProvider
import com.fenrozo.option.lib.model.KLineBean
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.ui.base.BaseAdapter
import com.fenrozo.option.lib.ui.base.ListActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel

class BullBearProductInfoActivity : ListActivity<Pair<String, KLineBean>>() {

    companion object {

        /**
         * The "option" extra key must match the key read by the option property, or that property
         * throws.
         */
        fun launch(context: Context, option: OptionBean) {
            val intent = Intent(context, BullBearProductInfoActivity::class.java)
            intent.putExtra("option", option)
            context.startActivity(intent)
        }
    }

    private val viewModel by LazyViewModelDelegate(
        BullBearViewModel::class,
        ViewModelStoreProvider,
        ActivityViewModelFactoryProvider(this)
    )

    private val option by lazy {
        // The non-null assertion throws if the activity was started without this extra. Because
        // the read is lazy, the failure happens at the first row bind or footer update, not at
        // creation.
        intent.getParcelableExtra<OptionBean>("option")!!
    }

    private val colorUp by lazy {
        ContextCompat.getColor(this, R.color.legend_option_color_up)
    }

    private val colorDown by lazy {
        ContextCompat.getColor(this, R.color.legend_option_color_down)
    }

    private val colorNormal by lazy {
        ContextCompat.getColor(this, R.color.legend_option_color_font_common)
    }

    /**
     * The view is inflated with the list as parent but not attached, so it takes the list's layout
     * params. Being lazy, this same instance is both added to the adapter and written to by the
     * exchangeData observer.
     */
    private val footerView by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.legend_option_item_symbol_detail_footer, mRvList, false)
    }

    /**
     * As with the footer, the header is created once and shared between the adapter and the
     * bullBearIntroduceData observer.
     */
    private val headerView by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.legend_option_item_bull_bear_product_info_header, mRvList, false)
    }

    override fun initTitle(): String {
        return getString(R.string.legend_option_bull_bear_introduce_title)
    }

    override fun loadData() {
        viewModel.getBullBearProductIntroduction()
    }

    override fun initAdapter(): BaseAdapter<Pair<String, KLineBean>> {
        return object : BaseAdapter<Pair<String, KLineBean>>(R.layout.legend_option_item_symbol_detail_list) {
            init {
                addHeaderView(headerView)
                addFooterView(footerView)
            }

            override fun convert(holder: BaseViewHolder, item: Pair<String, KLineBean>) {
                holder.itemView.run {
                    // Any key other than okex, huobi or binance falls back to the coinbase logo.
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(
                        when (item.first) {
                            "okex" -> R.drawable.legend_option_ic_okex_logo
                            "huobi" -> R.drawable.legend_option_ic_huobi_logo
                            "binance" -> R.drawable.legend_option_ic_binance_logo
                            else -> R.drawable.legend_option_ic_coinbase_logo
                        }
                    )
                    findViewById<TextView>(R.id.tvPrice).apply {
                        text =
                            PriceFormat.formatFixed(item.second.close, option.indexAccuracy, false)
                    }
                    findViewById<TextView>(R.id.tvRate).run {
                        // The rate is scaled by 100 before formatting to three decimals. For
                        // example, a rate of 0.01234 is formatted from 1.234, with "%" appended.
                        text =
                            PriceFormat.formatFixed(item.second.rate * 100, 3, false) + "%"
                        // The color follows the sign of the raw rate, and a rate of exactly zero
                        // uses the common font color.
                        setTextColor(
                            if (item.second.rate > 0) {
                                colorUp
                            } else if (item.second.rate < 0) {
                                colorDown
                            } else {
                                colorNormal
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.exchangeData.observe(this@BullBearProductInfoActivity, Observer {
            // Only non-"platform" pairs reach the list.
            loadDataSuccess(
                it.filter { it.first != "platform" } as ArrayList<Pair<String, KLineBean>>
            )
            // The "platform" entry is shown in the footer instead of the list
            it.lastOrNull { it.first == "platform" }?.let {
                footerView.findViewById<TextView>(R.id.tvPriceBottom).apply {
                    text =
                        PriceFormat.formatFixed(it.second.close, option.indexAccuracy, false)
                }
            }
        })
        viewModel.bullBearIntroduceData.observe(this@BullBearProductInfoActivity)
        { result ->
            if (result.isSuccess && result.data != null) {
                // Null or empty content leaves the header text as it was.
                if (!result.data?.content.isNullOrEmpty()) {
                    headerView.findViewById<TextView>(R.id.tvIntroduce).run {
                        text = result.data?.content
                    }
                }
            }
        }
    }
}
