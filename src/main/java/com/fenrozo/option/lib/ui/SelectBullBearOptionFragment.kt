/*
 * Shows a list of option markets that the user can pick for a bull-versus-bear battle. Loading
 * goes through a view model obtained from ViewModelStoreProvider, and the list result comes back
 * through its optionListData observer into ListFragment's success or failure handlers. Each row is
 * built from the OptionBean plus the view model's current fight-order data, which is looked up by
 * option id. Tapping a row passes the bean to the view model and redraws the list so the selection
 * highlight follows isSelect.
 */
package com.fenrozo.option.lib.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.saas.library.adapter.base.BaseViewHolder
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.createViewModelLazy
import com.fenrozo.option.lib.core.ViewModelStoreProvider
import com.fenrozo.option.lib.core.loadImage
import com.fenrozo.option.lib.core.makeGone
import com.fenrozo.option.lib.core.makeVisible
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.ui.base.BaseAdapter
import com.fenrozo.option.lib.ui.base.ListFragment
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel

/**
 * 多空对战选盘口fragment
 */
class SelectBullBearOptionFragment : ListFragment<OptionBean>() {

    /**
     * Created against ViewModelStoreProvider instead of this fragment's own store.
     */
    private val viewModel: BullBearViewModel by createViewModelLazy(
        BullBearViewModel::class, ViewModelStoreProvider, null
    )
    /**
     * Closed markets show their time label in this accent color, while open ones use colorWhite.
     */
    private val colorAccent by lazy { ContextCompat.getColor(mContext, R.color.legend_option_color_accent) }
    private val colorWhite by lazy { ContextCompat.getColor(mContext, R.color.legend_option_color_font_common) }

    /**
     * Only starts the fetch; the data arrives through the optionListData observer registered in
     * onViewCreated.
     */
    override fun loadData() {
        viewModel.getBullBearOptionList(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off, so reloads come only from loadData or requestData.
        mRefreshLayout.isEnabled = false
        mRefreshLayout.isNestedScrollingEnabled = false
        val decoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        // 分割线、列表数据监听都只在分割线资源存在时设置
        ContextCompat.getDrawable(mContext, R.drawable.legend_option_bg_common_list_divider)?.let {
            decoration.setDrawable(it)
            mRvList.addItemDecoration(decoration)
            viewModel.optionListData.observe(viewLifecycleOwner) { listResult ->
                if (listResult.isSuccess) {
                    loadDataSuccess(listResult.data)
                } else {
                    loadFailed()
                }

            }
        }
    }

    /**
     * 请求列表数据
     */
    fun requestData() {
        // A call made while the fragment is not resumed is dropped and not queued.
        if (isResumed) loadData()
    }

    /**
     * 初始化adapter
     */
    override fun initAdapter(): BaseAdapter<OptionBean> {
        return object : BaseAdapter<OptionBean>(R.layout.legend_option_item_bull_bear_select_option_list) {

            init {
                // The parent is passed only for layout params; attachToRoot is false because the
                // adapter adds the header itself.
                addHeaderView(layoutInflater.inflate(R.layout.legend_option_item_bull_bear_symbol_header, mRvList, false))
                setOnItemClickListener { _, _, position ->
                    val bean = data.getOrNull(position)
                    bean?.let {
                        viewModel.setSelectedPosition(it)
                        // Rebinds every row so each one re-reads item.isSelect after the view
                        // model's update.
                        notifyDataSetChanged()
                    }
                }
            }

            override fun convert(holder: BaseViewHolder, item: OptionBean) {
                holder.itemView.run {
                    //盘口名
                    findViewById<TextView>(R.id.tvSymbol).text = item.optionName
                    //盘口logo  logo地址
                    val ivSymbolIcon = findViewById<ImageView>(R.id.ivSymbolIcon)
                    ivSymbolIcon.loadImage(item.logo)
                    //盘口对战数据
                    val fightList = viewModel.bullBearFightOrderData.value?.data
                    // Takes the first fight entry whose optionsId equals this row's optionId; if
                    // the fight data is not loaded yet, there is no match.
                    val fightBean = fightList?.firstOrNull { it.optionsId == item.optionId }
                    // A missing entry or a null or empty status makes the chain yield null, so the
                    // elvis branch hides tvFighting.
                    fightBean.takeIf { !it?.status.isNullOrEmpty() }?.let {

                        findViewById<TextView>(R.id.tvFighting).text = it.status
                        findViewById<TextView>(R.id.tvFighting).makeVisible()
                    } ?: findViewById<TextView>(R.id.tvFighting).makeGone()
                    //盘口倒计时 or 是否关盘
                    if (item.closed) {
                        findViewById<TextView>(R.id.tvSymbolTime).text = mContext.getString(R.string.legend_option_market_closing)
                        findViewById<TextView>(R.id.tvSymbolTime).setTextColor(colorAccent)
                    } else {
                        // A countdown of 5 shows as "5" followed by the minute string.
                        findViewById<TextView>(R.id.tvSymbolTime).text = item.countdown.toString() + getString(R.string.legend_option_minute)
                        findViewById<TextView>(R.id.tvSymbolTime).setTextColor(colorWhite)
                    }
                    //是否支持全仓
                    findViewById<ImageView>(R.id.ivModelTag).visibility = if (BullBearUtils.isAllIn(item.model)) View.VISIBLE else View.GONE
                    //选中
                    isSelected = item.isSelect
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle setup.
         */
        fun newInstance(): SelectBullBearOptionFragment {
            return SelectBullBearOptionFragment()
        }
    }
}
