// Stand-in backend: public market configuration (contract and spot symbol lists, sectors, server time)
// and the account balances, computed from State and market.json.
package io.lorravan.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MarketRoutes {
    private MarketRoutes() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        // contract instruments (LorravanCoinsConfig)
        s.route("GET", "v1/cfd/public/instruments", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Coin c : st.coins) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("name", c.base.toUpperCase());
                m.put("base", c.base);
                m.put("quote", "usdt");
                m.put("fullName", c.fullName);
                m.put("lastPrice", c.price);
                m.put("pricePrecision", c.pricePrecision);
                m.put("oneLotSize", c.oneLotSize);
                m.put("minSize", 1);
                m.put("oneMaxPosition", 100000);
                // flash / bonus levers offered (ConfigBoBean: lever -> the most margin in USDT at that lever)
                Map<Integer, String> margins = new TreeMap<>();
                for (int lever : new int[]{5, 10, 20, 50, 100}) if (lever <= c.maxLeverage) margins.put(lever, "100000");
                Map<String, Object> configBo = new LinkedHashMap<>();
                configBo.put("margins", margins);
                configBo.put("simulatedMargins", margins);
                m.put("configBo", configBo);
                m.put("minLeverage", 1);
                m.put("maxLeverage", c.maxLeverage);
                m.put("defaultLeverage", Math.min(20, c.maxLeverage));
                m.put("leverage", Arrays.asList(1, 5, 10, 20, c.maxLeverage));
                m.put("makerFee", 0.0002);
                m.put("takerFee", 0.0006);
                m.put("fundingIntervalHours", 8);
                m.put("status", "online");
                m.put("sort", c.id);
                m.put("sectors", c.sectors);
                list.add(m);
            }
            return list;
        });
        // spot symbols (SpotSymbolBean)
        s.route("GET", "v1/cfd/public/spot_instruments", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Coin c : st.coins) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("base", c.base);
                m.put("quote", "usdt");
                m.put("symbol", c.base + "usdt");
                m.put("pricePrecision", c.pricePrecision);
                m.put("basePrecision", BigDecimal.valueOf(c.oneLotSize).stripTrailingZeros().scale() < 0 ? 0
                        : BigDecimal.valueOf(c.oneLotSize).stripTrailingZeros().scale());
                m.put("minQuantity", c.oneLotSize);
                m.put("maxQuantity", c.oneLotSize * 1000000);
                m.put("minBuyPrice", State.round(c.price * 0.5, c.pricePrecision));
                m.put("maxSellPrice", State.round(c.price * 1.5, c.pricePrecision));
                m.put("minEntryAmount", 5);
                list.add(m);
            }
            return list;
        });
        s.route("GET", "v1/cfd/public/{bizType}/sectors", r -> st.sectors);
        s.route("GET", "v1/cfd/public/timestamp", r -> System.currentTimeMillis());
        // seconds to the next funding, settled every 8 hours from 00:00 UTC
        s.route("GET", "v1/cfd/public/funding/countdown/{symbol}", r -> 8 * 3600 - System.currentTimeMillis() / 1000 % (8 * 3600));
        // all account balances of the caller (LorravanUserBalances), valued in USDT at the current prices
        s.route("GET", "v1/asset/all/accounts/balances", r -> {
            State.Account a = r.account();
            List<Object> accounts = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int sort = 0;
            // every account the overview lists, one holding nothing with 0 (as the exchange answers)
            Map<String, Map<String, BigDecimal>> held = new LinkedHashMap<>(a.balances);
            for (String biz : new String[] {"asset", "spot", "swap", "otc"}) held.putIfAbsent(biz, new LinkedHashMap<>());
            for (Map.Entry<String, Map<String, BigDecimal>> biz : held.entrySet()) {
                Map<String, Object> acc = account(st, biz.getKey(), biz.getValue(), sort++);
                accounts.add(acc);
                total = total.add(BigDecimal.valueOf((Double) acc.get("total")));
            }
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("total", total.doubleValue());
            all.put("quote", "usdt");
            all.put("accounts", accounts);
            return all;
        });
    }

    /**
     * One account type's balances (LorravanUserBalances.AccountsBean), valued in USDT at the current prices. The
     * contract account, kept as "swap" in State, is named "cfd" as the app reads it; each coin carries its biz name.
     */
    static Map<String, Object> account(State st, String stored, Map<String, BigDecimal> coins, int sort) {
        String bizName = stored.equals("swap") ? "cfd" : stored;
        BigDecimal bizTotal = BigDecimal.ZERO;
        List<Object> currencies = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> coin : coins.entrySet()) {
            double price = coin.getKey().equals("USDT") ? 1 : st.coin(coin.getKey()).price;
            BigDecimal value = coin.getValue().multiply(BigDecimal.valueOf(price));
            bizTotal = bizTotal.add(value);
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("available", coin.getValue().doubleValue());
            balance.put("total", coin.getValue().toPlainString());
            balance.put("hold", 0);
            Map<String, Object> cur = new LinkedHashMap<>();
            cur.put("code", coin.getKey());
            cur.put("id", AssetsRoutes.idOf(st, coin.getKey()));
            cur.put("displayCode", coin.getKey());
            cur.put("coinName", coin.getKey());
            cur.put("rechargeable", true);
            cur.put("withdrawable", true);
            cur.put("name", coin.getKey());
            cur.put("symbol", coin.getKey());
            cur.put("price", price);
            cur.put("value", value.doubleValue());
            cur.put("transferable", true);
            cur.put("balance", balance);
            cur.put("bizName", bizName);
            currencies.add(cur);
        }
        Map<String, Object> bizBean = new LinkedHashMap<>();
        bizBean.put("name", bizName);
        bizBean.put("sort", sort);
        Map<String, Object> acc = new LinkedHashMap<>();
        acc.put("biz", bizBean);
        acc.put("total", bizTotal.doubleValue());
        acc.put("currencies", currencies);
        return acc;
    }
}
