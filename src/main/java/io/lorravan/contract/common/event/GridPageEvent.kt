package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean

/**
 * Brings a copied strategy (or none) to the grid create form.
 */
class GridPageEvent(val policy: StrategyWeeklyBestBean?)
