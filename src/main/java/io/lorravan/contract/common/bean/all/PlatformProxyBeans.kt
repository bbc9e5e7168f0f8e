package io.lorravan.contract.common.bean.all

import java.io.Serializable

/** A user below the agent (agent/below): who, agent and VIP level, earnings, own downline. */
class PlatformProxyBelowBean : Serializable {
    var userId: Long = 0
    var userName: String? = null
    var agentLevel: Int = 0
    var agentName: String? = null
    var vipLevel: String? = null
    var currency: String? = null
    var profitTotalStr: String? = null
    var totalLowerCounts: String? = null
    /** Dividend share as a fraction ("0.5"). */
    var bonusRate: String? = null
}

/** One level of the agency system (agent/agency_system). */
class PlatformProxyLevelBean {
    var level: Int = 0
    var levelName: String? = null
    var bonusRate: Double = 0.0
    var otherReward: String? = null
    /** Downline earnings that reach this level. */
    var promoteProfit: Double = 0.0
    var promoteCurrency: String = ""
}

/** The agent's own standing (agent/information). */
class PlatformProxyInfoBean {
    var agentLevel: Int = 0
    var agentName: String? = null
    var currency: String? = null
    var profitTotalStr: String? = null
    var totalLowerCounts: String? = null
    var bonusRate: String? = null
}

/** The look of an agent level in the levels list: icon (none for level 0), value colour, background. */
class PlatformProxyLevelInfoBean(val levelId: Int?, val valueColor: Int, val valueBg: Int) {
    val drawableRes: Int? get() = levelId
    val colorRes: Int get() = valueColor
    val circleColor: Int get() = valueBg
}

/** The look of a user's agent-level tag: icon, text colour, background drawable. */
class PlatformProxyUserLevelIconBean(val levelIcon: Int?, val textColor: Int, val bgDrawable: Int)
