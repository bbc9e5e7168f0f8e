// Stand-in backend: the orders a user placed through the third-party fiat on-ramp (ACH), kept per account
// in memory (the demo account starts with a few), listed newest first page by page, by platform or trade type.
package io.lorravan.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AchRoutes {
    final Map<Integer, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        AchRoutes ach = new AchRoutes();
        State.Account demo = s.state.accounts.get(State.DEMO_LOGIN);
        if (demo != null) {
            long now = System.currentTimeMillis();
            ach.add(demo, "ach", 0, "USDT", 100, 1.0, 2, now - 3_600_000L);
            ach.add(demo, "ach", 1, "USDT", 50, 0.99, 3, now - 1_800_000L);
            ach.add(demo, "ach", 0, "BTC", 0.01, 43000, 1, now);
        }
        s.route("GET", "v1/asset/otc/api/order/pager", r -> {
            String platform = r.query.get("platform");
            String type = r.query.get("type");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> o : ach.orders.getOrDefault(r.account().userId, new ArrayList<>())) {
                if (platform != null && !platform.equals(o.get("platform"))) continue;
                if (type != null && !type.equals(String.valueOf(o.get("tradeType")))) continue;
                all.add(0, o);
            }
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            int size = Integer.parseInt(r.query.getOrDefault("pageSize", "10"));
            int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
            return OtcRoutes.map("page", page, "size", size, "total", all.size(), "current", page,
                    "pages", (all.size() + size - 1) / size, "data", all.subList(from, Math.min(all.size(), from + size)));
        });
    }

    private void add(State.Account a, String platform, int tradeType, String coin, double number, double price,
                     int state, long time) {
        List<Map<String, Object>> mine = orders.computeIfAbsent(a.userId, k -> new ArrayList<>());
        mine.add(OtcRoutes.map("id", "ACH" + a.userId + "-" + (mine.size() + 1), "userId", a.userId,
                "platform", platform, "tradeType", tradeType, "coinName", coin, "number", number,
                "otcPrice", price, "totalPrice", number * price, "orderState", state, "createTime", time));
    }
}
