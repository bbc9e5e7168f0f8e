// Stand-in backend: the spot orders, fills and favourites of the accounts, in memory. A limit order
// rests until the market price reaches it (checked on every market step), a market order fills at once;
// placing reserves the paid coin on the account's "spot" balance, cancelling gives it back, a fill credits
// the bought coin. Fees are 0.1% of what is received, in that coin.
package io.lorravan.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SpotBook {
    static final double FEE = 0.001;

    public static class Order {
        public String id;
        public String symbol;
        public String base;
        public String quote;
        public String side;
        public String priceType;
        public double price;
        public double quantity;
        public double filledQuantity;
        public double avgPrice;
        public double amount;
        public String state = "NEW";
        public long createTime = System.currentTimeMillis();
        transient State.Account owner;
        transient List<Map<String, Object>> fills = new ArrayList<>();

        boolean open() {
            return state.equals("NEW") || state.equals("PART_FILLED");
        }
    }

    private final State state;
    private final AtomicLong ids = new AtomicLong(1000);
    final List<Order> orders = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> trades = new ConcurrentHashMap<>();
    /** account uid + ":" + bizType -> favourite instrument names, in the user's order */
    final Map<String, List<String>> favourites = new ConcurrentHashMap<>();

    SpotBook(State state) {
        this.state = state;
    }

    /** Places an order; quantity in the base coin, or (market buy) the quote amount to spend. */
    public synchronized Order place(State.Account a, String symbol, String side, String priceType, double price,
                                    double quantity, double quoteAmount) {
        State.Coin c = KlineRoutes.coinOf(state, symbol);
        boolean market = "MARKET".equalsIgnoreCase(priceType);
        if (market) price = c.price;
        if (quantity <= 0 && quoteAmount > 0) quantity = State.round(quoteAmount / price, 8);
        if (quantity <= 0 || price <= 0) throw new StandInServer.Refused("400", "Invalid price or quantity");
        Order o = new Order();
        o.id = String.valueOf(ids.incrementAndGet());
        o.symbol = c.base + "usdt";
        o.base = c.base;
        o.quote = "usdt";
        o.side = side;
        o.priceType = market ? "MARKET" : "LIMIT";
        o.price = price;
        o.quantity = quantity;
        o.owner = a;
        boolean buy = side.equals("BUY");
        BigDecimal cost = BigDecimal.valueOf(buy ? price * quantity : quantity);
        String coin = buy ? "USDT" : c.base.toUpperCase();
        if (a.balance("spot", coin).compareTo(cost) < 0) throw new StandInServer.Refused("400", "Insufficient balance");
        a.credit("spot", coin, cost.negate());
        orders.add(o);
        if (market || (buy ? c.price <= price : c.price >= price)) fill(o, c.price);
        return o;
    }

    public synchronized Order cancel(State.Account a, String id) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.owner == a && o.open()) {
                double left = o.quantity - o.filledQuantity;
                boolean buy = o.side.equals("BUY");
                a.credit("spot", buy ? "USDT" : o.base.toUpperCase(), BigDecimal.valueOf(buy ? left * o.price : left));
                o.state = o.filledQuantity > 0 ? "PART_FILLED_CANCELED" : "CANCELED";
                return o;
            }
        }
        throw new StandInServer.Refused("404", "No such open order");
    }

    /** Fills the whole rest of an order at the given price. */
    private void fill(Order o, double price) {
        double qty = o.quantity - o.filledQuantity;
        boolean buy = o.side.equals("BUY");
        // a buy at a better price than its limit gets the difference back
        if (buy) o.owner.credit("spot", "USDT", BigDecimal.valueOf((o.price - price) * qty));
        double received = buy ? qty : qty * price;
        o.owner.credit("spot", buy ? o.base.toUpperCase() : "USDT", BigDecimal.valueOf(received * (1 - FEE)));
        o.avgPrice = price;
        o.filledQuantity = o.quantity;
        o.amount = State.round(price * o.quantity, 8);
        o.state = "FILLED";
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("orderId", o.id);
        f.put("symbol", o.symbol);
        f.put("base", o.base);
        f.put("quote", o.quote);
        f.put("side", o.side);
        f.put("price", price);
        f.put("quantity", qty);
        f.put("fee", State.round(received * FEE, 8));
        f.put("feeCoin", buy ? o.base : "usdt");
        f.put("tradeRole", o.priceType.equals("MARKET") ? "TAKER" : "MAKER");
        f.put("time", System.currentTimeMillis());
        o.fills.add(f);
        trade(o.symbol, price, qty, o.side);
    }

    /** One market step: resting limit orders the price has reached fill; the move itself is a deal. */
    synchronized void step() {
        for (State.Coin c : state.coins) trade(c.base + "usdt", c.price, c.oneLotSize, Math.random() < 0.5 ? "BUY" : "SELL");
        for (Order o : orders) {
            if (!o.open()) continue;
            double p = KlineRoutes.coinOf(state, o.symbol).price;
            if (o.side.equals("BUY") ? p <= o.price : p >= o.price) fill(o, p);
        }
    }

    private void trade(String symbol, double price, double vol, String side) {
        List<Map<String, Object>> list = trades.computeIfAbsent(symbol, k -> new ArrayList<>());
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("ts", System.currentTimeMillis());
        t.put("price", price);
        t.put("vol", vol);
        t.put("side", side.toLowerCase());
        synchronized (list) {
            list.add(0, t);
            if (list.size() > 100) list.remove(list.size() - 1);
        }
    }

    /** The newest deals of a symbol, newest first. */
    List<Map<String, Object>> trades(String symbol, int size) {
        List<Map<String, Object>> list = trades.getOrDefault(symbol, new ArrayList<>());
        synchronized (list) {
            return new ArrayList<>(list.subList(0, Math.min(size, list.size())));
        }
    }

    /** Base-coin volume of the open orders at each price of a symbol. */
    synchronized Map<Double, Double> restingVolume(String symbol) {
        Map<Double, Double> m = new LinkedHashMap<>();
        for (Order o : orders) {
            if (o.open() && o.symbol.equals(symbol)) m.merge(o.price, o.quantity - o.filledQuantity, Double::sum);
        }
        return m;
    }

    synchronized List<Order> ordersOf(State.Account a, boolean open) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.owner == a && o.open() == open) list.add(o);
        }
        return list;
    }

    /** The trade records (filled orders with their fills) of an account, newest first. */
    synchronized List<Map<String, Object>> records(State.Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : ordersOf(a, false)) {
            if (o.fills.isEmpty()) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderId", o.id);
            r.put("symbol", o.symbol);
            r.put("base", o.base);
            r.put("quote", o.quote);
            r.put("side", o.side);
            r.put("priceType", o.priceType);
            r.put("avgPrice", o.avgPrice);
            r.put("quantity", o.filledQuantity);
            r.put("amount", o.amount);
            double fee = 0;
            for (Map<String, Object> f : o.fills) fee += (Double) f.get("fee");
            r.put("fee", State.round(fee, 8));
            r.put("feeCoin", o.fills.get(0).get("feeCoin"));
            r.put("tradeRole", o.fills.get(0).get("tradeRole"));
            r.put("time", o.fills.get(o.fills.size() - 1).get("time"));
            r.put("details", o.fills);
            list.add(r);
        }
        return list;
    }
}
