// Stand-in backend: spot trading (SpotApi: buy, sell, cancel, cancel all, current / history orders,
// trade records, the balances of one account type) and favourites (ContractApi.kt: v1/asset/collection/*),
// answered from SpotBook and State.
package io.lorravan.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpotRoutes {
    private SpotRoutes() {
    }

    static void register(StandInServer s) {
        SpotBook book = s.spot;
        s.route("GET", "v1/asset/accounts/{biz}/balances", r ->
                MarketRoutes.account(s.state, r.vars.get("biz"),
                        r.account().balances.getOrDefault(AssetsRoutes.store(r.vars.get("biz")), new LinkedHashMap<>()), 0));
        s.route("POST", "v1/spot/trade/buy", r -> place(book, r, "BUY", "openPrice"));
        s.route("POST", "v1/spot/trade/sell", r -> place(book, r, "SELL", "closePrice"));
        s.route("POST", "v1/spot/trade/cancel", r -> book.cancel(r.account(), r.required("id")).id);
        s.route("POST", "v1/spot/trade/cancel/all", r -> {
            State.Account a = r.account();
            int n = 0;
            for (SpotBook.Order o : book.ordersOf(a, true)) {
                book.cancel(a, o.id);
                n++;
            }
            return n;
        });
        s.route("GET", "v1/spot/trade/current/orders", r -> {
            List<SpotBook.Order> open = filter(book.ordersOf(r.account(), true), r);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderTotal", open.size());
            result.put("orders", page(open, r));
            return result;
        });
        s.route("GET", "v1/spot/trade/history/orders", r -> page(filter(book.ordersOf(r.account(), false), r), r));
        s.route("GET", "v1/spot/trade/history/tradeRecord", r -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> t : book.records(r.account())) if (inRange((Long) t.get("time"), r)) records.add(t);
            return page(records, r);
        });

        s.route("GET", "v1/asset/collection/page", r -> favourites(book, r));
        s.route("GET", "v1/asset/collection/default", r -> defaults(s.state, r.required("bizType")));
        s.route("POST", "v1/asset/collection/checked", r -> {
            List<String> list = favourites(book, r);
            String name = r.required("instrumentName");
            if (!list.contains(name)) list.add(name);
            return true;
        });
        s.route("POST", "v1/asset/collection/unchecked", r -> favourites(book, r).remove(r.required("instrumentName")));
        s.route("POST", "v1/asset/collection/edit", r -> {
            List<String> list = favourites(book, r);
            // "" is a list with every favourite deleted (the edit screen sends each market's page)
            String names = r.field("instrumentNames");
            if (names == null) r.required("instrumentNames");
            list.clear();
            for (String n : names.split(",")) if (!n.trim().isEmpty()) list.add(n.trim());
            return true;
        });
    }

    private static String place(SpotBook book, StandInServer.Req r, String side, String priceField) {
        String price = r.field(priceField);
        String quantity = r.field("quantity");
        String margin = r.field("margin");
        return book.place(r.account(), r.required("symbol"), side, r.required("priceType"),
                price == null ? 0 : Double.parseDouble(price),
                quantity == null ? 0 : Double.parseDouble(quantity),
                margin == null ? 0 : Double.parseDouble(margin)).id;
    }

    /** Orders matching the query's symbol, priceType, side, state and time range. */
    private static List<SpotBook.Order> filter(List<SpotBook.Order> orders, StandInServer.Req r) {
        List<SpotBook.Order> list = new ArrayList<>();
        for (SpotBook.Order o : orders) {
            if (matches(r.field("symbol"), o.symbol) && matches(r.field("priceType"), o.priceType)
                    && matches(r.field("side"), o.side) && matches(r.field("state"), o.state)
                    && inRange(o.createTime, r)) list.add(o);
        }
        return list;
    }

    /** Whether a time (ms) lies in the query's startTime..endTime (either may be missing). */
    private static boolean inRange(long time, StandInServer.Req r) {
        String start = r.field("startTime");
        String end = r.field("endTime");
        return (start == null || time >= Long.parseLong(start)) && (end == null || time <= Long.parseLong(end));
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    /** One page ({rows, total}) by the query's page (from 1) and pageSize. */
    private static Map<String, Object> page(List<?> all, StandInServer.Req r) {
        int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
        int size = Integer.parseInt(r.field("pageSize") == null ? "20" : r.field("pageSize"));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        result.put("total", all.size());
        return result;
    }

    private static List<String> favourites(SpotBook book, StandInServer.Req r) {
        return book.favourites.computeIfAbsent(r.account().uid + ":" + r.required("bizType"),
                k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The pairs offered to a new user: the first four coins, as symbols for spot and base coins otherwise. */
    private static List<String> defaults(State state, String bizType) {
        List<String> list = new ArrayList<>();
        for (State.Coin c : state.coins.subList(0, Math.min(4, state.coins.size()))) {
            list.add(bizType.equals("spot") ? c.base + "usdt" : c.base.toUpperCase());
        }
        return list;
    }
}
