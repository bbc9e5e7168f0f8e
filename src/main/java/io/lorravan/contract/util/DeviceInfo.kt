package io.lorravan.contract.util

import android.content.Context
import io.lorravan.contract.R

/**
 * 设备/界面文案来源。
 */
class DeviceInfo {

    /** Texts of the contract tab labels and of the transfer page tip. */
    object LabelTextSource {

        fun getLightingText(context: Context): String = context.getString(R.string.hyp_tiny_saas_lighting_label)

        fun getInfiniteText(context: Context): String = context.getString(R.string.hyp_tiny_saas_infinite_label)

        /** The same texts as ContractFragment reads them, with the tips shown on first entering a mode. */
        val instance: LabelTextSource get() = this

        fun getLightingTitle(context: Context): String = getLightingText(context)

        fun getLightingDesc(context: Context): String = context.getString(R.string.hyp_tiny_saas_lighting_desc)

        fun getInfiniteTitle(context: Context): String = getInfiniteText(context)

        fun getInfiniteDesc(context: Context): String = context.getString(R.string.hyp_tiny_saas_infinite_desc)

        /** The tip shown above a transfer with no source account. */
        fun getLabelText(context: Context): String = context.getString(R.string.hyp_tiny_saas_lighting_cfd_tip_1)
    }
}
