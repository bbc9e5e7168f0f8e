// Stand-in backend: the C2C chat socket (UrlFactory.chatServerUrl, wss://host/v1/chat/chatServer/<base64(self+to)>).
// "ping" -> "pong"; a {"type":"message","message":{"from":..,"to":..,..}} frame is kept in State.chats and
// relayed to the sender's and the receiver's room; the stored messages are the chat history (OtcRoutes v1/c2c/chat/message).
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ChatRelay {
    public static final String PATH = "v1/chat/chatServer/";

    private final State state;
    private final Gson gson = new Gson();
    /** open socket -> its room (the base64 path segment) */
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();

    ChatRelay(State state) {
        this.state = state;
    }

    WebSocketListener listener(String room) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                rooms.put(ws, room);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (text.equals("ping")) {
                    ws.send("pong");
                    return;
                }
                JsonObject frame = gson.fromJson(text, JsonObject.class);
                if (!frame.has("message")) return;
                state.chats.add(frame);
                String own = roomOf(frame, false), peer = roomOf(frame, true);
                for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
                    if (e.getValue().equals(own) || e.getValue().equals(peer)) e.getKey().send(text);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                rooms.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                rooms.remove(ws);
            }
        };
    }

    /** The room of the sender (from+to) or, reversed, of the receiver (to+from). */
    private static String roomOf(JsonObject frame, boolean reversed) {
        JsonObject m = frame.getAsJsonObject("message");
        String from = m.get("from").getAsString(), to = m.get("to").getAsString();
        String pair = reversed ? to + from : from + to;
        return Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        for (WebSocket ws : rooms.keySet()) ws.close(1001, "server going away");
        rooms.clear();
    }
}
