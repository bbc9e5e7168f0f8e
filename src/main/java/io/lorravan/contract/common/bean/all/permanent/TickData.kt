package io.lorravan.contract.common.bean.all.permanent

/**
 * One trade: time ts (ms), price, volume vol and side ("buy"/"sell"); the ui fields hold the
 * texts a list shows.
 */
class TickData {
    /** The deal's sequence number on the feed. */
    var seq_id: String = ""
    var ts: Long = 0
    var price: Double = 0.0
    var vol: Double = 0.0
    var side: String? = null
    var uiTs: String = ""
    var uiPrice: String = ""
    var uiVol: String = ""
}
