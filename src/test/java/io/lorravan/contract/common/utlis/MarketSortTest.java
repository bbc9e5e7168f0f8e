/*
 * Checks MarketValueSelector's sort cycle on one column. Repeating setSortType(3) goes from
 * descending to ascending to off, and the list order and sort icon follow each step. Each ticker
 * carries its id in the date field, so the resulting order can be read back as a list of ids.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;

public class MarketSortTest {

    private static SocketTickerBean ticker(long id, double rose) {
        SocketTickerBean t = new SocketTickerBean();
        t.setDate(id);
        t.setRose(rose);
        return t;
    }

    private static List<Long> order(MarketValueSelector selector, List<SocketTickerBean> tickers) {
        List<Long> out = new ArrayList<>();
        for (SocketTickerBean t : selector.sortList(tickers)) out.add(t.getDate());
        return out;
    }

    @Test
    public void tappingOneColumnCyclesDescendingAscendingOff() {
        // An empty anonymous subclass, so only the selector's own sorting is used.
        MarketValueSelector selector = new MarketValueSelector() { };
        List<SocketTickerBean> tickers = Arrays.asList(ticker(1, 0.01), ticker(2, 0.05), ticker(3, -0.02));

        selector.setSortType(3);
        // Descending by rose: 0.05, 0.01 and -0.02 give ids 2, 1 and 3.
        assertEquals(Arrays.asList(2L, 1L, 3L), order(selector, tickers));
        assertEquals(ResourceUtils.icons[1], selector.currentSortIcon());

        selector.setSortType(3);
        assertEquals(Arrays.asList(3L, 1L, 2L), order(selector, tickers));

        selector.setSortType(3);
        assertEquals(0, selector.sortType());
        // With sorting off, the input order 1, 2, 3 comes back unchanged.
        assertEquals(Arrays.asList(1L, 2L, 3L), order(selector, tickers));
        assertEquals(ResourceUtils.icons[0], selector.currentSortIcon());
    }
}
