// Stand-in backend: seconds (fixed-time) contracts - instruments with their terms, orders that
// settle against the market price when their term is up, current and history positions, bills - and the
// option instruments (day / week / month expiries around the market price) with their configs.
package io.lorravan.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class OptionSecondsRoutes {
    private static final String BIZ = "swap";
    private static final AtomicLong IDS = new AtomicLong(5000);
    /** Seconds-contract terms: length in seconds and the rate paid on a win. */
    static final int[][] PERIODS = {{30, 80}, {60, 85}, {180, 90}, {300, 95}};
    static final int MIN_AMOUNT = 10;
    static final int MAX_AMOUNT = 5000;

    static final class Order {
        String id;
        State.Account owner;
        State.Coin coin;
        String direction;
        double amount;
        int period;
        double profitRate;
        double openPrice;
        long openDate = System.currentTimeMillis();
        Double closePrice;
        long closeDate;
        String status = "Open";
        double netProfit;
    }

    private final State st;
    final List<Order> orders = new CopyOnWriteArrayList<>();
    /** How long a term lasts per second of period; tests shorten it. */
    public long msPerSecond = 1000;

    private OptionSecondsRoutes(State st) {
        this.st = st;
    }

    static OptionSecondsRoutes register(StandInServer s) {
        OptionSecondsRoutes o = new OptionSecondsRoutes(s.state);
        StandInServer.Handler instruments = r -> o.instruments();
        s.route("GET", "v1/cfd/public/seconds/instruments", instruments);
        s.route("GET", "v1/cfd/common/risk/seconds/instruments", instruments);
        s.route("GET", "v1/cfd/public/seconds/user/limit", r -> String.valueOf(MAX_AMOUNT));
        s.route("GET", "v1/cfd/common/risk/seconds/user/limit", r -> String.valueOf(MAX_AMOUNT));
        s.route("POST", "v1/cfd/seconds/trade/{instrument}/open", r -> o.open(r.account(), r.vars.get("instrument"), r));
        s.route("GET", "v1/cfd/seconds/trade/current/positions", r -> o.positions(r.account(), r, true));
        s.route("GET", "v1/cfd/seconds/trade/history/positions", r -> o.positions(r.account(), r, false));
        s.route("GET", "v1/cfd/seconds/trade/bills", r -> o.bills(r.account(), r));
        s.route("GET", "v1/cfd/public/option/instruments", r -> o.options());
        s.route("GET", "v1/cfd/public/option/config", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Coin c : o.optionCoins()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("base", c.base);
                m.put("pricePrecision", 2);
                m.put("minPriceChange", 0.01);
                m.put("oneLimitOrderMaxSize", 100.0);
                m.put("oneLotSize", c.oneLotSize);
                m.put("minQuantity", 0.01);
                m.put("takerFee", 0.0003);
                m.put("exerciseFee", 0.00015);
                list.add(m);
            }
            return list;
        });
        return o;
    }

    private Object instruments() {
        List<Object> list = new ArrayList<>();
        for (State.Coin c : st.coins) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("base", c.base);
            m.put("quote", "usdt");
            m.put("symbol", c.base + "usdt");
            m.put("pricePrecision", c.pricePrecision);
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("secondsMinOneAmount", MIN_AMOUNT);
            config.put("secondsMaxOneAmount", MAX_AMOUNT);
            List<Object> periods = new ArrayList<>();
            for (int[] p : PERIODS) {
                Map<String, Object> pc = new LinkedHashMap<>();
                pc.put("period", p[0]);
                pc.put("profitRate", p[1] / 100.0);
                periods.add(pc);
            }
            config.put("periodConfigs", periods);
            m.put("commonConfigBo", config);
            list.add(m);
        }
        return list;
    }

    /** Places a seconds order: the stake leaves the balance, the open price is the market price now. */
    Object open(State.Account a, String instrument, StandInServer.Req r) {
        Order o = new Order();
        o.coin = st.coin(instrument.toLowerCase().replace("usdt", ""));
        o.direction = r.required("direction").toLowerCase(Locale.ROOT);
        if (!o.direction.equals("long") && !o.direction.equals("short")) throw new StandInServer.Refused("400", "Direction is long or short");
        o.amount = Double.parseDouble(r.required("amount", "totalAmount"));
        if (o.amount < MIN_AMOUNT || o.amount > MAX_AMOUNT) throw new StandInServer.Refused("400", "Amount must be " + MIN_AMOUNT + "-" + MAX_AMOUNT);
        o.period = Integer.parseInt(r.required("period"));
        for (int[] p : PERIODS) if (p[0] == o.period) o.profitRate = p[1] / 100.0;
        if (o.profitRate == 0) throw new StandInServer.Refused("400", "No such term: " + o.period + "s");
        if (a.balance(BIZ, "USDT").compareTo(BigDecimal.valueOf(o.amount)) < 0) throw new StandInServer.Refused("1001", "Insufficient balance");
        a.credit(BIZ, "USDT", BigDecimal.valueOf(-o.amount));
        o.owner = a;
        o.openPrice = o.coin.price;
        o.id = String.valueOf(IDS.incrementAndGet());
        orders.add(0, o);
        return o.id;
    }

    /**
     * Settles the order once its term is up, at the market price then: a win pays stake x rate on top of
     * the stake, a loss keeps the stake, an unchanged price ("Invalid") gives the stake back.
     */
    synchronized void settle(Order o) {
        long now = System.currentTimeMillis();
        if (!"Open".equals(o.status) || now < o.openDate + o.period * msPerSecond) return;
        o.closePrice = o.coin.price;
        o.closeDate = now;
        int move = Double.compare(o.closePrice, o.openPrice);
        if (move == 0) {
            o.status = "Invalid";
            o.netProfit = 0;
        } else if ((move > 0) == o.direction.equals("long")) {
            o.status = "Win";
            o.netProfit = o.amount * o.profitRate;
        } else {
            o.status = "Lose";
            o.netProfit = -o.amount;
        }
        o.owner.credit(BIZ, "USDT", BigDecimal.valueOf(o.amount + o.netProfit));
    }

    /** Each market step settles the orders whose term is up. */
    void settleDue() {
        for (Order o : orders) settle(o);
    }

    Object positions(State.Account a, StandInServer.Req r, boolean current) {
        int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
        int size = Integer.parseInt(r.field("pageSize") == null ? "20" : r.field("pageSize"));
        String symbol = r.field("symbol");
        String direction = r.field("direction");
        List<Object> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.owner != a) continue;
            settle(o);
            if ("Open".equals(o.status) != current) continue;
            if (symbol != null && !symbol.isEmpty() && !symbol.equalsIgnoreCase(o.coin.base + "usdt")) continue;
            if (direction != null && !direction.isEmpty() && !direction.equalsIgnoreCase(o.direction)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("positionId", o.id);
            m.put("symbol", o.coin.base + "usdt");
            m.put("base", o.coin.base);
            m.put("direction", o.direction);
            m.put("totalAmount", String.valueOf(o.amount));
            m.put("period", o.period);
            m.put("profitRate", String.valueOf(o.profitRate));
            m.put("openPrice", String.valueOf(o.openPrice));
            m.put("openDate", String.valueOf(o.openDate));
            m.put("status", o.status);
            m.put("fee", "0");
            if (o.closePrice != null) {
                m.put("closePrice", String.valueOf(o.closePrice));
                m.put("closeDate", String.valueOf(o.closeDate));
                m.put("netProfit", State.round(o.netProfit, 4));
                m.put("realizedProfit", String.valueOf(State.round(o.netProfit, 4)));
            }
            rows.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("size", size);
        m.put("total", rows.size());
        m.put("pages", (rows.size() + size - 1) / size);
        m.put("current", page);
        m.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return m;
    }

    /**
     * The money moves of the account's orders, newest first (SecondBillBean): "3" the stake paid, "4" a win paid out
     * (stake and profit), "52" the stake given back (price unchanged); startTime/endTime (ms) filter them.
     */
    Object bills(State.Account a, StandInServer.Req r) {
        int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
        int size = Integer.parseInt(r.field("pageSize") == null ? "20" : r.field("pageSize"));
        long start = r.field("startTime") == null || r.field("startTime").isEmpty() ? 0 : Long.parseLong(r.field("startTime"));
        long end = r.field("endTime") == null || r.field("endTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.field("endTime"));
        List<Object> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.owner != a) continue;
            settle(o);
            if (o.status.equals("Win") || o.status.equals("Invalid")) {
                rows.add(bill(o, o.status.equals("Win") ? "4" : "52", o.amount + o.netProfit, o.closeDate, start, end));
            }
            rows.add(bill(o, "3", -o.amount, o.openDate, start, end));
        }
        rows.removeIf(java.util.Objects::isNull);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("size", size);
        m.put("total", rows.size());
        m.put("pages", (rows.size() + size - 1) / size);
        m.put("current", page);
        m.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return m;
    }

    private static Map<String, Object> bill(Order o, String type, double size, long time, long start, long end) {
        if (time < start || time >= end) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("base", "usdt"); // the money moved, in the USDT it is staked and paid in
        m.put("createTime", time);
        m.put("positionId", o.id);
        m.put("size", State.round(size, 4));
        m.put("type", type);
        return m;
    }

    private List<State.Coin> optionCoins() {
        List<State.Coin> list = new ArrayList<>();
        for (State.Coin c : st.coins) if (c.base.equals("btc") || c.base.equals("eth")) list.add(c);
        return list;
    }

    /**
     * Options of btc and eth: for each period (day, week, month) one expiry at 08:00 UTC after that long,
     * five strikes around the market price in steps of 2%, a call and a put each.
     */
    private Object options() {
        List<Object> list = new ArrayList<>();
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        long nextEight = now - now % day + 8 * 3600 * 1000L + (now % day >= 8 * 3600 * 1000L ? day : 0);
        String[] periods = {"day", "week", "month"};
        long[] lengths = {0, 6 * day, 29 * day};
        SimpleDateFormat name = new SimpleDateFormat("dMMMyy", Locale.ENGLISH);
        name.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        int id = 1;
        for (State.Coin c : optionCoins()) {
            int unit = c.price > 10000 ? 1000 : c.price > 1000 ? 50 : 1;
            for (int p = 0; p < periods.length; p++) {
                long expiry = nextEight + lengths[p];
                for (int k = -2; k <= 2; k++) {
                    int strike = (int) (Math.round(c.price * (1 + 0.02 * k) / unit) * unit);
                    for (String type : new String[]{"call", "put"}) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("instrumentId", id++);
                        m.put("instrumentName", c.base.toUpperCase() + "-" + name.format(new Date(expiry)).toUpperCase() + "-" + strike + "-" + (type.equals("call") ? "C" : "P"));
                        m.put("currency", c.base);
                        m.put("strike", strike);
                        m.put("optionType", type.equals("call") ? "C" : "P");
                        m.put("settlementPeriod", periods[p]);
                        m.put("creationTimestamp", now - day);
                        m.put("expirationTimestamp", expiry);
                        m.put("state", 1);
                        list.add(m);
                    }
                }
            }
        }
        return list;
    }
}
