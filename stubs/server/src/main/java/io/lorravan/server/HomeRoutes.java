// Stand-in backend: the app shell's home data besides the banner list: the single custom banner, the open-screen
// advertisement (both from the banners of market.json) and the user notices (NoticeListBean), made from the
// app's release note and those banners, with each account's read marks; the invite page (poster, invitees and
// their counts); the route probe and the diagnostics screen's address look-ups, answered for this machine; a plain
// placeholder PNG for the image addresses it hands out (banners, ad, poster) and the app's coin icons.
package io.lorravan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class HomeRoutes {
    /** userId -> the notice ids that account has read. */
    private final Map<Integer, Set<Long>> read = new ConcurrentHashMap<>();
    private final long startedAt = System.currentTimeMillis();
    private final State st;

    private HomeRoutes(State st) {
        this.st = st;
    }

    static HomeRoutes register(StandInServer s) {
        HomeRoutes h = new HomeRoutes(s.state);
        // the home's single banner (LorravanBanner): the banners of the data file, last campaign first
        s.route("GET", "v1/aux/cms/banner-notices/home/custom/ad", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject b : h.banners()) out.add(h.banner(r, b));
            Collections.reverse(out);
            return out;
        });
        // the open-screen advertisement (AdBean): the first banner's campaign, shown (status "1") while one exists
        s.route("*", "v1/aux/cms/banner-notices/home/getOpenScreenAdvertisementlist", r -> {
            Map<String, Object> ad = new LinkedHashMap<>();
            List<JsonObject> banners = h.banners();
            ad.put("status", banners.isEmpty() ? "0" : "1");
            if (!banners.isEmpty()) {
                JsonObject b = banners.get(0);
                ad.put("title", b.get("summary").getAsString());
                ad.put("link", r.origin() + b.get("redirect").getAsString());
                ad.put("originalImageUrl", r.origin() + "/banner/ad-" + b.get("id").getAsInt() + ".png");
            }
            return ad;
        });
        // notices of a type, newest first; read marks are the caller's when signed in
        s.route("GET", "v1/users/message/list", r -> h.notices(r, r.token() == null ? null : s.state.sessions.get(r.token())));
        // marks the given notices read for the signed-in account
        s.route("POST", "v1/users/message/batch_read", r -> {
            State.Account a = r.account();
            Set<Long> mine = h.read.computeIfAbsent(a.userId, k -> ConcurrentHashMap.newKeySet());
            if (r.body.has("mpIds")) {
                for (JsonElement id : r.body.getAsJsonArray("mpIds")) mine.add(id.getAsLong());
            }
            return "ok";
        });
        // the invite page (SharePosterBean): the caller's poster on this server
        s.route("GET", "v1/aux/cms/banner-notices/home/invite/page", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("shareImageUrl", r.origin() + "/invite/poster-" + r.account().uid + ".png");
            return out;
        });
        // the caller's invitees (signed up with its uid or invite code): counts (HhrIncomeBean) and rows, newest first
        s.route("GET", "v1/users/distributors/statistics", r -> {
            List<State.Account> invitees = h.invitees(r.account());
            java.util.Calendar month = java.util.Calendar.getInstance();
            month.set(java.util.Calendar.DAY_OF_MONTH, 1);
            month.set(java.util.Calendar.HOUR_OF_DAY, 0);
            month.set(java.util.Calendar.MINUTE, 0);
            month.set(java.util.Calendar.SECOND, 0);
            long thisMonth = invitees.stream().filter(a -> a.createTime >= month.getTimeInMillis()).count();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalInvitation", String.valueOf(invitees.size()));
            out.put("monthInvitation", String.valueOf(thisMonth));
            // the stand-in keeps no trading fees, so no fee income
            out.put("totalFeeProfit", "0");
            out.put("monthFeeProfit", "0");
            return out;
        });
        s.route("GET", "v1/users/distributors/invitees", r -> {
            List<State.Account> invitees = h.invitees(r.account());
            int page = Integer.parseInt(r.field("page") == null ? "0" : r.field("page"));
            int size = Integer.parseInt(r.field("pageSize") == null ? "15" : r.field("pageSize"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = page * size; i < Math.min(invitees.size(), (page + 1) * size); i++) {
                State.Account a = invitees.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("mobile", a.mobile != null ? a.mobile : a.email);
                row.put("createdDate", String.valueOf(a.createTime));
                rows.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rows", rows);
            out.put("total", invitees.size());
            return out;
        });
        // the route probe of host switching (SwitchRouteManager.formatNetCheckLink)
        s.route("GET", "netcheck", r -> "ok");
        // the diagnostics screen's address look-ups (NetCanaryPresenter), answered for this machine, in their own shapes
        s.route("GET", "ip/local/geo/v1/district", r -> {
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("prov", "Local network");
            place.put("city", "");
            place.put("isp", "This machine");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "Success");
            out.put("ip", address(r));
            out.put("data", place);
            return raw(out);
        });
        s.route("GET", "json", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("query", address(r));
            out.put("country", "Local network");
            out.put("city", "This machine");
            return raw(out);
        });
        // the images these answers and the app's icon addresses name (banners, ad, poster, coin icons, AI art)
        for (String folder : new String[]{"banner", "invite", "currency", "app"}) {
            s.route("GET", folder + "/{file}", r -> new okhttp3.mockwebserver.MockResponse()
                    .setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(PLACEHOLDER)));
        }
        return h;
    }

    /** A plain placeholder image: one solid grey square (resources/placeholder.png). */
    private static final byte[] PLACEHOLDER;

    static {
        try (okio.BufferedSource png = okio.Okio.buffer(okio.Okio.source(HomeRoutes.class.getResourceAsStream("/placeholder.png")))) {
            PLACEHOLDER = png.readByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("placeholder.png", e);
        }
    }

    private static String address(StandInServer.Req r) {
        try {
            return java.net.InetAddress.getByName(r.raw.getRequestUrl().host()).getHostAddress();
        } catch (java.net.UnknownHostException e) {
            return r.raw.getRequestUrl().host();
        }
    }

    private static okhttp3.mockwebserver.MockResponse raw(Object body) {
        return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new com.google.gson.Gson().toJson(body));
    }

    private List<State.Account> invitees(State.Account me) {
        List<State.Account> out = new ArrayList<>();
        for (State.Account a : st.accounts.values()) {
            if (a.invitor != null && (a.invitor.equals(me.uid) || a.invitor.equals(me.inviteCode))) out.add(a);
        }
        out.sort((x, y) -> Long.compare(y.createTime, x.createTime));
        return out;
    }

    private List<JsonObject> banners() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.app.getAsJsonArray("banners")) out.add(e.getAsJsonObject());
        return out;
    }

    private Map<String, Object> banner(StandInServer.Req r, JsonObject b) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", b.get("id").getAsInt());
        out.put("summary", b.get("summary").getAsString());
        out.put("mobileImageUrl", r.origin() + "/banner/" + b.get("id").getAsInt() + ".png");
        out.put("redirectUrl", r.origin() + b.get("redirect").getAsString());
        out.put("sort", b.get("sort").getAsInt());
        out.put("startTime", startedAt);
        return out;
    }

    /** The release note (a text notice, contentType 2) and one web notice per banner, newest (highest id) first. */
    private List<Map<String, Object>> notices(StandInServer.Req r, State.Account a) {
        String type = r.field("type") == null ? "common" : r.field("type");
        Set<Long> mine = a == null ? Collections.<Long>emptySet() : read.getOrDefault(a.userId, Collections.<Long>emptySet());
        List<Map<String, Object>> out = new ArrayList<>();
        if (!"common".equals(type)) return out;
        List<JsonObject> banners = banners();
        long id = banners.size() + 1;
        out.add(notice(id--, 0, "Version " + st.app.get("version").getAsString(), st.app.get("content").getAsString(),
                st.app.get("content").getAsString(), 2, mine));
        for (JsonObject b : banners) {
            out.add(notice(id--, out.size(), b.get("summary").getAsString(), b.get("summary").getAsString(),
                    r.origin() + b.get("redirect").getAsString(), 1, mine));
        }
        return out;
    }

    private Map<String, Object> notice(long id, int hoursAgo, String title, String subtitle, String content, int contentType, Set<Long> read) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("mpId", id);
        msg.put("language", "en-us");
        msg.put("title", title);
        msg.put("subtitle", subtitle);
        msg.put("messageContent", content);
        msg.put("contentType", contentType);
        msg.put("time", String.valueOf(startedAt - hoursAgo * 3600_000L));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("isRead", read.contains(id) ? "1" : "0");
        item.put("level", "1");
        item.put("messageType", 1);
        item.put("pushData", "");
        item.put("messagePushContentList", Collections.singletonList(msg));
        return item;
    }
}
