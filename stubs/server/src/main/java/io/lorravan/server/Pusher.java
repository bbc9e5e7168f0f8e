// Stand-in backend: the market/pusher WebSocket (UrlFactory.pusherWsUrl, wss://host/v1/pusher/ws).
// In:  "ping" -> "pong"; {"event":"subscribe"|"unsubscribe","params":{"biz":..,"type":..,"base":"btc","quote":"usdt"}}
//      biz "exchange"/"swap" (contract), "spot", "markprice"; type "ticker", or "tickers" for all symbols at once.
// Out: on subscribing and then every step, {"channel":..,"ts":..,"tick":{open,close,high,low,vol,amount,rose,date}}
//      on channel market_e.btcusdt.ticker (contract), market_e.spot.btcusdt.ticker, market_e.markprice.btcusdt.ticker;
//      for "tickers": {"channel":"market_e.tickers","ts":..,"data":{"btcusdt":{..},"markprice.btcusdt":{..},..}}.
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Pusher {
    public static final String PATH = "v1/pusher/ws";
    /** What every channel name starts with after "market_". */
    public static final String PREFIX = "e.";

    private final State state;
    private final Gson gson = new Gson();
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();

    Pusher(State state) {
        this.state = state;
    }

    /** Called on every market step. */
    void pushAll() {
        for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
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
                if (text.equals("ping")) {
                    ws.send("pong");
                    return;
                }
                JsonObject msg = gson.fromJson(text, JsonObject.class);
                String event = msg.has("event") ? msg.get("event").getAsString() : "";
                String channel = channel(msg.getAsJsonObject("params"));
                Set<String> subs = subscriptions.get(ws);
                if (channel == null || subs == null) return;
                if (event.equals("subscribe") && subs.add(channel)) push(ws, channel);
                else if (event.equals("unsubscribe")) subs.remove(channel);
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

    /** The channel a subscription names, or null for one this stand-in does not feed. */
    static String channel(JsonObject params) {
        if (params == null) return null;
        String type = params.has("type") ? params.get("type").getAsString() : "ticker";
        if (type.equals("tickers")) return "market_" + PREFIX + "tickers";
        if (!type.equals("ticker") || !params.has("base")) return null;
        String biz = params.has("biz") ? params.get("biz").getAsString() : "exchange";
        String quote = params.has("quote") ? params.get("quote").getAsString() : "usdt";
        String kind = biz.equals("spot") ? "spot." : biz.equals("markprice") ? "markprice." : "";
        return "market_" + PREFIX + kind + params.get("base").getAsString().toLowerCase() + quote + ".ticker";
    }

    private void push(WebSocket ws, String channel) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("channel", channel);
        msg.put("ts", System.currentTimeMillis());
        if (channel.endsWith(".tickers")) {
            Map<String, Object> all = new LinkedHashMap<>();
            for (State.Coin c : state.coins) {
                all.put(c.base + "usdt", state.ticker(c));
                all.put("markprice." + c.base + "usdt", state.ticker(c));
            }
            msg.put("data", all);
        } else {
            String[] parts = channel.split("\\.");
            String symbol = parts[parts.length - 2];
            State.Coin coin;
            try {
                coin = state.coin(symbol.substring(0, symbol.length() - 4));
            } catch (StandInServer.Refused unknown) {
                return;
            }
            msg.put("tick", state.ticker(coin));
        }
        ws.send(gson.toJson(msg));
    }
}
