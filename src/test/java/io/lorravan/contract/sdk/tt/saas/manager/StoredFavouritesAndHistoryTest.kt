/*
 * Writes favourites and search history straight into the contract cache, as an earlier run would
 * have left them. It then checks that CollectManager and SearchHistoryManager build on those
 * stored values the first time they are used.
 */
package io.lorravan.contract.sdk.tt.saas.manager

import android.util.Base64
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.util.ContractCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** Favourites and search history stored by an earlier run, read before anything else loaded them. */
@RunWith(RobolectricTestRunner::class)
class StoredFavouritesAndHistoryTest {

    @Test
    fun aStoredFavouriteCountsAsCollectedAfterARestart() {
        // the form CollectManager.saveItems stores under the contract favourites key
        val bytes = ByteArrayOutputStream()
        // A two-element ArrayList goes through ObjectOutputStream, and its bytes are
        // Base64-encoded with DEFAULT flags into the string put into MMKV.
        ObjectOutputStream(bytes).use { it.writeObject(arrayListOf("btc", "eth")) }
        ContractCache.getMmkvInstance().encode("market_collect", String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT), Charsets.UTF_8))

        assertTrue(CollectManager.containsItem("eth"))
    }

    @Test
    fun aNewSearchKeepsTheStoredHistory() {
        ContractCache.saveSearchHistory(listOf(SearchHistoryBean(1, Pair("btc", "usdt"))))

        SearchHistoryManager.addHistory(SearchHistoryBean(1, Pair("eth", "usdt")))

        // The new search is listed before the stored one, and each title is base/quote in upper
        // case.
        assertEquals(listOf("ETH/USDT", "BTC/USDT"), ContractCache.getSearchHistory().map { it.title })
    }
}
