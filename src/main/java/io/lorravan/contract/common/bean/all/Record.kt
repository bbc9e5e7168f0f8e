package io.lorravan.contract.common.bean.all

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The pay types of one fiat in OTCConfigBean. */
@Parcelize
data class Record(
    val payCoinName: String,
    val records: List<RecordPayType>
) : Parcelable
