// Stand-in backend: C2C/OTC. Adverts of a few merchants, orders placed on them (status 1 unpaid,
// 2 paid, 3 completed, 4 cancelled, 5 in appeal), the user's payment methods with the per-currency
// templates that say which fields each needs, and the user's blocked adverts - all in memory.
package io.lorravan.server;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class OtcRoutes {
    static final int UNPAID = 1, PAID = 2, COMPLETED = 3, CANCELLED = 4, APPEAL = 5;

    /** A payment method template: the option, its layout template and the fields it requires. */
    static final class Template {
        final String currency, payment, optionName;
        final int templateId;
        final String[] required;

        Template(String currency, String payment, String optionName, int templateId, String... required) {
            this.currency = currency;
            this.payment = payment;
            this.optionName = optionName;
            this.templateId = templateId;
            this.required = required;
        }
    }

    static final List<Template> TEMPLATES = Arrays.asList(
            new Template("CNY", "otc.payment.domestic.bank.transfer", "Bank card", 1, "account", "bankName"),
            new Template("CNY", "otc.payment.alipay", "Alipay", 3, "account"),
            new Template("CNY", "otc.payment.wxpay", "WeChat Pay", 3, "account"),
            new Template("USD", "otc.payment.zelle", "Zelle", 3, "account"),
            new Template("USD", "otc.payment.cash", "Cash", 4),
            new Template("USD", "otc.payment.ACHBankTransfer", "ACH bank transfer", 7,
                    "bankName", "account", "accountAddress", "routingNumber"),
            new Template("VND", "otc.payment.usd.bank", "Bank transfer", 5, "bankName", "account"));

    final Map<Long, Map<String, Object>> adverts = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** account userId -> its payment methods */
    final Map<Integer, List<Map<String, Object>>> payments = new ConcurrentHashMap<>();
    /** account userId -> its receiving accounts of the older OTC screens (BrandCardsEneity rows) */
    final Map<Integer, List<Map<String, Object>>> receiving = new ConcurrentHashMap<>();
    /** account userId -> its orders of the older OTC screens (OTCOrderDetailBean rows: quick trades, on-ramp orders) */
    final Map<Integer, List<Map<String, Object>>> otcOrders = new ConcurrentHashMap<>();
    /** account userId -> blocked adverts */
    final Map<Integer, List<Map<String, Object>>> blocked = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** Uploaded images by file name. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private OtcRoutes() {
        advert(1, "SELL", "CNY", "¥", 7.21, 10, 2000, "Lucky OTC", 1520);
        advert(2, "BUY", "CNY", "¥", 7.15, 10, 5000, "Lucky OTC", 1520);
        advert(3, "SELL", "USD", "$", 1.002, 20, 3000, "Swift Trade", 310);
        advert(4, "BUY", "USD", "$", 0.998, 20, 3000, "Swift Trade", 310);
        advert(5, "SELL", "VND", "₫", 25400, 50, 1000, "Saigon Coin", 88);
    }

    private void advert(long id, String side, String payCoin, String symbol, double price, double min, double max,
                        String merchant, int orders) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("advertId", id);
        a.put("side", side);
        a.put("coin", "USDT");
        a.put("payCoin", payCoin);
        a.put("paySymbol", symbol);
        a.put("price", price);
        a.put("minTrade", min);
        a.put("maxTrade", max);
        a.put("volumeBalance", max * 10);
        a.put("limitTime", 15);
        a.put("note", "Pay within the time limit, please.");
        a.put("otcNickName", merchant);
        a.put("merchantUid", 900000 + (int) id);
        a.put("completeOrders", orders);
        a.put("creditGrade", 0.02);
        a.put("dealVolume", 0);
        List<Object> keys = new ArrayList<>();
        for (Template t : TEMPLATES) {
            if (t.currency.equals(payCoin)) keys.add(map("key", t.payment));
        }
        a.put("payments", keys);
        adverts.put(id, a);
    }

    static void register(StandInServer s) {
        OtcRoutes otc = new OtcRoutes();
        State.Account demo = s.state.accounts.get(State.DEMO_LOGIN);
        if (demo != null) {
            demo.credit("otc", "USDT", new BigDecimal("1000"));
            // one on-ramp (ACH) purchase waiting for its submission, and one finished (listed first)
            otc.otcOrder(demo, "ach", "buy", "USDT", 50, 1.0, "USD", "bank", UNPAID, "To be paid");
            otc.otcOrder(demo, "ach", "buy", "USDT", 100, 1.0, "USD", "bank", 3, "Completed");
        }
        otc.routes(s);
    }

    private StandInServer server;

    private void routes(StandInServer s) {
        server = s;
        otcOrderRoutes();
        coinwRoutes();
        // the caller's OTC account (LorravanUserBalances.AccountsBean), valued in USDT
        s.route("GET", "v1/asset/accounts/otc/balance", r ->
                MarketRoutes.account(s.state, "otc", r.account().balances.getOrDefault("otc", new LinkedHashMap<>()), 0));
        s.route("POST", "v1/c2c/advert/search", r -> {
            String side = r.field("side");
            String payCoin = r.field("payCoin", "paycoin");
            String payment = r.field("payment");
            String token = r.token();
            State.Account me = token == null ? null : s.state.sessions.get(token);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : adverts.values()) {
                if (side != null && !side.equals(a.get("side"))) continue;
                if (payCoin != null && !payCoin.isEmpty() && !payCoin.equals(a.get("payCoin"))) continue;
                if (payment != null && !payment.isEmpty() && !String.valueOf(a.get("payments")).contains(payment)) continue;
                if (me != null && isBlocked(me, String.valueOf(a.get("advertId")))) continue;
                list.add(a);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", list.size());
            page.put("advertList", list);
            return page;
        });
        s.route("POST", "v1/c2c/order/buy_order_save", r -> place(r, "BUY"));
        s.route("POST", "v1/c2c/order/sell_order_save", r -> place(r, "SELL"));
        s.route("POST", "v1/c2c/order/order_detail", r -> detail(r.account(), order(r)));
        s.route("POST", "v1/c2c/order/order_payed", r -> {
            Map<String, Object> o = order(r);
            State.Account me = r.account();
            if (!isBuyer(me, o)) throw new StandInServer.Refused("1103", "Only the buyer marks an order paid");
            move(o, UNPAID, PAID);
            String payKey = r.field("payKey");
            if (payKey != null) o.put("payKey", payKey);
            return null;
        });
        s.route("POST", "v1/c2c/order/confirm_order", r -> {
            Map<String, Object> o = order(r);
            State.Account me = r.account();
            if (isBuyer(me, o)) throw new StandInServer.Refused("1103", "Only the seller releases the coin");
            if ((int) o.get("status") != PAID && (int) o.get("status") != APPEAL) {
                throw new StandInServer.Refused("1104", "The order is not paid");
            }
            o.put("status", COMPLETED);
            return null;
        });
        s.route("POST", "v1/c2c/order/order_cancel", r -> {
            Map<String, Object> o = order(r);
            State.Account me = r.account();
            if (!isBuyer(me, o)) throw new StandInServer.Refused("1103", "Only the buyer cancels an order");
            move(o, UNPAID, CANCELLED);
            o.put("cancelReason", r.field("reason", "otherReason"));
            if ("SELL".equals(o.get("userSide"))) me.credit("otc", "USDT", BigDecimal.valueOf((double) o.get("volume")));
            return null;
        });
        s.route("GET", "v1/asset/otc/api/buy/cancelCause", r -> Arrays.asList(
                map("code", 1, "msg", "I do not want to buy any more"),
                map("code", 2, "msg", "The seller asked me to cancel"),
                map("code", 3, "msg", "I could not pay in time"),
                map("code", 9, "msg", "Other")));
        s.route("POST", "v1/c2c/order/complain_order", r -> {
            Map<String, Object> o = order(r);
            State.Account me = r.account();
            move(o, PAID, APPEAL);
            o.put("complainUid", me.userId);
            o.put("complainNote", r.field("note", "content"));
            return null;
        });
        s.route("POST", "v1/c2c/order/complain_cancel", r -> {
            Map<String, Object> o = order(r);
            if (!Integer.valueOf(r.account().userId).equals(o.get("complainUid"))) {
                throw new StandInServer.Refused("1103", "Only the one who appealed can revoke it");
            }
            move(o, APPEAL, PAID);
            o.remove("complainUid");
            return null;
        });
        s.route("GET", "v1/asset/otc/api/order/user_order_unread_list", r -> new ArrayList<>());
        s.route("POST", "v1/c2c/company_order_unread_list", r -> new ArrayList<>());
        s.route("POST", "v1/c2c/chat/update/to/read/flag", r -> "ok");
        s.route("POST", "v1/c2c/chat/message", r -> {
            String orderId = r.required("orderId", "sequence");
            State.Account me = r.account();
            Map<String, Object> order = orders.get(orderId);
            // the caller goes by its login name, the other side by the order's merchant
            java.util.function.Function<String, Object> name = uid -> String.valueOf(me.userId).equals(uid) ? me.loginName
                    : order == null ? "" : ((Map<?, ?>) order.get("merchant")).get("otcNickName");
            List<Object> list = new ArrayList<>();
            for (com.google.gson.JsonObject frame : s.state.chats) {
                com.google.gson.JsonObject m = frame.getAsJsonObject("message");
                if (m == null || !orderId.equals(str(m.get("orderId")))) continue;
                list.add(map("fromId", str(m.get("from")), "toId", str(m.get("to")), "content", str(m.get("content")),
                        "ctime", str(m.get("time")), "orderId", orderId, "contentType",
                        m.has("contentType") ? m.get("contentType").getAsInt() : 1, "chatId", str(frame.get("chatId")),
                        "fromName", name.apply(str(m.get("from"))), "toName", name.apply(str(m.get("to")))));
            }
            return list;
        });

        // payment methods
        s.route("POST", "v1/c2c/payment/template/list", r -> {
            Map<String, List<Object>> byCurrency = new LinkedHashMap<>();
            for (Template t : TEMPLATES) {
                byCurrency.computeIfAbsent(t.currency, c -> new ArrayList<>()).add(map("optionName", t.optionName,
                        "payment", t.payment, "templateId", t.templateId, "title", "Bank name", "title2", "Account",
                        "title3", "Bank address", "title4", "Routing number"));
            }
            List<Object> list = new ArrayList<>();
            byCurrency.forEach((c, p) -> list.add(map("currency", c, "payments", p)));
            return list;
        });
        s.route("POST", "v1/c2c/payment/payment/find", r -> mine(r.account()));
        s.route("POST", "v1/c2c/payment/payment/add", r -> save(r, null));
        s.route("POST", "v1/c2c/payment/payment/update", r -> save(r, payment(r)));
        s.route("POST", "v1/c2c/payment/payment/delete", r -> {
            mine(r.account()).remove(payment(r));
            return null;
        });
        s.route("POST", "v1/c2c/payment/payment/open", r -> {
            payment(r).put("isOpen", Integer.parseInt(r.required("isOpen")));
            return null;
        });

        // receiving accounts of the older OTC screens (OtcPaymentApi); type 1 bank card, 2 Alipay, 3 WeChat
        s.route("POST", "v1/asset/otc/payment/page", r -> receiving(r.account()));
        s.route("POST", "v1/asset/otc/payment/add", r -> saveReceiving(r, null));
        s.route("POST", "v1/asset/otc/payment/update", r -> saveReceiving(r, receivingRow(r)));
        s.route("POST", "v1/asset/otc/payment/delete", r -> {
            Map<String, Object> row = receivingRow(r);
            if ((int) row.get("status") == 2) throw new StandInServer.Refused("1105", "Switch the account off before deleting it");
            receiving(r.account()).remove(row);
            return null;
        });
        s.route("POST", "v1/asset/otc/payment/update/status", r -> {
            int status = Integer.parseInt(r.required("status"));
            if (status != 1 && status != 2) throw new StandInServer.Refused("400", "status is 1 or 2");
            receivingRow(r).put("status", status);
            return null;
        });

        // blacklist
        s.route("GET", "v1/asset/otc/api/ad/blacklist/pager", r -> {
            List<Map<String, Object>> all = blocked.computeIfAbsent(r.account().userId, k -> new ArrayList<>());
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            int size = Integer.parseInt(r.query.getOrDefault("pageSize", "20"));
            int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
            return map("page", page, "size", size, "total", all.size(), "current", page,
                    "pages", (all.size() + size - 1) / size, "data", all.subList(from, Math.min(all.size(), from + size)),
                    "list", all.subList(from, Math.min(all.size(), from + size)));
        });
        s.route("GET", "v1/asset/otc/api/ad/blockReasons/get", r -> Arrays.asList(
                map("code", 1, "msg", "Slow to respond"), map("code", 2, "msg", "Asked to trade off the platform"),
                map("code", 3, "msg", "Rude")));
        s.route("POST", "v1/asset/otc/api/ad/block", r -> {
            State.Account me = r.account();
            String adId = r.required("adId");
            Map<String, Object> ad = adverts.get(Long.parseLong(adId));
            if (ad == null) throw new StandInServer.Refused("404", "No such advert");
            JsonElement reasons = r.body.get("reasons");
            if ((reasons == null || !reasons.isJsonArray() || reasons.getAsJsonArray().size() == 0) && r.field("otherReason") == null) {
                throw new StandInServer.Refused("400", "reasons is required");
            }
            if (!isBlocked(me, adId)) {
                blocked.computeIfAbsent(me.userId, k -> new ArrayList<>()).add(
                        map("adId", adId, "adName", ad.get("otcNickName"), "createDate", System.currentTimeMillis()));
            }
            return null;
        });
        s.route("PUT", "v1/asset/otc/api/ad/cancelBlock", r -> {
            State.Account me = r.account();
            String adId = r.required("adId");
            if (!isBlocked(me, adId)) throw new StandInServer.Refused("404", "The advert is not blocked");
            blocked.get(me.userId).removeIf(b -> adId.equals(b.get("adId")));
            return null;
        });
    }

    private Object place(StandInServer.Req r, String userSide) {
        State.Account me = r.account();
        Map<String, Object> ad = adverts.get(Long.parseLong(r.required("advertId")));
        if (ad == null) throw new StandInServer.Refused("404", "No such advert");
        // the user takes the advert's other side: a buy on a merchant's SELL advert, a sell on a BUY one
        if (userSide.equals(ad.get("side"))) throw new StandInServer.Refused("400", "The advert is on the same side");
        double price = (double) ad.get("price");
        String v = r.field("volume");
        double volume = v != null ? Double.parseDouble(v) : Double.parseDouble(r.required("amount")) / price;
        volume = State.round(volume, 4);
        if (volume < (double) ad.get("minTrade") || volume > (double) ad.get("maxTrade")) {
            throw new StandInServer.Refused("1101", "The amount is outside the advert's limits");
        }
        if ("SELL".equals(userSide)) {
            BigDecimal need = BigDecimal.valueOf(volume);
            if (me.balance("otc", "USDT").compareTo(need) < 0) throw new StandInServer.Refused("1102", "Insufficient balance");
            me.credit("otc", "USDT", need.negate());
        }
        Map<String, Object> o = new LinkedHashMap<>();
        String seq = String.valueOf(System.currentTimeMillis() / 1000) + ids.incrementAndGet();
        o.put("sequence", seq);
        o.put("advertId", String.valueOf(ad.get("advertId")));
        o.put("userSide", userSide);
        o.put("userId", me.userId);
        o.put("coin", ad.get("coin"));
        o.put("paycoin", ad.get("payCoin"));
        o.put("price", price);
        o.put("volume", volume);
        o.put("totalPrice", State.round(volume * price, 2));
        // a merchant buying from the user pays at once; the user then releases
        o.put("status", "SELL".equals(userSide) ? PAID : UNPAID);
        o.put("ctime", System.currentTimeMillis());
        o.put("limitTime", ad.get("limitTime"));
        o.put("merchant", ad);
        orders.put(seq, o);
        return seq;
    }

    private Map<String, Object> detail(State.Account me, Map<String, Object> o) {
        @SuppressWarnings("unchecked")
        Map<String, Object> ad = (Map<String, Object>) o.get("merchant");
        Map<String, Object> user = party(me.userId, me.loginName, me.loginName);
        Map<String, Object> merchant = party((int) ad.get("merchantUid"), (String) ad.get("otcNickName"), (String) ad.get("otcNickName"));
        boolean userBuys = "BUY".equals(o.get("userSide"));
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : Arrays.asList("sequence", "advertId", "coin", "paycoin", "price", "volume", "totalPrice", "status",
                "ctime", "limitTime", "payKey")) {
            d.put(k, o.get(k));
        }
        d.put("side", o.get("userSide"));
        d.put("buyer", userBuys ? user : merchant);
        d.put("seller", userBuys ? merchant : user);
        d.put("isComplainUser", Integer.valueOf(me.userId).equals(o.get("complainUid")) ? 1 : 0);
        d.put("chatReadedFlag", 1);
        List<Object> pay = new ArrayList<>();
        if (userBuys) {
            for (Template t : TEMPLATES) {
                if (t.currency.equals(o.get("paycoin"))) {
                    pay.add(map("payment", t.payment, "userName", ad.get("otcNickName"), "bankName", t.optionName,
                            "account", "6222" + ad.get("merchantUid"), "accountAddress", "1 Main Street",
                            "routingNumber", "021000021"));
                }
            }
        } else {
            for (Map<String, Object> p : mine(me)) if (o.get("paycoin").equals(p.get("paycoin"))) pay.add(p);
        }
        d.put("payment", pay);
        return d;
    }

    private Object save(StandInServer.Req r, Map<String, Object> existing) {
        State.Account me = r.account();
        r.required("code");
        String paycoin = r.required("paycoin", "currency");
        String paymentKey = r.required("payment");
        Template t = null;
        for (Template x : TEMPLATES) if (x.currency.equals(paycoin) && x.payment.equals(paymentKey)) t = x;
        if (t == null) throw new StandInServer.Refused("400", "No such payment method for " + paycoin);
        for (String f : t.required) r.required(f);
        Map<String, Object> p = existing != null ? existing : new LinkedHashMap<>();
        if (existing == null) {
            p.put("id", String.valueOf(ids.incrementAndGet()));
            p.put("isOpen", 1);
            mine(me).add(p);
        }
        p.put("payment", paymentKey);
        p.put("paycoin", paycoin);
        for (String f : Arrays.asList("userName", "account", "bankName", "bankOfDeposit", "swiftCode", "accountAddress",
                "routingNumber", "qrcodeImg")) {
            String v = r.field(f);
            if (v != null) p.put(f, v);
        }
        return p.get("id");
    }

    private Object saveReceiving(StandInServer.Req r, Map<String, Object> existing) {
        State.Account me = r.account();
        r.required("code");
        int type = Integer.parseInt(r.required("type"));
        r.required("account");
        if (type == 1) {
            r.required("bankName");
            r.required("bankAdress");
        } else if (type == 2 || type == 3) {
            r.required("qrcode");
        }
        Map<String, Object> row = existing != null ? existing : new LinkedHashMap<>();
        if (existing == null) {
            row.put("id", (int) ids.incrementAndGet());
            row.put("status", 1);
            receiving(me).add(row);
        }
        row.put("type", type);
        for (String f : Arrays.asList("account", "realName", "bankName", "bankAdress", "qrcode", "remarks", "payIcon")) {
            String v = r.field(f);
            if (v != null) row.put(f, v);
        }
        // saved: no data (PayMethodPresenter's success path is the empty answer); the page lists the new row
        return null;
    }

    private List<Map<String, Object>> receiving(State.Account me) {
        return receiving.computeIfAbsent(me.userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private Map<String, Object> receivingRow(StandInServer.Req r) {
        String id = r.required("id");
        for (Map<String, Object> row : receiving(r.account())) if (id.equals(String.valueOf(row.get("id")))) return row;
        throw new StandInServer.Refused("404", "No such account");
    }

    private List<Map<String, Object>> mine(State.Account me) {
        return payments.computeIfAbsent(me.userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private Map<String, Object> payment(StandInServer.Req r) {
        String id = r.required("id");
        for (Map<String, Object> p : mine(r.account())) if (id.equals(p.get("id"))) return p;
        throw new StandInServer.Refused("404", "No such payment method");
    }

    private Map<String, Object> order(StandInServer.Req r) {
        Map<String, Object> o = orders.get(r.required("sequence", "orderId"));
        if (o == null || !Integer.valueOf(r.account().userId).equals(o.get("userId"))) {
            throw new StandInServer.Refused("404", "No such order");
        }
        return o;
    }

    private static void move(Map<String, Object> o, int from, int to) {
        if ((int) o.get("status") != from) throw new StandInServer.Refused("1104", "The order's status does not allow this");
        o.put("status", to);
    }

    private static boolean isBuyer(State.Account me, Map<String, Object> o) {
        return "BUY".equals(o.get("userSide")) && Integer.valueOf(me.userId).equals(o.get("userId"));
    }

    private boolean isBlocked(State.Account me, String adId) {
        List<Map<String, Object>> list = blocked.get(me.userId);
        if (list == null) return false;
        for (Map<String, Object> b : list) if (adId.equals(b.get("adId"))) return true;
        return false;
    }

    private static Map<String, Object> party(int uid, String nick, String realName) {
        return map("uid", uid, "otcNickName", nick, "realName", realName);
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An order of the older OTC screens for {@code me}; the newest comes first in its list. */
    private Map<String, Object> otcOrder(State.Account me, String platform, String type, String coin, double number,
                                         double price, String fiat, String payType, int state, String stateNote) {
        Map<String, Object> o = map("id", String.valueOf(ids.incrementAndGet()), "platform", platform,
                "orderType", type, "coinName", coin, "number", number, "otcPrice", price,
                "totalPrice", BigDecimal.valueOf(number * price).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue(),
                "payCoinName", fiat, "payType", payType, "orderState", state, "orderStateNote", stateNote,
                "userId", me.userId, "createdDate", System.currentTimeMillis());
        otcOrders.computeIfAbsent(me.userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, o);
        return o;
    }

    /** The quick-trade price of {@code coin} in {@code fiat}: a buy takes the cheapest selling advert, a sell the dearest buying one. */
    private double referPrice(String tradeType, String coin, String fiat) {
        boolean buy = "buy".equalsIgnoreCase(tradeType);
        Double best = null;
        for (Map<String, Object> a : adverts.values()) {
            if (!coin.equalsIgnoreCase((String) a.get("coin")) || !fiat.equalsIgnoreCase((String) a.get("payCoin"))) continue;
            if (!(buy ? "SELL" : "BUY").equals(a.get("side"))) continue;
            double p = (Double) a.get("price");
            if (best == null || (buy ? p < best : p > best)) best = p;
        }
        if (best == null) throw new StandInServer.Refused("404", "No price for " + coin + "/" + fiat);
        return best;
    }

    private void otcOrderRoutes() {
        StandInServer s = server;
        // the older OTC order list, by trade type (1 buy, 2 sell, else all) or by platform, newest first
        s.route("GET", "v1/asset/otc/api/order/pager", r -> {
            String platform = r.field("platform"), type = r.field("type");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : otcOrders.getOrDefault(r.account().userId, new ArrayList<>())) {
                if (platform != null && !platform.equals(o.get("platform"))) continue;
                if ("1".equals(type) && !"buy".equals(o.get("orderType"))) continue;
                if ("2".equals(type) && !"sell".equals(o.get("orderType"))) continue;
                rows.add(o);
            }
            int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
            int size = Integer.parseInt(r.field("pageSize") == null ? "10" : r.field("pageSize"));
            int from = Math.min(rows.size(), (page - 1) * size);
            return map("page", page, "size", size, "total", rows.size(), "pages", (rows.size() + size - 1) / size,
                    "current", page, "data", rows.subList(from, Math.min(rows.size(), from + size)));
        });
        s.route("GET", "v1/asset/otc/api/order/detail/{orderId}", r -> {
            State.Account me = r.account();
            Map<String, Object> o = otcOrder(me, r.vars.get("orderId"));
            if (o.containsKey("appUserId")) o.put("adBlockFlag", isBlocked(me, (String) o.get("appUserId")));
            releaseIfDue(me, o);
            if ((int) o.get("orderState") == UNPAID && o.containsKey("stopTime")) {
                o.put("lastTime", Math.max(0, (long) o.get("stopTime") - System.currentTimeMillis()));
            }
            return o;
        });
        s.route("POST", "v1/asset/biya/otc/getReferPrice", r -> {
            r.account();
            return String.valueOf(referPrice(r.field("type"), r.field("coinName"), "CNY"));
        });
        // quick trade: num is the coin amount, or the fiat total when numType is "amount"; one open order at a time
        s.route("POST", "v1/asset/biya/otc/trade", r -> {
            State.Account me = r.account();
            if (unfinished(me) != null) throw new StandInServer.Refused("1105", "You have an unfinished order");
            String type = r.field("tradeType").toLowerCase(), coin = r.field("coinName"), fiat = r.field("legalName");
            double price = referPrice(type, coin, fiat);
            double num = Double.parseDouble(r.field("num"));
            double number = "amount".equals(r.field("numType")) ? num / price : num;
            if (number <= 0) throw new StandInServer.Refused("400", "Enter an amount");
            if ("sell".equals(type)) {
                BigDecimal need = BigDecimal.valueOf(number);
                if (me.balance("otc", coin.toUpperCase()).compareTo(need) < 0) throw new StandInServer.Refused("1102", "Insufficient balance");
                me.credit("otc", coin.toUpperCase(), need.negate());
            }
            Map<String, Object> o = otcOrder(me, "biya", type, coin.toUpperCase(), number, price, fiat, "bank", UNPAID, "To be paid");
            return map("orderId", o.get("id"), "status", UNPAID);
        });
        // the on-ramp (ACH) submit: with the security check (a code or the funds password) an unpaid ACH order goes to processing
        s.route("POST", "v1/asset/otc/api/ach/submit", r -> {
            State.Account me = r.account();
            String id = r.required("orderId");
            String code = r.field("code"), pwd = r.field("assetPwd");
            if ((code == null || code.isEmpty()) && (pwd == null || pwd.isEmpty())) {
                throw new StandInServer.Refused("1106", "Security verification required");
            }
            for (Map<String, Object> o : otcOrders.getOrDefault(me.userId, new ArrayList<>())) {
                if (!"ach".equals(o.get("platform")) || !id.equals(o.get("id"))) continue;
                if ((int) o.get("orderState") != UNPAID) throw new StandInServer.Refused("1104", "The order's status does not allow this");
                o.put("orderState", PAID);
                o.put("orderStateNote", "Processing");
                return true;
            }
            throw new StandInServer.Refused("404", "No such order");
        });
        // the app asks with a GET (HttpRequestHelper.postUrl)
        s.route("GET", "v1/asset/biya/otc/unfinished/order", r -> {
            Map<String, Object> o = unfinished(r.account());
            return o == null ? null : map("orderId", o.get("id"), "status", o.get("orderState"));
        });
    }

    /** The caller's order of the older OTC screens. */
    private Map<String, Object> otcOrder(State.Account me, String id) {
        for (Map<String, Object> o : otcOrders.getOrDefault(me.userId, new ArrayList<>())) {
            if (o.get("id").equals(id)) return o;
        }
        throw new StandInServer.Refused("404", "No such order");
    }

    /**
     * Coinw-style quick orders: the merchant releases a paid buy order this long after the payment (a minute, time for
     * the buyer to appeal; -Dstandin.cwReleaseMs, or set by a test).
     */
    public static long releaseAfterMs = Long.getLong("standin.cwReleaseMs", 60_000);
    static final int CW_DONE = 4, CW_CLOSED = -2;

    private void releaseIfDue(State.Account me, Map<String, Object> o) {
        if (!"coinw".equals(o.get("platform")) || !"buy".equals(o.get("orderType")) || (int) o.get("orderState") != PAID
                || o.containsKey("appealReason") || System.currentTimeMillis() - (long) o.get("payTime") < releaseAfterMs) return;
        o.put("orderState", CW_DONE);
        o.put("orderStateNote", "Completed");
        me.credit("otc", "USDT", BigDecimal.valueOf((double) o.get("number")));
    }

    /** The best advert the quick trade takes: a buy takes the cheapest selling advert in the fiat, a sell the dearest buying one. */
    private Map<String, Object> bestAdvert(boolean buy, String fiat) {
        Map<String, Object> best = null;
        for (Map<String, Object> a : adverts.values()) {
            if (!fiat.equalsIgnoreCase((String) a.get("payCoin")) || !(buy ? "SELL" : "BUY").equals(a.get("side"))) continue;
            double p = (Double) a.get("price");
            if (best == null || (buy ? p < (Double) best.get("price") : p > (Double) best.get("price"))) best = a;
        }
        if (best == null) throw new StandInServer.Refused("404", "No price for USDT/" + fiat);
        return best;
    }

    /** The fiats and pay types of the quick trade (OTCConfigBean): 1 bank card, 2 Alipay, 3 WeChat. */
    private static Map<String, Object> cwConfig() {
        Object bank = map("type", 1, "title", "Bank card", "payIcon", "", "remarks", null);
        return map("maxQuantity", 50000, "minQuantity", 10, "otcOpen", 1, "records", Arrays.asList(
                map("payCoinName", "CNY", "records", Arrays.asList(bank, map("type", 2, "title", "Alipay", "payIcon", "", "remarks", null),
                        map("type", 3, "title", "WeChat Pay", "payIcon", "", "remarks", null))),
                map("payCoinName", "USD", "records", Arrays.asList(bank))));
    }

    /** The name the quick trade's config gives the pay type {@code type} of {@code fiat} (the order's payType). */
    @SuppressWarnings("unchecked")
    private static String payTypeName(String fiat, int type) {
        for (Map<String, Object> coin : (List<Map<String, Object>>) cwConfig().get("records")) {
            if (!fiat.equals(coin.get("payCoinName"))) continue;
            for (Map<String, Object> way : (List<Map<String, Object>>) coin.get("records")) if (way.get("type").equals(type)) return (String) way.get("title");
        }
        return String.valueOf(type);
    }

    private void coinwRoutes() {
        StandInServer s = server;
        s.route("GET", "v1/asset/otc/api/common/config", r -> cwConfig());
        s.route("GET", "v1/asset/public/otc/config", r -> cwConfig());
        // type 1 the buy price, 2 the sell price, of USDT in the fiat coinName
        s.route("GET", "v1/asset/otc/api/common/avgPrice", r -> {
            boolean buy = !"2".equals(r.field("tradeType", "type"));
            return map("buy", buy, "price", bestAdvert(buy, r.required("payCoinName", "coinName")).get("price"));
        });
        s.route("GET", "v1/asset/public/otc/avgPrice", r ->
                bestAdvert(!"2".equals(r.field("tradeType", "type")), r.required("payCoinName", "coinName")).get("price"));
        s.route("POST", "v1/asset/otc/api/buy/order", r -> cwOrder(r, true));
        s.route("POST", "v1/asset/otc/api/sell/order", r -> cwOrder(r, false));
        // the buyer has paid
        s.route("GET", "v1/asset/otc/api/buy/pay/{orderId}", r -> {
            Map<String, Object> o = otcOrder(r.account(), r.vars.get("orderId"));
            if (!"buy".equals(o.get("orderType")) || (int) o.get("orderState") != UNPAID) {
                throw new StandInServer.Refused("1104", "The order's status does not allow this");
            }
            o.put("orderState", PAID);
            o.put("orderStateNote", "Paid");
            o.put("payTime", System.currentTimeMillis());
            o.put("confirmTime", o.get("payTime"));
            return null;
        });
        // the seller confirms the buyer's payment (with the security code) and the coins go to the buyer
        s.route("PUT", "v1/asset/otc/api/sell/confirm", r -> {
            Map<String, Object> o = otcOrder(r.account(), r.required("orderId"));
            r.required("code");
            if (!"sell".equals(o.get("orderType")) || (int) o.get("orderState") != PAID) {
                throw new StandInServer.Refused("1104", "The order's status does not allow this");
            }
            o.put("orderState", CW_DONE);
            o.put("orderStateNote", "Completed");
            return null;
        });
        s.route("POST", "v1/asset/otc/api/buy/newCancel", r -> {
            State.Account me = r.account();
            Map<String, Object> o = otcOrder(me, r.required("orderId"));
            String type = r.required("cancelType"), note = r.field("cancelNote");
            boolean other = "9".equals(type) || "15".equals(type);
            if (other && (note == null || note.trim().isEmpty())) throw new StandInServer.Refused("400", "Describe the other reason");
            int state = (int) o.get("orderState");
            if (!"buy".equals(o.get("orderType")) || (state != UNPAID && state != PAID)) {
                throw new StandInServer.Refused("1104", "The order's status does not allow this");
            }
            o.put("orderState", CW_CLOSED);
            o.put("orderStateNote", "Cancelled");
            o.put("note", other ? note : r.field("cancelName"));
            return null;
        });
        s.route("GET", "v1/asset/otc/api/buy/cancelPayedCause", r -> Arrays.asList(
                map("code", "11", "msg", "The seller did not release the coins"), map("code", "12", "msg", "I paid the wrong amount")));
        // a payment proof or appeal image (the one part of a multipart upload): kept, and served back from the address answered
        s.route("POST", "v1/asset/otc/payment/upload", r -> {
            String body = new String(r.bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
            String name = ids.incrementAndGet() + ".jpg";
            uploads.put(name, Arrays.copyOfRange(r.bytes, body.indexOf("\r\n\r\n") + 4,
                    body.lastIndexOf("\r\n--" + r.raw.getHeader("Content-Type").replaceAll(".*boundary=", ""))));
            return r.origin() + "/uploads/" + name;
        });
        s.route("GET", "uploads/{file}", r -> {
            byte[] image = uploads.get(r.vars.get("file"));
            if (image == null) throw new StandInServer.Refused("404", "No such image");
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(image));
        });
        s.route("POST", "v1/asset/appeal/add", r -> {
            Map<String, Object> o = otcOrder(r.account(), r.required("orderId"));
            String reason = r.required("appealReason");
            if ((int) o.get("orderState") != PAID) throw new StandInServer.Refused("1104", "Only a paid order can be appealed");
            o.put("appealReason", reason);
            o.put("appealUserId", r.account().userId);
            o.put("imagesUrls", r.field("imagesUrls"));
            o.put("appealDate", System.currentTimeMillis());
            o.put("orderStateNote", "In appeal");
            return null;
        });
        s.route("GET", "v1/asset/appeal/detail", r -> {
            State.Account me = r.account();
            Map<String, Object> o = otcOrder(me, r.required("orderId"));
            if (!o.containsKey("appealReason")) throw new StandInServer.Refused("404", "The order has no appeal");
            return map("id", o.get("id"), "orderType", o.get("orderType"), "payCoinName", o.get("payCoinName"),
                    "appealReason", o.get("appealReason"), "currentAppealUser", Integer.valueOf(me.userId).equals(o.get("appealUserId")) ? "1" : "0", "imagesUrls", o.get("imagesUrls"),
                    "totalPrice", String.valueOf(o.get("totalPrice")), "adverPrice", String.valueOf(o.get("adverPrice")),
                    "number", String.valueOf(o.get("number")), "createdDate", o.get("appealDate"));
        });
        s.route("POST", "v1/asset/appeal/cancellation", r -> {
            Map<String, Object> o = otcOrder(r.account(), r.required("orderId", "id"));
            if (o.remove("appealReason") == null) throw new StandInServer.Refused("404", "The order has no appeal");
            o.put("orderStateNote", "Paid");
            return null;
        });
    }

    /**
     * A quick buy/sell at the best advert: num is the fiat amount (oneKeyTransactionType 1) or the coin quantity (2);
     * the order carries the counter-party's account (a buy) or the user's chosen receiving account (a sell).
     */
    private Object cwOrder(StandInServer.Req r, boolean buy) {
        State.Account me = r.account();
        String fiat = r.required("payCoinName");
        Map<String, Object> ad = bestAdvert(buy, fiat);
        double price = (Double) ad.get("price");
        double num = Double.parseDouble(r.required("num"));
        double number = State.round("1".equals(r.field("oneKeyTransactionType")) ? num / price : num, 4);
        if (number < 10 || number > 50000) throw new StandInServer.Refused("1101", "The amount is outside the limits");
        int payWay = Integer.parseInt(r.required("payWay"));
        Map<String, Object> account;
        if (buy) {
            String merchant = (String) ad.get("otcNickName");
            account = map("id", String.valueOf(ad.get("advertId")), "type", payWay, "realName", merchant,
                    "account", payWay == 1 ? "6222 0210 0000 " + ad.get("advertId") : merchant.replace(" ", "").toLowerCase() + "@pay",
                    "bankName", payWay == 1 ? "Bank of " + fiat : null, "bankAdress", payWay == 1 ? "Main branch" : null,
                    "qrcode", "", "appUserPhone", "1380000" + (1000 + (long) ad.get("advertId")));
        } else {
            String id = r.required("sellPayWayId");
            account = null;
            for (Map<String, Object> row : receiving(me)) if (id.equals(String.valueOf(row.get("id")))) account = new LinkedHashMap<>(row);
            if (account == null) throw new StandInServer.Refused("404", "No such receiving account");
            account.put("id", String.valueOf(account.get("id")));
            BigDecimal need = BigDecimal.valueOf(number);
            if (me.balance("otc", "USDT").compareTo(need) < 0) throw new StandInServer.Refused("1102", "Insufficient balance");
            me.credit("otc", "USDT", need.negate());
        }
        // a sell is taken by a merchant who pays at once; the user then confirms the payment
        Map<String, Object> o = otcOrder(me, "coinw", buy ? "buy" : "sell", "USDT", number, price, fiat, payTypeName(fiat, payWay),
                buy ? UNPAID : PAID, buy ? "To be paid" : "The buyer has paid");
        o.put("adverPrice", price);
        o.put("coinwId", o.get("id"));
        o.put("paymentMap", account);
        o.put("appUserId", String.valueOf(ad.get("advertId")));
        o.put("appName", ad.get("otcNickName"));
        o.put("adBlockFlag", isBlocked(me, String.valueOf(ad.get("advertId"))));
        o.put("stopTime", System.currentTimeMillis() + 15 * 60_000L);
        o.put("lastTime", 15 * 60_000L);
        return o.get("id");
    }

    private Map<String, Object> unfinished(State.Account me) {
        for (Map<String, Object> o : otcOrders.getOrDefault(me.userId, new ArrayList<>())) {
            if ("biya".equals(o.get("platform")) && (int) o.get("orderState") == UNPAID) return o;
        }
        return null;
    }
}
