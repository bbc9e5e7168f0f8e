package io.lorravan.contract.common.bean

import com.google.gson.annotations.SerializedName

/** An account found by the forgot-password check: its contacts, check items and code token. */
data class AccountInfo(
    @SerializedName("email") var mEmail: String? = null,
    @SerializedName("mobile") var mMobile: String? = null,
    @SerializedName("areaCode") var mAreaCode: String? = null,
    @SerializedName("checkItems") var mCheckItems: List<CheckItemBean>? = null,
    var token: String? = null
)
