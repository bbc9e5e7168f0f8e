/*
 * Shows one type of take-profit/stop-loss order for a single position as a list, and offers an
 * inline form for adding one when the list is empty. The data comes from the shared viewModel's
 * profitLossList and is filtered by stopType against type. The empty view holds either an add
 * button (llEmpty) or an OrderEditTPSLView; submitting the form builds a parameter map for
 * viewModel.addProfitLoss. viewModel, bean and forcePositionValue must be assigned before
 * onPreRefresh runs, and CoinListSwapEvent keeps the form's latest price current.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemTpslPartPositionBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.DrawableFactory
import kotlin.properties.Delegates
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

abstract class OrderTPSLListBaseFragment @JvmOverloads constructor(
    private val pageSize: Int = Integer.MAX_VALUE,
) : MvvmListBaseFragment<PermanentProfitLossBean, ItemTpslPartPositionBinding, OrderPartSPSLViewHolder>() {

    /**
     * Matched against each item's stopType when filtering, and compared with "1" to decide whether
     * a quantity is sent.
     */
    @TpslType
    abstract val type: String

    val base: String? by lazy { arguments?.getString("base") }

    /**
     * Bundle.getLong returns 0 when the key is missing, so this is null only when the fragment has
     * no arguments at all.
     */
    val positionId: Long? by lazy { arguments?.getLong("positionId") }

    val isSelf: Boolean? by lazy { arguments?.getBoolean("isSelf") }

    /**
     * Passed unchanged into PositionTpslParams when the edit form's provider is built.
     */
    var precision: Int = 100

    /**
     * Reading this before it is assigned throws IllegalStateException, and onPreRefresh reads it.
     */
    var forcePositionValue: String by Delegates.notNull()

    /**
     * Rebuilt in every onPreRefresh; the submit callback and the ticker event both read it.
     */
    var tpslProvider: PositionTpslParams? = null

    var viewModel: PermanentProfitLossViewModel by Delegates.notNull()

    var bean: LorravanUserUsableBalances.UserPositionsBean by Delegates.notNull()

    /**
     * Consulted only when isSelf is true, to choose between the edit form and the add button.
     */
    abstract fun isEditVisible(): Boolean

    override fun createAdapter(): MvvmAdapter<PermanentProfitLossBean, ItemTpslPartPositionBinding, OrderPartSPSLViewHolder> {
        return object : OrderPartSPSLAdapter() {
            override fun convert(holder: OrderPartSPSLViewHolder, item: PermanentProfitLossBean) {
                super.convert(holder, item)
                holder.binding.unit = base
                holder.binding.type = type
                // A missing coin config leaves price null and scale at 1.
                val config: LorravanCoinsConfig? = CoinConfigManager.getCoinConfig(base)
                holder.binding.price = config?.oneLotSize
                holder.binding.scale = config?.pricePrecision ?: 1
                holder.binding.closeDirectionLabel.apply {
                    // LONG positions use the fall colour for their close label, all others the
                    // rise colour.
                    val color = requireContext().getColor(
                        if ("LONG" == item.direction) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes()
                    )
                    this.background = DrawableFactory.createSolid(
                        color and 0x1affffff, DensityUtils.getDensity(requireContext()) * 2
                    )
                    this.setTextColor(color)
                }
                // A working price of 0.0 means the leg is unset, so its value keeps the neutral
                // day/night colour.
                holder.binding.stopProfitValue.setTextColor(
                    requireContext().getColor(
                        if (item.stopProfitWorkingPrice == 0.0) R.color.hyp_tiny_saas_daynight_333333_ffffff else ColorTheme.getRiseColorRes()
                    )
                )
                holder.binding.stopLossValue.setTextColor(
                    requireContext().getColor(
                        if (item.stopLossWorkingPrice == 0.0) R.color.hyp_tiny_saas_daynight_333333_ffffff else ColorTheme.getFallColorRes()
                    )
                )
                // Drop the alpha byte so the colour can be used in an HTML font tag
                val stopProfitColorHex: String =
                    "#" + Integer.toHexString(resources.getColor(ColorTheme.getRiseColorRes())).removePrefix("ff")
                val stopLossColorHex: String =
                    "#" + Integer.toHexString(resources.getColor(ColorTheme.getFallColorRes())).removePrefix("ff")

                // Estimated profit is baseSize times the favourable price move: SHORT, openPrice
                // 100, stop-profit 90, baseSize 2 gives 2 * (100 - 90) = 20, shown as "+20.00" in
                // the rise colour.
                val stopProfitPriceStr = if (item.stopProfitWorkingPrice == 0.0) "--" else {
                    val stopProfit =
                        bean.baseSize * (if (item.direction == "SHORT") bean.openPrice - item.stopProfitWorkingPrice else item.stopProfitWorkingPrice - bean.openPrice)
                    ColorTextHelper.colorText(
                        "+${NumberUtils.formatTruncated(stopProfit, 2)}",
                        stopProfitColorHex
                    )
                }
                // The mirror of the profit case: LONG, openPrice 100, stop-loss 95, baseSize 2
                // gives 2 * (100 - 95) = 10, shown as "-10.00".
                val stopLossPriceStr = if (item.stopLossWorkingPrice == 0.0) "--" else {
                    val stopLoss =
                        bean.baseSize * (if (item.direction == "SHORT") item.stopLossWorkingPrice - bean.openPrice else bean.openPrice - item.stopLossWorkingPrice)
                    ColorTextHelper.colorText("-${NumberUtils.formatTruncated(stopLoss, 2)}", stopLossColorHex)
                }
                // fromHtml turns the font tags from colorText into coloured spans; an unset leg
                // appears as plain "--".
                holder.binding.estProfitValue.text =
                    Html.fromHtml("$stopProfitPriceStr / $stopLossPriceStr")
                holder.binding.modifyButton.setOnClickListener {
                    // Posts the type with this item so an observer can open the editor for an
                    // existing order.
                    viewModel.onClickToAddTPSLLiveData.postValue(type to item)
                }
                holder.binding.revokeButton.setOnClickListener {
                    viewModel.deleteOneProfitLoss(
                        item.id
                    )
                }
            }
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun onPreRefresh() {
        // The empty view is inflated fresh on each pre-refresh, and its listeners are bound to the
        // current type and viewModel.
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_tpsl_list_empty, null, false)
        val llEmpty = emptyView.findViewById<View>(R.id.llEmpty)
        emptyView.findViewById<View>(R.id.tvAdd)?.setOnClickListener {
            // A null item in the pair asks for a new order rather than an edit.
            viewModel.onClickToAddTPSLLiveData.postValue(type to null)
        }
        val tpslEditLayout = emptyView.findViewById<OrderEditTPSLView>(R.id.tpslEditLayout)
        tpslEditLayout.setForcePositionValue(forcePositionValue)
        tpslEditLayout.bindViewModel(this@OrderTPSLListBaseFragment, viewModel)
        tpslEditLayout.setBase(base)
        tpslEditLayout.setType(type)
        tpslEditLayout.setBean(bean)
        // When legitimacy is false the dialog is simply dismissed. When it is true but no provider
        // exists, nothing is submitted and nothing is dismissed.
        tpslEditLayout.setCallback { legitimacy, quantity ->
            if (legitimacy) {
                tpslProvider?.let {
                    val params = HashMap<String, String>()
                    params["instrument"] = base.toString()
                    params["positionId"] = positionId.toString()
                    params["stopType"] = type.toString()
                    // Quantity is sent for every type except "1".
                    if (type != "1") {
                        quantity?.let { params["quantity"] = it }
                    }
                    // Each price is optional, and only the legs that have a value add their
                    // entries; index 0 selects the take-profit settings and index 1 the stop-loss
                    // settings.
                    it.tpslAdvancedBean.let { advancedBean ->
                        advancedBean.tpPriceValue?.let { tpPriceValue ->
                            params["stopProfitWorkingPrice"] = tpPriceValue.toString()
                            params["stopProfitWorkingType"] =
                                advancedBean.gainPriceWorkingTypeApiStr(
                                    it.getPriceType(0)
                                )
                        }
                        advancedBean.slPriceValue?.let { slPriceValue ->
                            params["stopLossWorkingPrice"] = slPriceValue.toString()
                            params["stopLossWorkingType"] =
                                advancedBean.gainPriceWorkingTypeApiStr(
                                    it.getPriceType(1)
                                )
                        }
                        advancedBean.tpLimitPrice?.let { tpPriceValue ->
                            params["stopProfitTriggerPrice"] = tpPriceValue.toString()
                            params["stopProfitTriggerType"] =
                                advancedBean.gainExecutionPriceMethodStr(
                                    it.getExecutionPriceMethod(0)
                                )
                        }
                        advancedBean.slLimitPrice?.let { slPriceValue ->
                            params["stopLossTriggerPrice"] = slPriceValue.toString()
                            params["stopLossTriggerType"] =
                                advancedBean.gainExecutionPriceMethodStr(
                                    it.getExecutionPriceMethod(1)
                                )
                        }
                    }

                    // The add request is issued first, then dismissal is posted.
                    viewModel.addProfitLoss(params)
                    viewModel.onDismissLiveData.postValue(true)
                }
            } else {
                viewModel.onDismissLiveData.postValue(true)
            }
        }

        var provider: PositionTpslParams? = null
        if (bean != null) {
            provider = PositionTpslParams(bean, precision, type)
            // The base argument is required here because base!! throws when it is missing; with no
            // known price the form starts at 0.0.
            val price = CoinConfigManager.getLatestPrice(base!!.lowercase(Locale.ROOT)) ?: 0.0
            provider.tpslAdvancedBean.price.set(price)
        }
        tpslProvider = provider
        tpslProvider?.let {
            tpslEditLayout.setTpslProvider(it)
        }

        // Both views are hidden first, so exactly one of them is shown by the branches below.
        llEmpty?.hide()
        tpslEditLayout.hide()
        if (isSelf == true) {
            if (isEditVisible()) {
                tpslEditLayout.show()
            } else {
                llEmpty?.show()
            }
        } else {
            // For other users' positions, the form appears only when the position has no partial
            // orders and no whole-position prices or working types.
            if (bean?.partStopProfitAndLossNum == 0 && bean?.allStopLossPrice == 0.0 && bean?.allStopProfitPrice == 0.0 &&
                bean?.allStopProfitWorkingType.isNullOrEmpty() && bean?.allStopLossWorkingType.isNullOrEmpty()) {
                tpslEditLayout.show()
            } else {
                llEmpty?.show()
            }
        }

        // Installed as the adapter's empty view, so it stands in for the list while no items are
        // present.
        adapter.emptyView = emptyView
    }

    override fun onRefresh() {
    }

    override fun onLoadMore(page: Int) {
    }

    /**
     * Resetting curPage before the super call treats every delivery as a fresh first page. This
     * matters because refresh and load-more are disabled and the LiveData pushes whole lists.
     */
    override fun onLoadSuccess(data: List<PermanentProfitLossBean>?) {
        curPage = DEFAULT_FRESH_PAGE
        super.onLoadSuccess(data)
        // With items present, the empty view switches back to the add-button state and the form is
        // hidden.
        if (adapter.data.isNotEmpty()) {
            val emptyView: View? = adapter.emptyView?.findViewById<View>(R.id.llEmpty)
            val editView: OrderEditTPSLView? =
                adapter.emptyView?.findViewById<OrderEditTPSLView>(R.id.tpslEditLayout)
            emptyView?.show()
            editView?.hide()
        }
    }

    override fun initViewsAndEvents(rootView: View?) {
        // The observer is the only source of list data, because onRefresh and onLoadMore do
        // nothing.
        viewModel.profitLossList?.observe(viewLifecycleOwner) { positionBeans ->
            val res = positionBeans?.filter { it.stopType == type }
            onLoadSuccess(res)
        }
        super.initViewsAndEvents(rootView)
    }

    /**
     * Registration is required for refreshSingleTickerEvent to receive events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(event: CoinListSwapEvent) {
        // With no base there is no symbol to look up.
        if (base == null) return
        val newTradeBean = CoinConfigManager.getLatestPrice(base!!.lowercase(Locale.ROOT)) ?: 0.0
        // Updates the provider the edit form shares, so its price follows the ticker; nothing
        // happens before onPreRefresh has created a provider.
        tpslProvider?.tpslAdvancedBean?.price?.set(newTradeBean)
    }
}
