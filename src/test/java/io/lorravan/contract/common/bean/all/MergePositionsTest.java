/*
 * Decodes balances with Gson and runs mergePositions on them. The positions are a long and a short
 * whose instruments differ only in letter case, which the test expects to form one group, plus a
 * lone ETH position.
 */
package io.lorravan.contract.common.bean.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** Locked positions grouped by mergePositions: only the head of a group drops its force-close price. */
public class MergePositionsTest {

    /**
     * Builds one position's JSON. Leverage, contractType and positionModel are the same for all,
     * so only instrument, direction and price tell the positions apart.
     */
    private static String position(String instrument, String direction, String forceClosePrice) {
        return "{\"instrument\":\"" + instrument + "\",\"leverage\":10,\"contractType\":1,\"positionModel\":1,"
                + "\"direction\":\"" + direction + "\",\"forceClosePrice\":\"" + forceClosePrice + "\"}";
    }

    @Test
    public void membersAndLonePositionsKeepTheirForceClosePrice() {
        LorravanUserUsableBalances balances = new Gson().fromJson("{\"userPositions\":["
                + position("BTCUSDT", "long", "100") + ","
                + position("btcusdt", "short", "200") + ","
                + position("ETHUSDT", "long", "300") + "]}", LorravanUserUsableBalances.class);

        balances.mergePositions();

        List<LorravanUserUsableBalances.UserPositionsBean> positions = balances.getUserPositions();
        // The first BTC entry heads the group and loses its price. Its short partner and the ETH
        // position keep 200 and 300.
        assertNull(positions.get(0).getForceClosePrice());
        assertEquals("200", positions.get(1).getForceClosePrice());
        assertEquals("300", positions.get(2).getForceClosePrice());
    }
}
