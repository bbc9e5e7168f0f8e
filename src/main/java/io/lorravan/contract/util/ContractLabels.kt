/*
 * Turns record codes into localized display labels for contract and asset screens. fundLabel and
 * typeLabel both check the service id first and fall back to the numeric type only when no service
 * id matches. So a record with type 1 and svcId "spot" shows the spot label in fundLabel. When
 * nothing matches, fundLabel returns null but typeLabel returns an empty string, and their lists
 * of service ids differ slightly. liquidateLabel works on its own and maps a close or cancel
 * reason string to its label.
 */
package io.lorravan.contract.util

import android.content.Context
import app.util.getStringFromRes
import io.lorravan.contract.common.R

object ContractLabels {

    /**
     * Both arguments may be null. A null svcId matches no service branch and falls through to the
     * type codes, and a null type then matches no code, so the result is null. Example: type 3
     * with svcId null gives the inter-transfer label, while type 8 gives null because codes 8 and
     * 9 have no label.
     */
    fun fundLabel(type: Int?, svcId: String?, mContext: Context): String? {
        return when {
            // Service ids are compared by exact, case-sensitive equality, and the first branch
            // that matches wins.
            svcId == "agent" -> getStringFromRes(R.string.hyp_tiny_saas_AffiliateDividend, mContext)
            svcId == "financing" -> getStringFromRes(R.string.hyp_tiny_saas_EarnVIPRewards, mContext)
            // Either airdrop code shows the freeze label.
            svcId == "reg_airdrop" || svcId == "invite_airdrop" -> getStringFromRes(R.string.hyp_tiny_saas_AirdropFreeze, mContext)
            svcId == "unfrozen_airdrop" -> getStringFromRes(R.string.hyp_tiny_saas_AirdropUnfreeze, mContext)
            svcId == "signed" -> getStringFromRes(R.string.hyp_tiny_saas_Sign_Reward, mContext)
            // These two service ids are recognised here but not in typeLabel, where they fall
            // through to the type codes.
            svcId == "hyper-card" -> getStringFromRes(R.string.hyp_tiny_saas_method_atemcard, mContext)
            svcId == "spot" -> getStringFromRes(R.string.hyp_tiny_saas_asset_account_spot, mContext)
            svcId == "launchpad" -> getStringFromRes(R.string.hyp_tiny_saas_launchpad_Launchpad, mContext)

            else -> when (type) {
                // Codes 1 and 2 read the string directly from the context's resources instead of
                // going through getStringFromRes.
                1 -> mContext.resources.getString(R.string.hyp_tiny_saas_asset_deposit)
                2 -> mContext.resources.getString(R.string.hyp_tiny_saas_asset_withdraw)
                3 -> getStringFromRes(R.string.hyp_tiny_saas_inter_transfer, mContext)
                4 -> getStringFromRes(R.string.hyp_tiny_saas_deposit, mContext)
                5 -> getStringFromRes(R.string.hyp_tiny_saas_transfer, mContext)
                6 -> getStringFromRes(R.string.hyp_tiny_saas_lock, mContext)
                7 -> getStringFromRes(R.string.hyp_tiny_saas_release, mContext)
                10 -> getStringFromRes(R.string.hyp_tiny_saas_red_envelope_been_received, mContext)
                11 -> getStringFromRes(R.string.hyp_tiny_saas_receive_red_envelope, mContext)
                12 -> getStringFromRes(R.string.hyp_tiny_saas_asset_currency_frozen, mContext)
                13 -> getStringFromRes(R.string.hyp_tiny_saas_unfreeze, mContext)
                14 -> getStringFromRes(R.string.hyp_tiny_saas_staking, mContext)
                15 -> getStringFromRes(R.string.hyp_tiny_saas_earn_redemp, mContext)
                16 -> getStringFromRes(R.string.hyp_tiny_saas_earn_interest, mContext)
                17 -> getStringFromRes(R.string.hyp_tiny_saas_earn_punishment, mContext)

                else -> null
            }
        }
    }

