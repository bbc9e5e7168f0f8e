/*
 * Holds one finished bull/bear order record and carries it between Android components through a
 * Parcel. writeToParcel writes every field in declaration order, and createFromParcel reads them
 * back in exactly that order, so both lists must change together whenever a field is added,
 * removed or moved. Non-null String fields are read with !!, so a null in any of those slots
 * throws while reading.
 */
package com.fenrozo.option.lib.model

import android.os.Parcel
import android.os.Parcelable

data class BullBearHistoryOrderBean(
    val bearCount: Double,
    val bearHp: Double,
    val bullCount: Double,
    val bullHp: Double,
    val burningTime: Int,
    val coinName: String,
    val direction: Int,
    val fee: Double,
    val finishStatus: Int,
    val finishTime: String,
    val strFinishTime: String?,
    val hpInc: Double,
    val hpQuantity: String,
    val indexName: String,
    val logoUrl: String,
    val optionName: String,
    val orderAmount: Double,
    val orderNum: String,
    val profit: Double,
    val model: String?,
    val feeModel: String?,
    val serviceFee: String?,
    val serviceFeeRate: String?,
) : Parcelable {

    /**
     * Returns true only on an exact match with "service_fee". A null feeModel returns false.
     */
    fun isServiceFeeMode(): Boolean = feeModel == "service_fee"

    override fun describeContents(): Int {
        // Returns 0 because only doubles, ints and strings are written, with no file descriptors.
        return 0
    }

    /**
     * This sequence of writes defines the parcel layout that createFromParcel reads back. The
     * nullable strings may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(bearCount)
        parcel.writeDouble(bearHp)
        parcel.writeDouble(bullCount)
        parcel.writeDouble(bullHp)
        parcel.writeInt(burningTime)
        parcel.writeString(coinName)
        parcel.writeInt(direction)
        parcel.writeDouble(fee)
        parcel.writeInt(finishStatus)
        parcel.writeString(finishTime)
        parcel.writeString(strFinishTime)
        parcel.writeDouble(hpInc)
        parcel.writeString(hpQuantity)
        parcel.writeString(indexName)
        parcel.writeString(logoUrl)
        parcel.writeString(optionName)
        parcel.writeDouble(orderAmount)
        parcel.writeString(orderNum)
        parcel.writeDouble(profit)
        parcel.writeString(model)
        parcel.writeString(feeModel)
        parcel.writeString(serviceFee)
        parcel.writeString(serviceFeeRate)
    }

    companion object CREATOR : Parcelable.Creator<BullBearHistoryOrderBean> {
        override fun createFromParcel(parcel: Parcel): BullBearHistoryOrderBean {
            // The arguments are positional. The last four reads fill model, feeModel, serviceFee
            // and serviceFeeRate in that order, and each may be null.
            return BullBearHistoryOrderBean(
                parcel.readDouble(),  // bearCount
                parcel.readDouble(),  // bearHp
                parcel.readDouble(),  // bullCount
                parcel.readDouble(),  // bullHp
                parcel.readInt(),     // burningTime
                parcel.readString()!!,  // coinName
                parcel.readInt(),     // direction
                parcel.readDouble(),  // fee
                parcel.readInt(),     // finishStatus
                parcel.readString()!!,  // finishTime
                parcel.readString(),    // strFinishTime
                parcel.readDouble(),  // hpInc
                parcel.readString()!!,  // hpQuantity
                parcel.readString()!!,  // indexName
                parcel.readString()!!,  // logoUrl
                parcel.readString()!!,  // optionName
                parcel.readDouble(),  // orderAmount
                parcel.readString()!!,  // orderNum
                parcel.readDouble(),   // profit
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<BullBearHistoryOrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
