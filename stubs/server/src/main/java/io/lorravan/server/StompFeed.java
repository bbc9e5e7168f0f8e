// Stand-in backend: the Bull/Bear SDK's STOMP endpoint (StompClient.buildUrl, <host>/saas-ws/ws?...).
// CONNECT/STOMP -> CONNECTED; SUBSCRIBE/UNSUBSCRIBE by id; DISCONNECT with receipt -> RECEIPT. Every market
// step (and once on SUBSCRIBE) a subscription gets a MESSAGE whose body is the SDK envelope
// {"success":true,"code":0,"message":"","data":"<json>"}, data computed from State:
//   /topic/<type>_<SYMBOL>_timeline   -> [{"price":..,"timestamp":..}]
//   /topic/exchange_spot_<SYMBOL>_<n>m -> {"platform"|"binance"|"okex"|"huobi"|"coinbase": {open,high,low,close,rate,time}}
//   /topic/optionAppHeaderPush_BULLBEAR_OPTION_CRYPTO -> the Bull/Bear markets (BullBearRoutes.markets)
//   /user/queue/bullBearOptionAgainstOrder_<optionId> -> the socket's player's round there (x-authorization of the
//       socket's address), sent when it changed
// Other destinations are kept but not fed yet.
package io.lorravan.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class StompFeed {
    public static final String PATH = "saas-ws/ws";
    private static final String[] EXCHANGES = {"platform", "binance", "okex", "huobi", "coinbase"};

    private final State state;
    private final Gson gson = new Gson();
    /** socket -> subscription id -> destination */
    private final Map<WebSocket, Map<String, String>> sockets = new ConcurrentHashMap<>();
    /** socket -> the account of its x-authorization token (the player's own queues) */
    private final Map<WebSocket, State.Account> players = new ConcurrentHashMap<>();
    /** socket + subscription id -> the last body sent on a player queue (sent again only when it changed) */
    private final Map<String, String> lastSent = new ConcurrentHashMap<>();
    /** The Bull/Bear game whose markets and rounds the SDK's topics carry. */
    BullBearRoutes game;
    private final AtomicLong messageIds = new AtomicLong();

    StompFeed(State state) {
        this.state = state;
    }

    /** The listener of one socket; player is the account of its token, or null. */
    WebSocketListener listener(State.Account player) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                sockets.put(ws, new ConcurrentHashMap<>());
                if (player != null) players.put(ws, player);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                String frame = text.replace("\u0000", "").replaceFirst("^[\r\n]+", "");
                if (frame.isEmpty()) return; // heart-beat
                String[] lines = frame.split("\n");
                Map<String, String> headers = new LinkedHashMap<>();
                for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
                    int colon = lines[i].indexOf(':');
                    if (colon > 0) headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
                }
                Map<String, String> subs = sockets.get(ws);
                switch (lines[0].trim()) {
                    case "CONNECT":
                    case "STOMP":
                        ws.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
                        break;
                    case "SUBSCRIBE":
                        subs.put(headers.get("id"), headers.get("destination"));
                        push(ws, headers.get("id"), headers.get("destination"));
                        break;
                    case "UNSUBSCRIBE":
                        subs.remove(headers.get("id"));
                        break;
                    case "DISCONNECT":
                        if (headers.containsKey("receipt")) ws.send("RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n\u0000");
                        sockets.remove(ws);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                sockets.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                sockets.remove(ws);
            }
        };
    }

    /** Called on every market step. */
    void pushAll() {
        for (Map.Entry<WebSocket, Map<String, String>> s : sockets.entrySet()) {
            for (Map.Entry<String, String> sub : s.getValue().entrySet()) push(s.getKey(), sub.getKey(), sub.getValue());
        }
    }

    private void push(WebSocket ws, String id, String destination) {
        String queue = "/user/queue/bullBearOptionAgainstOrder_";
        Object data;
        if (destination.startsWith(queue)) {
            State.Account a = players.get(ws);
            data = a == null || game == null ? null : game.againstOrder(a, Long.parseLong(destination.substring(queue.length())));
            if (data == null || gson.toJson(data).equals(lastSent.put(ws.hashCode() + "/" + id, gson.toJson(data)))) return;
        } else if (destination.startsWith("/topic/optionAppHeaderPush_BULLBEAR_OPTION_") && game != null) {
            data = game.markets();
        } else {
            data = data(destination);
        }
        if (data == null) return;
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", true);
        envelope.put("code", 0);
        envelope.put("message", "");
        envelope.put("data", gson.toJson(data));
        ws.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + id + "\nmessage-id:" + messageIds.incrementAndGet()
                + "\ncontent-type:application/json\n\n" + gson.toJson(envelope) + "\u0000");
    }

    private Object data(String destination) {
        String[] parts = destination.replace("/topic/", "").split("_");
        try {
            if (destination.endsWith("_timeline") && parts.length == 3) {
                State.Coin c = state.coin(base(parts[1]));
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("price", c.price);
                point.put("timestamp", System.currentTimeMillis());
                return Collections.singletonList(point);
            }
            if (destination.startsWith("/topic/exchange_spot_") && parts.length == 4) {
                State.Coin c = state.coin(base(parts[2]));
                Map<String, Object> byExchange = new LinkedHashMap<>();
                for (int i = 0; i < EXCHANGES.length; i++) {
                    double close = State.round(c.price * (1 + (i - 2) * 0.0001), c.pricePrecision);
                    Map<String, Object> bar = new LinkedHashMap<>();
                    bar.put("open", c.open);
                    bar.put("high", Math.max(c.high, close));
                    bar.put("low", Math.min(c.low, close));
                    bar.put("close", close);
                    bar.put("rate", State.round((close - c.open) / c.open, 4));
                    bar.put("time", System.currentTimeMillis());
                    byExchange.put(EXCHANGES[i], bar);
                }
                return byExchange;
            }
        } catch (StandInServer.Refused unknownSymbol) {
            return null;
        }
        return null;
    }

    /** "BTCUSDT" -> "btc" */
    private static String base(String symbol) {
        String s = symbol.toLowerCase();
        return s.endsWith("usdt") ? s.substring(0, s.length() - 4) : s;
    }

    void stop() {
        for (WebSocket ws : new ArrayList<>(sockets.keySet())) ws.close(1001, "server going away");
        sockets.clear();
    }
}
