// Stand-in for RongCloud IM (io.rong.imkit.conversation.ConversationFragment): the conversation's message area, a
// plain stand-in over the stand-in server's chat relay (the socket the C2C chat uses: wss://<host of the server setting
// "lorravan.baseUrl">/v1/chat/chatServer/<base64(self+target)>, ws:// for an http server). The target is the screen's "targetId" extra, the own id
// the "myUserID" of its "data" extra; the list shows the messages the relay hands back (own ones as "Me: ..."), the
// input row sends a text through IMCenter's interceptor. Views: android.R.id.list, android.R.id.edit, android.R.id.button1.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ConversationFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebSocket socket;
    private String self = "";
    private String target = "";
    private String orderId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        ArrayAdapter<String> rows = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(rows);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(inflater.getContext());
        EditText text = new EditText(inflater.getContext());
        text.setId(android.R.id.edit);
        text.setHint("Message");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setId(android.R.id.button1);
        send.setText("Send");
        input.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Intent intent = requireActivity().getIntent();
        if (intent.getStringExtra("targetId") != null) target = intent.getStringExtra("targetId");
        if (intent.getSerializableExtra("data") instanceof Map) {
            Map<?, ?> data = (Map<?, ?>) intent.getSerializableExtra("data");
            self = String.valueOf(data.get("myUserID"));
            orderId = String.valueOf(data.get("id"));
        }
        connect(rows);
        send.setOnClickListener(v -> {
            String content = text.getText().toString().trim();
            if (content.isEmpty() || socket == null) return;
            TextMessage body = new TextMessage();
            if (IMCenter.getInstance().getMessageInterceptor() != null
                    && IMCenter.getInstance().getMessageInterceptor().interceptOnSendMessage(new Message(body))) return;
            try {
                long now = System.currentTimeMillis();
                JSONObject m = new JSONObject().put("from", self).put("to", target).put("content", content).put("contentType", "1")
                        .put("time", String.valueOf(now)).put("ctime", now).put("orderId", orderId).put("extra", body.getExtra());
                // After a successful send, interceptOnSentMessage is not called here, unlike the
                // library, which also hands the sent message to the interceptor.
                if (socket.send(new JSONObject().put("type", "message").put("message", m).toString())) text.setText("");
            } catch (JSONException ignored) {
            }
        });
        return root;
    }

    /** Opens the relay's room of this pair; each message it hands back becomes a row. */
    private void connect(ArrayAdapter<String> rows) {
        HttpUrl server = HttpUrl.parse(String.valueOf(System.getProperty("lorravan.baseUrl")));
        if (server == null || target.isEmpty()) return;
        String room = Base64.getEncoder().encodeToString((self + target).getBytes(StandardCharsets.UTF_8));
        // Messages travel over this plain OkHttp WebSocket to the server named by the
        // lorravan.baseUrl system property, with no history loaded, while the library's fragment
        // sends, receives and lists messages through the RongCloud IM client.
        socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url((server.isHttps() ? "wss://" : "ws://") + server.host() + ":" + server.port() + "/v1/chat/chatServer/" + room).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String frame) {
                try {
                    JSONObject m = new JSONObject(frame).getJSONObject("message");
                    String row = (self.equals(m.optString("from")) ? "Me: " : "") + m.optString("content");
                    // Incoming messages join the list without passing through IMCenter's
                    // interceptReceivedMessage, which the library consults before it delivers a
                    // received message.
                    main.post(() -> rows.add(row));
                } catch (JSONException ignored) {
                    // "pong" and other frames that are no message
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (socket != null) socket.close(1000, null);
        socket = null;
    }
}
