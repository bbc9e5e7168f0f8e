// In-memory state of the stand-in exchange backend: accounts and sessions, verification codes it "sends",
// balances per account type and coin, C2C chat messages, and the market (from market.json) whose prices
// move while it runs.
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class State {
    public static final String DEMO_LOGIN = "demo@lorravan.test";
    public static final String DEMO_PASSWORD = "Demo1234";

    public static class Account {
        public int userId;
        public String uid;
        public String loginName;
        public String email;
        public String mobile;
        public String areaCode;
        public String password;
        public String inviteCode;
        public String invitor;
        /** Google Authenticator secret (base32) once bound, else null; the fund (asset) password once set, else null. */
        public String googleKey;
        public String assetPwd;
        /** Options trading opened (v1/users/info/options/open). */
        public boolean optionsOpen;
        public long createTime = System.currentTimeMillis();
        /** Further LorravanUserProfile fields (names, "kyc" list) that other routes set. */
        public final Map<String, Object> profileExtras = new java.util.concurrent.ConcurrentHashMap<>();
        /** account type (biz: spot, swap, otc...) -> coin code (upper case) -> available amount */
        public final Map<String, Map<String, BigDecimal>> balances = new LinkedHashMap<>();

        public BigDecimal balance(String biz, String coin) {
            BigDecimal b = balances.getOrDefault(biz, new LinkedHashMap<>()).get(coin);
            return b == null ? BigDecimal.ZERO : b;
        }

        public void credit(String biz, String coin, BigDecimal amount) {
            balances.computeIfAbsent(biz, k -> new LinkedHashMap<>()).put(coin, balance(biz, coin).add(amount));
        }
    }

    public static class Coin {
        public int id;
        public String base;
        public String fullName;
        public double price;
        public double open;
        public double high;
        public double low;
        public double vol;
        public int pricePrecision;
        public int maxLeverage;
        public double oneLotSize;
        public List<String> sectors;
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** session token -> account */
    public final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** account name -> last verification code sent to it (the stand-in's mail/SMS outbox) */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** pre-login token of the two-step login (password checked, code not yet) -> account */
    public final Map<String, Account> pendingLogins = new ConcurrentHashMap<>();
    /** code token (proof that a code was verified) -> account name */
    public final Map<String, String> codeTokens = new ConcurrentHashMap<>();
    public final List<Coin> coins = new ArrayList<>();
    /** C2C chat frames, in the order they were sent */
    public final List<JsonObject> chats = new CopyOnWriteArrayList<>();
    public final JsonObject app;
    public final List<JsonObject> sectors = new ArrayList<>();
    /** USD rates of fiat currencies ("usd_cny" -> 7.12) */
    public final JsonObject rates;
    private final Random random = new Random(7);
    /** the codes it sends: unpredictable, or one repeatable sequence when a run sets -Dstandin.seed=<n> */
    private final Random codes = Long.getLong("standin.seed") == null ? new SecureRandom() : new Random(Long.getLong("standin.seed"));
    private int nextUserId = 100001;

    public State() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/market.json"), StandardCharsets.UTF_8)) {
            JsonObject market = new Gson().fromJson(in, JsonObject.class);
            app = market.getAsJsonObject("app");
            rates = market.getAsJsonObject("rates");
            market.getAsJsonArray("sectors").forEach(s -> sectors.add(s.getAsJsonObject()));
            market.getAsJsonArray("coins").forEach(c -> coins.add(new Gson().fromJson(c, Coin.class)));
        } catch (IOException e) {
            throw new IllegalStateException("market.json", e);
        }
        Account demo = register(DEMO_LOGIN, null, null, DEMO_PASSWORD, null);
        demo.credit("spot", "USDT", new BigDecimal("10000"));
        demo.credit("spot", "BTC", new BigDecimal("0.5"));
        demo.credit("swap", "USDT", new BigDecimal("5000"));
    }

    public synchronized Account register(String email, String mobile, String areaCode, String password, String invitor) {
        String name = email != null ? email : mobile;
        if (accounts.containsKey(name)) throw new StandInServer.Refused("1002", "Account already registered");
        Account a = new Account();
        a.userId = nextUserId++;
        a.uid = String.valueOf(a.userId);
        a.loginName = name;
        a.email = email;
        a.mobile = mobile;
        a.areaCode = areaCode;
        a.password = password;
        a.invitor = invitor;
        a.inviteCode = Integer.toString(a.userId, 36).toUpperCase();
        accounts.put(name, a);
        return a;
    }

    /** The account whose name and password match; refused otherwise. */
    public Account checkPassword(String loginName, String password) {
        Account a = accounts.get(loginName);
        if (a == null || !a.password.equals(password)) throw new StandInServer.Refused("1001", "Wrong account or password");
        return a;
    }

    public String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        return token;
    }

    /** "Sends" a six-digit code to the account name: it lands in the outbox and on stdout. */
    public String sendCode(String to) {
        String code = String.format("%06d", codes.nextInt(1000000));
        outbox.put(to, code);
        System.out.println("stand-in server: verification code " + code + " sent to " + to);
        return code;
    }

    /** Checks and uses up the code sent to the account name; refused when it does not match. */
    public void checkCode(String to, String code) {
        if (code == null || !code.equals(outbox.get(to))) throw new StandInServer.Refused("1003", "Wrong verification code");
        outbox.remove(to);
    }

    public Coin coin(String base) {
        for (Coin c : coins) if (c.base.equalsIgnoreCase(base)) return c;
        throw new StandInServer.Refused("404", "No such symbol: " + base);
    }

    /** One market step: every price moves by up to 0.2%, with the day's high, low and volume following. */
    public synchronized void step() {
        for (Coin c : coins) {
            double p = round(c.price * (1 + (random.nextDouble() - 0.5) * 0.004), c.pricePrecision);
            c.price = p;
            c.high = Math.max(c.high, p);
            c.low = Math.min(c.low, p);
            c.vol = round(c.vol + c.vol * random.nextDouble() * 0.0005, 4);
        }
    }

    /** The ticker of a coin as the socket beans read it (SocketTickerBean). */
    public synchronized Map<String, Object> ticker(Coin c) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("symbol", c.base + "usdt");
        t.put("open", c.open);
        t.put("close", c.price);
        t.put("high", c.high);
        t.put("low", c.low);
        t.put("vol", c.vol);
        t.put("amount", round(c.vol * c.price, 2));
        t.put("rose", round((c.price - c.open) / c.open, 4));
        t.put("date", System.currentTimeMillis());
        return t;
    }

    static double round(double v, int digits) {
        return BigDecimal.valueOf(v).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }
}
