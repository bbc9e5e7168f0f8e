// Stand-in backend: the Bull/Bear SDK's REST answers, in the SDK's own envelope
// {"code":0,"message":"","data":..,"success":true} (a refusal: success false, its code and message), from State,
// and the game it plays. The SDK's token (x-authorization) is a session of the app's account: the app gets it
// from POST saasapi/token with its own session in header "sfg6".
//   POST saas-index/public/web/timeline/history {symbol, type, size}
//       -> [{price, timestamp}] one a second, oldest first, ending with the live price
//   saas-bull-bear/web/redis/*: the markets (getBBHeader, also pushed on /topic/optionAppHeaderPush_BULLBEAR_OPTION_CRYPTO),
//       their coins, HP sizes, tenant info, product text, rank coins and ranks; web/user/*: the player (name, avatar,
//       avatar list, game assets, own rank); web/order/*: createOrder and the running rounds; web/orderFinish/*: history.
// A round (createOrder: a side, an HP size paid from the game assets) is pushed on the player's
// /user/queue/bullBearOptionAgainstOrder_<optionId> as it goes: matching (6), matched (0), countdown (5), start (3),
// fight (1, the HP of each side following the price's move from the start), end (2, winStatus 1 win / -1 loss / 0 tie;
// a win pays the stake and 90% of it), then back to the order form (-100).
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BullBearRoutes {
    private static final String ROOT = "/saas-bull-bear/web/";
    static final String GAME_COIN = "USDT";
    static final double START_ASSETS = 1000;
    static final double WIN_RATE = 0.9;
    static final int[] HP = {10, 50, 100};
    private static final String[] MARKETS = {"btc", "eth"};
    private static final AtomicLong IDS = new AtomicLong(90000);

    /** One round of a player on a market. */
    static final class Round {
        final String orderNum = String.valueOf(IDS.incrementAndGet());
        State.Account owner;
        long optionId;
        State.Coin coin;
        int direction;
        int hp;
        String model;
        final long created = System.currentTimeMillis();
        double startPrice;
        double endPrice;
        int winStatus;
        double profit;
        boolean settled;
    }

    static final class Player {
        String userName;
        String imgId = "1";
        final Map<String, Double> assets = new ConcurrentHashMap<>();
    }

    private final State state;
    private final Gson gson = new Gson();
    final Map<State.Account, Player> players = new ConcurrentHashMap<>();
    final List<Round> rounds = new CopyOnWriteArrayList<>();
    /** Milliseconds per second of a round's phases; tests shorten it. */
    public long msPerSecond = 1000;
    /** Seconds a fight lasts: a whole minute, as the SDK reads a round's length (countdown, burningTime) in minutes. */
    public int fightSeconds = 60;

    BullBearRoutes(State state) {
        this.state = state;
    }

    /** A round's length in whole minutes (a test's shortened round tells 1). */
    private int minutes() {
        return Math.max(1, fightSeconds / 60);
    }

    /** The SaaS token of the app's signed-in user: a session of the same account for the SDK. */
    static void register(StandInServer s) {
        s.route("POST", "saasapi/token", r -> {
            String session = r.raw.getHeader("sfg6");
            State.Account a = session == null ? null : s.state.sessions.get(session);
            if (a == null) throw new StandInServer.Refused(StandInServer.TOKEN_LOST, "Please log in");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("token", s.state.newToken(a));
            return m;
        });
    }

    /** The SDK answer to req, or null when its path is not one of these. */
    MockResponse answer(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        String path = url.encodedPath();
        Object data;
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            if (path.endsWith("/saas-index/public/web/timeline/history")) {
                JsonObject body = JsonParser.parseString(req.getBody().readUtf8()).getAsJsonObject();
                data = timeline(KlineRoutes.coinOf(state, body.get("symbol").getAsString()), body.get("size").getAsInt());
            } else if (path.startsWith(ROOT)) {
                data = game(path.substring(ROOT.length()), req, url);
            } else {
                return null;
            }
            envelope.put("data", data);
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

    private State.Account account(RecordedRequest req) {
        String token = req.getHeader("x-authorization");
        State.Account a = token == null ? null : state.sessions.get(token);
        if (a == null) throw new StandInServer.Refused("401", "Please log in");
        return a;
    }

    Player player(State.Account a) {
        return players.computeIfAbsent(a, k -> {
            Player p = new Player();
            p.userName = "Player" + a.uid;
            p.assets.put(GAME_COIN, START_ASSETS);
            return p;
        });
    }

    private Object game(String route, RecordedRequest req, HttpUrl url) {
        switch (route) {
            case "redis/getBullBearStatus":
                return true;
            case "redis/getBBHeader": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("CRYPTO", markets());
                return m;
            }
            case "redis/getTenantOptionCurrency":
            case "redis/getRanksCoins": {
                List<String> coins = new ArrayList<>();
                coins.add(GAME_COIN);
                return coins;
            }
            case "redis/getOptionHp": {
                List<Object> list = new ArrayList<>();
                for (int hp : HP) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("hpQuantity", String.valueOf(hp));
                    m.put("amount", (double) hp);
                    m.put("coinName", url.queryParameter("coinName"));
                    list.add(m);
                }
                return list;
            }
            case "redis/getProductIntroduction": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", "Bull/Bear: pick bull (the price ends higher) or bear (lower) and a stake in HP. You are matched"
                        + " with a player on the other side; after a short countdown the fight runs " + fightSeconds
                        + " seconds from the price at its start. The winner takes back the stake and " + Math.round(WIN_RATE * 100)
                        + "% of it; an unchanged price is a tie and returns the stake.");
                return m;
            }
            case "redis/getTenantInfo": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fee", 1 - WIN_RATE);
                m.put("avatarSwitch", 1);
                m.put("openRank", true);
                m.put("feeModel", "fee");
                return m;
            }
            case "redis/getUserProfitRanks": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : ranks()) list.add(withoutPlayer(r));
                return list;
            }
            case "user/getOwnProfitRanks": {
                State.Account a = account(req);
                for (Map<String, Object> r : ranks()) if (r.get("player") == a) return withoutPlayer(r);
                Map<String, Object> m = user(a);
                m.put("rank", 0);
                m.put("profit", 0.0);
                return m;
            }
            case "user/getOne":
                return user(account(req));
            case "user/edit": {
                State.Account a = account(req);
                String name = form(req).get("userName");
                if (name == null || name.trim().isEmpty()) throw new StandInServer.Refused("400", "The name must not be empty");
                if (name.trim().length() > 20) throw new StandInServer.Refused("400", "The name is at most 20 characters");
                player(a).userName = name.trim();
                return user(a);
            }
            case "user/editImg": {
                State.Account a = account(req);
                String id = form(req).get("imgId");
                if (id == null || !id.matches("[1-6]")) throw new StandInServer.Refused("400", "No such avatar");
                player(a).imgId = id;
                return user(a);
            }
            case "user/getUserImgs": {
                account(req);
                List<Object> list = new ArrayList<>();
                for (int i = 1; i <= 6; i++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(i));
                    m.put("imgUrl", avatar(String.valueOf(i)));
                    list.add(m);
                }
                return list;
            }
            case "user/asset": {
                State.Account a = account(req);
                String coin = url.queryParameter("coinName") == null ? GAME_COIN : url.queryParameter("coinName");
                double frozen = 0;
                for (Round r : rounds) if (r.owner == a && !r.settled) frozen += r.hp;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("coinName", coin);
                m.put("available", BigDecimal.valueOf(player(a).assets.getOrDefault(coin.toUpperCase(), 0.0)).toPlainString());
                m.put("frozen", BigDecimal.valueOf(frozen).toPlainString());
                return m;
            }
            case "order/createOrder":
                return createOrder(account(req), JsonParser.parseString(req.getBody().readUtf8()).getAsJsonObject());
            case "order/getOrders": {
                State.Account a = account(req);
                List<Object> list = new ArrayList<>();
                for (Round r : rounds) {
                    if (r.owner != a || r.settled) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("optionsId", r.optionId);
                    m.put("status", String.valueOf(status(r, System.currentTimeMillis())));
                    list.add(m);
                }
                return list;
            }
            case "order/selectOrders": {
                State.Account a = account(req);
                long optionId = Long.parseLong(url.queryParameter("optionId"));
                Round r = running(a, optionId);
                if (r == null) return null;
                long now = System.currentTimeMillis();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", status(r, now));
                m.put("direction", r.direction);
                m.put("startTime", fightStart(r));
                m.put("endTime", fightStart(r) + fightSeconds * msPerSecond);
                m.put("countdown", countdown(r, now));
                m.put("userName", "Bot" + r.orderNum.substring(r.orderNum.length() - 3));
                m.put("imgUrl", avatar("2"));
                m.put("model", r.model);
                return m;
            }
            case "orderFinish/history": {
                State.Account a = account(req);
                int page = Integer.parseInt(url.queryParameter("pageNum"));
                int size = Integer.parseInt(url.queryParameter("pageSize"));
                List<Object> all = new ArrayList<>();
                for (Round r : rounds) if (r.owner == a && r.settled) all.add(history(r));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("records", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
                m.put("total", all.size());
                m.put("current", page);
                m.put("size", size);
                return m;
            }
            case "orderFinish/historyConsecutive": {
                State.Account a = account(req);
                int count = 0, wins = 0, streak = 0;
                for (Round r : rounds) {
                    if (r.owner != a || !r.settled) continue;
                    count++;
                    if (r.winStatus == 1) wins++;
                }
                for (Round r : rounds) {
                    if (r.owner != a || !r.settled) continue;
                    if (r.winStatus != 1) break;
                    streak++;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("count", String.valueOf(count));
                m.put("consecutiveVictories", String.valueOf(streak));
                m.put("winRate", String.valueOf(count == 0 ? 0 : Math.round(wins * 100.0 / count)));
                return m;
            }
            default:
                throw new StandInServer.Refused("404", "No such path: " + route);
        }
    }

    private static Map<String, String> form(RecordedRequest req) {
        Map<String, String> m = new LinkedHashMap<>();
        String text = req.getBody().readUtf8();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                m.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    /** An avatar picture's address: a plain image this server does not hold (the SDK shows its placeholder). */
    private static String avatar(String id) {
        return "https://localhost/saas-bull-bear/avatar/" + id + ".png";
    }

    private Map<String, Object> user(State.Account a) {
        Player p = player(a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", p.userName);
        m.put("imgUrl", avatar(p.imgId));
        return m;
    }

    /** The markets: one bull/bear option per coin, its round length and stakes. */
    List<Object> markets() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < MARKETS.length; i++) {
            State.Coin c = state.coin(MARKETS[i]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("optionId", i + 1L);
            m.put("optionTypeId", 2L);
            m.put("optionName", c.base.toUpperCase() + "/USDT");
            m.put("symbol", c.base.toUpperCase() + "USDT");
            m.put("indexType", "CRYPTO");
            m.put("indexAccuracy", c.pricePrecision);
            m.put("fee", 1 - WIN_RATE);
            m.put("type", "BULLBEAR_OPTION");
            m.put("systemType", "BULLBEAR");
            m.put("countdown", minutes());
            m.put("volatility", 0.0);
            m.put("buyUpYield", WIN_RATE);
            m.put("buyOrYield", WIN_RATE);
            m.put("buyRangeYield", 0.0);
            List<Object> quota = new ArrayList<>();
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("coinName", GAME_COIN);
            q.put("minQuota", (double) HP[0]);
            q.put("maxQuota", (double) HP[HP.length - 1]);
            quota.add(q);
            m.put("flashOptionQuota", quota);
            m.put("prec", c.pricePrecision);
            m.put("oddsPrecision", 2);
            m.put("ratePrecision", 2);
            m.put("model", "normal");
            m.put("closed", false);
            m.put("isSelect", false);
            list.add(m);
        }
        return list;
    }

    /** Players by their profit over finished rounds, best first (only those who played). */
    private List<Map<String, Object>> ranks() {
        Map<State.Account, Double> profit = new LinkedHashMap<>();
        for (Round r : rounds) if (r.settled) profit.merge(r.owner, r.profit, Double::sum);
        List<Map.Entry<State.Account, Double>> sorted = new ArrayList<>(profit.entrySet());
        sorted.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            Map<String, Object> m = user(sorted.get(i).getKey());
            m.put("rank", i + 1);
            m.put("profit", State.round(sorted.get(i).getValue(), 4));
            m.put("player", sorted.get(i).getKey());
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> withoutPlayer(Map<String, Object> rank) {
        Map<String, Object> m = new LinkedHashMap<>(rank);
        m.remove("player");
        return m;
    }

    private Round running(State.Account a, long optionId) {
        for (Round r : rounds) if (r.owner == a && r.optionId == optionId && !r.settled) return r;
        return null;
    }

    private synchronized Object createOrder(State.Account a, JsonObject body) {
        long optionId = body.get("optionId").getAsLong();
        if (optionId < 1 || optionId > MARKETS.length) throw new StandInServer.Refused("400", "No such market");
        if (running(a, optionId) != null) throw new StandInServer.Refused("400", "A round on this market is still running");
        int hp = Integer.parseInt(body.get("hpQuantity").getAsString());
        boolean offered = false;
        for (int h : HP) offered |= h == hp;
        if (!offered) throw new StandInServer.Refused("400", "No such HP size");
        int direction = body.get("direction").getAsInt();
        if (direction != 1 && direction != 2) throw new StandInServer.Refused("400", "Pick bull or bear");
        String coin = body.get("coinName").getAsString().toUpperCase();
        Player p = player(a);
        double available = p.assets.getOrDefault(coin, 0.0);
        if (available < hp) throw new StandInServer.Refused("1001", "Not enough " + coin + " for " + hp + " HP");
        p.assets.put(coin, available - hp);
        Round r = new Round();
        r.owner = a;
        r.optionId = optionId;
        r.coin = state.coin(MARKETS[(int) optionId - 1]);
        r.direction = direction;
        r.hp = hp;
        r.model = body.has("model") ? body.get("model").getAsString() : "normal";
        rounds.add(0, r);
        return r.orderNum;
    }

    // ---- a round's course in time: matching 2 s, matched 1 s, countdown 3 s, the fight, the result 3 s ----

    private long fightStart(Round r) {
        return r.created + 6 * msPerSecond;
    }

    int status(Round r, long now) {
        long t = now - r.created;
        if (r.settled && t >= (9 + fightSeconds) * msPerSecond) return -100;
        if (t < 2 * msPerSecond) return 6;
        if (t < 3 * msPerSecond) return 0;
        if (t < 6 * msPerSecond) return 5;
        if (t < 7 * msPerSecond) return 3;
        if (t < (6 + fightSeconds) * msPerSecond) return 1;
        return 2;
    }

    private int countdown(Round r, long now) {
        long t = now - r.created;
        if (t < 2 * msPerSecond) return (int) ((2 * msPerSecond - t) / msPerSecond) + 1;
        if (t < 6 * msPerSecond) return (int) ((6 * msPerSecond - t + msPerSecond - 1) / msPerSecond);
        return (int) Math.max(0, (fightStart(r) + fightSeconds * msPerSecond - now + msPerSecond - 1) / msPerSecond);
    }

    /** Moves each running round on: records the start price, settles the end; called every market step. */
    synchronized void step() {
        long now = System.currentTimeMillis();
        for (Round r : rounds) {
            int s = status(r, now);
            if ((s == 3 || s == 1) && r.startPrice == 0) r.startPrice = r.coin.price;
            if ((s == 2 || s == -100) && !r.settled) settle(r);
        }
    }

    private void settle(Round r) {
        if (r.startPrice == 0) r.startPrice = r.coin.price;
        r.endPrice = r.coin.price;
        int move = Double.compare(r.endPrice, r.startPrice);
        r.winStatus = move == 0 ? 0 : (move > 0) == (r.direction == 1) ? 1 : -1;
        r.profit = r.winStatus == 1 ? r.hp * WIN_RATE : r.winStatus == -1 ? -r.hp : 0;
        Player p = player(r.owner);
        p.assets.merge(GAME_COIN, r.winStatus == -1 ? 0 : r.hp + r.profit, Double::sum);
        r.settled = true;
    }

    /** The HP each side holds now: the stake split by the price's move from the start (the side it favours gains). */
    private double[] hp(Round r) {
        double start = r.startPrice == 0 ? r.coin.price : r.startPrice;
        double end = r.settled ? r.endPrice : r.coin.price;
        double shift = Math.max(-1, Math.min(1, (end - start) / start * 1000));
        return new double[]{State.round(r.hp * (1 + shift), 2), State.round(r.hp * (1 - shift), 2)};
    }

    /** The against-order push for a player's round on a market, or null when there is none to tell. */
    Object againstOrder(State.Account a, long optionId) {
        Round r = null;
        for (Round x : rounds) if (x.owner == a && x.optionId == optionId) {
            r = x;
            break;
        }
        if (r == null) return null;
        long now = System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        int s = status(r, now);
        if (s == 2 && !r.settled) step(); // an ended round is told with its result
        m.put("status", s);
        if (s == -100) return m;
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("userName", "Bot" + r.orderNum.substring(r.orderNum.length() - 3));
        other.put("imgUrl", avatar("2"));
        m.put("currentBullBearUser", user(a));
        m.put("againstUser", other);
        m.put("startTime", s == 1 || s == 2 || s == 3 ? fightStart(r) : 0L);
        m.put("entryTime", fightStart(r) + fightSeconds * msPerSecond);
        m.put("countdown", countdown(r, now));
        m.put("counterCountdown", countdown(r, now));
        m.put("direction", r.direction);
        m.put("model", r.model);
        double[] hp = hp(r);
        m.put("bullHp", hp[0]);
        m.put("bearHp", hp[1]);
        m.put("bullHpInc", State.round(Math.max(0, hp[0] - r.hp), 2));
        m.put("bearHpInc", State.round(Math.max(0, hp[1] - r.hp), 2));
        m.put("amount", r.settled ? State.round(r.profit, 4) : (double) r.hp); // the result shows the round's win or loss
        m.put("coinName", GAME_COIN);
        m.put("winStatus", r.winStatus);
        return m;
    }

    private Map<String, Object> history(Round r) {
        double[] hp = hp(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bearCount", 1.0);
        m.put("bearHp", hp[1]);
        m.put("bullCount", 1.0);
        m.put("bullHp", hp[0]);
        m.put("burningTime", minutes());
        m.put("coinName", GAME_COIN);
        m.put("direction", r.direction);
        m.put("fee", State.round(r.winStatus == 1 ? r.hp * (1 - WIN_RATE) : 0, 4));
        m.put("finishStatus", r.winStatus);
        long end = fightStart(r) + fightSeconds * msPerSecond;
        m.put("finishTime", String.valueOf(end));
        m.put("strFinishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(end)));
        m.put("hpInc", State.round((r.direction == 1 ? hp[0] : hp[1]) - r.hp, 2));
        m.put("hpQuantity", String.valueOf(r.hp));
        m.put("indexName", r.coin.base.toUpperCase() + "USDT");
        m.put("logoUrl", "");
        m.put("optionName", r.coin.base.toUpperCase() + "/USDT");
        m.put("orderAmount", (double) r.hp);
        m.put("orderNum", r.orderNum);
        m.put("profit", State.round(r.profit, 4));
        m.put("model", r.model);
        m.put("feeModel", "fee");
        return m;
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
