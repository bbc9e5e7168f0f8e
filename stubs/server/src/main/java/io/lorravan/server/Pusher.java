// Stand-in backend: the market/pusher WebSocket (UrlFactory.pusherWsUrl, wss://host/v1/pusher/ws) in the
// protocol of the app's OptionManager.
// In:  {"event":"sub"|"unsub","channel":c}; {"pong":t} answers the server's {"ping":t}.
// Out: on "sub" and then every market step, {"channel":c,"ts":t,"tick":{open,close,high,low,vol,amount,rose,date}}
//      for swap_market.<sym>.ticker, swap_market.markprice.<sym> and spot_market.ticker.<sym> (sym e.g. btcusdt);
//      every fifth step {"ping":t}.
//      <market>.<sym>.depth -> tick {asks:[{p,m}], bids:[{p,m}]} (swap_market amounts and deals in contracts);
//      <market>.<sym>.kline.<period> -> tick
//      {date, open, high, low, close, vol, rose} of the current bar; <market>.<sym>.trade.detail -> tick
//      {data:[{ts, price, vol, side}]} (newest first), for <market> swap_market or spot_market (KlineRoutes, SpotBook).
//      {"event":"req","channel":"<market>.<sym>.kline.<period>","endTime":ms,"size":n} answers once with
//      {"channel":c,"ts":t,"rep":true,"data":[[date, open, high, low, close, vol, rose], ...]} (k-line history).
//      option.<name>_market.ticker|depth|kline.<period> and option.<name|coin>_market.trade.detail are fed by
//      OptionRoutes.feed (an option's quote, greeks, book, bar and fills); their k-line history by OptionRoutes.history.
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Pusher {
    public static final String PATH = "v1/pusher/ws";
    static final String SWAP = "swap_market.";
    static final String SPOT = "spot_market.ticker.";

    private final StandInServer server;
    private final State state;
    private final Gson gson = new Gson();
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private int steps;

    Pusher(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** Called on every market step. */
    void pushAll() {
        boolean ping = ++steps % 5 == 0;
        for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
            if (ping) e.getKey().send("{\"ping\":" + System.currentTimeMillis() + "}");
            for (String channel : e.getValue()) push(e.getKey(), channel);
        }
    }

    void stop() {
        for (WebSocket ws : subscriptions.keySet()) ws.close(1001, "server going away");
        subscriptions.clear();
    }

    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                subscriptions.put(ws, ConcurrentHashMap.newKeySet());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                JsonObject msg = gson.fromJson(text, JsonObject.class);
                Set<String> subs = subscriptions.get(ws);
                if (subs == null || !msg.has("event") || !msg.has("channel")) return;
                String channel = msg.get("channel").getAsString();
                if (msg.get("event").getAsString().equals("sub") && subs.add(channel)) push(ws, channel);
                else if (msg.get("event").getAsString().equals("unsub")) subs.remove(channel);
                else if (msg.get("event").getAsString().equals("req")) history(ws, channel, msg);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                subscriptions.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                subscriptions.remove(ws);
            }
        };
    }

    private void push(WebSocket ws, String channel) {
        if (channel.startsWith("option.")) {
            Object tick = server.options.feed(channel, ws);
            if (tick == null) return;
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("channel", channel);
            msg.put("ts", System.currentTimeMillis());
            msg.put("tick", tick);
            ws.send(gson.toJson(msg));
            return;
        }
        String[] parts = channel.split("\\.");
        if (parts.length >= 3 && (parts[0].equals("swap_market") || parts[0].equals("spot_market"))
                && (parts[2].equals("depth") || parts[2].equals("kline") || parts[2].equals("trade"))) {
            marketData(ws, channel, parts);
            return;
        }
        String symbol = symbol(channel);
        if (symbol == null || !symbol.endsWith("usdt")) return;
        State.Coin coin;
        try {
            coin = state.coin(symbol.substring(0, symbol.length() - 4));
        } catch (StandInServer.Refused unknown) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("channel", channel);
        msg.put("ts", System.currentTimeMillis());
        msg.put("tick", state.ticker(coin));
        ws.send(gson.toJson(msg));
    }

    /** Depth, current k-line bar or latest deals of a symbol. */
    private void marketData(WebSocket ws, String channel, String[] parts) {
        Object tick;
        try {
            if (parts[2].equals("depth")) tick = KlineRoutes.depth(server, parts[1], 20, parts[0].equals("swap_market"));
            else if (parts[2].equals("kline") && parts.length == 4) {
                State.Coin c = KlineRoutes.coinOf(state, parts[1]);
                long period = KlineRoutes.periodMillis(parts[3]);
                List<String> bar = KlineRoutes.bar(c, period, System.currentTimeMillis() / period * period);
                Map<String, Object> m = new LinkedHashMap<>();
                String[] keys = {"date", "open", "high", "low", "close", "vol", "rose"};
                for (int i = 0; i < keys.length; i++) m.put(keys[i], i == 0 ? Long.parseLong(bar.get(i)) : Double.parseDouble(bar.get(i)));
                tick = m;
            } else if (parts[2].equals("trade")) {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Map<String, Object>> deals = server.spot.trades(parts[1], 30);
                if (parts[0].equals("swap_market")) {
                    // a contract's deals count whole contracts of oneLotSize
                    double lot = KlineRoutes.coinOf(state, parts[1]).oneLotSize;
                    for (int i = 0; i < deals.size(); i++) {
                        Map<String, Object> d = new LinkedHashMap<>(deals.get(i));
                        d.put("vol", Math.max(1, Math.round(((Number) d.get("vol")).doubleValue() / lot)));
                        deals.set(i, d);
                    }
                }
                m.put("data", deals);
                tick = m;
            } else return;
        } catch (StandInServer.Refused unknown) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("channel", channel);
        msg.put("ts", System.currentTimeMillis());
        msg.put("tick", tick);
        ws.send(gson.toJson(msg));
    }

    /** Answers a k-line history request once. */
    private void history(WebSocket ws, String channel, JsonObject msg) {
        String[] parts = channel.split("\\.");
        // "swap_market.markprice.<sym>.kline.<period>": the mark-price k-line, from the same prices
        int o = parts.length == 5 && parts[1].equals("markprice") ? 1 : 0;
        if (parts.length != 4 + o || !parts[2 + o].equals("kline")) return;
        try {
            long end = msg.has("endTime") && !msg.get("endTime").isJsonNull() ? msg.get("endTime").getAsLong() : System.currentTimeMillis();
            int size = msg.has("size") ? msg.get("size").getAsInt() : 300;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("channel", channel);
            out.put("ts", System.currentTimeMillis());
            out.put("rep", true);
            out.put("data", parts[0].equals("option") ? server.options.history(channel, end, size)
                    : KlineRoutes.history(state, KlineRoutes.coinOf(state, parts[1 + o]), KlineRoutes.periodMillis(parts[3 + o]), end, size));
            ws.send(gson.toJson(out));
        } catch (StandInServer.Refused unknown) {
            // unknown symbol: no answer
        }
    }

    /** The symbol of a ticker channel this stand-in feeds, else null. */
    private static String symbol(String channel) {
        if (channel.startsWith(SPOT)) return channel.substring(SPOT.length());
        if (channel.startsWith(SWAP + "markprice.")) return channel.substring(SWAP.length() + "markprice.".length());
        if (channel.startsWith(SWAP) && channel.endsWith(".ticker")) {
            return channel.substring(SWAP.length(), channel.length() - ".ticker".length());
        }
        return null;
    }
}
