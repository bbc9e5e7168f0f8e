/*
 * Runs the bull/bear game screen by wiring its buttons and chart, then reacting to LiveData from
 * BullBearViewModel and AssetsViewModel. A chain of selections feeds the order: selectOption loads
 * the market's coins, the coin list picks a coin in selectCoinName, which loads assets and HP
 * stakes, and the HP list picks a stake in showHp. placeOrder needs all three of currentOption,
 * selectedCoinName and selectedHp, so it does nothing until that chain has run. Fight updates go
 * to BullBearStatusObserver, and onDestroyView cancels animators and unregisters the view model's
 * socket feeds.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.ViewModelStoreProvider
import com.fenrozo.option.lib.core.createViewModelLazy
import com.fenrozo.option.lib.core.loadAvatar
import com.fenrozo.option.lib.model.BullBearAgainstOrderBean
import com.fenrozo.option.lib.model.BullBearHpBean
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.enumerate.BullBearDirection
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.QuoteType
import com.fenrozo.option.lib.ui.viewmodel.AssetsViewModel
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.fenrozo.option.lib.view.CommonSelectDialog
import com.fenrozo.option.lib.view.kline.OptionChart

/**
 * The Bull/Bear game: the player picks a market (SelectBullBearOptionFragment), a coin and an HP
 * stake, and bets bull or bear; the fight's state arrives on the against-order queue and its
 * match and fight overlays go in vMatch and vFight.
 */
class BullBearFragment : Fragment() {

    /**
     * Set in onAttach, so it is valid only once the fragment is attached; click handlers and
     * dialogs use it.
     */
    lateinit var mContext: Context

    /**
     * Both are scoped to ViewModelStoreProvider, not to this fragment, so bullBearOrderData may
     * already hold a value when observe runs.
     */
    val viewModel: BullBearViewModel by createViewModelLazy(BullBearViewModel::class, ViewModelStoreProvider, null)
    val assetsViewModel: AssetsViewModel by createViewModelLazy(AssetsViewModel::class, ViewModelStoreProvider, null)

