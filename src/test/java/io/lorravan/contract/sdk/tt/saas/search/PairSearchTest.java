/*
 * Checks CoinPairSearcher.searchPairs over symbol names read back from MarketManager's spot list.
 * A key matches case-insensitively, results keep list order as (base, quote) pairs, an empty key
 * returns every pair and a key with no match returns none.
 */
package io.lorravan.contract.sdk.tt.saas.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.common.bean.all.SpotSymbolBean;
import io.lorravan.contract.common.utlis.CoinPairSearcher;
import io.lorravan.contract.manager.MarketManager;
import kotlin.Pair;

/** The search dialog's spot search: the key filters the listed pairs by name, case-insensitively. */
@RunWith(RobolectricTestRunner.class)
public class PairSearchTest {

    /**
     * A usdt-quoted pair whose symbol is base plus "usdt", e.g. "eth" gives "ethusdt".
     */
    private static SpotSymbolBean symbol(String base) {
        SpotSymbolBean s = new SpotSymbolBean();
        s.setBase(base);
        s.setQuote("usdt");
        s.setSymbol(base + "usdt");
        return s;
    }

    @Test
    public void theKeyKeepsOnlyMatchingPairs() {
        // The names are read back out of MarketManager, so the search runs over the list as the
        // manager stores it.
        MarketManager.INSTANCE.setSpotSymbols(Arrays.asList(symbol("btc"), symbol("eth"), symbol("etc")));
        List<String> names = new ArrayList<>();
        for (SpotSymbolBean s : MarketManager.INSTANCE.getSpotSymbols()) names.add(s.getSymbol());
        CoinPairSearcher searcher = new CoinPairSearcher();

        // "eT" keeps ethusdt and etcusdt in input order and drops btcusdt; each hit comes back
        // split into base and "usdt".
        assertEquals(Arrays.asList(new Pair<>("eth", "usdt"), new Pair<>("etc", "usdt")), searcher.searchPairs(names, "eT"));
        assertEquals(3, searcher.searchPairs(names, "").size());
        assertEquals(0, searcher.searchPairs(names, "xrp").size());
    }
}
