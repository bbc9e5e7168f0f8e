package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event

import android.os.Parcelable
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import kotlinx.parcelize.Parcelize

/**
 * Switches the strategy page's tab: 0 strategy trade, 1 create (pageType picks the create page,
 * weeklyBestBean the strategy to copy), 2 AI, 3 my strategies.
 */
@Parcelize
class StrategySwitchEvent(
    val type: Int,
    val pageType: Int? = null,
    val weeklyBestBean: StrategyWeeklyBestBean? = null
) : Parcelable
