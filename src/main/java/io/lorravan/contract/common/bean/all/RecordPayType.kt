package io.lorravan.contract.common.bean.all

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A pay type the OTC config lists for a fiat: its code, title, icon and remarks. */
@Parcelize
data class RecordPayType(
    val type: Int,
    val title: String,
    val payIcon: String,
    val remarks: String?
) : Parcelable
