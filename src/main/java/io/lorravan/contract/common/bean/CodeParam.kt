package io.lorravan.contract.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the register, forgot-password and security screens hand each other: the account, the
 * channel, the captcha ticket and the code token the server issued for this flow.
 */
@Parcelize
data class CodeParam(
    var codeType: String,
    var loginName: String,
    var verifyType: VerificationTypeEnum = VerificationTypeEnum.EMAIL,
    var ticket: String? = null,
    var randstr: String? = null,
    var areaCode: String = "",
    var inviteCode: String? = null,
    var codeToken: String = "",
    var email: String = "",
    var mobile: String = "",
    var verifyCode: String? = null,
    var pwd: String? = null,
    var checkItemBean: List<CheckItemBean> = emptyList()
) : Parcelable
