/*
 * Collects the settings for a new grid trading strategy, checks them and passes a filled request
 * bean to a confirmation dialog. The settings are a price range, grid count, margin, leverage,
 * direction, grid type, and optional trigger, take-profit and stop-loss prices. Text watchers
 * recompute the derived values on every edit. A price edit posts a new grid price list to the
 * activity-scoped view model, and that list in turn refreshes the minimum margin and the per-grid
 * amount. Balances arrive through the presenter's account call, while login, coin, index-price and
 * AI-policy changes arrive as EventBus events on the main thread. The margin ratio and the allowed
 * leverage list load asynchronously, and until the ratio arrives the minimum margin and per-grid
 * amount stay as they were.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.SeekParams
import io.lorravan.contract.base.MvpBaseFragment
import io.lorravan.contract.common.bean.GridCreatePolicyBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.bean.GridTypeEnum
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.common.event.AiStrategyListEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.GridInputPolicyEvent
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.AdjustGridLevelDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridActionInvoker
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridConfirmDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderView
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ImageTintUtil
import io.lorravan.contract.widget.NumberTextView
import kotlinx.android.synthetic.main.fragment_create_grid_board.*
import io.lorravan.contract.common.event.GridPageEvent
import io.lorravan.contract.common.event.LoginStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.lorravan.contract.util.calculator.PositionCalculator
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * @description 网格板块
 */
@SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables", "SetTextI18n")
open class CreateGridBoardFragment : MvpBaseFragment<OrderPresenter>(), OrderView {

    /**
     * Price gap between grid lines for the arithmetic type, set by updateProfitRate and reset to
     * 0.0 when the range or grid count is incomplete.
     */
    private var arithmeticStep = 0.00
    /**
     * Multiplier between neighbouring grid prices for the proportional type, reset to 1.0 together
     * with arithmeticStep.
     */
    private var proportionalRatio = 1.0
    private var minRequestMargin = 0.0
    /**
     * The minimum margin rounded up to two places as text, used both in the field hint and in the
     * "must be bigger than" toast so both show the same figure.
     */
    private var formatedMinRequestMargin = "0"
    /**
     * Stays null until the view model's gridRatio delivers a value. While it is null,
     * updateMinMargin and updateAmountPerGrid return early without changing anything.
     */
    internal var adjustRatio: Double? = null
    /**
     * Raw floored balance text used for arithmetic. The thousands-separated form only goes to the
     * label. "--" marks the logged-out state and makes updateMarginByRatio do nothing.
     */
    private var availableBalance: String = "--"
    /**
     * The single request sent on create. Direction, type, instrument and leverage persist across
     * resets, while the price, count, margin and TP/SL fields are cleared by resetInputs.
     */
    internal val requestGridBean = GridCreatePolicyBean()
    private var bestAiPolicy: StrategyWeeklyBestBean? = null
    /**
     * Scoped to the activity, so other screens of the same activity observe the same grid prices,
     * ratio, levels and create result.
     */
    internal val viewModel by lazy {
        ViewModelProvider(requireActivity())[GridTradeViewModel::class.java]
    }
    /**
     * True only between the user's touch start and stop on the slider. It keeps the slider and
     * margin field from updating each other in a loop.
     */
    internal var isSlideSeekBar = false
    private var gridDirection: GridDirection = GridDirection.MID
    private var gridType: GridTypeEnum = GridTypeEnum.DENG_CHA

    override fun createPresenter(): OrderPresenter {
        return OrderPresenter(this, requireActivity())
    }

    /**
     * In cross-margin mode the available amount is derived from the whole wallet balance;
     * otherwise it comes from the current balances' available field. Either way it is floored to
     * two places, so 12.349 becomes 12.34.
     */
    override fun showUsableBalances(userUsableBalances: LorravanUserUsableBalances) {
        TradeHelper.setBalances(userUsableBalances)
        availableBalance = if (TradeHelper.warehouseMode() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
            NumberUtils.formatFloor(PositionCalculator.availableValue(PositionCalculator.walletBalance(userUsableBalances)), 2)
        } else {
            // Relies on TradeHelper.setBalances, called just above, having stored the balances
            // that currentBalances returns.
            TradeHelper.currentBalances()!!.let {
                NumberUtils.formatFloor(PositionCalculator.availableValue(it.available), 2)
            }
        }
        // The label gets separators, but availableBalance keeps the plain number so checkMargin
        // and the slider can parse it.
        tvGridAvailable?.text = NumberFormatter.insertThousandsSeparators(availableBalance)

        //刷新滑动条
        syncSeekBarWithMargin()
    }

    override fun onOrderPlaced() {

    }

