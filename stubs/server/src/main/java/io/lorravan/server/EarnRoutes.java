// Stand-in backend, earn & rewards: staking products, orders (pledging -> redeeming ->
// completed), balance and redemption; the daily check-in and its rewards; red envelopes waiting,
// activated and received; airdrop points released into the platform token; an agent's downline;
// copy-trading leaders and follows of them; staking products, sent red envelopes and invitations.
// The demo account starts with a few envelopes, leaders, downline users and points. Each answer is computed from the caller's
// state here and moves the caller's balances in State.
package io.lorravan.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EarnRoutes {
    static final BigDecimal CHECK_IN_REWARD = new BigDecimal("0.5");
    static final int PLEDGING = 1, REDEEMING = 2, COMPLETED = 3;
    public static final String REWARDS_LOGIN = "rewards@lorravan.test";
    /** Days from a redemption request to its payout. */
    static final int REDEEM_DAYS = 3;

    /** A staking order (StakingOrderBean). */
    public static final class Order {
        public String id;
        public String currency;
        public double volume;
        public double apr;
        public int status = PLEDGING;
        public int type = 1;
        public double yesterdayIncome;
        /** When redemption was asked for; 0 while pledging. */
        public long redeemTime;
        public long createTime = System.currentTimeMillis();
    }

    /** A red envelope an account received (RedEnvelopeBean); status 1 waits for activation, 2 activated. */
    public static final class Envelope {
        public String id;
        public String redEnvelopId;
        public String nickName;
        public String subject;
        public double amount;
        public int status = 1;
        /** The status in words, as the received records show it. */
        public String statusDesc;
        public int type = 1;
        public long triggerTime = System.currentTimeMillis();
    }

    /** Airdrop points release into the platform token at AIRDROP_POINTS points per token. Row kinds (AirdropActivityAdapter's
     *  title): "1" an airdrop received (amount, remark), "2" tokens released, "3" points earned (type 1) or spent (type 2). */
    static final String AIRDROP_COIN = "PTK";
    static final int AIRDROP_POINTS = 100;

    /** An account's airdrop: points held, tokens released so far, and the release rows. */
    public static final class Airdrop {
        public double integralBalance;
        public double convertAmount;
        final List<Map<String, Object>> releases = new CopyOnWriteArrayList<>();
        /** Points earned (title 3, type 1) rows, newest first. */
        final List<Map<String, Object>> earned = new CopyOnWriteArrayList<>();
    }

    final Map<String, Airdrop> airdrops = new ConcurrentHashMap<>();
    /** The staking products on offer (StakingProductDetailsBean rows). */
    final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
    /** Red envelopes each account sent (RedEnvelopeBean rows with their claims). */
    public final Map<String, List<Map<String, Object>>> sent = new ConcurrentHashMap<>();
    /** The copy-trading leaders (LeaderBean rows), best profit rate first. */
    final List<Map<String, Object>> leaders = new CopyOnWriteArrayList<>();
    /** Each account's copy-trading follows (FollowItemBean rows), one per leader. */
    public final Map<String, List<Map<String, Object>>> follows = new ConcurrentHashMap<>();
    /** The users each agent invited (PlatformProxyBelowBean rows). */
    final Map<String, List<Map<String, Object>>> downlines = new ConcurrentHashMap<>();
    public final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    final Map<String, List<String>> checkIns = new ConcurrentHashMap<>();
    final Map<String, List<Envelope>> envelopes = new ConcurrentHashMap<>();
    /** accounts that claimed this week's VIP financing reward */
    final List<String> vipClaimed = new CopyOnWriteArrayList<>();
    /** VIP financing levels: staked value (USDT) a level needs, and its weekly reward */
    static final double[] VIP_NEEDS = {0, 1000, 5000, 20000};
    static final double[] VIP_REWARDS = {0, 5, 30, 150};
    private final State st;
    private int nextId = 1;

    private EarnRoutes(State st) {
        this.st = st;
    }

    private synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Stakes [volume] of [currency] for [acc] out of its staking account. */
    public Order stake(State.Account acc, String currency, double volume, double apr) {
        BigDecimal v = BigDecimal.valueOf(volume);
        if (acc.balance("asset", currency).compareTo(v) < 0) throw new StandInServer.Refused("1002", "Insufficient balance");
        acc.credit("asset", currency, v.negate());
        acc.credit("staking", currency, v);
        Order o = new Order();
        o.id = nextId();
        o.currency = currency;
        o.volume = volume;
        o.apr = apr;
        o.yesterdayIncome = volume * apr / 365;
        orders.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>()).add(o);
        return o;
    }

    Order order(State.Account acc, String id) {
        for (Order o : orders.getOrDefault(acc.loginName, new ArrayList<>())) if (o.id.equals(id)) return o;
        throw new StandInServer.Refused("404", "No such order");
    }

    /** Hands [acc] a red envelope waiting for activation. */
    public Envelope sendEnvelope(State.Account acc, String from, String subject, double amount) {
        Envelope e = new Envelope();
        e.id = nextId();
        e.redEnvelopId = "R" + e.id;
        e.nickName = from;
        e.subject = subject;
        e.amount = amount;
        envelopes.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>()).add(e);
        return e;
    }

    private static Map<String, Object> page(List<?> all, String pageText, String sizeText) {
        int page = Math.max(1, pageText == null ? 1 : Integer.parseInt(pageText));
        int size = sizeText == null ? 20 : Integer.parseInt(sizeText);
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rows", rows);
        m.put("list", rows);
        m.put("data", rows);
        m.put("total", all.size());
        m.put("page", page);
        return m;
    }

    /** Staked value in USDT of the account's pledging and redeeming orders. */
    double stakedValue(StandInServer s, State.Account acc) {
        double total = 0;
        for (Order o : orders.getOrDefault(acc.loginName, new ArrayList<>())) {
            if (o.status != COMPLETED) total += o.volume * ("USDT".equals(o.currency) ? 1 : s.state.coin(o.currency.toLowerCase()).price);
        }
        return total;
    }

    static int vipLevel(double staked) {
        int level = 0;
        for (int i = 0; i < VIP_NEEDS.length; i++) if (staked >= VIP_NEEDS[i]) level = i;
        return level;
    }

    /** Gives [acc] airdrop points. */
    public Airdrop airdrop(State.Account acc, double points) {
        Airdrop d = airdrops.computeIfAbsent(acc.loginName, k -> new Airdrop());
        d.integralBalance += points;
        if (points > 0) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", "3");
            row.put("type", "1");
            row.put("convertIntegral", points);
            row.put("amount", points);
            row.put("currency", AIRDROP_COIN);
            row.put("sourceName", "Airdrop");
            row.put("sourceNameEn", "Airdrop");
            d.earned.add(0, row);
        }
        return d;
    }

    /** Lists [userName] as a copy-trading leader with the given profit rate (a fraction). */
    public void addLeader(String userId, String userName, double profitRate) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("userName", userName);
        m.put("profitRate", profitRate);
        m.put("createdDate", System.currentTimeMillis());
        int i = 0;
        while (i < leaders.size() && (double) leaders.get(i).get("profitRate") >= profitRate) i++;
        leaders.add(i, m);
    }

    /** Records [userName] as invited by [agent], with the earnings the agent had from that user. */
    public void invite(State.Account agent, String userName, double profit) {
        invite(agent.loginName, userName, profit);
    }

    /** Records [userName] below the agent keyed [agentKey] (a login name, or "u" + userId of a downline user). */
    Map<String, Object> invite(String agentKey, String userName, double profit) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", Long.parseLong(nextId()));
        m.put("userName", userName);
        m.put("agentLevel", 0);
        m.put("currency", "USDT");
        m.put("profitTotalStr", String.valueOf(profit));
        m.put("totalLowerCounts", "0");
        m.put("bonusRate", "0.1");
        m.put("createdDate", System.currentTimeMillis());
        downlines.computeIfAbsent(agentKey, k -> new CopyOnWriteArrayList<>()).add(m);
        if (agentKey.startsWith("u")) {
            for (List<Map<String, Object>> rows : downlines.values()) {
                for (Map<String, Object> up : rows) {
                    if (agentKey.equals("u" + up.get("userId"))) up.put("totalLowerCounts", String.valueOf(downlines.get(agentKey).size()));
                }
            }
        }
        return m;
    }

    /** Adds a staking product of [currency] at [apr] (a fraction) locked for [period] days (0: flexible). */
    public void addProduct(String currency, double apr, int period) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "P" + (products.size() + 1));
        m.put("currency", currency);
        m.put("apr", String.valueOf(apr));
        m.put("period", period);
        m.put("minVolume", "1");
        m.put("maxVolume", "100000");
        products.add(m);
    }

    Map<String, Object> product(String id) {
        for (Map<String, Object> p : products) if (p.get("id").equals(id)) return p;
        throw new StandInServer.Refused("404", "No such product");
    }

    /** The demo account's rows, so each earn list has some: envelopes, leaders, downline, points, products. */
    void seed(State.Account demo) {
        addProduct("USDT", 0.08, 0);
        addProduct("USDT", 0.12, 30);
        addProduct("BTC", 0.03, 0);
        // one pledged flexible order (P1's): the staking list has a row, and the VIP page level 1 with its weekly reward
        demo.credit("asset", "USDT", new BigDecimal("1000"));
        stake(demo, "USDT", 1000, 0.08).type = 2;
        // both already activated: a waiting one would pop up over the main screen at every sign-in
        sendEnvelope(demo, "alice", "Happy trading", 5).status = 2;
        sendEnvelope(demo, "bob", "Welcome", 3).status = 2;
        demo.credit("asset", "USDT", BigDecimal.TEN);
        sendOut(demo, "USDT", 10, 2, "Good luck", 2);
        addLeader("9001", "Satoshi", 0.42);
        addLeader("9002", "Vitalik", 0.25);
        addLeader("9003", "Hodler", 0.11);
        Map<String, Object> carol = invite(demo.loginName, "carol", 12.5);
        invite(demo.loginName, "dave", 3.2);
        invite(demo.loginName, "erin", 0);
        invite("u" + carol.get("userId"), "frank", 1.5);
        airdrop(demo, 500);
    }

    private void activate(State.Account acc, Envelope e) {
        if (e.status != 1) throw new StandInServer.Refused("1004", "Red envelope already activated");
        e.status = 2;
        acc.credit("asset", "USDT", BigDecimal.valueOf(e.amount));
    }

    static EarnRoutes register(StandInServer s) {
        EarnRoutes a = new EarnRoutes(s.state);
        // ---- staking
        s.route("POST", "v1/asset/accounts/staking/records", r -> {
            State.Account acc = r.account();
            int status = Integer.parseInt(r.required("status"));
            List<Order> mine = new ArrayList<>();
            for (Order o : a.orders.getOrDefault(acc.loginName, new ArrayList<>())) if (o.status == status) mine.add(o);
            return page(mine, r.field("page"), r.field("pageSize"));
        });
        s.route("POST", "v1/asset/accounts/staking/balance", r -> {
            State.Account acc = r.account();
            double total = 0, yesterday = 0, profit = 0;
            for (Order o : a.orders.getOrDefault(acc.loginName, new ArrayList<>())) {
                if (o.status == COMPLETED) continue;
                double price = "USDT".equals(o.currency) ? 1 : s.state.coin(o.currency.toLowerCase()).price;
                total += o.volume * price;
                yesterday += o.yesterdayIncome * price;
                profit += o.yesterdayIncome * price;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("balanceUsdt", total);
            m.put("yesterdayProfitBalanceUsdt", yesterday);
            m.put("profitUsdt", profit);
            return m;
        });
        s.route("GET", "v1/asset/staking/order/{id}", r -> {
            Order o = a.order(r.account(), r.vars.get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currencyName", o.currency);
            m.put("volume", o.volume);
            m.put("redeemTime", o.redeemTime);
            m.put("redeemPayTime", o.redeemTime == 0 || o.status == COMPLETED ? o.redeemTime : o.redeemTime + REDEEM_DAYS * 86400000L);
            m.put("income", a.earned(o));
            return m;
        });
        s.route("POST", "v1/asset/staking/order/back", r -> {
            State.Account acc = r.account();
            Order o = a.order(acc, r.required("id"));
            if (o.status != PLEDGING) throw new StandInServer.Refused("1005", "Order is not pledging");
            o.redeemTime = System.currentTimeMillis();
            o.status = REDEEMING;
            if (o.type == 2) {
                // a flexible order is paid back at once (into the assets account) and settles
                o.status = COMPLETED;
                acc.credit("staking", o.currency, BigDecimal.valueOf(o.volume).negate());
                acc.credit("asset", o.currency, BigDecimal.valueOf(o.volume));
            }
            return o.volume;
        });
        // ---- daily check-in
        s.route("GET", "v1/asset/public/signedConf", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signedTitle", "Daily check-in");
            m.put("signedReword", CHECK_IN_REWARD.toPlainString() + " USDT");
            m.put("signedPrompt", "Check in every day to collect your reward");
            m.put("signedRule", "One check-in per day; the reward goes to your assets account.");
            return m;
        });
        s.route("GET", "v1/asset/signed/api/isSigned", r -> {
            State.Account acc = r.account();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isSigned", a.checkIns.getOrDefault(acc.loginName, new ArrayList<>()).contains(today()));
            m.put("rewardHasClaimed", false);
            return m;
        });
        s.route("GET", "v1/asset/signed/api/sign", r -> {
            State.Account acc = r.account();
            List<String> days = a.checkIns.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>());
            if (days.contains(today())) throw new StandInServer.Refused("1006", "Already checked in today");
            days.add(today());
            acc.credit("asset", "USDT", CHECK_IN_REWARD);
            return CHECK_IN_REWARD.doubleValue();
        });
        s.route("GET", "v1/asset/signed/api/record", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String day : a.checkIns.getOrDefault(r.account().loginName, new ArrayList<>())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("amount", CHECK_IN_REWARD.doubleValue());
                m.put("updatedDate", java.sql.Date.valueOf(day).getTime());
                rows.add(0, m);
            }
            return page(rows, r.field("page"), r.field("pageSize"));
        });
        s.route("GET", "v1/asset/signed/api/sumSignAmount", r ->
                CHECK_IN_REWARD.multiply(BigDecimal.valueOf(a.checkIns.getOrDefault(r.account().loginName, new ArrayList<>()).size())).doubleValue());
        // ---- red envelopes
        s.route("GET", "v1/asset/redEnvelop/receivedRecords", r -> {
            List<Envelope> mine = a.envelopes.getOrDefault(r.account().loginName, new ArrayList<>());
            Map<String, Object> m = page(mine, r.field("page"), r.field("pageSize"));
            double total = 0;
            for (Envelope e : mine) {
                total += e.amount;
                e.statusDesc = e.status == 1 ? "Waiting for activation" : "Activated";
            }
            m.put("records", m.get("rows"));
            m.put("totalNumber", mine.size());
            m.put("totalAmount", BigDecimal.valueOf(total).stripTrailingZeros().toPlainString());
            return m;
        });
        s.route("GET", "v1/asset/redEnvelop/waitActivate", r -> {
            double total = 0;
            StringBuilder unique = new StringBuilder();
            for (Envelope e : a.envelopes.getOrDefault(r.account().loginName, new ArrayList<>())) {
                if (e.status != 1) continue;
                total += e.amount;
                unique.append(e.redEnvelopId);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("unique", unique.toString());
            m.put("isActivate", unique.length() > 0 ? 1 : 0);
            m.put("totalAmount", BigDecimal.valueOf(total).stripTrailingZeros().toPlainString());
            return m;
        });
        s.route("PUT", "v1/asset/redEnvelop/activate", r -> {
            State.Account acc = r.account();
            String id = r.required("redEnvelopId");
            for (Envelope e : a.envelopes.getOrDefault(acc.loginName, new ArrayList<>())) {
                if (e.redEnvelopId.equals(id)) {
                    a.activate(acc, e);
                    return null;
                }
            }
            throw new StandInServer.Refused("404", "No such red envelope");
        });
        s.route("PUT", "v1/asset/redEnvelop/activate/all", r -> {
            State.Account acc = r.account();
            int n = 0;
            for (Envelope e : a.envelopes.getOrDefault(acc.loginName, new ArrayList<>())) {
                if (e.status == 1) {
                    a.activate(acc, e);
                    n++;
                }
            }
            if (n == 0) throw new StandInServer.Refused("1007", "No red envelope to activate");
            return null;
        });
        // ---- VIP financing: the level follows the staked value; a level above 0 earns a weekly reward
        s.route("GET", "v1/asset/financingVip/api/config", r -> {
            List<Map<String, Object>> rules = new ArrayList<>();
            for (int i = 0; i < VIP_NEEDS.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("level", i);
                m.put("promoteProfit", String.valueOf(VIP_NEEDS[i]));
                m.put("promoteCurrency", "USDT");
                m.put("rewordAmount", String.valueOf(VIP_REWARDS[i]));
                rules.add(m);
            }
            return rules;
        });
        s.route("GET", "v1/asset/financingVip/api/financingInfo", r -> {
            double staked = a.stakedValue(s, r.account());
            int level = vipLevel(staked);
            boolean max = level == VIP_NEEDS.length - 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("level", level);
            m.put("isMaxLevel", max);
            m.put("nextLevel", max ? level : level + 1);
            // whole USDT: the VIP page reads both with toInt() for its progress bar
            m.put("sumAmount", String.valueOf((long) staked));
            m.put("promoteProfit", String.valueOf((long) VIP_NEEDS[max ? level : level + 1]));
            m.put("rewardAmount", String.valueOf(VIP_REWARDS[max ? level : level + 1]));
            m.put("rewardCurrency", "USDT");
            return m;
        });
        s.route("GET", "v1/asset/financingVip/api/bence-jones-reward", r -> {
            State.Account acc = r.account();
            int level = vipLevel(a.stakedValue(s, acc));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("financialLevel", level);
            m.put("canReward", level > 0);
            m.put("isReward", a.vipClaimed.contains(acc.loginName));
            m.put("reward", String.valueOf(VIP_REWARDS[level]));
            m.put("rewardCurrency", "USDT");
            return m;
        });
        s.route("GET", "v1/asset/financingVip/api/receive-reward", r -> {
            State.Account acc = r.account();
            int level = vipLevel(a.stakedValue(s, acc));
            if (level == 0) throw new StandInServer.Refused("1008", "No VIP reward this week");
            if (a.vipClaimed.contains(acc.loginName)) throw new StandInServer.Refused("1009", "Reward already claimed");
            a.vipClaimed.add(acc.loginName);
            acc.credit("asset", "USDT", BigDecimal.valueOf(VIP_REWARDS[level]));
            return VIP_REWARDS[level];
        });
        // ---- agents: the caller's downline, optionally only the names containing userName
        s.route("POST", "v1/asset/agent/below", r -> {
            String name = r.field("userName");
            List<Map<String, Object>> rows = new ArrayList<>();
            String user = r.field("userId");
            String key = user == null || user.isEmpty() ? r.account().loginName : "u" + user;
            for (Map<String, Object> m : a.downlines.getOrDefault(key, new ArrayList<>())) {
                if (name == null || String.valueOf(m.get("userName")).contains(name)) rows.add(m);
            }
            return page(rows, r.field("page"), r.field("pageSize"));
        });
        // ---- copy trading: follow a leader with a fixed amount (type 0) or in proportion (type 1)
        s.route("POST", "v1/cfd/follow", r -> {
            List<Map<String, Object>> mine = a.follows.computeIfAbsent(r.account().loginName, k -> new CopyOnWriteArrayList<>());
            String leaderId = r.required("leaderId");
            for (Map<String, Object> f : mine) {
                if (leaderId.equals(f.get("leaderId"))) throw new StandInServer.Refused("1011", "Already following this trader");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", a.nextId());
            f.put("leaderId", leaderId);
            for (Map<String, Object> m : a.leaders) if (leaderId.equals(String.valueOf(m.get("userId")))) f.put("leaderName", m.get("userName"));
            f.put("followType", Integer.parseInt(r.required("followType")));
            for (String k : new String[]{"positionAmount", "maxCurrentFollowAmount", "stopLossRate", "stopProfitRate"}) {
                if (r.field(k) != null) f.put(k, Double.parseDouble(r.field(k)));
            }
            f.put("status", 1);
            mine.add(f);
            return f;
        });
        s.route("GET", "v1/cfd/public/profit/statistics/all", r -> {
            String name = r.field("userName");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : a.leaders) {
                if (name == null || String.valueOf(m.get("userName")).contains(name)) rows.add(m);
            }
            return page(rows, r.field("page"), r.field("rows"));
        });
        s.route("GET", "v1/cfd/follow/followings", r -> {
            List<Map<String, Object>> mine = a.follows.getOrDefault(r.account().loginName, new ArrayList<>());
            // a fixed follow (type 0) copies each order with its fixed amount
            for (Map<String, Object> f : mine) if (Integer.valueOf(0).equals(f.get("followType"))) f.put("qcAmount", f.get("positionAmount"));
            return page(mine, r.field("page"), r.field("rows"));
        });
        s.route("DELETE", "v1/cfd/follow/{id}", r -> {
            List<Map<String, Object>> mine = a.follows.getOrDefault(r.account().loginName, new ArrayList<>());
            if (!mine.removeIf(f -> r.vars.get("id").equals(f.get("id")))) throw new StandInServer.Refused("404", "No such follow");
            return "ok";
        });
        // ---- airdrop: points release into the platform token
        s.route("GET", "v1/asset/airdropped/config", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("registerReward", 0);
            m.put("invitationReward", 0);
            m.put("bonusIntegralRatio", "0");
            m.put("integralUnfrozenRatio", AIRDROP_POINTS + ":1");
            return m;
        });
        s.route("GET", "v1/asset/airdropped/information", r -> {
            State.Account acc = r.account();
            Airdrop d = a.airdrop(acc, 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currency", AIRDROP_COIN);
            m.put("airdroppedBalance", acc.balance("asset", AIRDROP_COIN));
            m.put("integralBalance", d.integralBalance);
            m.put("convertAmount", d.convertAmount);
            return m;
        });
        s.route("GET", "v1/asset/airdropped/convertIntegral", r ->
                String.valueOf(Double.parseDouble(r.required("convertAmount")) / AIRDROP_POINTS));
        s.route("POST", "v1/asset/airdropped/unfrozen", r -> {
            State.Account acc = r.account();
            Airdrop d = a.airdrop(acc, 0);
            double points = Double.parseDouble(r.required("convertIntegral"));
            if (points <= 0) throw new StandInServer.Refused("1010", "Enter the points to release");
            if (points > d.integralBalance) throw new StandInServer.Refused("1010", "Not enough points");
            double tokens = points / AIRDROP_POINTS;
            d.integralBalance -= points;
            d.convertAmount += tokens;
            acc.credit("asset", AIRDROP_COIN, BigDecimal.valueOf(tokens));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", "3");
            row.put("type", "2");
            row.put("convertIntegral", points);
            row.put("sourceName", "Release");
            row.put("sourceNameEn", "Release");
            d.releases.add(0, row);
            return String.valueOf(tokens);
        });
        s.route("POST", "v1/asset/airdropped/unfrozen/record", r ->
                page(a.airdrop(r.account(), 0).releases, r.field("page"), r.field("pageSize")));
        // ---- staking products and the order history
        s.route("GET", "v1/asset/staking/project/list", r -> a.products.get(0));
        s.route("GET", "v1/asset/staking/project/list/login", r -> a.products.get(0));
        s.route("GET", "v1/asset/staking/project/product/{productId}", r -> a.product(r.vars.get("productId")));
        // subscribe (the H5 page's call): stakes the product's coin out of the assets account
        s.route("POST", "v1/asset/staking/order", r -> {
            Map<String, Object> p = a.product(r.required("productId"));
            double volume = Double.parseDouble(r.required("volume"));
            if (volume < Double.parseDouble((String) p.get("minVolume"))) throw new StandInServer.Refused("1012", "Below the minimum amount");
            Order o = a.stake(r.account(), (String) p.get("currency"), volume, Double.parseDouble((String) p.get("apr")));
            o.type = ((int) p.get("period")) == 0 ? 2 : 1;
            return o;
        });
        s.route("GET", "v1/asset/staking/order/finished", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order o : a.orders.getOrDefault(r.account().loginName, new ArrayList<>())) {
                if (o.status == COMPLETED && String.valueOf(o.type).equals(r.field("type"))) rows.add(a.historyRow(o, o.id, a.earned(o)));
            }
            return page(rows, r.field("page"), r.field("pageSize"));
        });
        s.route("GET", "v1/asset/staking/order/incomes", r -> {
            Order o = a.order(r.account(), r.required("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            long end = o.redeemTime == 0 ? System.currentTimeMillis() : o.redeemTime;
            long days = Math.max(1, (end - o.createTime) / 86400000L + 1);
            for (long d = 0; d < days; d++) {
                Map<String, Object> m = a.historyRow(o, o.id, o.yesterdayIncome);
                m.put("createTime", o.createTime + d * 86400000L);
                rows.add(0, m);
            }
            return page(rows, r.field("page"), r.field("pageSize"));
        });
        s.route("POST", "v1/asset/staking/order/back/limit", r -> {
            Order o = a.order(r.account(), r.required("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(o.currency, o.status == PLEDGING ? o.volume : 0);
            return m;
        });
        s.route("GET", "v1/asset/accounts/staking/intro", r -> {
            String c = r.required("currencyName").toUpperCase();
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> p : a.products) {
                if (c.equals(p.get("currency"))) b.append(c).append(": ").append(Double.parseDouble((String) p.get("apr")) * 100).append("% a year, ")
                        .append(((int) p.get("period")) == 0 ? "flexible" : p.get("period") + " days").append(". ");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", b.toString().trim());
            return m;
        });
        s.route("POST", "v1/asset/accounts/staking/balance/details", r -> {
            Map<String, Map<String, Object>> byCoin = new LinkedHashMap<>();
            for (Order o : a.orders.getOrDefault(r.account().loginName, new ArrayList<>())) {
                if (o.status == COMPLETED) continue;
                Map<String, Object> g = byCoin.computeIfAbsent(o.currency, k -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("currency", k);
                    m.put("volume", 0.0);
                    m.put("cnyUCount", 0.0);
                    m.put("details", new ArrayList<Map<String, Object>>());
                    return m;
                });
                double price = "USDT".equals(o.currency) ? 1 : s.state.coin(o.currency.toLowerCase()).price;
                g.put("volume", (double) g.get("volume") + o.volume);
                g.put("cnyUCount", (double) g.get("cnyUCount") + o.volume * price);
                Map<String, Object> d = a.historyRow(o, null, o.yesterdayIncome);
                d.put("id", o.id);
                d.put("type", o.type);
                d.put("status", o.status);
                @SuppressWarnings("unchecked") List<Map<String, Object>> details = (List<Map<String, Object>>) g.get("details");
                details.add(d);
            }
            return new ArrayList<>(byCoin.values());
        });
        // ---- red envelopes the caller sends: checked, then paid out of the assets account
        s.route("POST", "v1/asset/redEnvelop/preSendCheck", r -> {
            a.checkEnvelope(r);
            return "ok";
        });
        s.route("POST", "v1/asset/redEnvelop/send", r -> {
            double amount = a.checkEnvelope(r);
            Map<String, Object> m = a.sendOut(r.account(), r.required("currency").toUpperCase(), amount,
                    Integer.parseInt(r.required("number")), r.field("subject"), Integer.parseInt(r.required("type")));
            return m;
        });
        s.route("GET", "v1/asset/redEnvelop/sendRecords", r -> {
            List<Map<String, Object>> mine = a.sent.getOrDefault(r.account().loginName, new ArrayList<>());
            Map<String, Object> m = page(mine, r.field("page"), r.field("pageSize"));
            double total = 0;
            for (Map<String, Object> e : mine) total += (double) e.get("amount");
            m.put("records", m.get("rows"));
            m.put("totalNumber", mine.size());
            m.put("totalAmount", BigDecimal.valueOf(total).stripTrailingZeros().toPlainString());
            return m;
        });
        s.route("GET", "v1/asset/redEnvelop/detail", r -> {
            String id = r.required("redEnvelopId");
            for (List<Map<String, Object>> rows : a.sent.values()) {
                for (Map<String, Object> e : rows) {
                    // the sent list opens a detail by the row's id
                    if (!id.equals(e.get("redEnvelopId")) && !id.equals(e.get("id"))) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("reid", e.get("reid"));
                    m.put("subject", e.get("subject"));
                    m.put("nickName", e.get("nickName"));
                    m.put("invitationCode", e.get("invitationCode"));
                    m.put("totalAmount", e.get("amount"));
                    m.put("amount", e.get("receivedAmount"));
                    m.put("number", e.get("receivedNumber"));
                    m.put("totalNumber", e.get("number"));
                    m.put("createTime", e.get("createdDate"));
                    m.put("records", e.get("claims"));
                    return m;
                }
            }
            throw new StandInServer.Refused("404", "No such red envelope");
        });
        // ---- agents: the caller's programme level and the levels on offer
        s.route("POST", "v1/asset/agent/information", r -> {
            List<Map<String, Object>> mine = a.downlines.getOrDefault(r.account().loginName, new ArrayList<>());
            double profit = 0;
            for (Map<String, Object> m : mine) profit += Double.parseDouble((String) m.get("profitTotalStr"));
            int level = 0;
            for (int i = 0; i < AGENT_NEEDS.length; i++) if (profit >= AGENT_NEEDS[i]) level = i + 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("agentLevel", level);
            m.put("agentName", "Level " + level);
            m.put("currency", "USDT");
            m.put("profitTotalStr", BigDecimal.valueOf(profit).stripTrailingZeros().toPlainString());
            m.put("totalLowerCounts", String.valueOf(mine.size()));
            m.put("bonusRate", String.valueOf(AGENT_RATES[Math.max(0, level - 1)]));
            return m;
        });
        s.route("POST", "v1/asset/agent/agency_system", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < AGENT_NEEDS.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("level", i + 1);
                m.put("levelName", "Level " + (i + 1));
                m.put("bonusRate", AGENT_RATES[i]);
                m.put("otherReward", i == AGENT_NEEDS.length - 1 ? "Monthly bonus of 100 USDT" : "");
                m.put("promoteProfit", AGENT_NEEDS[i]);
                m.put("promoteCurrency", "USDT");
                rows.add(m);
            }
            return page(rows, "1", String.valueOf(rows.size()));
        });
        // ---- airdrop: the recent feed of every account's airdrops received (tokens released), the caller's points and airdrops received
        s.route("GET", "v1/asset/airdropped/recent/feed", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Airdrop> e : a.airdrops.entrySet()) {
                for (Map<String, Object> row : e.getValue().releases) {
                    Map<String, Object> m = new LinkedHashMap<>(row);
                    m.put("title", "1");
                    m.put("amount", (double) row.get("convertIntegral") / AIRDROP_POINTS);
                    m.put("currency", AIRDROP_COIN);
                    m.put("remark", e.getKey().replaceAll("(.).*@", "$1***@"));
                    m.put("remarkEn", m.get("remark"));
                    rows.add(m);
                }
            }
            return rows.subList(0, Math.min(rows.size(), 20));
        });
        s.route("POST", "v1/asset/airdropped/integral/record", r ->
                page(a.airdrop(r.account(), 0).earned, r.field("page"), r.field("pageSize")));
        s.route("POST", "v1/asset/airdropped/record", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : a.airdrop(r.account(), 0).releases) {
                Map<String, Object> m = new LinkedHashMap<>(row);
                m.put("title", "1");
                m.put("amount", (double) row.get("convertIntegral") / AIRDROP_POINTS);
                m.put("currency", AIRDROP_COIN);
                m.put("remark", row.get("sourceName"));
                m.put("remarkEn", row.get("sourceNameEn"));
                rows.add(m);
            }
            return page(rows, r.field("page"), r.field("pageSize"));
        });
        // ---- copy trading: a follow edited, a leader's history and 7-day curve
        s.route("PUT", "v1/cfd/follow", r -> {
            String id = r.required("id");
            for (Map<String, Object> f : a.follows.getOrDefault(r.account().loginName, new ArrayList<>())) {
                if (!id.equals(f.get("id"))) continue;
                if (r.field("followType") != null) f.put("followType", Integer.parseInt(r.field("followType")));
                // the amount (fixed) or rate (ratio) and the stop rates the edit page sends
                for (String k : r.body.keySet()) {
                    if (!k.equals("id") && !k.equals("followType") && !k.equals("leaderId") && !r.field(k).isEmpty()) f.put(k, Double.parseDouble(r.field(k)));
                }
                return f;
            }
            throw new StandInServer.Refused("404", "No such follow");
        });
        s.route("GET", "v1/cfd/public/profit/histories/{id}", r -> a.leaderHistory(s, r.vars.get("id")));
        s.route("GET", "v1/cfd/public/profit/swap/histories", r -> a.leaderHistory(s, r.required("userId")));
        s.route("POST", "v1/cfd/public/statistics/details", r -> {
            double rate = 0;
            for (Map<String, Object> m : a.leaders) if (String.valueOf(m.get("userId")).equals(r.field("userId"))) rate = (double) m.get("profitRate");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int d = 6; d >= 0; d--) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - d * 86400000L)));
                m.put("value", String.valueOf(rate * (7 - d) / 7));
                rows.add(m);
            }
            return rows;
        });
        // ---- task centre: each task is done from the caller's state; its award is claimed once into assets
        // (the claims come as GET from HttpRequestHelper.postUrl, so any method is taken)
        s.route("GET", "v1/cfd/taskManage/getUserTaskFinishRateList", r -> a.tasks(s, r, -1));
        s.route("GET", "v1/cfd/taskManage/getAwardItems", r -> a.tasks(s, r, 2));
        s.route("GET", "v1/cfd/taskManage/getUserTotalAward", r -> {
            double total = 0, received = 0;
            for (Map<String, Object> t : a.tasks(s, r, 2)) {
                double award = Double.parseDouble((String) t.get("award"));
                total += award;
                if ((int) t.get("finishStatus") == 3) received += award;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalAward", String.valueOf(total));
            m.put("received", String.valueOf(received));
            m.put("notReceive", String.valueOf(total - received));
            return m;
        });
        s.route("*", "v1/cfd/taskManage/getAward", r -> {
            String taskId = r.required("taskId");
            for (Map<String, Object> t : a.tasks(s, r, 2)) {
                if (!taskId.equals(String.valueOf(t.get("taskId")))) continue;
                if ((int) t.get("finishStatus") != 2) throw new StandInServer.Refused("1014", "Award already claimed");
                a.claim(r.account(), t);
                return "ok";
            }
            throw new StandInServer.Refused("1015", "Task not finished");
        });
        s.route("*", "v1/cfd/taskManage/getAllAward", r -> {
            int n = 0;
            for (Map<String, Object> t : a.tasks(s, r, 2)) {
                if ((int) t.get("finishStatus") == 2) {
                    a.claim(r.account(), t);
                    n++;
                }
            }
            if (n == 0) throw new StandInServer.Refused("1016", "No award to claim");
            return "ok";
        });
        a.seed(s.state.accounts.get(State.DEMO_LOGIN));
        // the verified user (AssetsRoutes) holds a staking order too, so its earn page lists a coin from the start
        State.Account verified = s.state.accounts.get(AssetsRoutes.VERIFIED_LOGIN);
        verified.credit("asset", "USDT", new BigDecimal("500"));
        a.stake(verified, "USDT", 500, 0.08);
        // a user with two red envelopes waiting for activation (claimed through others' share links, a web page):
        // the main screen offers to activate them at sign-in, and so do their rows in the received records;
        // invited by the verified user (a row in that user's share records)
        State.Account rewards = s.state.register(REWARDS_LOGIN, null, null, State.DEMO_PASSWORD, verified.uid);
        a.sendEnvelope(rewards, "alice", "Happy trading", 5);
        a.sendEnvelope(rewards, "bob", "Welcome", 3);
        return a;
    }

    /** Tasks claimed per account ("login:taskId"). */
    final List<String> claimedTasks = new CopyOnWriteArrayList<>();
    static final String[][] TASKS = {{"101", "1", "Check in once", "1"}, {"102", "2", "Stake any amount", "2"}, {"103", "3", "Send a red envelope", "1"}};

    /** The task list of the caller (all undone without a session); minStatus 2 keeps the finished ones. */
    List<Map<String, Object>> tasks(StandInServer s, StandInServer.Req r, int minStatus) {
        State.Account acc = r.token() == null ? null : s.state.sessions.get(r.token());
        if (acc == null && minStatus > 0) acc = r.account();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < TASKS.length; i++) {
            String[] t = TASKS[i];
            boolean done = acc != null && (i == 0 ? !checkIns.getOrDefault(acc.loginName, new ArrayList<>()).isEmpty()
                    : i == 1 ? !orders.getOrDefault(acc.loginName, new ArrayList<>()).isEmpty()
                    : !sent.getOrDefault(acc.loginName, new ArrayList<>()).isEmpty());
            int status = !done ? 1 : acc != null && claimedTasks.contains(acc.loginName + ":" + t[0]) ? 3 : 2;
            if (status < minStatus) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("taskId", Long.parseLong(t[0]));
            m.put("taskTypeId", Integer.parseInt(t[1]));
            m.put("taskName", t[2]);
            m.put("description", t[2] + " to earn " + t[3] + " USDT");
            m.put("level", 1);
            // this month's tasks
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            m.put("startTime", c.getTimeInMillis());
            c.add(java.util.Calendar.MONTH, 1);
            m.put("endTime", c.getTimeInMillis() - 86400000L);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemName", t[2]);
            item.put("itemValue", "1");
            item.put("finishValue", done ? "1" : "0");
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(item);
            m.put("taskItems", items);
            m.put("awardNum", t[3]);
            m.put("award", t[3]);
            m.put("finishStatus", status);
            rows.add(m);
        }
        return rows;
    }

    void claim(State.Account acc, Map<String, Object> task) {
        claimedTasks.add(acc.loginName + ":" + task.get("taskId"));
        acc.credit("asset", "USDT", new BigDecimal((String) task.get("award")));
    }

    /** Agent levels: downline earnings (USDT) each level needs, and its dividend ratio. */
    static final double[] AGENT_NEEDS = {10, 100, 1000};
    static final double[] AGENT_RATES = {0.1, 0.2, 0.3};

    /** What [o] earned: a day's income for each day it was pledged (at least one). */
    double earned(Order o) {
        long end = o.redeemTime == 0 ? System.currentTimeMillis() : o.redeemTime;
        return o.yesterdayIncome * Math.max(1, (end - o.createTime) / 86400000L);
    }

    Map<String, Object> historyRow(Order o, String orderId, double income) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (orderId != null) m.put("orderId", orderId);
        m.put("currency", o.currency);
        m.put("volume", o.volume);
        m.put("income", income);
        m.put("apr", o.apr);
        m.put("period", o.type == 1 ? 30 : 0);
        m.put("interestCurrency", o.currency);
        m.put("createTime", o.createTime);
        return m;
    }

    /** [acc] sends a red envelope of [amount] [currency] in [number] shares, paid out of its assets account. */
    Map<String, Object> sendOut(State.Account acc, String currency, double amount, int number, String subject, int type) {
        acc.credit("asset", currency, BigDecimal.valueOf(amount).negate());
        Map<String, Object> m = new LinkedHashMap<>();
        String id = nextId();
        m.put("id", id);
        m.put("redEnvelopId", "S" + id);
        m.put("reid", "S" + id);
        m.put("invitationCode", "RE" + id + Long.toString(System.nanoTime() % 46656, 36).toUpperCase());
        m.put("nickName", acc.loginName);
        m.put("subject", subject);
        m.put("type", type);
        m.put("status", 1);
        m.put("amount", amount);
        m.put("currency", currency);
        m.put("number", number);
        m.put("receivedNumber", 0);
        m.put("receivedAmount", 0.0);
        m.put("createdDate", System.currentTimeMillis());
        m.put("claims", new CopyOnWriteArrayList<Map<String, Object>>());
        sent.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>()).add(0, m);
        return m;
    }

    /** Checks a red envelope to send: amount, number and the caller's balance; returns the amount. */
    double checkEnvelope(StandInServer.Req r) {
        double amount = Double.parseDouble(r.required("amount"));
        int number = Integer.parseInt(r.required("number"));
        if (amount <= 0 || number < 1) throw new StandInServer.Refused("1013", "Enter an amount and a number of shares");
        if (r.account().balance("asset", r.required("currency").toUpperCase()).compareTo(BigDecimal.valueOf(amount)) < 0)
            throw new StandInServer.Refused("1002", "Insufficient balance");
        return amount;
    }

    /** A leader's closed positions, one per day, computed from its profit rate. */
    Map<String, Object> leaderHistory(StandInServer s, String userId) {
        double rate = 0;
        for (Map<String, Object> m : leaders) if (String.valueOf(m.get("userId")).equals(userId)) rate = (double) m.get("profitRate");
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] bases = {"btc", "eth"};
        for (int i = 0; i < 3; i++) {
            State.Coin c = s.state.coin(bases[i % 2]);
            Map<String, Object> m = new LinkedHashMap<>();
            long t = System.currentTimeMillis() - (i + 1) * 86400000L;
            m.put("id", i + 1);
            m.put("base", c.base.toUpperCase());
            m.put("symbol", c.base.toUpperCase() + "USDT");
            m.put("instrumentCode", c.base.toUpperCase() + "USDT");
            m.put("direction", i % 2 == 0 ? "long" : "short");
            m.put("leverage", 10);
            m.put("margin", 100.0);
            m.put("openPrice", c.price);
            m.put("closePrice", c.price * (1 + rate / 10));
            m.put("profit", 100 * rate);
            m.put("profitRate", rate);
            m.put("status", 2);
            m.put("createTime", t);
            m.put("updateTime", t + 3600000L);
            // the leader page's flash rows read their times as millisecond strings
            m.put("createdDate", String.valueOf(t));
            m.put("updatedDate", String.valueOf(t + 3600000L));
            rows.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rows", rows);
        m.put("total", rows.size());
        return m;
    }
}
