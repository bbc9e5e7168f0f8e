// Stand-in backend: the logged-in user's data socket (UrlFactory.npWsUrl, wss://host/v1/np/ws) in the
// protocol of the app's LoginDataManager.
// In:  {"event":"subscribe"|"unsubscribe","params":{"biz":"index_price","base":b,"quote":"usd",...}}.
// Out: on "subscribe" to index_price, {"biz":"index_price","data":{"n":b,"p":price}} with the coin's
//      current price from State. Other topics are accepted and not fed.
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

final class NpFeed {
    static final String PATH = "v1/np/ws";

    private final State state;
    private final Gson gson = new Gson();
    private final Set<WebSocket> open = ConcurrentHashMap.newKeySet();

    NpFeed(State state) {
        this.state = state;
    }

    void stop() {
        for (WebSocket ws : open) ws.close(1001, "server going away");
        open.clear();
    }

    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                open.add(ws);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                JsonObject msg = gson.fromJson(text, JsonObject.class);
                JsonObject params = msg.getAsJsonObject("params");
                if (params == null || !"subscribe".equals(msg.get("event").getAsString())
                        || !"index_price".equals(params.get("biz").getAsString())) return;
                String base = params.get("base").getAsString();
                Map<String, Object> data = new LinkedHashMap<>();
                try {
                    data.put("n", base);
                    data.put("p", state.coin(base).price);
                } catch (StandInServer.Refused unknown) {
                    return;
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("biz", "index_price");
                out.put("data", data);
                ws.send(gson.toJson(out));
            }
        };
    }
}
