/*
 * Holds one option product's settings and quotes and carries them between Android components
 * through a Parcel. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Each nullable enum, the yield and
 * the quota list is preceded by an int flag, 1 for present and 0 for null. Enums travel as their
 * constant name strings. The helper methods derive display and comparison values from the cycle,
 * type, index type and system type.
 */
package com.fenrozo.option.lib.model

import android.os.Parcel
import android.os.Parcelable
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.OptionType
import com.fenrozo.option.lib.model.enumerate.QuoteType
import kotlin.math.min

/**
 * As a data class, equals and hashCode cover every constructor field, including the mutable
 * isSelect, so toggling selection changes equality; equalsByName gives a narrower match.
 */
data class OptionBean(
    val optionId: Long,
    val optionTypeId: Long,
    val optionName: String,
    val symbol: String,
    val indexType: IndexType?,
    val logo: String?,
    val currentCycle: FlashOptionCycle?,
    val indexAccuracy: Int,
    val fee: Double,
    val type: OptionType?,
    val systemType: String,
    val countdown: Int,
    val yield: Double?,
    val volatility: Double,
    val buyUpYield: Double,
    val buyOrYield: Double,
    val buyRangeYield: Double,
    val flashOptionQuota: MutableList<FlashOptionQuotaItem>?,
    val prec: Int,
    val oddsPrecision: Int,
    val ratePrecision: Int,
    val model: String?,
    val closed: Boolean,
    var isSelect: Boolean
) : Parcelable {
    /**
     * A null argument returns false. Otherwise optionName and type must match, plus countdown for
     * BULLBEAR_OPTION or currentCycle for any other type; ids, yields and selection are ignored.
     */
    fun equalsByName(bean: OptionBean?): Boolean = if (bean == null) {
        false
    } else {
        val r1 = if (type == OptionType.BULLBEAR_OPTION) {
            bean.countdown == countdown
        } else {
            bean.currentCycle == currentCycle
        }
        val r2 = bean.optionName == optionName
        val r3 = bean.type == type
        r1 && r2 && r3
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(optionId)
        parcel.writeLong(optionTypeId)
        parcel.writeString(optionName)
        parcel.writeString(symbol)
        // Writes a presence flag before the enum name, so the reader knows whether a string
        // follows; the same flag scheme is used for the cycle, type, yield and quota list.
        if (indexType != null) {
            parcel.writeInt(1)
            parcel.writeString(indexType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(logo)
        if (currentCycle != null) {
            parcel.writeInt(1)
            parcel.writeString(currentCycle.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(indexAccuracy)
        parcel.writeDouble(fee)
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(systemType)
        parcel.writeInt(countdown)
        if (yield != null) {
            parcel.writeInt(1)
            parcel.writeDouble(yield)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(volatility)
        parcel.writeDouble(buyUpYield)
        parcel.writeDouble(buyOrYield)
        parcel.writeDouble(buyRangeYield)
        // Writes the flag, then the list size, then each item in its own parcel form; the reader
        // uses the size to know how many items to rebuild.
        if (flashOptionQuota != null) {
            parcel.writeInt(1)
            parcel.writeInt(flashOptionQuota.size)
            flashOptionQuota.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(prec)
        parcel.writeInt(oddsPrecision)
        parcel.writeInt(ratePrecision)
        parcel.writeString(model)
        parcel.writeInt(if (closed) 1 else 0)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionBean> {
            override fun createFromParcel(p: Parcel): OptionBean {
                // Reads must match writeToParcel field for field; any reordering shifts every
                // later value. optionName, symbol and systemType are asserted non-null, and
                // valueOf throws if a stored enum name no longer exists.
                return OptionBean(
                    p.readLong(),
                    p.readLong(),
                    p.readString()!!,
                    p.readString()!!,
                    if (p.readInt() != 0) IndexType.valueOf(p.readString()!!) else null,
                    p.readString(),
                    if (p.readInt() != 0) FlashOptionCycle.valueOf(p.readString()!!) else null,
                    p.readInt(),
                    p.readDouble(),
                    if (p.readInt() != 0) OptionType.valueOf(p.readString()!!) else null,
                    p.readString()!!,
                    p.readInt(),
                    if (p.readInt() != 0) p.readDouble() else null,
                    p.readDouble(),
                    p.readDouble(),
                    p.readDouble(),
                    p.readDouble(),
                    if (p.readInt() != 0) MutableList(p.readInt()) { i ->
                        FlashOptionQuotaItem.CREATOR.createFromParcel(
                            p
                        )
                    } else null,
                    p.readInt(),
                    p.readInt(),
                    p.readInt(),
                    p.readString(),
                    p.readInt() != 0,
                    p.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OptionBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * CRYPTO and a missing index type both map to the spot quote name; any other index type
     * returns its own constant name.
     */
    fun getSymbolType(): String {
        return when (indexType) {
            IndexType.CRYPTO -> QuoteType.spot.name
            null -> QuoteType.spot.name
            else -> indexType.name
        }
    }

    /**
     * For bull-bear options the size scales with countdown and caps at 1000, e.g. countdown 5
     * gives 500 and 12 gives 1000. Other types use the cycle: five minutes gives 300, fifteen
     * minutes gives 600, and any other or null cycle gives 120.
     */
    fun getTimelineSize(): Int {
        return when {
            type == OptionType.BULLBEAR_OPTION -> min(1000, countdown * 100)
            else -> {
                when (currentCycle) {
                    FlashOptionCycle.FIVE_MINUTES -> 300
                    FlashOptionCycle.FIFTEEN_MINUTES -> 600

                    else -> 120
                }
            }
        }
    }

    /**
     * The match is exact and case-sensitive, so any systemType other than "FORMAL", including a
     * lowercase form, counts as simulation.
     */
    fun isSimulation(): Boolean {
        return systemType != "FORMAL"
    }

}
