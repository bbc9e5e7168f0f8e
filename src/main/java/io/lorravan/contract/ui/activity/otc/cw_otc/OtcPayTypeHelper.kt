/*
 * Maps integer payment-method type codes to behaviour: whether a code is generic (65 and above) or
 * in a fixed special set, which icon to show, and which add or edit screen to open. Generic codes
 * are checked before any specific code, so a type of 65 or more always goes to the generic screen
 * and to the remote icon path. openEditPage starts a fresh add flow from a type and status, while
 * openEditItem reopens an existing card entry and has no toast branch.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc

import android.content.Context
import android.widget.ImageView
import toast.ToastHelper
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.BrandCardsEneity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.AbsAddPayActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddGenericActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddMoMoActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddVNDBankCardActivity
import io.lorravan.contract.util.myglide.GlideImageLoader

object OtcPayTypeHelper {

    fun isGenericType(type: Int): Boolean {
        return type >= 65
    }

    fun isSpecialType(type: Int): Boolean {
        return type == 1
                || type == 7
                || type == 13
                || type == 29
                || type == 10
                || type == 11
    }

    /**
     * Matching is exact and case-sensitive, so "usd" counts as unlisted; every code except the
     * four named returns true.
     */
    fun isUnlistedCurrency(currency: String): Boolean {
        return when (currency) {
            "INR", "VND", "USD", "CNY" -> false
            else -> true
        }
    }

    fun loadIcon(imageView: ImageView, type: Int, iconUrl: String? = null) {
        if (isGenericType(type)) {
            GlideImageLoader.with(imageView.context)
                .load(iconUrl ?: PayMethodNames.iconUrls.get(type))
                .into(imageView)
        } else {
            // Non-generic codes use bundled images; unmapped codes such as 9 or 12 fall through to
            // the bank icon.
            val resId = when (type) {
                1 -> R.drawable.hyp_tiny_saas_ic_otc_yhk
                2 -> R.drawable.hyp_tiny_saas_ic_otc_wx
                3 -> R.drawable.hyp_tiny_saas_ic_otc_zfb
                4 -> R.drawable.hyp_tiny_saas_icon_otc_line_bank
                5, 6 -> R.drawable.hyp_tiny_saas_ic_otc_default
                7, 13 -> R.mipmap.hyp_tiny_saas_ic_otc_bank
                8 -> R.drawable.hyp_tiny_saas_icon_otc_jko
                10 -> R.mipmap.hyp_tiny_saas_ic_otc_upi
                11 -> R.mipmap.hyp_tiny_saas_ic_otc_imps
                30 -> R.mipmap.hyp_tiny_saas_ic_otc_momo
                31 -> R.mipmap.hyp_tiny_saas_ic_otc_zalopay
                32 -> R.mipmap.hyp_tiny_saas_ic_otc_viettel
                else -> R.mipmap.hyp_tiny_saas_ic_otc_bank
            }
            imageView.setImageResource(resId)
        }
    }

    fun getDefaultIcon(type: Int): Int? {
        return null
    }

    /**
     * status is passed unchanged to whichever screen opens, and bankAddress reaches only the
     * generic screen.
     */
    fun openEditPage(context: Context, type: Int, status: Int, bankAddress: String?) {
        when {
            isGenericType(type) -> {
                OtcAddGenericActivity.start(context, type, status, bankAddress)
            }
            type == 1
                    || type == 2
                    || type == 3 -> {
                AbsAddPayActivity.launchAdd(context, type, status)
            }
            type == 29 -> {
                OtcAddVNDBankCardActivity.start(context, null, type, status)
            }
            type == 30
                    || type == 31
                    || type == 32 -> {
                OtcAddMoMoActivity.start(context, null, null, type, status)
            }
            // These codes are recognised but cannot be added here; the user only sees a toast.
            type == 7
                    || type == 13
                    || type == 10
                    || type == 11 -> {
                ToastHelper.showShort(context.getString(R.string.hyp_tiny_saas_fb_trade_msg))
            }
            else -> {
                // no-op for unsupported types
            }
        }
    }

    /**
     * Same dispatch as openEditPage, but for an existing item; codes 7, 10, 11 and 13, and any
     * other unmapped code, do nothing and show no toast.
     */
    fun openEditItem(context: Context, item: BrandCardsEneity.DataBeanX.DataBean) {
        if (isGenericType(item.getType())) {
            OtcAddGenericActivity.startWithItem(context, item)
        } else if (item.getType() == 1
            || item.getType() == 2
            || item.getType() == 3) {
            AbsAddPayActivity.launchEdit(context, item)
        } else if (item.getType() == 29) {
            OtcAddVNDBankCardActivity.startWithBrandCard(context, item)
        } else if (item.getType() == 30
            || item.getType() == 31
            || item.getType() == 32) {
            OtcAddMoMoActivity.startWithItem(context, item)
        }
    }
}
