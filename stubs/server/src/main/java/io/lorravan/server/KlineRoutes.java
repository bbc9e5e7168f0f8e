// Stand-in backend: k-line history, order-book depth and latest deals of a symbol, over REST and as
// the pusher socket's depth / k-line / trade channels. Candles come from market.json's day (open, high, low)
// and the live price; the book is built around the live price and holds the resting spot orders of SpotBook;
// deals are the market's own ticks plus the spot fills.
//   GET v1/market/history/kline?symbol=btcusdt&period=1min&size=300[&endTime=ms]
//       -> [[date, open, high, low, close, vol, rose], ...] (strings, oldest first, bars ending before endTime)
//   GET v1/market/depth?symbol=btcusdt[&size=20]   -> {asks:[{p,m}], bids:[{p,m}]} (asks low->high, bids high->low)
//   GET v1/market/trades?symbol=btcusdt[&size=50]  -> {data:[{ts, price, vol, side}]} (newest first)
package io.lorravan.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class KlineRoutes {
    private KlineRoutes() {
    }

    static final String[] PERIODS = {"1min", "5min", "15min", "30min", "60min", "1hour", "4hour", "1day", "1week", "1mon"};
    static final long[] PERIOD_MILLIS = {60_000L, 300_000L, 900_000L, 1_800_000L, 3_600_000L, 3_600_000L,
            14_400_000L, 86_400_000L, 604_800_000L, 2_592_000_000L};

    static void register(StandInServer s) {
        s.route("GET", "v1/market/history/kline", r -> {
            String end = r.field("endTime");
            String size = r.field("size");
            return history(s.state, coinOf(s.state, r.required("symbol")), periodMillis(r.field("period")),
                    end == null || end.isEmpty() ? System.currentTimeMillis() : Long.parseLong(end),
                    size == null ? 300 : Integer.parseInt(size));
        });
        s.route("GET", "v1/market/depth", r -> {
            String size = r.field("size");
            return depth(s, r.required("symbol"), size == null ? 20 : Integer.parseInt(size));
        });
        s.route("GET", "v1/market/trades", r -> {
            String size = r.field("size");
            Map<String, Object> tick = new LinkedHashMap<>();
            tick.put("data", s.spot.trades(r.required("symbol").toLowerCase(), size == null ? 50 : Integer.parseInt(size)));
            return tick;
        });
    }

    static State.Coin coinOf(State state, String symbol) {
        String sym = symbol.toLowerCase();
        return state.coin(sym.endsWith("usdt") ? sym.substring(0, sym.length() - 4) : sym);
    }

    static long periodMillis(String period) {
        for (int i = 0; i < PERIODS.length; i++) if (PERIODS[i].equals(period)) return PERIOD_MILLIS[i];
        return PERIOD_MILLIS[0];
    }

    /** The close of the bar starting at t: a fixed walk inside the day's low..high, the live price for the current bar. */
    private static double close(State.Coin c, long period, long t, long current) {
        if (t >= current) return c.price;
        double span = Math.max(c.high - c.low, c.price * 0.01);
        double phase = (t / period) % 997;
        double wave = Math.sin(phase / 9.0 + c.id) * 0.35 + new Random(c.id * 31L + t).nextDouble() * 0.3 - 0.15;
        return State.round(Math.max(c.low, Math.min(c.high, (c.low + c.high) / 2 + wave * span)), c.pricePrecision);
    }

    /** One bar as the app's k-line rows read it: date, open, high, low, close, vol, rose. */
    static List<String> bar(State.Coin c, long period, long t) {
        long current = System.currentTimeMillis() / period * period;
        double open = close(c, period, t - period, current);
        double close = close(c, period, t, current);
        Random r = new Random(c.id * 17L + t);
        double high = State.round(Math.max(open, close) * (1 + r.nextDouble() * 0.002), c.pricePrecision);
        double low = State.round(Math.min(open, close) * (1 - r.nextDouble() * 0.002), c.pricePrecision);
        double vol = State.round(c.vol / (86_400_000.0 / period) * (0.5 + r.nextDouble()), 4);
        List<String> row = new ArrayList<>();
        for (Object v : new Object[]{t, open, high, low, close, vol, State.round((close - open) / open, 4)}) {
            row.add(String.valueOf(v));
        }
        return row;
    }

    static List<List<String>> history(State state, State.Coin c, long period, long end, int size) {
        long last = (Math.min(end, System.currentTimeMillis()) - 1) / period * period;
        List<List<String>> rows = new ArrayList<>();
        for (long t = last; rows.size() < size; t -= period) rows.add(bar(c, period, t));
        Collections.reverse(rows);
        return rows;
    }

    /** The book around the live price: one level per price tick, with the resting spot orders added in. */
    static Map<String, Object> depth(StandInServer s, String symbol, int size) {
        return depth(s, symbol, size, false);
    }

    /** The book in coins, or for a contract book ([contracts], swap_market) in whole contracts of oneLotSize (no spot orders). */
    static Map<String, Object> depth(StandInServer s, String symbol, int size, boolean contracts) {
        State.Coin c = coinOf(s.state, symbol);
        double tick = Math.pow(10, -c.pricePrecision);
        double unit = contracts ? 1 : c.oneLotSize;
        Map<Double, Double> resting = contracts ? new LinkedHashMap<>() : s.spot.restingVolume(symbol.toLowerCase());
        Random r = new Random(c.id * 7L + System.currentTimeMillis() / 1000);
        List<Object> asks = new ArrayList<>();
        List<Object> bids = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            asks.add(level(State.round(c.price + i * tick, c.pricePrecision), unit * (1 + r.nextInt(200)), resting));
            bids.add(level(State.round(c.price - i * tick, c.pricePrecision), unit * (1 + r.nextInt(200)), resting));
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
}
