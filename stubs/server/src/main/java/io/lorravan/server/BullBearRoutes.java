// Stand-in backend (P14): the Bull/Bear SDK's REST answers, in the SDK's own envelope
// {"code":0,"message":"","data":..,"success":true} (a refusal: success false, its code and message), from State:
//   POST saas-index/public/web/timeline/history {symbol, type, size}
//       -> [{price, timestamp}] one a second, oldest first, ending with the live price
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class BullBearRoutes {
    private final State state;
    private final Gson gson = new Gson();

    BullBearRoutes(State state) {
        this.state = state;
    }

    /** The SDK answer to req, or null when its path is not one of these. */
    MockResponse answer(RecordedRequest req) {
        if (!req.getRequestUrl().encodedPath().endsWith("/saas-index/public/web/timeline/history")) return null;
        JsonObject body = JsonParser.parseString(req.getBody().readUtf8()).getAsJsonObject();
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            envelope.put("data", timeline(KlineRoutes.coinOf(state, body.get("symbol").getAsString()), body.get("size").getAsInt()));
            envelope.put("code", 0);
            envelope.put("message", "");
            envelope.put("success", true);
        } catch (StandInServer.Refused r) {
            envelope.put("code", Integer.parseInt(r.code));
            envelope.put("message", r.getMessage());
            envelope.put("success", false);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(envelope));
    }

    /** The last size seconds of the coin's price, the same walk as its k-line closes. */
    private static List<Map<String, Object>> timeline(State.Coin c, int size) {
        long now = System.currentTimeMillis() / 1000 * 1000;
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = size - 1; i >= 0; i--) {
            long t = now - i * 1000L;
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("price", Double.parseDouble(KlineRoutes.bar(c, 1000L, t).get(4)));
            point.put("timestamp", t);
            points.add(point);
        }
        return points;
    }
}
