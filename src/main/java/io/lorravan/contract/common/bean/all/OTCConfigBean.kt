/*
 * Holds OTC quantity limits and the pay types for each pay coin name. It derives lookups from
 * these: coin name to pay types, type number to icon or title, the coin names, the coin a type
 * belongs to, and price bounds from the quantity limits.
 */
package io.lorravan.contract.common.bean.all

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.math.RoundingMode

@Parcelize
data class OTCConfigBean(
    val maxQuantity: Int,
    val minQuantity: Int,
    val otcOpen: Int,
    val records: List<Record>
) : Parcelable {

    companion object {
        const val TAG = "OTCConfigBean"
    }

    /**
     * If two records share a coin name, associate keeps only the last one.
     */
    fun draw(): Map<String, List<RecordPayType>> {
        return records.associate { it.payCoinName to it.records }
    }

    fun drawPayTypeInt(payCoinName: String): ArrayList<Int> {
        return arrayListOf<Int>().apply {
            // pay types of the first record with this coin name
            var forEach = records.filter {
                it.payCoinName == payCoinName
            }.ifEmpty { null }?.get(0)
            forEach?.records?.let { typesStringList ->
                addAll(typesStringList.map { it.type })
            }
        }
    }

    fun drawPayTypeIcon(): Map<Int, String> {
        return hashMapOf<Int, String>().apply {
            records.forEach {
                // A type repeated across records is overwritten, so the later icon wins;
                // drawPayType does the same for titles.
                putAll(it.records.associate { payType -> payType.type to payType.payIcon })
            }
        }
    }

    fun drawPayType(): Map<Int, String> {
        return hashMapOf<Int, String>().apply {
            records.forEach {
                putAll(it.records.associate { payType -> payType.type to payType.title })
            }
        }
    }

    fun drawLegalCurrency(): List<String> {
        return records.map { it.payCoinName }
    }

    fun typeBelongLegalCurrency(type: Int): String? {
        draw().run {
            forEach { (k, v) ->
                v.forEach {
                    if (it.type == type) {
                        // Searches through draw(), so a duplicated coin name only has its last
                        // record's types checked.
                        return k
                    }
                }
            }
        }
        return null
    }

    fun maxPrice(price: Double): Long {
        // Rounds up to a whole number: a price of 2.5 with maxQuantity 3 gives 7.5, returned as 8.
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(maxQuantity.toLong())).setScale(0, RoundingMode.UP).toLong()
    }

    fun minPrice(price: Double): Long {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(minQuantity.toLong())).setScale(0, RoundingMode.UP).toLong()
    }

}
