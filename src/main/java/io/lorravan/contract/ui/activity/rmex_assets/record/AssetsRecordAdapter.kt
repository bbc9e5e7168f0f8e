/*
 * Fills one list item per asset-record row with a date, a type label and its color, a currency or
 * account label, an amount, a remark and a status line. convert is the only entry point for a row.
 * It checks the service id first (airdrop, launchpad, signed, spot, hyper-card) and then the
 * numeric type, and hands each text or color choice to a private helper. The helpers use only
 * their arguments, the context resources and ColorTheme, and the class has no fields, so nothing
 * carries over from one row to the next. Status text comes from transferState for launchpad rows
 * and types 4 and 5, from hpyStatus for types 1 and 2, and from fixed strings otherwise.
 */
package io.lorravan.contract.ui.activity.rmex_assets.record

import android.content.Context
import android.widget.ImageView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.AssetsRecordBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractLabels
import io.lorravan.contract.util.myglide.GlideImageLoader
import app.util.formatPlain
import app.util.getStringFromRes

/**
 * The row list may be null and is passed unchanged to the base adapter together with the item
 * layout that every row inflates.
 */
class AssetsRecordAdapter(data: List<AssetsRecordBean.RowsBean>?) :
    BaseQuickAdapter<AssetsRecordBean.RowsBean, BaseViewHolder>(R.layout.view_assets_record_item, data) {

    /**
     * Runs once per bound row. Every path ends by writing tv_status, and the last fallback writes
     * an empty string. The fixed order of the checks decides which label wins when a row matches
     * more than one rule.
     */
    override fun convert(helper: BaseViewHolder?, item: AssetsRecordBean.RowsBean) {
        // Cleared first and then set again to item.remark at the end of the chain below, so the
        // remark is the text that finally shows.
        helper?.setText(R.id.tv_status_desc, "")
        // The second argument is true exactly when coinLogo is non-null. The load on the next line
        // runs either way.
        helper?.setGone(io.bilian.saas.ai_analysis.R.id.iv_coin, item.coinLogo != null)
        // The !! makes this line throw if helper is null. The later steps still use safe calls
        // even though they can only be reached with a non-null helper.
        GlideImageLoader.with(mContext).load(item.coinLogo).into(helper?.getView<ImageView>(io.bilian.saas.ai_analysis.R.id.iv_coin)!!)

        // The date is formatted from createdDate in milliseconds as year/month/day with 24-hour
        // time. tv_coin is set here from getTypeStr, and the spot and hyper-card checks below can
        // replace it.
        helper?.setText(R.id.tv_date,
            TimeUtils.formatMillis(item.createdDate, "yyyy/MM/dd HH:mm:ss"))
            ?.setText(R.id.tv_type, ContractLabels.typeLabel(item.type, item.svcId, mContext))
            ?.setTextColor(R.id.tv_type,
                if ("launchpad" == item.svcId ||
                    "launchpad-distribute" == item.svcId
                ) {
                    // transferState is converted to Int before lookup. For example, a launchpad
                    // row with state 2 gets the neutral daynight_333333_ffffff color whatever its
                    // type.
                    getLaunchpadTypeColor(item.svcId, item.transferState.toInt(), item.type)
                } else {
                    // Rows from any other service are colored by type alone, through
                    // getOtherTypeColor.
                    getOtherTypeColor(item.type)
                })
            ?.setText(io.lorravan.login.R.id.tv_coin, getTypeStr(item))
            ?.setText(R.id.tv_money, getMoneyStr(item))
            ?.setText(R.id.tv_status_desc, item.remark)

        // These run after the chain, so for spot and hyper-card rows the account name replaces
        // whatever getTypeStr returned.
        if ("spot" == item.svcId) {
            helper?.setText(io.lorravan.login.R.id.tv_coin, mContext.getString(R.string.hyp_tiny_saas_asset_account_spot))
        }
        if ("hyper-card" == item.svcId) {
            helper?.setText(io.lorravan.login.R.id.tv_coin, mContext.getString(R.string.hyp_tiny_saas_method_atemcard))
        }

        //status
        if ("reg_airdrop" == item.svcId || "invite_airdrop" == item.svcId) {
            // Service ids are tested before the numeric type, so an airdrop row shows the
            // sent-success text in the rise color whatever its type.
            helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                getStringFromRes(R.string.hyp_tiny_saas_red_envelope_send_suc, mContext))
                ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
        } else if ("unfrozen_airdrop" == item.svcId) {
            // unfrozen_airdrop gets exactly the same text and color as the two airdrop services
            // above.
            helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                getStringFromRes(R.string.hyp_tiny_saas_red_envelope_send_suc, mContext))
                ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
        } else if ("launchpad" == item.svcId || "launchpad-distribute" == item.svcId) {
            // The text comes from getLaunchpadStatusStr, but the color is always rise, even when
            // that helper returns an empty string for an unlisted state.
            helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status, getLaunchpadStatusStr(item.svcId, item.transferState.toInt()))
                ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
        } else if ("signed" == item.svcId) {
            // Signed rows get their own issued string in the rise color, and type is never
            // consulted for them.
            helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                getStringFromRes(R.string.hyp_tiny_saas_Sign_Successfully_issued, mContext))
                ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
        } else {
            // Only rows whose service is none of the ids checked above reach this switch on the
            // numeric type.
            when (item.type) {
                1, 2 -> {
                    // Text and color both come from hpyStatus. For example, status 5 gives the
                    // failure string in the fall color, and status 0 gives the wait-confirm string
                    // in the main theme color.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                        getStatusStr(item.hpyStatus))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                            getStatusStrColor(item.hpyStatus, mContext))
                }
                4, 5 -> {
                    // Text and color both come from transferState. For example, -1 gives the
                    // transfer-fail string in the fall color, and 0 gives wait-transfer in the
                    // main theme color.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status, getTransferState(item.transferState.toInt()))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status, getTransferStatusColor(item.transferState.toInt()))
                }
                10, 11 -> {
                    // Type 10 shows the sent string in the fall color, and type 11 shows the
                    // received string in the daynightFF333333 color.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                        if (item.type == 10) mContext.resources.getString(R.string.hyp_tiny_saas_red_envelope_send_suc)
                        else mContext.resources.getString(R.string.hyp_tiny_saas_red_envelope_received_suc))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                            if (item.type == 10) mContext.resources.getColor(R.color.hyp_tiny_saas_fall)
                            else mContext.resources.getColor(R.color.hyp_tiny_saas_daynightFF333333))
                }
                12, 13 -> {
                    // Types 12 and 13 share one generic success string in the rise color.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.resources.getString(R.string.hyp_tiny_saas_success))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                }
                14 -> {
                    // Types 14, 15 and 16 each map to their own earn string, all in the rise
                    // color.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                        mContext.resources.getString(R.string.hyp_tiny_saas_earn_earnSuccess))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                            mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                }
                15 -> {
                    // Same pattern as type 14, with the redemption string.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                        mContext.resources.getString(R.string.hyp_tiny_saas_earn_redempSuccess))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                            mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                }
                16 -> {
                    // Same pattern as type 14, with the issue string, which is also reused below
                    // for agent and financing rows.
                    helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                        mContext.resources.getString(R.string.hyp_tiny_saas_earn_issueSuccess))
                        ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                            mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                }
                else -> {
                    // Types with no case of their own end up here. Agent and financing get the
                    // issue label, and type 17 gets the transform label. Any other pairing leaves
                    // tv_status blank.
                    when (item.svcId) {
                        "agent" -> {
                            helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                                mContext.resources.getString(R.string.hyp_tiny_saas_earn_issueSuccess))
                                ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                                    mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                        }
                        "financing" -> {
                            helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                                mContext.resources.getString(R.string.hyp_tiny_saas_earn_issueSuccess))
                                ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                                    mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                        }
                        else -> {
                            if (item.type == 17) {
                                helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status,
                                    mContext.resources.getString(R.string.hyp_tiny_saas_seconds_TransformSuccess))
                                    ?.setTextColor(io.bilian.saas.ai_analysis.R.id.tv_status,
                                        mContext.resources.getColor(R.color.hyp_tiny_saas_rise))
                            } else {
                                helper?.setText(io.bilian.saas.ai_analysis.R.id.tv_status, "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The branches are checked in order, so types 1 and 2 win over any svcId. A type-2 row with
     * svcId "signed" gets plain formatting, not the floor formatting.
     */
    private fun getMoneyStr(bean: AssetsRecordBean.RowsBean): String {
        if (1 == bean.type || 2 == bean.type) {
            // An empty string replaces a null result from formatPlain.
            return bean.amount.formatPlain() ?: ""
        } else if (bean.svcId.isNullOrEmpty() || "options".equals(bean.svcId)) {
            // A null or empty svcId is treated the same as "options".
            return bean.amount.formatPlain() ?: ""
        } else if ("signed".equals(bean.svcId)) {
            // Signed amounts go through NumberUtils.formatFloor with 2 as the scale argument
            // instead of formatPlain.
            return NumberUtils.formatFloor(bean.amount, 2)
        } else if (14 == bean.type || 15 == bean.type || 16 == bean.type || "agent" == bean.svcId
            || "reg_airdrop" == bean.svcId || "invite_airdrop" == bean.svcId || "unfrozen_airdrop" == bean.svcId
            || "launchpad".equals(bean.svcId) || "launchpad-distribute".equals(bean.svcId)
            || 17 == bean.type) {
            // These rows show the bare amount with no currency code, because getTypeStr already
            // puts the code in tv_coin for them.
            return "" + bean.amount.formatPlain()
        } else {
            // Every remaining row gets the formatted amount, a single space, and then
            // currencyCode.
            return "" + bean.amount.formatPlain() + " " + bean.currencyCode
        }
    }

    /**
     * Turns hpyStatus into text. Only codes 0, 1, 5, 6, 7, 8, 10 and 20 have strings, and any
     * other code leaves the result empty.
     */
    private fun getStatusStr(status: Int): String {
        var statusStr = ""
        when (status) {
            0 -> {
                statusStr =
                    mContext.resources.getString(R.string.hyp_tiny_saas_asset_deposit_wait_confirm)
            }
            1 -> {
                statusStr = mContext.resources.getString(R.string.hyp_tiny_saas_success)
            }
            5 -> {
                statusStr = mContext.resources.getString(R.string.hyp_tiny_saas_failure)
            }
            6 -> {
                statusStr = mContext.resources.getString(R.string.hyp_tiny_saas_otc_bills_status_2)
            }
            7 -> {
                statusStr =
                    mContext.resources.getString(R.string.hyp_tiny_saas_wait_dabi)
            }
            8 -> {
                statusStr = mContext.resources.getString(R.string.hyp_tiny_saas_order_canceled) //已取消
            }
            10 -> {
                statusStr = mContext.resources.getString(R.string.hyp_tiny_saas_asset_review_reject)
            }
            20 -> {
                statusStr = mContext.resources.getString(R.string.hyp_tiny_saas_asset_records_withdraw_failure)
            }
            else -> {
            }
        }
        // Still empty here when the status matched none of the listed codes.
        return statusStr
    }

    //划转状态
    private fun getTransferState(transferStatus: Int): String {
        // States 2 and 11 share the same bills-status string. Any state not listed, for example 5,
        // returns an empty string.
        return when (transferStatus) {
            0 -> {
                getStringFromRes(R.string.hyp_tiny_saas_wait_transfer, mContext) //待划转
            }
            1 -> {
                getStringFromRes(R.string.hyp_tiny_saas_transfer_success, mContext)
            }
            2 -> {
                getStringFromRes(R.string.hyp_tiny_saas_otc_bills_status_3, mContext)
            }
            3 -> {
                getStringFromRes(R.string.hyp_tiny_saas_transfer_out_success, mContext)
            }
            4 -> {
                getStringFromRes(R.string.hyp_tiny_saas_transfer_in_success, mContext)
            }
            11 -> {
                getStringFromRes(R.string.hyp_tiny_saas_otc_bills_status_3, mContext)
            }
            10 -> {
                getStringFromRes(R.string.hyp_tiny_saas_otc_bills_status_2, mContext)
            }
            -1 -> {
                getStringFromRes(R.string.hyp_tiny_saas_zhuanzhang_fail, mContext) //划转失败
            }
            -2 -> {
                getStringFromRes(R.string.hyp_tiny_saas_asset_review_reject, mContext) //审核失败
            }
            -3 -> {
                getStringFromRes(R.string.hyp_tiny_saas_transfer_fail, mContext)
            }
            else -> ""
        }
    }

    /**
     * A launchpad-distribute row always gets the distribution string whatever its state. For plain
     * launchpad rows, states 1 and 11 share the subscription-success string and other unlisted
     * states give "".
     */
    private fun getLaunchpadStatusStr(svcId: String, transferStatus: Int): String {
        return if ("launchpad-distribute" == svcId) {
            mContext.resources.getString(R.string.hyp_tiny_saas_launchpad_Distribution_Successful)
        } else {
            return when (transferStatus) {
                1 -> {
                    mContext.resources.getString(R.string.hyp_tiny_saas_launchpad_Subscription_Successful)
                }
                2 -> {
                    mContext.resources.getString(R.string.hyp_tiny_saas_launchpad_Subscription_Frozen)
                }
                11 -> {
                    mContext.resources.getString(R.string.hyp_tiny_saas_launchpad_Subscription_Successful)
                }
                -2 -> {
                    mContext.resources.getString(R.string.hyp_tiny_saas_launchpad_Subscription_Unfreezing)
                }
                else -> ""
            }
        }
    }

    /**
     * The neutral color applies to a launchpad row in state 2 and to any row in state -2. So a
     * launchpad-distribute row in state 2 with type 4 still gets the rise color.
     */
    private fun getLaunchpadTypeColor(svcId: String, transferStatus: Int, type: Int): Int {
        return if (("launchpad" == svcId && (transferStatus == 2)) || transferStatus == -2) {
            mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff, null)
        } else {
            when (type) {
                4 -> {
                    // The rise and fall resource ids come from ColorTheme, so type 4 and 5 colors
                    // follow whatever that returns instead of fixed resources.
                    mContext.resources.getColor(ColorTheme.getRiseColorRes(), null)
                }
                5 -> {
                    mContext.resources.getColor(ColorTheme.getFallColorRes(), null)
                }
                else -> {
                    mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff, null)
                }
            }
        }
    }

    /**
     * Uses the same codes as getStatusStr: 1 is rise, 5, 8, 10 and 20 are fall, and 0, 6, 7 or any
     * unknown code is main theme. It reads the passed context rather than mContext.
     */
    private fun getStatusStrColor(status: Int, context: Context): Int {
        return when (status) {
            1 -> {
                context.resources.getColor(R.color.hyp_tiny_saas_rise) //成功
            }
            5, 8, 10, 20 -> {
                context.resources.getColor(R.color.hyp_tiny_saas_fall) //失败  已取消 审核拒绝
            }
            else -> {
                context.resources.getColor(R.color.hyp_tiny_saas_main_theme)
            }
        }
    }

    /**
     * Maps a service status code to a color: 100 is rise, -3 is fall, and every other value is
     * main theme.
     */
    fun getSvcStatusStrColor(svcStatus: Int): Int {
        return when (svcStatus) {
            100 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_rise, null) //成功
            }
            -3 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_fall, null) //失败
            }
            else -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_main_theme, null)
            }
        }
    }

    /**
     * Uses the same codes as getSvcStatusStrColor, so the text and color agree. Any code other
     * than 100 or -3 shows the to-be-confirmed string.
     */
    fun svcStatusStr(svcStatus: Int): String {
        return when (svcStatus) {
            100 -> {
                getStringFromRes(R.string.hyp_tiny_saas_transfer_success, mContext) //成功
            }
            -3 -> {
                getStringFromRes(R.string.hyp_tiny_saas_transfer_fail, mContext) //失败
            }
            else -> {
                getStringFromRes(R.string.hyp_tiny_saas_c2c_to_be_confirmed, mContext)
            }
        }
    }

    /**
     * States 1 and 3 are rise and -3 to -1 are fall. Every other state, including 4, gets main
     * theme.
     */
    private fun getTransferStatusColor(transferStatus: Int): Int {
        return when (transferStatus) {
            1, 3 -> mContext.resources.getColor(R.color.hyp_tiny_saas_rise, null) //成功
            -3, -2, -1 -> mContext.resources.getColor(R.color.hyp_tiny_saas_fall, null) //失败
            else -> mContext.resources.getColor(R.color.hyp_tiny_saas_main_theme, null)
        }
    }

    /**
     * Types 4 and 5 follow ColorTheme, 12 is fall and 13 is rise. Every other type, including
     * unlisted ones, uses the daynight_ABACB7_878999 resource.
     */
    private fun getOtherTypeColor(type: Int): Int {
        return when (type) {
            1, 2 -> { //充值 提现
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
            3 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
            4 -> {
                mContext.resources.getColor(ColorTheme.getRiseColorRes(), null)
            }
            5 -> {
                mContext.resources.getColor(ColorTheme.getFallColorRes(), null)
            }
            6 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
            7 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
            10 -> { //红包
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
            11 -> { //领取红包
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
            12 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_fall, null)
            }
            13 -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_rise, null)
            }
            else -> {
                mContext.resources.getColor(R.color.hyp_tiny_saas_daynight_ABACB7_878999, null)
            }
        }
    }

    /**
     * Decides what tv_coin shows. Agent rows, types 1, 2 and 14 to 17, the listed services, and
     * rows with a null or empty svcId show currencyCode. Any other service shows the prize-account
     * label.
     */
    private fun getTypeStr(bean: AssetsRecordBean.RowsBean): String {
        when {
            "agent" == bean.svcId -> {
                return bean.currencyCode
            }
            1 == bean.type || 2 == bean.type || 14 == bean.type || 15 == bean.type ||
                    16 == bean.type || 17 == bean.type -> {
                return bean.currencyCode
            }
            else -> {
                when (bean.svcId) {
                    "reg_airdrop",
                    "invite_airdrop",
                    "unfrozen_airdrop",
                    "financing",
                    -> {
                        return bean.currencyCode
                    }
                    else -> {
                        if (bean.svcId.isNullOrEmpty() ||
                            "options".equals(bean.svcId) ||
                            "launchpad".equals(bean.svcId) ||
                            "launchpad-distribute".equals(bean.svcId) ||
                            "signed".equals(bean.svcId)
                        ) {
                            return bean.currencyCode
                        } else {
                            // For example, a spot row of type 4 reaches this line, and convert
                            // then replaces the prize-account label with the spot account name.
                            return mContext.getString(R.string.hyp_tiny_saas_prize_account)
                        }
                    }
                }
            }
        }
    }

}
