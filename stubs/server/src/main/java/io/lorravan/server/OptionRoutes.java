// Stand-in backend: option trading on the instruments OptionSecondsRoutes lists (name
// COIN-DMMMYY-STRIKE-C|P, expiring 08:00 UTC that day). Prices come from the underlying's market price
// (Black-Scholes at a fixed volatility); the "options" account pays premiums and fees and receives sales
// and exercise values. State: positions, plan (limit) orders that fill when the quote reaches them, fills,
// exercises and bills; each market step fills plans and settles expired positions at their intrinsic value.
//   POST v1/cfd/options/open {direction, optionsName, priceType MARKET|LIMIT, quantity, openPrice}
//   POST v1/cfd/options/close {id (position), priceType, quantity, closePrice}; POST v1/cfd/options/cancel {id}
//   GET  v1/cfd/options/current/positions|current/orders, history/orders|trade|strike, v1/asset/options/transaction/list
//   PUT  v1/users/info/options/open
// Pusher channels option.<name|coin>_market.ticker|depth|trade.detail|kline.<period> are answered by feed().
package io.lorravan.server;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class OptionRoutes {
    static final String BIZ = "options";
    static final double VOLATILITY = 0.6;
    static final double TAKER_FEE = 0.0003;
    static final double EXERCISE_FEE = 0.00015;
    /** Quantity digits of an option: its config's minQuantity 0.01 (OptionSecondsRoutes). */
    static final int QUANTITY_DIGITS = 2;
    private static final long YEAR = 365L * 24 * 3600 * 1000;
    private static final AtomicLong IDS = new AtomicLong(7000);

    /** An option parsed from its name. */
    static final class Instrument {
        String name;
        State.Coin coin;
        long expiry;
        double strike;
        boolean call;
    }

    static final class Position {
        String id = String.valueOf(IDS.incrementAndGet());
        State.Account owner;
        Instrument ins;
        double quantity;
        double avgPrice;
        double fee;
        double waitClose;
        long created = System.currentTimeMillis();
    }

    /** A plan order (LIMIT) or, once done, a fill record; side BUY opens, SELL closes. */
    static final class Order {
        String id = String.valueOf(IDS.incrementAndGet());
        State.Account owner;
        Instrument ins;
        String side;
        String priceType;
        double quantity;
        double price;
        double avgPrice;
        double doneQuantity;
        double fee;
        double netProfit;
        String positionId;
        String state = "SUBMITTED";
        long created = System.currentTimeMillis();
    }

    private final StandInServer server;
    private final State st;
    final List<Position> positions = new CopyOnWriteArrayList<>();
    final List<Order> orders = new CopyOnWriteArrayList<>();
    final List<Order> fills = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> strikes = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> bills = new CopyOnWriteArrayList<>();

    private OptionRoutes(StandInServer server) {
        this.server = server;
        this.st = server.state;
    }

    static OptionRoutes register(StandInServer s) {
        OptionRoutes o = new OptionRoutes(s);
        s.state.accounts.get(State.DEMO_LOGIN).credit(BIZ, "USDT", new BigDecimal("2000"));
        s.route("PUT", "v1/users/info/options/open", r -> {
            r.account().profileExtras.put("enableOptionsBalanceAuthFlag", true);
            return null;
        });
        s.route("POST", "v1/cfd/options/open", r -> o.open(r.account(), r));
        s.route("POST", "v1/cfd/options/close", r -> o.close(r.account(), r));
        s.route("POST", "v1/cfd/options/cancel", r -> o.cancel(r.account(), r.required("id")));
        s.route("GET", "v1/cfd/options/current/positions", r -> o.page(r, o.positionRows(r.account())));
        s.route("GET", "v1/cfd/options/current/orders", r -> o.page(r, o.orderRows(r.account(), r, true)));
        s.route("GET", "v1/cfd/options/history/orders", r -> o.page(r, o.orderRows(r.account(), r, false)));
        s.route("GET", "v1/cfd/options/history/trade", r -> o.page(r, o.fillRows(r.account(), r)));
        s.route("GET", "v1/cfd/options/history/strike", r -> o.page(r, o.own(r.account(), o.strikes, r)));
        s.route("GET", "v1/asset/options/transaction/list", r -> o.page(r, o.own(r.account(), o.bills, r)));
        return o;
    }

    // ---- pricing ----

    Instrument instrument(String name) {
        String[] p = name == null ? new String[0] : name.split("-");
        if (p.length != 4) throw new StandInServer.Refused("400", "No such option: " + name);
        SimpleDateFormat f = new SimpleDateFormat("dMMMyy", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Instrument i = new Instrument();
        try {
            i.expiry = f.parse(p[1]).getTime() + 8 * 3600 * 1000L;
            i.strike = Double.parseDouble(p[2]);
        } catch (ParseException | NumberFormatException e) {
            throw new StandInServer.Refused("400", "No such option: " + name);
        }
        i.name = name;
        i.coin = st.coin(p[0]);
        i.call = p[3].equalsIgnoreCase("C");
        return i;
    }

    private static double cdf(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double d = 0.3989423 * Math.exp(-x * x / 2);
        double p = d * t * (0.3193815 + t * (-0.3565638 + t * (1.781478 + t * (-1.821256 + t * 1.330274))));
        return x > 0 ? 1 - p : p;
    }

    /** Price, delta, gamma, theta (a day), vega (a volatility point) at underlying price s and time now. */
    static double[] greeks(Instrument i, double s, long now) {
        double t = Math.max(i.expiry - now, 60_000L) / (double) YEAR;
        double sq = VOLATILITY * Math.sqrt(t);
        double d1 = (Math.log(s / i.strike) + VOLATILITY * VOLATILITY / 2 * t) / sq;
        double d2 = d1 - sq;
        double pdf = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
        double price = i.call ? s * cdf(d1) - i.strike * cdf(d2) : i.strike * cdf(-d2) - s * cdf(-d1);
        double delta = i.call ? cdf(d1) : cdf(d1) - 1;
        double gamma = pdf / (s * sq);
        double theta = -s * pdf * VOLATILITY / (2 * Math.sqrt(t)) / 365;
        double vega = s * pdf * Math.sqrt(t) / 100;
        return new double[]{Math.max(State.round(price, 2), 0.01), delta, gamma, theta, vega};
    }

    double mark(Instrument i) {
        return greeks(i, i.coin.price, System.currentTimeMillis())[0];
    }

    static double bid(double mark) {
        return Math.max(State.round(mark * 0.97, 2), 0.01);
    }

    static double ask(double mark) {
        return State.round(mark * 1.03 + 0.01, 2);
    }

    private double fee(Instrument i, double qty) {
        return State.round(TAKER_FEE * i.coin.price * qty, 4);
    }

    private void bill(State.Account a, Instrument i, String type, double size) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("owner", a);
        b.put("instrument", i.name);
        b.put("currency", "USDT");
        b.put("type", type);
        b.put("size", State.round(size, 4));
        b.put("postBalance", a.balance(BIZ, "USDT").toPlainString());
        b.put("auditStatus", "SUCCESS");
        b.put("createdDate", System.currentTimeMillis());
        bills.add(0, b);
    }

    private void pay(State.Account a, Instrument i, String type, double size) {
        if (size < 0 && a.balance(BIZ, "USDT").compareTo(BigDecimal.valueOf(-size)) < 0) {
            throw new StandInServer.Refused("1001", "Insufficient balance in the options account");
        }
        a.credit(BIZ, "USDT", BigDecimal.valueOf(size));
        bill(a, i, type, size);
    }

    // ---- orders ----

    private static double quantity(StandInServer.Req r) {
        double q;
        try {
            q = Double.parseDouble(r.required("quantity"));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("400", "quantity is not a number");
        }
        if (q <= 0) throw new StandInServer.Refused("400", "quantity must be more than 0");
        return q;
    }

    private static double limitPrice(StandInServer.Req r, String field) {
        double p = Double.parseDouble(r.required(field));
        if (p <= 0) throw new StandInServer.Refused("400", field + " must be more than 0");
        return p;
    }

    synchronized Object open(State.Account a, StandInServer.Req r) {
        Instrument ins = instrument(r.required("optionsName"));
        if (ins.expiry <= System.currentTimeMillis()) throw new StandInServer.Refused("400", "This option has expired");
        Order o = new Order();
        o.owner = a;
        o.ins = ins;
        o.side = "BUY";
        o.priceType = r.required("priceType").toUpperCase(Locale.ROOT);
        o.quantity = quantity(r);
        if (o.priceType.equals("LIMIT")) {
            o.price = limitPrice(r, "openPrice");
            // the premium and fee are held while the plan waits
            o.fee = fee(ins, o.quantity);
            pay(a, ins, "Plan hold", -(o.price * o.quantity + o.fee));
            orders.add(0, o);
            fillPlans();
        } else {
            double price = ask(mark(ins));
            o.fee = fee(ins, o.quantity);
            buy(o, price);
        }
        return o.id;
    }

    /** Pays a buy's premium at price and its fee, then fills it; refused when the options account cannot pay both. */
    private void buy(Order o, double price) {
        if (o.owner.balance(BIZ, "USDT").compareTo(BigDecimal.valueOf(price * o.quantity + o.fee)) < 0) {
            throw new StandInServer.Refused("1001", "Insufficient balance in the options account");
        }
        pay(o.owner, o.ins, "Buy", -price * o.quantity);
        pay(o.owner, o.ins, "Fee", -o.fee);
        fill(o, price);
    }

    /** Adds a done buy to the position, or takes a done sell off it (paying the seller). */
    private void fill(Order o, double price) {
        o.avgPrice = price;
        o.doneQuantity = o.quantity;
        o.state = "TRANSACTED";
        Position p = null;
        for (Position x : positions) if (x.owner == o.owner && x.ins.name.equals(o.ins.name)) p = x;
        if (o.side.equals("BUY")) {
            if (p == null) {
                p = new Position();
                p.owner = o.owner;
                p.ins = o.ins;
                positions.add(0, p);
            }
            p.avgPrice = (p.avgPrice * p.quantity + price * o.quantity) / (p.quantity + o.quantity);
            p.quantity = State.round(p.quantity + o.quantity, QUANTITY_DIGITS);
            p.fee += o.fee;
        } else {
            o.netProfit = State.round((price - p.avgPrice) * o.quantity - o.fee, 4);
            p.quantity = State.round(p.quantity - o.quantity, QUANTITY_DIGITS);
            if (p.quantity <= 1e-9) positions.remove(p);
        }
        o.positionId = p.id;
        fills.add(0, o);
    }

    synchronized Object close(State.Account a, StandInServer.Req r) {
        String id = r.required("id");
        Position p = null;
        for (Position x : positions) if (x.owner == a && x.id.equals(id)) p = x;
        if (p == null) throw new StandInServer.Refused("404", "No such position");
        Order o = new Order();
        o.owner = a;
        o.ins = p.ins;
        o.side = "SELL";
        o.positionId = p.id;
        o.priceType = r.required("priceType").toUpperCase(Locale.ROOT);
        o.quantity = quantity(r);
        if (o.quantity > p.quantity - p.waitClose + 1e-9) {
            throw new StandInServer.Refused("400", "The amount to close is more than the position");
        }
        if (o.priceType.equals("LIMIT")) {
            o.price = limitPrice(r, "closePrice");
            p.waitClose += o.quantity;
            orders.add(0, o);
            fillPlans();
        } else {
            double price = bid(mark(p.ins));
            o.fee = fee(p.ins, o.quantity);
            fill(o, price);
            pay(a, p.ins, "Sell", price * o.quantity);
            pay(a, p.ins, "Fee", -o.fee);
        }
        return o.id;
    }

    synchronized Object cancel(State.Account a, String id) {
        for (Order o : orders) {
            if (o.owner != a || !o.id.equals(id)) continue;
            unhold(o);
            o.state = "CANCELED";
            return null;
        }
        throw new StandInServer.Refused("404", "No such order");
    }

    /** Gives back what a waiting plan holds: the held premium and fee, or the position amount it would close. */
    private void unhold(Order o) {
        if (!o.state.equals("SUBMITTED")) throw new StandInServer.Refused("400", "The order is no longer open");
        if (o.side.equals("BUY")) {
            pay(o.owner, o.ins, "Plan release", o.price * o.quantity + o.fee);
        } else {
            for (Position p : positions) if (p.id.equals(o.positionId)) p.waitClose -= o.quantity;
        }
    }

    /**
     * Fills the waiting plans whose price the quote has reached (a buy at or above the ask, a sell at or below the
     * bid), each at the better of its price and that quote.
     */
    synchronized void fillPlans() {
        for (Order o : orders) {
            if (!o.state.equals("SUBMITTED")) continue;
            double mark = mark(o.ins);
            if (o.side.equals("BUY") && o.price >= ask(mark)) {
                pay(o.owner, o.ins, "Plan release", o.price * o.quantity + o.fee);
                buy(o, Math.min(o.price, ask(mark)));
            } else if (o.side.equals("SELL") && o.price <= bid(mark)) {
                for (Position p : positions) if (p.id.equals(o.positionId)) p.waitClose -= o.quantity;
                o.fee = fee(o.ins, o.quantity);
                double price = Math.max(o.price, bid(mark));
                fill(o, price);
                pay(o.owner, o.ins, "Sell", price * o.quantity);
                pay(o.owner, o.ins, "Fee", -o.fee);
            }
        }
    }

    /**
     * Settles the positions whose option expired by now: each is exercised at its intrinsic value at the
     * market price then (less the exercise fee), its waiting plans are cancelled and given back.
     */
    public synchronized void settleExpired(long now) {
        for (Order o : orders) {
            if (o.state.equals("SUBMITTED") && o.ins.expiry <= now) {
                unhold(o);
                o.state = "CANCELED";
            }
        }
        for (Position p : positions) {
            if (p.ins.expiry > now) continue;
            double s = p.ins.coin.price;
            double value = Math.max(0, p.ins.call ? s - p.ins.strike : p.ins.strike - s) * p.quantity;
            double fee = value > 0 ? State.round(EXERCISE_FEE * s * p.quantity, 4) : 0;
            positions.remove(p);
            if (value > 0) pay(p.owner, p.ins, "Exercise", value - fee);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("owner", p.owner);
            m.put("optionName", p.ins.name);
            m.put("positionId", p.id);
            m.put("direction", "LONG");
            m.put("avgPrice", p.avgPrice);
            m.put("quantity", p.quantity);
            m.put("strikePrice", State.round(s, 2));
            m.put("strikeQuantity", p.quantity);
            m.put("strikeFee", fee);
            m.put("netProfit", State.round(value - fee - p.avgPrice * p.quantity, 4));
            m.put("state", "TRANSACTED");
            m.put("createdTime", now);
            strikes.add(0, m);
        }
    }

    // ---- lists ----

    private List<Map<String, Object>> positionRows(State.Account a) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Position p : positions) {
            if (p.owner != a) continue;
            double mark = mark(p.ins);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("positionId", p.id);
            m.put("optionName", p.ins.name);
            m.put("direction", "LONG");
            m.put("side", "BUY");
            m.put("avgPrice", State.round(p.avgPrice, 4));
            m.put("markPrice", mark);
            m.put("quantity", p.quantity);
            m.put("waitCloseQuantity", State.round(p.quantity - p.waitClose, 4)); // what is left to close
            m.put("fee", p.fee);
            m.put("netProfit", State.round((mark - p.avgPrice) * p.quantity, 4));
            m.put("createdTime", p.created);
            rows.add(m);
        }
        return rows;
    }

    private static Map<String, Object> orderRow(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.id);
        m.put("optionName", o.ins.name);
        m.put("positionId", o.positionId);
        m.put("side", o.side);
        m.put("direction", "LONG");
        m.put("priceType", o.priceType);
        m.put("quantity", o.quantity);
        m.put("doneQuantity", o.doneQuantity);
        m.put("waitCloseQuantity", o.side.equals("SELL") && o.state.equals("SUBMITTED") ? o.quantity : 0);
        m.put("estimatedPrice", o.price);
        m.put("avgPrice", o.avgPrice);
        m.put("fee", o.fee);
        m.put("netProfit", o.netProfit);
        m.put("state", o.state);
        m.put("stateDesc", o.state.equals("SUBMITTED") ? "Waiting" : o.state.equals("CANCELED") ? "Cancelled" : "Filled");
        m.put("createdTime", o.created);
        return m;
    }

    private List<Map<String, Object>> orderRows(State.Account a, StandInServer.Req r, boolean current) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : orders) {
            if (o.owner == a && o.state.equals("SUBMITTED") == current && fits(r, o.ins.name, o.created)) rows.add(orderRow(o));
        }
        return rows;
    }

    private List<Map<String, Object>> fillRows(State.Account a, StandInServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : fills) if (o.owner == a && fits(r, o.ins.name, o.created)) rows.add(orderRow(o));
        return rows;
    }

    private List<Map<String, Object>> own(State.Account a, List<Map<String, Object>> list, StandInServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : list) {
            Object name = m.containsKey("optionName") ? m.get("optionName") : m.get("instrument");
            Object time = m.containsKey("createdTime") ? m.get("createdTime") : m.get("createdDate");
            if (m.get("owner") != a || !fits(r, (String) name, (Long) time)) continue;
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.remove("owner");
            rows.add(row);
        }
        return rows;
    }

    /** Whether a row passes the request's coin ("symbol") and time (startTime/endTime: ms or yyyy-MM-dd HH:mm:ss) filters. */
    private static boolean fits(StandInServer.Req r, String name, long time) {
        String coin = r.field("symbol");
        if (coin != null && !coin.isEmpty() && !name.toUpperCase().startsWith(coin.toUpperCase() + "-")) return false;
        long start = time(r.field("startTime"));
        long end = time(r.field("endTime"));
        return (start <= 0 || time >= start) && (end <= 0 || time < end);
    }

    private static long time(String text) {
        if (text == null || text.isEmpty()) return 0;
        if (text.matches("\\d+")) return Long.parseLong(text);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text).getTime();
        } catch (ParseException e) {
            throw new StandInServer.Refused("400", "Bad time: " + text);
        }
    }

    private Object page(StandInServer.Req r, List<Map<String, Object>> rows) {
        int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
        int size = Integer.parseInt(r.field("pageSize") == null ? "20" : r.field("pageSize"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("size", size);
        m.put("total", rows.size());
        m.put("pages", (rows.size() + size - 1) / size);
        m.put("current", page);
        m.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return m;
    }

    // ---- live feed ----

    /** The newest fill each subscriber (a pusher connection) was sent on a trade channel. */
    private final Map<String, Order> tradesSent = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The tick of an option channel (option.<name|coin>_market.<kind>) for one subscriber, or null when it names
     * nothing known or, on a trade channel, when no fill came since the subscriber's last push (the app prepends
     * each pushed batch to its deals list, so each fill goes out once).
     */
    Object feed(String channel, Object subscriber) {
        String[] parts = channel.split("\\.");
        if (parts.length < 3 || !parts[1].endsWith("_market")) return null;
        String what = parts[1].substring(0, parts[1].length() - "_market".length());
        try {
            if (parts[2].equals("trade")) return trades(what, System.identityHashCode(subscriber) + channel);
            Instrument ins = instrument(what);
            if (parts[2].equals("ticker")) return ticker(ins);
            if (parts[2].equals("depth")) return depth(ins);
            if (parts[2].equals("kline") && parts.length == 4) return bar(ins, KlineRoutes.periodMillis(parts[3]), System.currentTimeMillis());
        } catch (StandInServer.Refused unknown) {
            return null;
        }
        return null;
    }

    /** The k-line rows of an option (date, open, high, low, close, vol, rose) up to end, as the pusher's history answer. */
    List<List<String>> history(String channel, long end, int size) {
        String[] parts = channel.split("\\.");
        Instrument ins = instrument(parts[1].substring(0, parts[1].length() - "_market".length()));
        long period = KlineRoutes.periodMillis(parts[3]);
        List<List<String>> rows = new ArrayList<>();
        for (List<String> u : KlineRoutes.history(st, ins.coin, period, end, size)) {
            Map<String, Object> b = bar(ins, period, Long.parseLong(u.get(0)));
            List<String> row = new ArrayList<>();
            for (String k : new String[]{"date", "open", "high", "low", "close", "vol", "rose"}) row.add(String.valueOf(b.get(k)));
            rows.add(row);
        }
        return rows;
    }

    /** The option's bar starting at the period holding t: the underlying's bar priced through the model then. */
    private Map<String, Object> bar(Instrument ins, long period, long t) {
        long start = t / period * period;
        List<String> u = KlineRoutes.bar(ins.coin, period, start);
        double open = greeks(ins, Double.parseDouble(u.get(1)), start)[0];
        double close = greeks(ins, Double.parseDouble(u.get(4)), start)[0];
        double hi = greeks(ins, Double.parseDouble(u.get(ins.call ? 2 : 3)), start)[0];
        double lo = greeks(ins, Double.parseDouble(u.get(ins.call ? 3 : 2)), start)[0];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", start);
        m.put("open", open);
        m.put("high", Math.max(hi, Math.max(open, close)));
        m.put("low", Math.min(lo, Math.min(open, close)));
        m.put("close", close);
        m.put("vol", State.round(Double.parseDouble(u.get(5)) / 10, 4));
        m.put("rose", State.round((close - open) / open, 4));
        return m;
    }

    private Map<String, Object> ticker(Instrument ins) {
        long now = System.currentTimeMillis();
        double[] g = greeks(ins, ins.coin.price, now);
        double open = greeks(ins, ins.coin.open, now - 24 * 3600 * 1000L)[0];
        Double latest = null;
        double vol = 0, interest = 0;
        for (Order o : fills) {
            if (!o.ins.name.equals(ins.name)) continue;
            if (latest == null) latest = o.avgPrice;
            if (o.created > now - 24 * 3600 * 1000L) vol += o.doneQuantity;
        }
        double last = latest == null ? g[0] : latest;
        for (Position p : positions) if (p.ins.name.equals(ins.name)) interest += p.quantity;
        Random r = new Random(ins.name.hashCode() + now / 10_000);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("s", ins.name);
        t.put("open", open);
        t.put("close", last);
        t.put("high", Math.max(open, Math.max(last, g[0])));
        t.put("low", Math.min(open, Math.min(last, g[0])));
        t.put("rose", State.round((last - open) / open, 4));
        t.put("mp", g[0]);
        t.put("ip", ins.coin.price);
        t.put("bo", bid(g[0]));
        t.put("ao", ask(g[0]));
        t.put("b", VOLATILITY - 0.02);
        t.put("a", VOLATILITY + 0.02);
        t.put("mv", VOLATILITY);
        t.put("bq", State.round(1 + r.nextInt(50) / 10.0, 2));
        t.put("aq", State.round(1 + r.nextInt(50) / 10.0, 2));
        t.put("d", State.round(g[1], 5));
        t.put("g", State.round(g[2], 6));
        t.put("t", State.round(g[3], 4));
        t.put("v", State.round(g[4], 4));
        t.put("o", interest);
        t.put("vol", vol);
        t.put("amount", State.round(vol * last, 2));
        return t;
    }

    /** The book of an option: five levels above the ask and below the bid, holding the waiting plans. */
    private Map<String, Object> depth(Instrument ins) {
        double mark = mark(ins);
        Map<Double, Double> resting = new LinkedHashMap<>();
        for (Order o : orders) if (o.state.equals("SUBMITTED") && o.ins.name.equals(ins.name)) resting.merge(o.price, o.quantity, Double::sum);
        Random r = new Random(ins.name.hashCode() + System.currentTimeMillis() / 1000);
        List<Object> asks = new ArrayList<>();
        List<Object> bids = new ArrayList<>();
        double step = Math.max(State.round(mark * 0.01, 2), 0.01);
        for (int i = 0; i < 10; i++) {
            asks.add(level(State.round(ask(mark) + i * step, 2), 0.5 + r.nextInt(40) / 10.0, resting));
            double b = State.round(bid(mark) - i * step, 2);
            if (b > 0) bids.add(level(b, 0.5 + r.nextInt(40) / 10.0, resting));
        }
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("asks", asks);
        book.put("bids", bids);
        return book;
    }

    private static Map<String, Object> level(double price, double amount, Map<Double, Double> resting) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("p", price);
        m.put("m", State.round(amount + resting.getOrDefault(price, 0.0), 4));
        return m;
    }

    /**
     * The fills of an option, or of every option of a coin, not yet sent to the subscriber (the latest 30 at first):
     * {data:[{ts, price, vol, side}]}, newest first.
     */
    private Map<String, Object> trades(String what, String subscriber) {
        List<Object> list = new ArrayList<>();
        Order sent = tradesSent.get(subscriber);
        for (Order o : fills) {
            if (list.size() >= 30 || o == sent) break;
            if (!o.ins.name.equalsIgnoreCase(what) && !o.ins.coin.base.equalsIgnoreCase(what)) continue;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("ts", o.created);
            t.put("price", o.avgPrice);
            t.put("vol", o.doneQuantity);
            t.put("side", o.side.toLowerCase());
            list.add(t);
            if (list.size() == 1) tradesSent.put(subscriber, o);
        }
        if (sent != null && list.isEmpty()) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", list);
        return m;
    }
}
