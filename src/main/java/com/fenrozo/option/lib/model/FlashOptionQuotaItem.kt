/*
 * Carries one coin's minimum and maximum order amounts as a Parcelable, so it can travel in a
 * Bundle or Intent.
 */
package com.fenrozo.option.lib.model

import android.os.Parcel
import android.os.Parcelable

/** Order amount bounds of one coin on an option. */
data class FlashOptionQuotaItem(
    val coinName: String,
    val minQuota: Double,
    val maxQuota: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes in the order createFromParcel reads: coin name, then min, then max.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coinName)
        parcel.writeDouble(minQuota)
        parcel.writeDouble(maxQuota)
    }

    /**
     * Must be named CREATOR for the platform to find it; a null coin name read back throws.
     */
    companion object CREATOR : Parcelable.Creator<FlashOptionQuotaItem> {
        override fun createFromParcel(parcel: Parcel) =
            FlashOptionQuotaItem(parcel.readString()!!, parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<FlashOptionQuotaItem?> = arrayOfNulls(size)
    }
}
