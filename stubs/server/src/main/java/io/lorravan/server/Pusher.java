// Stand-in backend: the market/pusher WebSocket (UrlFactory.pusherWsUrl, wss://host/v1/pusher/ws) in the
// protocol of the app's OptionManager.
// In:  {"event":"sub"|"unsub","channel":c}; {"pong":t} answers the server's {"ping":t}.
// Out: on "sub" and then every market step, {"channel":c,"ts":t,"tick":{open,close,high,low,vol,amount,rose,date}}
//      for swap_market.<sym>.ticker, swap_market.markprice.<sym> and spot_market.ticker.<sym> (sym e.g. btcusdt);
//      every fifth step {"ping":t}. Other channels (depth, k-line, options) are kept but not fed yet.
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
    static final String SWAP = "swap_market.";
    static final String SPOT = "spot_market.ticker.";

    private final State state;
    private final Gson gson = new Gson();
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private int steps;

    Pusher(State state) {
        this.state = state;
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
