/*
 * Builds SharePositionEntity values for sharing a position. fromUserPosition derives a profit rate
 * and a target price from a user position bean, while create passes separately given fields
 * straight through.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import io.lorravan.contract.common.bean.SharePositionEntity
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.manager.CoinConfigManager

object SharePositionMapper {

    /**
     * 将 UserPositionsBean 转换为 SharePositionEntity
     */
    fun fromUserPosition(
        item: LorravanUserUsableBalances.UserPositionsBean,
        fromH5: Boolean,
        isPermanent: Boolean
    ): SharePositionEntity {
        // For an open position, fromH5 picks unrealizedPnl over margin; otherwise floating is
        // divided by the margin implied by size, price and leverage.
        val profitRate = if (item.status == "open") {
            if (fromH5) {
                item.unrealizedPnl / item.margin
            } else {
                // Example: floating 5, baseSize 2, openPrice 100, leverage 10 gives margin 20 and
                // rate 0.25.
                item.floating / (item.baseSize * item.openPrice / item.leverage)
            }
        } else {
            // Price move times size, negated unless direction is "long", over the same margin:
            // open 100, close 110, size 2, leverage 10, short gives -20/20 = -1.0.
            if (isPermanent) {
                (item.closePrice - item.openPrice) * item.baseSize * (if (item.direction != "long") -1 else 1) / (item.baseSize * item.openPrice / item.leverage)
            } else {
                (item.closePrice - item.openPrice) * item.baseSize * (if (item.direction != "long") -1 else 1) / (item.baseSize * item.openPrice / item.leverage)
            }
        }

        // Target price is the live price looked up by lowercased instrument, or 0.0 if unknown,
        // for open positions; otherwise it is closePrice.
        return SharePositionEntity(
            profitRate,
            item.direction,
            item.status,
            if (item.status == "open") CoinConfigManager.getPrice(item.instrument.toLowerCase())
                ?: 0.0 else item.closePrice,
            item.openPrice,
            item.instrument,
            item.leverage
        )
    }

    /**
     * 从独立参数创建 SharePositionEntity
     */
    fun create(
        profitRate: Double?,
        direction: String?,
        status: String,
        targetPrice: Double?,
        openPrice: Double?,
        instrument: String,
        leverage: Int
    ): SharePositionEntity {
        return SharePositionEntity(
            profitRate,
            direction,
            status,
            targetPrice,
            openPrice,
            instrument,
            leverage
        )
    }
}