    /**
     * Clamps the typed grid count into 2..150 and writes the clamped value back to the field. For
     * example, 0 or 1 become 2 and 300 becomes 150. Returns null when the text is not an integer.
     */
    private fun getGridNum(): Int? {
        etGridNum?.clearFocus()
        etGridNum?.text.toString().toIntOrNull()?.let {
            return if (it <= 2) {
                etGridNum?.setText("2")
                2
            } else if (it > 150) {
                etGridNum?.setText("150")
                return 150
            } else it
        }

        return null
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * 检查保证金
     */
    internal fun checkMargin(toast: Boolean = false): Boolean {
        // Returns true only when logged in and the margin lies between minRequestMargin and the
        // available balance. The toast flag silences only the empty-field message. Failing the
        // minimum or the balance check always shows a toast.
        val loginStatus = LoginManager.isLogin()
        if (!loginStatus) return false
        val margin = etGridMargin?.text?.toString()?.toDoubleOrNull()
        when {
            margin == null -> {
                if (toast) LoginManager.appHelper.showToast(
                    getString(R.string.hyp_tiny_saas_please_enter_margin),
                    Toast.LENGTH_SHORT
                )
            }

            margin < minRequestMargin -> {
                LoginManager.appHelper.showToast(
                    getString(R.string.hyp_tiny_saas_must_bigger_than, formatedMinRequestMargin),
                    Toast.LENGTH_SHORT
                )
            }

            // An unparseable balance such as "--" counts as 0.0, so any positive margin fails
            // here.
            margin > availableBalance.toDoubleOrNull() ?: 0.0 -> {
                LoginManager.appHelper
                    .showToast(getString(R.string.hyp_tiny_saas_grid_no_enough_margin), Toast.LENGTH_SHORT)
            }

            else -> return true
        }
        return false
    }

    /**
     * Requires both prices to parse and the maximum to be strictly above the minimum, so equal
     * prices are rejected. The first failing check decides which toast is shown.
     */
    internal fun checkPriceRange(): Boolean {
        val loginStatus = LoginManager.isLogin()
        if (!loginStatus) return false
        val minPrice = etMinPrice?.text?.toString()?.toDoubleOrNull()
        val maxPrice = etMaxPrice?.text?.toString()?.toDoubleOrNull()

        if (minPrice == null) {
            LoginManager.appHelper.showToast(
                getString(R.string.hyp_tiny_saas_grid_min_price_null_error),
                Toast.LENGTH_SHORT
            )
        } else if (maxPrice == null) {
            LoginManager.appHelper.showToast(
                getString(R.string.hyp_tiny_saas_grid_max_price_null_error),
                Toast.LENGTH_SHORT
            )
        } else if (maxPrice <= minPrice) {
            LoginManager.appHelper.showToast(
                getString(R.string.hyp_tiny_saas_grid_min_price_error),
                Toast.LENGTH_SHORT
            )
        }
        return minPrice != null && maxPrice != null && maxPrice > minPrice
    }

    /**
     * Reads lowestPrice with !!, so it must run after onCreateGrid has stored the range. An empty
     * stop-loss field passes.
     */
    private fun checkStopLoss(): Boolean {
        val price = etSlPrice?.text?.toString()?.toDoubleOrNull()
        if (price != null && price > requestGridBean.lowestPrice!!) {
            LoginManager.appHelper
                .showToast(getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots57), Toast.LENGTH_SHORT)
            return false
        }
        return true
    }

