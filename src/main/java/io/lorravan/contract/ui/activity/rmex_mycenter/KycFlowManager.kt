/*
 * Drives the KYC flow: a stored provider type (kycType) picks which router handles the user's KYC
 * record. Each router turns the record's raw status string into a toast, the manual form, the fail
 * page or a provider verification screen. startKyc is the entry point and returns a request code
 * for the Jumio result. mapKycStatus folds provider and server statuses into init/audit/pass/fail
 * and is reused by needsKycVerification and by the Calvovik router's fallback. kycType is shared
 * state stored through SpUtils, so it should be set before startKyc runs.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.app.ComponentActivity
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.LorravanUserProfile.KycBean
import io.lorravan.contract.common.event.KycEvent
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.funcsupport.jumio.JumioHelper
import io.lorravan.contract.ui.activity.kyc.KycActivity
import io.lorravan.contract.ui.activity.kyc.KycFailActivity
import io.lorravan.contract.ui.activity.kyc.CalvovikPreActivity
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.util.ConfirmDialog
import kotlin.random.Random
import app.toast.ToastUtils

/**
 * KYC认证流程管理器
 * 负责完整的KYC流程控制，包括类型处理、状态映射和页面跳转
 *
 *<pre>{@code
 * KYC类型：
 * -1：不支持
 * 0：仅手动人工审核（与Regtank共用同一路由）
 * 1：Jumio验证
 * 2：Regtank验证
 *}</pre>
 *
 *<pre>{@code
 * 统一状态（mapKycStatus）：
 * init  初始化没提交
 * audit 审核中/待审
 * pass  通过
 * fail  拒绝
 *}</pre>
 *
 * @see KycActivity 手动KYC认证页面
 * @see CalvovikPreActivity Regtank认证预处理页面
 * @see JumioHelper Jumio认证辅助类
 * @see OtcHelper OTC功能支持类
 */
object KycFlowManager {
    // ==================== 常量定义 ====================

    const val SP_OSS_KYC_TYPE = "OSS_KYC_TYPE"

    // KYC类型枚举
    const val KYC_NO_SUPPORT: Int = -1

    /**
     * Also the fallback value of kycType when nothing has been stored under SP_OSS_KYC_TYPE.
     */
    const val KYC_ONLY_MANUAL = 0
    const val KYC_JUMIO = 1
    const val KYC_CALVOVIK = 2

    // KYC状态枚举 (前端统一状态)
    const val KYC_PROGRESS_INIT = 0           // 初始化状态

    const val KYC_PROGRESS_OUT_OF_COUNT = 1  // 次数满

    const val KYC_PROGRESS_PENDING = 2        // 待审核状态

    const val KYC_PROGRESS_SUCCESS = 3        // 审核通过状态

    const val KYC_PROGRESS_FAIL = 4           // 审核失败状态

    // ==================== 属性 ====================

    // 当前KYC类型，写入时同步保存到SP
    @KycTypeUse
    var kycType: Int = SpUtils.getIntOrDefault(SP_OSS_KYC_TYPE, KYC_ONLY_MANUAL)
        set(value) {
            // The initializer reads SP_OSS_KYC_TYPE only once, when the object is first used, so
            // later changes reach memory only through this setter, which also stores them for the
            // next initialization.
            SpUtils.putInt(SP_OSS_KYC_TYPE, value)
            field = value
        }

    @SuppressLint("NonConstantResourceId")
    private fun onDialogConfirm(
        confirmDialog: ConfirmDialog,
        context: Context, v: View,
    ) {
        // The dialog closes on either button; only the tv_yes id from the login module's resources
        // goes on to the fail page.
        confirmDialog.dismiss()
        if (v.id == io.lorravan.login.R.id.tv_yes) {
            openKycFailPage(context)
        }
    }

    /**
     * 开始KYC流程
     * 根据当前KYC类型和状态启动相应的验证流程
     *
     * @param context Activity上下文
     * @param kycBean KYC信息
     * @param userProfile 用户信息
     * @return 生成的请求码
     */
    fun startKyc(context: ComponentActivity, kycBean: KycBean, userProfile: LorravanUserProfile): Int {
        // The range is 0 until Int.MAX_VALUE, so the code is never negative. Only the Jumio route
        // uses it, but the caller receives it in every case.
        val requestCode = Random.nextInt(0, Int.MAX_VALUE)
        // Any other value, such as KYC_NO_SUPPORT (-1), matches no branch, so nothing opens and
        // only the request code is returned.
        when (kycType) {
            KYC_ONLY_MANUAL, KYC_CALVOVIK -> routeCalvovikKyc(context, requestCode, kycBean, userProfile)
            KYC_JUMIO -> routeKycByStatus(context, requestCode, kycBean, userProfile)
        }
        return requestCode
    }