    /** The market being played, null until the option list has loaded. */
    var currentOption: OptionBean? = null
    /**
     * Kept across market switches so the tenantCurrencyData observer can keep the same coin when
     * the new market lists it.
     */
    var selectedCoinName: String? = null
    /**
     * The chosen stake; a new HP list keeps it by matching hpQuantity, and null blocks placeOrder.
     */
    private var selectedHp: BullBearHpBean? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.legend_option_fragment_bull_bear, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh start, because after recreation the child fragment manager restores the
        // option picker itself and a replace would discard it. commitNow adds it synchronously,
        // before the observers below are set.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.flOptions, SelectBullBearOptionFragment.newInstance())
                .commitNow()
        }
        // Profile and history need a logged-in, authorized player; when checkLoginAndAuthorized
        // returns false nothing opens.
        view.findViewById<View>(R.id.ivUserAvatar).setOnClickListener {
            if (LegendOptionSdk.checkLoginAndAuthorized(mContext)) BullBearUserInfoActivity.launch(mContext)
        }
        view.findViewById<View>(R.id.tvRecord).setOnClickListener {
            if (LegendOptionSdk.checkLoginAndAuthorized(mContext)) BullBearHistoryOrderActivity.launch(mContext)
        }
        // Does nothing until an option has been selected.
        view.findViewById<View>(R.id.tvIntroduce).setOnClickListener {
            currentOption?.let { BullBearProductInfoActivity.launch(mContext, it) }
        }
        view.findViewById<View>(R.id.tvTransfer).setOnClickListener { LegendOptionSdk.provider.toTransfer(mContext) }
        view.findViewById<View>(R.id.tvCoin).setOnClickListener { selectCoin() }
        view.findViewById<View>(R.id.tvHp).setOnClickListener { selectHp() }
        // Pairs each button with its side, so one loop gives both the press zoom and an order of
        // that side.
        for ((id, direction) in listOf(R.id.btnBull to BullBearDirection.BullWin, R.id.btnBear to BullBearDirection.BearWin)) {
            val button = view.findViewById<Button>(id)
            BullBearAnimator.setButtonZoomAnimator(button)
            button.setOnClickListener { placeOrder(direction) }
        }
        // The chart is configured before any observer that feeds it is registered.
        view.findViewById<OptionChart>(R.id.optionChart).apply {
            configureChart()
            setupListeners()
        }
        observe()
        viewModel.registerBullBearOptionList()
        // User info and avatars are fetched only for an authorized player, while the option list
        // loads for everyone.
        if (LegendOptionSdk.isAuthorized()) {
            viewModel.getBullBearUserInfo()
            viewModel.getBullBearUserImgs()
        }
    }

    private fun observe() {
        // Takes the option flagged isSelect; a null list or one with no flagged entry leaves the
        // current option.
        viewModel.optionListData.observe(viewLifecycleOwner) { result ->
            result.data?.firstOrNull { it.isSelect }?.let { selectOption(it) }
        }
        // selectOption ignores a repeat of the current optionId, so both sources may deliver the
        // same option without reloading it.
        viewModel.selectedOption.observe(viewLifecycleOwner) { selectOption(it) }
        // A null coin list changes nothing and an empty one picks nothing; for example, a chosen
        // coin X with a new list [A, B] gives A.
        viewModel.tenantCurrencyData.observe(viewLifecycleOwner) { result ->
            val coins = result.data ?: return@observe
            // The coin stays when the new market offers it too.
            val coin = selectedCoinName?.takeIf { it in coins } ?: coins.firstOrNull()
            if (coin != null) selectCoinName(coin)
        }
        // Keeps the stake with the same hpQuantity if the new list has it, else the first; a null
        // or empty list gives null, which clears tvHp and selectedHp.
        viewModel.bullBearHpData.observe(viewLifecycleOwner) { result ->
            showHp(result.data?.firstOrNull { it.hpQuantity == selectedHp?.hpQuantity } ?: result.data?.firstOrNull())
        }
        // A missing available shows 0 and a missing coinName falls back to the chosen coin; a null
        // result clears the text.
        assetsViewModel.assetsData.observe(viewLifecycleOwner) { result ->
            requireView().findViewById<TextView>(R.id.tvAssets).text = result.data?.let {
                getString(R.string.legend_option_bull_bear_assets, it.available ?: "0", it.coinName ?: selectedCoinName ?: "")
            } ?: ""
        }
        viewModel.bullBearUserData.observe(viewLifecycleOwner) { result ->
            result.data?.let {
                requireView().findViewById<ImageView>(R.id.ivUserAvatar).loadAvatar(it.imgUrl)
                requireView().findViewById<TextView>(R.id.tvUserName).text = it.userName
            }
        }
        // History from getTimelineData replaces whatever line the chart holds.
        viewModel.timelineData.observe(viewLifecycleOwner) { result ->
            result.data?.let { requireView().findViewById<OptionChart>(R.id.optionChart).setData(it, true) }
        }
        // Live prices extend the line; the first ones start it when no history has come.
        viewModel.timelineSocketData.observe(viewLifecycleOwner) { points ->
            val chart = requireView().findViewById<OptionChart>(R.id.optionChart)
            if (chart.dataReady) chart.updateData(points, true) else chart.setData(points, true)
        }
        // Each against-order update goes to BullBearStatusObserver, which also gets the status
        // -100 reset from BullBearAgainListener.
        viewModel.bullBearAgainstOrderData.observe(viewLifecycleOwner, BullBearStatusObserver(this))
        // The result of a bet placed before this screen opened is not told again.
        val stale = viewModel.bullBearOrderData.value
        // The comparison is by identity, so only a new result object counts, and only a failure
        // shows a toast; success shows nothing here.
        viewModel.bullBearOrderData.observe(viewLifecycleOwner) { result ->
            if (result !== stale && !result.isSuccess) LegendOptionSdk.provider.onToastMessage(mContext, result.message)
        }
    }

    /** Switches the game to [option]: its coins, its exchange prices and the player's fight on it. */
    private fun selectOption(option: OptionBean) {
        // A repeat of the same option returns early, so the chart and feeds are not reset for it.
        if (currentOption?.optionId == option.optionId) return
        currentOption = option
        viewModel.getTenantOptionCurrency(option.optionId)
        viewModel.registerExchange(option.indexType, option.symbol, option.countdown.toString())
        requireView().findViewById<OptionChart>(R.id.optionChart).apply {
            // The old market's line is cleared and its decimals set before the new history is
            // requested.
            reset()
            valueDecimals = option.indexAccuracy
        }
        viewModel.registerTimeline(option.indexType, option.symbol)
        // Crypto and a null index type are quoted as spot, and any other type by its name; for
        // example, FOREX gives "FOREX".
        val quote = if (option.indexType == null || option.indexType == IndexType.CRYPTO) QuoteType.spot.name else option.indexType.name
        viewModel.getTimelineData(option.symbol, quote, 300, false)
        // The player's fight feed and running order need authorization, so a guest sees prices
        // only.
        if (LegendOptionSdk.isAuthorized()) {
            viewModel.registerBullBearAgainstOrder(option.optionId)
            viewModel.getBullBearCurrentOrder(option.optionId)
        }
    }

    private fun selectCoinName(coin: String) {
        selectedCoinName = coin
        requireView().findViewById<TextView>(R.id.tvCoin).text = coin
        assetsViewModel.getAssets(coin)
        // With no option selected yet, 0 is sent as the option id.
        viewModel.getBullBearOptionHp(currentOption?.optionId ?: 0L, coin)
    }

    /**
     * Null clears both the label and selectedHp, which then stops placeOrder.
     */
    private fun showHp(hp: BullBearHpBean?) {
        selectedHp = hp
        requireView().findViewById<TextView>(R.id.tvHp).text = hp?.let {
            getString(R.string.legend_option_bull_bear_hp_value, it.hpQuantity, it.amount.toString(), selectedCoinName ?: "")
        } ?: ""
    }

    private fun selectCoin() {
        // No dialog opens until the coin list has loaded.
        val coins = viewModel.tenantCurrencyData.value?.data ?: return
        // Each coin string serves as both label and payload, and the current coin is marked as
        // selected.
        val items = coins.map { CommonSelectDialog.CommonSelectItem(null, it, it == selectedCoinName, it) }
        CommonSelectDialog(mContext, items, { dialog, item, _ ->
            selectCoinName(item.text)
            dialog.dismiss()
        }, 0, 0, 0, View.GONE).show()
    }

    private fun selectHp() {
        // No dialog opens until the HP list has loaded.
        val hps = viewModel.bullBearHpData.value?.data ?: return
        val items = hps.map {
            // The bean goes in as the item's payload and comes back through item.id with a cast.
            CommonSelectDialog.CommonSelectItem(null, "${it.hpQuantity} HP", it.hpQuantity == selectedHp?.hpQuantity, it)
        }
        CommonSelectDialog(mContext, items, { dialog, item, _ ->
            showHp(item.id as BullBearHpBean)
            dialog.dismiss()
        }, 0, 0, 0, View.GONE).show()
    }

    /** Bets [direction] with the chosen coin and HP; the host is asked to log in first if needed. */
    private fun placeOrder(direction: BullBearDirection) {
        // Each missing piece ends the call without a message: no option, coin or stake means no
        // order.
        if (!LegendOptionSdk.checkLoginAndAuthorized(mContext)) return
        val option = currentOption ?: return
        val coin = selectedCoinName ?: return
        val hp = selectedHp ?: return
        // An option without a model orders as MODEL_NORMAL.
        viewModel.bullBearOrder(coin, option.optionId, direction, hp.hpQuantity, option.model ?: BullBearUtils.MODEL_NORMAL)
    }

    /** Puts the player's and the opponent's avatars on their sides of the fight overlay. */
    fun setFightAvatar(bean: BullBearAgainstOrderBean) {
        val vFight = requireView().findViewById<FrameLayout>(R.id.vFight)
        // Uses the loaded user info when the bean lacks the player; the opponent comes from
        // againstUser, or else userInfoVs.
        val mine = (bean.currentBullBearUser ?: viewModel.bullBearUserData.value?.data)?.imgUrl
        val other = (bean.againstUser ?: bean.userInfoVs)?.imgUrl
        // Any direction other than the bull code puts the player on the bear side; for example, 2
        // sends the player's avatar to ivBearAvatar.
        val bullIsMine = bean.direction == BullBearDirection.BullWin.value
        vFight.findViewById<ImageView>(R.id.ivBullAvatar)?.loadAvatar(if (bullIsMine) mine else other)
        vFight.findViewById<ImageView>(R.id.ivBearAvatar)?.loadAvatar(if (bullIsMine) other else mine)
    }

    override fun onDestroyView() {
        // Animators are cancelled while the views still exist. Clearing currentOption lets the
        // next selectOption on a new view reload even the same option, which the optionId check
        // would otherwise skip.
        BullBearAnimator.cancelAllAnimator()
        viewModel.unregisterWebSocket()
        currentOption = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = BullBearFragment()
    }
}
