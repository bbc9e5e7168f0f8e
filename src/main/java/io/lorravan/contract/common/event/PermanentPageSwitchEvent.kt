package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean

/**
 * Switches the perpetual grid create page: index 0 is the AI page, any other the manual form,
 * which then gets pageArgs.
 */
class PermanentPageSwitchEvent(val pageIndex: Int, val pageArgs: StrategyWeeklyBestBean?)
