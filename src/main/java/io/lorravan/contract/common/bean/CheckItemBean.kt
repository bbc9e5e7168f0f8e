package io.lorravan.contract.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One way the user can verify: "email", "mobile" or "google". */
@Parcelize
data class CheckItemBean(
    @SerializedName("name") var mName: String = ""
) : Parcelable