    /**
     * 判断是否需要进行KYC验证
     *
     * @param userProfile 用户信息
     * @return true表示需要KYC验证，false表示不需要
     */
    fun needsKycVerification(userProfile: LorravanUserProfile): Boolean {
        // Only the first KYC record is checked. An empty list means no verification is needed,
        // while a null list throws on the non-null assertion.
        return if (userProfile.kyc!!.isNotEmpty()) {
            // Example: status "LIVENESS_PASSED" maps to "audit", so the result is true. An
            // "APPROVED" record still gives true when OTC type "1" is enabled and its otcStatus is
            // "-1".
            mapKycStatus(userProfile.kyc!![0]) != "pass" ||
                    (OtcHelper.containsOtcType("1") && userProfile.kyc!![0].otcStatus.equals("-1"))
        } else {
            false
        }
    }

    /**
     * 获取KYC渠道标识
     *
     * @return KYC渠道类型，null表示不需要渠道标识
     */
    fun getKycChannel(): String? {
        // Jumio (1) and Calvovik (2) both give channel "2"; manual-only and unsupported types give
        // null.
        return if (kycType > KYC_ONLY_MANUAL) "2" else null
    }

    /**
     * 将OSS返回的KYC状态映射为客户端统一状态
     *
     * @param kycBean KYC信息
     * @return 客户端统一的KYC状态（init/audit/pass/fail）
     */
    fun mapKycStatus(kycBean: KycBean): String {
        // Matching is exact and case-sensitive. Both the upper-case provider statuses and the
        // lower-case unified values are accepted, so mapping an already mapped value returns it
        // unchanged.
        when (kycBean.status) {
            "APPROVED" -> {
                return "pass"
            }

            "REJECTED", "LIVENESS_FAILED", "MANUAL-REJECTED" -> {
                return "fail"
            }

            "WAIT_FOR_APPROVAL", "LIVENESS_PASSED" -> {
                return "audit"
            }

            "5008" -> {
                return "fail"
            }

            "fail" -> {
                return "fail"
            }

            "audit" -> {
                return "audit" //认证中
            }

            "pass" -> {
                return "pass" //"审核通过"
            }

            "init" -> {
                return "init" //"初始化"
            }

            "reject" -> {
                return "fail" //"审核拒绝"
            }
        }
        // Any unlisted status, including "REQUESTED" or null, falls through to "init".
        return "init"
    }

    /**
     * 跳转到KYC失败页面
     *
     * @param context 上下文
     */
    fun openKycFailPage(context: Context) {
        KycFailActivity.start(context)
    }

    /**
     * 处理KYC相关事件
     *
     * @param context 上下文
     * @param e KYC事件
     */
    fun handleKycEvent(context: Context, e: KycEvent) {
        if (e.kycEnum == KycEvent.KycEnum.KYC_TWO_OUT_OF_COUNT) {
            val dialog = ConfirmDialog()
            // The click callback hands the pressed view to onDialogConfirm, which decides whether
            // the fail page opens.
            dialog.show(
                context,
                context.resources.getString(R.string.hyp_tiny_saas_select_certificate_22),
                context.resources.getString(R.string.hyp_tiny_saas_select_certificate_out_of_times),
                context.resources.getString(R.string.hyp_tiny_saas_cancel),
                context.resources.getString(R.string.hyp_tiny_saas_select_certificate_30)
            ) { v -> onDialogConfirm(dialog, context, v) }
        } else if (e.kycEnum == KycEvent.KycEnum.KYC_CLOSED && context is Activity) {
            // KYC_CLOSED closes the screen only when the context is an Activity; with any other
            // Context the event is ignored.
            context.finish()
        }
    }