    /**
     * Uses the same type-code table as fundLabel, but the result is never null because any
     * unmatched type gives an empty string. It also accepts "launchpad-distribute" and lacks
     * "hyper-card" and "spot". Example: type 5 with svcId "spot" gives the transfer label here but
     * the spot label in fundLabel.
     */
    fun typeLabel(type: Int, svcId: String, mContext: Context): String {
        return when {
            svcId == "agent" -> getStringFromRes(R.string.hyp_tiny_saas_AffiliateDividend, mContext)
            svcId == "financing" -> getStringFromRes(R.string.hyp_tiny_saas_EarnVIPRewards, mContext)
            svcId == "reg_airdrop" || svcId == "invite_airdrop" -> getStringFromRes(R.string.hyp_tiny_saas_AirdropFreeze, mContext)
            svcId == "unfrozen_airdrop" -> getStringFromRes(R.string.hyp_tiny_saas_AirdropUnfreeze, mContext)
            svcId == "signed" -> getStringFromRes(R.string.hyp_tiny_saas_Sign_Reward, mContext)
            // Both launchpad service ids share one label.
            svcId == "launchpad" || svcId == "launchpad-distribute" -> getStringFromRes(R.string.hyp_tiny_saas_launchpad_Launchpad, mContext)

            else -> when (type) {
                1 -> mContext.resources.getString(R.string.hyp_tiny_saas_asset_deposit)
                2 -> mContext.resources.getString(R.string.hyp_tiny_saas_asset_withdraw)
                3 -> getStringFromRes(R.string.hyp_tiny_saas_inter_transfer, mContext)
                4 -> getStringFromRes(R.string.hyp_tiny_saas_deposit, mContext)
                5 -> getStringFromRes(R.string.hyp_tiny_saas_transfer, mContext)
                6 -> getStringFromRes(R.string.hyp_tiny_saas_lock, mContext)
                7 -> getStringFromRes(R.string.hyp_tiny_saas_release, mContext)
                10 -> getStringFromRes(R.string.hyp_tiny_saas_red_envelope_been_received, mContext)
                11 -> getStringFromRes(R.string.hyp_tiny_saas_receive_red_envelope, mContext)
                12 -> getStringFromRes(R.string.hyp_tiny_saas_asset_currency_frozen, mContext)
                13 -> getStringFromRes(R.string.hyp_tiny_saas_unfreeze, mContext)
                14 -> getStringFromRes(R.string.hyp_tiny_saas_staking, mContext)
                15 -> getStringFromRes(R.string.hyp_tiny_saas_earn_redemp, mContext)
                16 -> getStringFromRes(R.string.hyp_tiny_saas_earn_interest, mContext)
                17 -> getStringFromRes(R.string.hyp_tiny_saas_earn_punishment, mContext)

                else -> ""
            }
        }
    }

    /**
     * Matches the reason by exact string. Any reason not listed, including an empty string, gives
     * an empty string.
     */
    fun liquidateLabel(liquidateBy: String, context: Context): String {
        return when (liquidateBy) {
            "manual" -> context.getString(R.string.hyp_tiny_saas_manual_close) // 手动平仓

            "bossCancel",
            "adlClose" -> context.getString(R.string.hyp_tiny_saas_manager_close)

            "stopLoss" -> context.getString(R.string.hyp_tiny_saas_stop_loss) // 损失平仓
            "lead-stopLoss" -> context.getString(R.string.hyp_tiny_saas_position_history_lose)

            "stopProfit" -> context.getString(R.string.hyp_tiny_saas_stop_profit)

            "follow-manual" -> context.getString(R.string.hyp_tiny_saas_position_history_community_sell)
            "follow-coerceClose" -> context.getString(R.string.hyp_tiny_saas_position_history_community_force)
            "sysCancel" -> context.getString(R.string.hyp_tiny_saas_sys_cancle)
            "lead-manual" -> context.getString(R.string.hyp_tiny_saas_manual_close)
            "lead-coerceClose" -> context.getString(R.string.hyp_tiny_saas_position_history_force)
            "follow-stopLoss" -> context.getString(R.string.hyp_tiny_saas_position_history_community_lose)
            "lead-stopProfit" -> context.getString(R.string.hyp_tiny_saas_position_history_earn)

            "overCancel" -> context.getString(R.string.hyp_tiny_saas_over_cancle)

            "coerceClose" -> context.getString(R.string.hyp_tiny_saas_coerce_close) //"强制平仓"
            "cancel" -> context.getString(R.string.hyp_tiny_saas_manual_cancle) //"手动撤单",
            "follow-stopProfit" -> context.getString(R.string.hyp_tiny_saas_position_history_community_earn)

            else -> ""
        }
    }
}