    /**
     * The counterpart of checkStopLoss: a take-profit below the stored highest price fails. It
     * also needs highestPrice set beforehand.
     */
    private fun checkTakeProfit(): Boolean {
        val price = etTpPrice?.text?.toString()?.toDoubleOrNull()
        if (price != null && price < requestGridBean.highestPrice!!) {
            LoginManager.appHelper
                .showToast(getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots58), Toast.LENGTH_SHORT)
            return false
        }
        return true
    }

    /**
     * Clearing each field fires its text watcher, so the derived labels, create button and AI
     * button refresh without further calls.
     */
    internal fun resetInputs() {
        etMinPrice?.setText("")
        etMaxPrice?.setText("")
        etGridNum?.setText("")
        etGridMargin?.setText("")
        etTriggerPrice?.setText("")
        etTpPrice?.setText("")
        etSlPrice?.setText("")
        tvAmountPerGrid.text = "0"
        tvTotalAmountValue.text = "0"
        seekBar?.setProgress(0f)
        // Only the per-order inputs are nulled. Leverage, direction, grid type and instrument stay
        // as chosen.
        requestGridBean.lowestPrice = null
        requestGridBean.highestPrice = null
        requestGridBean.gridNum = null
        requestGridBean.margin = null
        requestGridBean.triggerPrice = null
        requestGridBean.stopProfit = null
        requestGridBean.stopLoss = null
    }

    /**
     * The slider runs 0 to 100 and its progress is read as the percentage of the available
     * balance.
     */
    private fun initSeekBar() {
        seekBar.run {
            customTickTexts(arrayOf("", "", "", "", ""))
            setMin(0f)
            setMax(100f)
            // The dollar sign is escaped so Kotlin keeps the placeholder text literally instead of
            // interpolating it.
            setIndicatorTextFormat("\${PROGRESS}%")
            setOnSeekChangeListener(object : SimpleOnSeekChangeListener() {
                override fun onSeeking(seekParams: SeekParams) {
                    // only a drag by the user rewrites the margin
                    if (isSlideSeekBar) {
                        updateMarginByRatio(seekParams.progress)
                    }
                }

                // Marks the start of a user drag so onSeeking writes the margin, and the margin
                // watcher skips pushing the value back into the slider.
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                    isSlideSeekBar = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                    isSlideSeekBar = false
                }
            })
        }

    }

    /**
     * setDirection runs first because it calls resetInputs, which would otherwise wipe the fields
     * filled below. Leverage is applied without raising the margin, and the ratio and levels are
     * reloaded for the policy's base coin.
     */
    private fun applyAiPolicy(item: StrategyWeeklyBestBean) {
        setDirection(GridDirection.getDirection(item.grid_type))
        etMinPrice?.setText(NumberUtils.formatDoubleString(item.lowest_price.toString()))
        etMaxPrice?.setText(NumberUtils.formatDoubleString(item.highest_price.toString()))
        etGridNum?.setText(item.grid_num.toString())
        etGridMargin?.setText(item.min_amount.toString())
        setGridType(GridTypeEnum.getEnumByType(item.grid_property))
        changeGridLevel(item.leverage, false)
        viewModel.loadGridRatio(item.base)
        viewModel.loadGridLevel(item.base)
        updateMinMargin(false)
    }

    /**
     * 创建网格
     */
    private fun onCreateGrid() {
        // Validation runs in a fixed order and stops at the first failure: login, price range,
        // grid count, trigger price, profit rate, margin, then take-profit and stop-loss.
        val loginStatus = LoginManager.isLogin()
        if (!loginStatus) {
            LoginManager.appHelper.toLogin(requireActivity())
            return
        }
        if (!checkPriceRange()) return

        // The range is stored before the TP/SL checks because those checks read lowestPrice and
        // highestPrice with !!.
        val maxPrice = etMaxPrice?.text?.toString()?.toDoubleOrNull() ?: return
        val minPrice = etMinPrice?.text?.toString()?.toDoubleOrNull() ?: return
        requestGridBean.highestPrice = maxPrice
        requestGridBean.lowestPrice = minPrice
        // getGridNum has already clamped the count into 2..150. A null result means the field was
        // empty or not an integer.
        getGridNum()?.let {
            if (it < 2 || it > 150) {
                LoginManager.appHelper.showToast(
                    getString(R.string.hyp_tiny_saas_grid_numbers) + " 2-150",
                    Toast.LENGTH_SHORT
                )
                return
            }
            requestGridBean.gridNum = it
        } ?: let {
            LoginManager.appHelper
                .showToast(getString(R.string.hyp_tiny_saas_grid_num_error), Toast.LENGTH_SHORT)
            return
        }
        requestGridBean.triggerPrice?.let {
            if (it < 0) {
                LoginManager.appHelper
                    .showToast(getString(R.string.hyp_tiny_saas_grid_trigger_error), Toast.LENGTH_SHORT)
                return
            }
        }
        // Takes the lower bound of the profit-rate label. For example, "0.12%~0.35%" becomes
        // "0.12~0.35", whose first part parses to 0.12. A zero, negative or unparseable rate stops
        // creation.
        val profitRate =
            tvGridProfitRate.text.toString().replace("%", "").split("~")[0].toDoubleOrNull()
        if (profitRate == null || !(profitRate > 0)) {
            LoginManager.appHelper
                .showToast(getString(R.string.hyp_tiny_saas_grid_profit_error), Toast.LENGTH_SHORT)
            return
        }
        if (!checkMargin(true)) return
        val margin = etGridMargin?.text?.toString()?.toDoubleOrNull() ?: return
        requestGridBean.margin = margin

        // When take-profit or stop-loss is out of range, the advanced section is opened and
        // scrolled into view so the offending field is visible.
        if (!checkTakeProfit() || !checkStopLoss()) {
            toggleAdvantage(true)
            return
        }

        val slPrice = etSlPrice?.text?.toString()?.toDoubleOrNull()
        val tpPrice = etTpPrice?.text?.toString()?.toDoubleOrNull()


        // For a short grid the two fields are stored the other way round: the stop-loss field's
        // value goes to stopProfit and the take-profit field's value to stopLoss.
        requestGridBean.stopProfit = if (gridDirection == GridDirection.SHORT) slPrice else tpPrice
        requestGridBean.stopLoss = if (gridDirection == GridDirection.SHORT) tpPrice else slPrice

        // The dialog receives the request bean itself. gridCreateSuccess then feeds the view
        // model's current createPolicy value through the success observer by hand.
        GridConfirmDialogFragment
            .newInstance(requestGridBean, object : GridActionInvoker {
                override fun gridStop() {}

                override fun gridCreateSuccess() {
                    // After a successful create the success page opens and the form is cleared
                    // for the next grid (GridPolicySuccessObserver, with the new grid's id).
                    GridPolicySuccessObserver(this@CreateGridBoardFragment).onChanged(viewModel.createPolicy.value)
                }
            })
            .show(childFragmentManager, "GridConfirmDialogFragment")

    }

    /**
     * 根据滑动条比例，设置保证金输入框数值
     * @ratio 0 - 100
     */
    internal fun updateMarginByRatio(ratio: Int) {
        // Fills the margin with ratio percent of the available balance, floored to two places. For
        // example, a balance of 1234.56 at 25 gives 308.64. Nothing happens when logged out or
        // when no balance has arrived yet.
        if (LoginManager.isLogin().not()) return
        if (availableBalance == "--") return
        if (TextUtils.isEmpty(availableBalance)) return

        // BigDecimal division by 100 always ends, so the exact product is kept until the final
        // floor.
        etGridMargin.setText(
            NumberUtils.formatFloor(
                BigDecimal(availableBalance).multiply(BigDecimal(ratio.toString())).divide(BigDecimal("100")).toDouble(), 2
            )

        )

    }

    /**
     * Recomputes the minimum margin from direction, grid prices, leverage and adjustRatio, and
     * returns before changing anything while adjustRatio is null.
     */
    internal fun updateMinMargin(reInputMin: Boolean) {
        minRequestMargin = GridCalculator.calcMinMargin(
            direction = gridDirection.direction,
            indexPrice = viewModel.gridPriceList.value,
            leverage = requestGridBean.leverage,
            adjustRatio = adjustRatio ?: return
        )
        minRequestMargin.let {
            // Rounded up so the displayed minimum is never below the real one. For example, 12.341
            // shows as 12.35.
            formatedMinRequestMargin =
                NumberUtils.subZeroAndDot(NumberUtils.formatRounded(it, RoundingMode.UP, 2))
            etGridMargin?.hint = if ((formatedMinRequestMargin.toDoubleOrNull()
                    ?: 0.0) == 0.0
            ) "0.00 USDT" else getString(R.string.hyp_tiny_saas_grid_input_margin) + ">" + formatedMinRequestMargin
            // When reInputMin is set, a typed margin below the minimum is raised to it. An empty
            // field counts as Double.MAX_VALUE, so it stays empty.
            if (reInputMin && it > 0) {
                val value = etGridMargin?.text?.toString()?.toDoubleOrNull() ?: Double.MAX_VALUE
                if (value < it) {
                    etGridMargin?.setText(formatedMinRequestMargin)
                }
            }
        }
    }

    /**
     * Recomputes the per-grid quantity from the margin, leverage, direction, grid prices and
     * adjustRatio. The result is floored to as many decimal places as the coin's lot size, falling
     * back to 0.0001 when the coin has no config. An empty margin counts as 0.
     */
    internal fun updateAmountPerGrid() {
        val margin = etGridMargin?.text?.toString()?.toDoubleOrNull() ?: 0.0
        val config = CoinConfigManager.getConfig(TradeHelper.currentCoin().name + "USDT")
        val amountPerGrid = GridCalculator.amountPerGrid(
            direction = gridDirection.direction,
            adjustRatio = adjustRatio ?: return,
            margin = margin,
            leverage = requestGridBean.leverage,
            indexPrice = viewModel.gridPriceList.value
        )
        val decimal = NumberUtils.countDecimals(config?.oneLotSize ?: 0.0001)
        val bigDecimalVolume = NumberUtils.formatFloor(amountPerGrid ?: 0.0, decimal)
        tvAmountPerGrid?.text =
            if (bigDecimalVolume != null) NumberFormatter.insertThousandsSeparators(bigDecimalVolume) else "--"
    }

    /**
     * Rebuilds the grid price list and the profit-rate label. Posting the list to the view model
     * later triggers the gridPriceList observer, which refreshes the minimum margin and the
     * per-grid amount.
     */
    internal fun updateProfitRate() {
        val lowestPrice = etMinPrice?.text?.toString()?.toDoubleOrNull()
        val highestPrice = etMaxPrice?.text?.toString()?.toDoubleOrNull()
        val gridTotal = etGridNum?.text?.toString()?.toIntOrNull()
        // DENG_CHA spaces the grid prices by a fixed step, and the other type uses a fixed ratio.
        // Each result is kept in its field and the list is posted.
        if (lowestPrice != null && highestPrice != null && gridTotal != null) {
            if (gridType == GridTypeEnum.DENG_CHA) {
                arithmeticStep = GridCalculator.arithmeticStep(
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    gridTotal = gridTotal
                )
                viewModel.gridPriceList.postValue(
                    GridCalculator.arithmeticPrices(
                        lowestPrice, highestPrice,
                        arithmeticStep, gridTotal
                    )
                )

            } else {
                proportionalRatio = GridCalculator.proportionalRatio(
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    gridTotal = gridTotal
                )
                viewModel.gridPriceList.postValue(
                    GridCalculator.proportionalPrices(
                        lowestPrice, highestPrice,
                        proportionalRatio, gridTotal
                    )
                )

            }
        } else {
            // With any input missing, the step and ratio go back to neutral and a null list is
            // posted. The amount calculation then gets no prices.
            arithmeticStep = 0.00
            proportionalRatio = 1.0
            viewModel.gridPriceList.postValue(null)

        }

        // The label is always refreshed, with missing inputs defaulting to 0 and a grid count of
        // 1. The returned state picks the colour: 1 is the rise colour, -1 the fall colour,
        // anything else neutral.
        val lowPrice = etMinPrice?.text?.toString()?.toDoubleOrNull() ?: 0.0
        val highPrice = etMaxPrice?.text?.toString()?.toDoubleOrNull() ?: 0.0
        val gross = etGridNum?.text?.toString()?.toIntOrNull() ?: 1
        val (text, state) = GridCalculator.profitRate(lowPrice, highPrice, gross, gridType)
        tvGridProfitRate?.text = text
        tvGridProfitRate?.setTextColor(
            resources.getColor(
                when (state) {
                    1 -> ColorTheme.getRiseColorRes()
                    -1 -> ColorTheme.getFallColorRes()
                    else -> R.color.hyp_tiny_saas_daynightFF333333
                }
            )
        )
    }

    /**
     * The total position is margin times leverage, floored to two places. For example, a margin of
     * 100 at 10x gives 1000 before formatting.
     */
    internal fun updateTotalAmount() {
        val margin = etGridMargin?.text?.toString()?.toDoubleOrNull() ?: 0.0
        val totalAmount = NumberUtils.formatFloor(margin * requestGridBean.leverage, 2)
        tvTotalAmountValue?.let {
            it.text = NumberFormatter.insertThousandsSeparators(NumberUtils.subZeroAndDot(totalAmount))
        }
    }

    /**
     * Requests account info for the current margin mode. The presenter answers through
     * showUsableBalances.
     */
    private fun updateWarehouseMode() {
        if (TradeHelper.isWholeWarehouse()) {
            presenter.loadAccountInfo(2, PermanentModeEnum.WHOLE_WAREHOUSE.requestValue)
        } else {
            presenter.loadAccountInfo(2, PermanentModeEnum.WAREHOUSE.requestValue)
        }
    }

    /**
     * When all seven inputs are empty, the AI-fill button shows only if a best policy exists and
     * the clear button hides. Any typed value swaps the two.
     */
    internal fun updateAiButtonVisibility() {
        if (listOf(
                etMinPrice,
                etMaxPrice,
                etGridNum,
                etGridMargin,
                etTriggerPrice,
                etTpPrice,
                etSlPrice,
            ).all { it?.text?.isEmpty() == true }
        ) {
            tvAIInput?.visibility = if (bestAiPolicy == null) View.GONE else View.VISIBLE
            tvClearParams?.visibility = View.GONE
        } else {
            tvAIInput?.visibility = View.GONE
            tvClearParams?.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the first strategy policy for the current direction. Interval 1 shows "7", 2 shows
     * "14" and any other value shows "30" in the AI button text.
     */
    private fun refreshAiPolicy() {
        val policy = GridCalculator.getStrategyPolicies(gridDirection)?.firstOrNull()
        bestAiPolicy = policy
        policy?.let {
            tvAIInput?.text = getString(
                R.string.hyp_tiny_saas_futures_futuresgrid_bots31,
                if (it.interval == 1) "7" else if (it.interval == 2) "14" else "30"
            )
        }
        updateAiButtonVisibility()
    }

    /**
     * Colours the direction tabs: only the selected tab gets its colour (neutral for MID, rise for
     * LONG, fall for SHORT), and the others turn grey.
     */
    private fun updateDirectionTabs(direction: GridDirection) {
        tvDirectionMid?.setTextColor(
            resources.getColor(
                if (direction == GridDirection.MID)
                    R.color.hyp_tiny_saas_daynightFF333333 else R.color.hyp_tiny_saas_color_888c95
            )
        )

        tvDirectionLong?.setTextColor(
            resources.getColor(
                if (direction == GridDirection.LONG)
                    ColorTheme.getRiseColorRes() else R.color.hyp_tiny_saas_color_888c95
            )
        )

        tvDirectionShort?.setTextColor(
            resources.getColor(
                if (direction == GridDirection.SHORT)
                    ColorTheme.getFallColorRes() else R.color.hyp_tiny_saas_color_888c95
            )
        )
    }

    /**
     * When logged out the button stays enabled with login text, and its click leads onCreateGrid
     * to the login screen. When logged in it is enabled only when the minimum, maximum, grid count
     * and margin all parse as numbers.
     */
    internal fun updateCreateButton() {
        tvCreate?.apply {
            if (!LoginManager.isLogin()) {
                isEnabled = true
                setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)
                setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynightFF333333))
                text = getString(R.string.hyp_tiny_saas_spot_login_to_transaction)
            } else {
                text = resources.getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots56) +
                        "(" + getString(
                    if (gridDirection == GridDirection.MID) R.string.hyp_tiny_saas_grid_direction_mid
                    else if (gridDirection == GridDirection.LONG) R.string.hyp_tiny_saas_common_long
                    else R.string.hyp_tiny_saas_common_short
                ) + ")"
                // The grid count is parsed as a double here, so a value like "2.5" enables the
                // button. getGridNum still rejects it when creating.
                val hasAllValue = listOf(
                    etMinPrice?.text?.toString()
                        ?.trim()?.toDoubleOrNull(),//lowest_price
                    etMaxPrice?.text?.toString()
                        ?.trim()?.toDoubleOrNull(),//highest_price
                    etGridNum?.text?.toString()//grid_num
                        ?.trim()?.toDoubleOrNull(),
                    etGridMargin?.text?.toString()
                        ?.trim()?.toDoubleOrNull()
                ).none { it == null }

                if (hasAllValue) {
                    isEnabled = true
                    setBackgroundResource(
                    if (gridDirection == GridDirection.MID) R.drawable.hyp_tiny_saas_bg_cor1_solid_d0a858
                    else if (gridDirection == GridDirection.LONG)  ColorTheme.getOrderBgResId()
                    else ColorTheme.getMarketBgRes()
                    )
                    setTextColor(
                        resources.getColor(
                            if (gridDirection == GridDirection.MID) R.color.hyp_tiny_saas_comm_btn_text
                            else R.color.hyp_tiny_saas_white
                        )
                    )
                } else {
                    isEnabled = false
                    setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)
                    setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
                }
            }
        }
    }

    /**
     * Opens or closes the advanced section. With needForce an open section stays open and is only
     * scrolled to the bottom by a very large offset.
     */
    private fun toggleAdvantage(needForce: Boolean) {
        val layoutAdvantage = llAdvantage
        if (needForce && layoutAdvantage.isVisible) {
            nsvParent?.scrollTo(0, 1000 * 100)
            return
        }
        if (layoutAdvantage.isVisible) {
            layoutAdvantage.visibility = View.GONE
        } else {
            layoutAdvantage.visibility = View.VISIBLE
            if (needForce) {
                // The scroll waits 300 ms so that the newly shown section has been laid out and
                // the scroll can reach it.
                layoutAdvantage.postDelayed({
                    nsvParent?.scrollTo(0, 1000 * 100)
                }, 300)
            }
        }
        // The arrow tint follows the final visibility.
        if (layoutAdvantage.isVisible) {
            ImageTintUtil.tint(ivAdvantage, requireContext())
        } else {
            ImageTintUtil.resetTint(ivAdvantage, requireContext())
        }
    }

    /**
     * Runs when the AI strategy list changes, picking the new best policy for the current
     * direction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aiStrategyList(event: AiStrategyListEvent) {
        refreshAiPolicy()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_create_grid_board
    }

    private fun showGridTypeDialog() {
        // The preselected index is the grid type number minus one, and a selection maps back by
        // adding one. The list order must therefore match type numbers 1 and 2.
        SingleSelectTextBottomDialog
            .newInstance(
                arrayListOf(
                    getString(R.string.hyp_tiny_saas_grid_type_arithmetic),
                    getString(R.string.hyp_tiny_saas_grid_type_proportional)
                ),
                gridType.type - 1,
                object : SingleSelectTextBottomDialog.OnSelectPermanentListener {
                    override fun onSelect(index: Int, symbol: String?) {
                        setGridType(GridTypeEnum.getEnumByType(index + 1))
                    }
                })
            .show(childFragmentManager, "PermanentSelectBottomDialog")
    }

    /**
     * Seeds the request from saved leverage, the default direction and type, and the current coin.
     * It then wires the watchers, clicks and view model observers, and starts loading the ratio
     * and leverage levels.
     */
    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        tvTitle1?.text = "1." + getString(R.string.hyp_tiny_saas_grid_price_range)
        tvTitle2?.text = "2." + getString(R.string.hyp_tiny_saas_grid_numbers)
        tvTitle3?.text = "3." + getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots24)

        requestGridBean.leverage = SettingsHolder.savedLeverage()
        requestGridBean.directionId = gridDirection.direction
        requestGridBean.propertyId = gridType.type
        requestGridBean.instrument = TradeHelper.currentCoin().name.uppercase(Locale.getDefault())
        // A logged-in user starts at "0" until showUsableBalances delivers the real figure. A
        // logged-out user sees "--".
        availableBalance = if (LoginManager.isLogin()) "0" else "--"
        tvGridAvailable?.text = availableBalance
        tvAmountPerGridUnit?.text = requestGridBean.instrument
        tvGridLevel?.text = "${requestGridBean.leverage}x"
        setDirection(gridDirection)
        tvGridType?.text =
            getString(if (gridType == GridTypeEnum.DENG_CHA) R.string.hyp_tiny_saas_grid_type_arithmetic else R.string.hyp_tiny_saas_grid_type_proportional)
        etMinPrice?.apply {
            addTextChangedListener(object : TinySaasTextWatcher(this) {
                override fun afterTextChanged(s: Editable?) {
                    updateProfitRate()
                    // Only the minimum-price watcher calls updateMinMargin directly. A
                    // maximum-price or grid-count edit reaches it through the posted grid price
                    // list.
                    updateMinMargin(false)
                    updateAiButtonVisibility()
                    updateCreateButton()
                }
            })

        }
        etMaxPrice?.apply {
            addTextChangedListener(object : TinySaasTextWatcher(this) {
                override fun afterTextChanged(s: Editable?) {
                    updateProfitRate()
                    updateAiButtonVisibility()
                    updateCreateButton()
                }
            })

        }
        etGridNum?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    updateProfitRate()
                    updateAiButtonVisibility()
                    updateCreateButton()
                }
            })

            // Leaving the grid count field clamps the value through getGridNum. The resulting
            // setText runs the watcher above.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    getGridNum()
                }
            }
        }
        tvGridNumberRuler.text = "(2-150)"
        etGridMargin?.apply {
            addTextChangedListener(object : TinySaasTextWatcher(this) {
                override fun afterTextChanged(s: Editable?) {
                    updateAmountPerGrid()
                    updateTotalAmount()
                    // During a drag the slider itself set this margin, so writing the slider back
                    // is skipped.
                    if (!isSlideSeekBar) {
                        syncSeekBarWithMargin()
                    }
                    updateAiButtonVisibility()
                    updateCreateButton()
                }
            })
        }
        tvDirectionMid?.setOnClickListener {
            setDirection(GridDirection.MID)
        }
        tvDirectionLong?.setOnClickListener {
            setDirection(GridDirection.LONG)
        }
        tvDirectionShort?.setOnClickListener {
            setDirection(GridDirection.SHORT)
        }

        tvGridType?.setOnClickListener {
            showGridTypeDialog()
        }
        ivGridTypeArrow?.setOnClickListener {
            showGridTypeDialog()
        }
        // Logged-out users go to login instead. The dialog's chosen level goes through
        // changeGridLevel with reInputMin set, so a margin below the new minimum is raised.
        tvGridLevel?.setOnClickListener {
            if (!LoginManager.isLogin()) {
                LoginManager.appHelper.toLogin(requireActivity())
                return@setOnClickListener
            }

            AdjustGridLevelDialogFragment.newInstance(requestGridBean.leverage, object : OnGridLeverageChangeListener {
                override fun onLeverageChange(level: Int) {
                    changeGridLevel(level, true)
                }
            }).show(
                childFragmentManager,
                ""
            )
        }
        ivLevelArrow?.setOnClickListener {
            tvGridLevel?.performClick()
        }

        initSeekBar()

        ivRecharge.setOnClickListener {
            if (LoginManager.isLogin()) {
                LoginManager.appHelper.recharge(requireContext(),"USDT")
            } else {
                LoginManager.appHelper.toLogin(requireActivity())
            }
        }
        rlAdvancedOptions?.setOnClickListener {
            toggleAdvantage(false)
        }

        // A change to the create result re-evaluates the create button.
        viewModel.createPolicy.observe(viewLifecycleOwner) {
            updateCreateButton()
        }

        viewModel.gridPriceList.observe(viewLifecycleOwner) {
            updateMinMargin(false)
            updateAmountPerGrid()
        }
        // Storing the ratio is what lets updateMinMargin and updateAmountPerGrid run past their
        // early return.
        viewModel.gridRatio.observe(viewLifecycleOwner) {
            adjustRatio = it
            updateMinMargin(false)
            updateAmountPerGrid()
        }

        viewModel.stopGridPolicy.observe(viewLifecycleOwner) { }
        // When the loaded leverage list tops out below the current leverage, leverage is lowered
        // to the list's last entry. An empty or null list leaves it unchanged.
        viewModel.gridLevel.observe(viewLifecycleOwner) {
            if (requestGridBean.leverage > (it?.lastOrNull() ?: return@observe)) {
                changeGridLevel(it.lastOrNull() ?: return@observe, true)
            }
        }

        // Ratio and leverage levels load only for a coin CoinConfigManager accepts.
        if (CoinConfigManager.isValidCoin(TradeHelper.currentCoin().name)) {
            viewModel.loadGridLevel(requestGridBean.instrument ?: return)
            viewModel.loadGridRatio(requestGridBean.instrument ?: return)
        }

        etTriggerPrice?.apply {
            addTextChangedListener(object : TinySaasTextWatcher(this) {
                override fun afterTextChanged(s: Editable?) {
                    // The trigger price goes into the request on every edit and becomes null when
                    // the text does not parse. onCreateGrid rejects a negative value.
                    requestGridBean.triggerPrice = s?.toString()?.toDoubleOrNull()
                    updateAiButtonVisibility()
                    updateCreateButton()
                }
            })

        }
        etTpPrice?.apply {
            addTextChangedListener(object : TinySaasTextWatcher(this) {
                override fun afterTextChanged(s: Editable?) {
                    updateAiButtonVisibility()
                    updateCreateButton()

                }
            })

        }
        etSlPrice?.apply {
            addTextChangedListener(object : TinySaasTextWatcher(this) {
                override fun afterTextChanged(s: Editable?) {
                    updateAiButtonVisibility()
                    updateCreateButton()
                }
            })

        }

        // Fills the form from the best AI policy when one is loaded. Otherwise the click does
        // nothing.
        tvAIInput?.setOnClickListener {
            bestAiPolicy?.let {
                applyAiPolicy(it)
            }
        }

        tvClearParams?.setOnClickListener {
            resetInputs()
        }

        tvCreate?.setOnClickListener {
            onCreateGrid()
        }

    }


    /**
     * Subscribed but has an empty body, so a GridInputPolicyEvent changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inputPolicy(event: GridInputPolicyEvent) {
    }

    /**
     * 登录状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessOrLoginOutEvent(eventSaas: LoginStateEvent) {
        // Logging out resets the balance to "--". Logging in asks for account info, which later
        // arrives through showUsableBalances.
        if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_OFF) {
            availableBalance = "--"
            tvGridAvailable?.text = availableBalance
        } else {
            updateWarehouseMode()
        }
        updateCreateButton()
    }

    /**
     * 切换币种
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        // Ignores coins CoinConfigManager rejects. Otherwise it switches the request instrument,
        // reloads the ratio and leverage levels for it, and clears the form.
        if (CoinConfigManager.isValidCoin(event.base).not()) return
        val instrument = event.base.uppercase(Locale.getDefault())
        requestGridBean.instrument = instrument
        viewModel.loadGridRatio(requestGridBean.instrument!!)
        viewModel.loadGridLevel(requestGridBean.instrument!!)

        resetInputs()
        // The stored index price is zeroed so no price from the previous coin is used. The next
        // matching index-price event sets a new one.
        TradeHelper.setIndexPrice(0.00)
        tvAmountPerGridUnit?.text = instrument
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The balance is re-requested on every resume, so deposits made elsewhere show up when
     * returning.
     */
    override fun onResume() {
        super.onResume()
        updateWarehouseMode()
    }

    /**
     * Stores the index price only when the event's name matches the current coin in lower case.
     * Events for other coins are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshIndexPriceEvent(event: BizEvent.Permanent.IndexPriceData) {
        event.indexPriceBean?.apply {
            if (TextUtils.equals(TradeHelper.currentCoin().name.lowercase(Locale.getDefault()), n)) {
                TradeHelper.setIndexPrice(p)
            }
        }
    }

    /**
     * Sets the slider to margin divided by available, as a percentage. For example, 308.64 of
     * 1234.56 rounds to 0.2500 and gives 25.0. A zero or unparseable margin or balance puts the
     * slider at 0.
     */
    internal fun syncSeekBarWithMargin() {
        if (TextUtils.isEmpty(etGridMargin.text.toString())) return
        if (TextUtils.isEmpty(availableBalance)) return
        val margin = etGridMargin.text.toString().toDoubleOrNull()
        val available = availableBalance.toDoubleOrNull()
        if (margin != null && margin != 0.0 && available != null && available != 0.0) {
            // Four decimal places with half-up rounding give the percentage two decimal places
            // after multiplying by 100.
            val rate = BigDecimal(margin).divide(BigDecimal(available), 4, RoundingMode.HALF_UP).toFloat() * 100
            seekBar.setProgress(rate)
        } else {
            seekBar.setProgress(0f)
        }
    }

    /**
     * Changing direction clears the form first, then updates the request, the tab backgrounds and
     * colours, the create button, the minimum margin and the AI policy for the new direction.
     */
    private fun setDirection(direction: GridDirection) {
        resetInputs()
        gridDirection = direction
        requestGridBean.directionId = direction.direction
        tvDirectionMid?.setBackgroundResource(
            if (direction == GridDirection.MID) R.drawable.hyp_tiny_saas_bg_cor4_solid_ffffff_2e333c else 0
        )
        tvDirectionLong?.setBackgroundResource(
            if (direction == GridDirection.LONG) R.drawable.hyp_tiny_saas_bg_cor4_solid_ffffff_2e333c else 0
        )
        tvDirectionShort?.setBackgroundResource(
            if (direction == GridDirection.SHORT) R.drawable.hyp_tiny_saas_bg_cor4_solid_ffffff_2e333c else 0
        )
        updateDirectionTabs(direction)
        updateCreateButton()
        updateMinMargin(false)
        refreshAiPolicy()
    }

    /**
     * Caps the requested level at the largest loaded leverage. For example, 50 with levels up to
     * 20 becomes 20. With no levels loaded any value passes. The result is saved, shown, and used
     * to recompute the minimum margin, per-grid amount and total.
     */
    internal fun changeGridLevel(level: Int, reInputMin: Boolean = false) {
        requestGridBean.leverage = if (level > (viewModel.gridLevel.value?.lastOrNull() ?: Int.MAX_VALUE))
            viewModel.gridLevel.value?.lastOrNull() ?: 5
        else
            level
        SettingsHolder.saveLeverage(requestGridBean.leverage)
        tvGridLevel?.text = "${requestGridBean.leverage}x"
        updateMinMargin(reInputMin)
        updateAmountPerGrid()
        updateTotalAmount()
    }

    /**
     * Stores the type in the request and saved settings, then recomputes the grid prices and
     * profit rate with the new spacing rule.
     */
    internal fun setGridType(type: GridTypeEnum) {
        gridType = type
        requestGridBean.propertyId = type.type

        tvGridType?.text =
            getString(if (type == GridTypeEnum.DENG_CHA) R.string.hyp_tiny_saas_grid_type_arithmetic else R.string.hyp_tiny_saas_grid_type_proportional)
        SettingsHolder.saveGridType(gridType.type)

        updateProfitRate()
    }

    /**
     * Sticky, so a policy posted before this fragment registered is still applied once it
     * subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun inputPolicy(event: GridPageEvent) {
        event.policy?.let {
            applyAiPolicy(it)
        }
    }

    /**
     * Creates the fragment with no arguments. All state comes from saved settings, TradeHelper and
     * the shared view model.
     */
    companion object {
        fun newInstance(): CreateGridBoardFragment = CreateGridBoardFragment()
    }

}