    /**
     * 路由到Regtank KYC流程
     */
    private fun routeCalvovikKyc(
        context: ComponentActivity,
        requestCode: Int,
        kycBean: KycBean,
        userInfo: LorravanUserProfile,
    ) {
        // Manual-only and Calvovik types share this route. The Calvovik page opens only when the
        // type is KYC_CALVOVIK and the level is at least 2; otherwise the manual form or the fail
        // page is used.
        when (kycBean.status) {
            "WAIT_FOR_APPROVAL" -> {
                // Pending states only show a toast and open no page.
                ToastUtils.showShortRes(R.string.hyp_tiny_saas_otc_kyc_pending);
            }

            "MANUAL-REJECTED", "5008" -> {
                // These two statuses always go to the fail page, whatever the type or level.
                openKycFailPage(context)
            }

            "fail" -> {
                if (kycType == KYC_CALVOVIK && kycBean.level >= KycBean.KYC_LEVEL_2) {
                    // Passes false, as the LIVENESS_FAILED/REJECTED branch does, while the
                    // fresh-start statuses pass true.
                    CalvovikPreActivity.start(context, false)
                } else {
                    openKycFailPage(context)
                }
            }

            "audit", "LIVENESS_PASSED" -> {// calvovik - 待审
                ToastUtils.showShortRes(R.string.hyp_tiny_saas_otc_kyc_pending);
            }

            "REQUESTED", "init" -> {
                if (kycType == KYC_CALVOVIK && kycBean.level >= KycBean.KYC_LEVEL_2) {
                    // Example: a KYC_CALVOVIK user at level 1 with status "init" gets the manual
                    // form, not the Calvovik page.
                    CalvovikPreActivity.start(context, true)
                } else {
                    KycActivity.start(context, userInfo.areaCode.toString())
                }
            }

            "LIVENESS_FAILED", "REJECTED" -> {
                if (kycType == KYC_CALVOVIK && kycBean.level >= KycBean.KYC_LEVEL_2) {
                    CalvovikPreActivity.start(context, false)
                } else {
                    openKycFailPage(context)
                }
            }

            "pass", "APPROVED" -> {
                // This is the same OTC check as in needsKycVerification. An approved record opens
                // the fail page only when OTC type "1" is on and otcStatus is "-1"; otherwise
                // nothing happens.
                if (OtcHelper.containsOtcType("1") && kycBean.otcStatus.equals("-1")) {
                    openKycFailPage(context)
                }
            }

            else -> {
                // This branch handles statuses not listed above. Below Calvovik level 2,
                // mapKycStatus separates them: "reject" maps to "fail" and opens the fail page,
                // while an unknown status maps to "init" and opens the manual form.
                if (kycType == KYC_CALVOVIK && kycBean.level >= KycBean.KYC_LEVEL_2) {
                    CalvovikPreActivity.start(context, true)
                } else {
                    if (mapKycStatus(kycBean) == "init") {
                        KycActivity.start(context, userInfo.areaCode.toString())
                    } else {
                        openKycFailPage(context)
                    }
                }
            }
        }
    }

    /**
     * 根据KYC状态路由到相应的处理流程
     */
    private fun routeKycByStatus(
        context: ComponentActivity,
        requestCode: Int,
        kycBean: KycBean,
        userInfo: LorravanUserProfile,
    ) {
        // Only the lower-case unified statuses have their own branches here. Raw provider statuses
        // such as "APPROVED", and also "fail", reach the else branch.
        when (kycBean.status) {
            "reject" -> {
                openKycFailPage(context)
            }

            "audit" -> {// 标准的jumio - audit
                ToastUtils.showShortRes(R.string.hyp_tiny_saas_otc_kyc_pending);
            }

            "pass" -> {// 标准的jumio - pass
                if (OtcHelper.containsOtcType("1") && kycBean.otcStatus.equals("-1")) {
                    openKycFailPage(context)
                }
            }

            "init" -> {
                // startKyc calls this router only when kycType is KYC_JUMIO, so the level alone
                // decides between the Jumio screen and the manual form.
                if (kycType == KYC_JUMIO && kycBean.level >= KycBean.KYC_LEVEL_2) {
                    // The request code from startKyc is passed to the Jumio launch so the caller
                    // can match its result.
                    JumioHelper.startVerification(context, requestCode)
                } else {
                    KycActivity.start(context, userInfo.areaCode.toString())
                }
            }

            else -> {// Jumio - 默认标准jumio
                // Example: a level-2 record with status "fail" restarts Jumio verification, while
                // a level-1 record with the same status opens the fail page.
                if (kycType == KYC_JUMIO && kycBean.level >= KycBean.KYC_LEVEL_2) {
                    JumioHelper.startVerification(context, requestCode)
                } else {
                    openKycFailPage(context)
                }
            }
        }
    }
    /**
     * KYC类型使用注解
     */
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class KycTypeUse

    /**
     * KYC标记注解
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class KycMarker
}
