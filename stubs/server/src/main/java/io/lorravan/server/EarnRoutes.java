// Stand-in backend, part P15 (earn & rewards): staking products, orders (pledging -> redeeming ->
// completed), balance and redemption; the daily check-in and its rewards; red envelopes waiting,
// activated and received; airdrop points released into the platform token; an agent's downline;
// copy-trading leaders and follows of them. Each answer is computed from the caller's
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
    }

    /** A red envelope an account received (RedEnvelopeBean); status 1 waits for activation, 2 activated. */
    public static final class Envelope {
        public String id;
        public String redEnvelopId;
        public String nickName;
        public String subject;
        public double amount;
        public int status = 1;
        public int type = 1;
        public long triggerTime = System.currentTimeMillis();
    }

    /** Airdrop points release into the platform token at AIRDROP_POINTS points per token. */
    static final String AIRDROP_COIN = "PTK";
    static final int AIRDROP_POINTS = 100;

    /** An account's airdrop: points held, tokens released so far, and the release rows. */
    public static final class Airdrop {
        public double integralBalance;
        public double convertAmount;
        final List<Map<String, Object>> releases = new CopyOnWriteArrayList<>();
    }

    final Map<String, Airdrop> airdrops = new ConcurrentHashMap<>();
    /** The copy-trading leaders (LeaderBean rows), best profit rate first. */
    final List<Map<String, Object>> leaders = new CopyOnWriteArrayList<>();
    /** Each account's copy-trading follows (FollowItemBean rows), one per leader. */
    public final Map<String, List<Map<String, Object>>> follows = new ConcurrentHashMap<>();
    /** The users each agent invited (PlatformProxyBelowBean rows). */
    final Map<String, List<Map<String, Object>>> downlines = new ConcurrentHashMap<>();
    final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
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
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", Long.parseLong(nextId()));
        m.put("userName", userName);
        m.put("agentLevel", 0);
        m.put("currency", "USDT");
        m.put("profitTotalStr", String.valueOf(profit));
        m.put("totalLowerCounts", "0");
        downlines.computeIfAbsent(agent.loginName, k -> new CopyOnWriteArrayList<>()).add(m);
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
            m.put("redeemPayTime", o.redeemTime == 0 ? 0 : o.redeemTime + REDEEM_DAYS * 86400000L);
            return m;
        });
        s.route("POST", "v1/asset/staking/order/back", r -> {
            State.Account acc = r.account();
            Order o = a.order(acc, r.required("id"));
            if (o.status != PLEDGING) throw new StandInServer.Refused("1005", "Order is not pledging");
            o.status = REDEEMING;
            o.redeemTime = System.currentTimeMillis();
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
            for (Envelope e : mine) total += e.amount;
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
            m.put("sumAmount", String.valueOf(staked));
            m.put("promoteProfit", String.valueOf(VIP_NEEDS[max ? level : level + 1]));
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
            for (Map<String, Object> m : a.downlines.getOrDefault(r.account().loginName, new ArrayList<>())) {
                if (name == null || String.valueOf(m.get("userName")).contains(name)) rows.add(m);
            }
            return page(rows, r.field("page"), r.field("pageSize"));
        });
        // ---- copy trading: follow a leader with a fixed amount (type 1) or in proportion (type 2)
        s.route("POST", "v1/cfd/follow", r -> {
            List<Map<String, Object>> mine = a.follows.computeIfAbsent(r.account().loginName, k -> new CopyOnWriteArrayList<>());
            String leaderId = r.required("leaderId");
            for (Map<String, Object> f : mine) {
                if (leaderId.equals(f.get("leaderId"))) throw new StandInServer.Refused("1011", "Already following this trader");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", a.nextId());
            f.put("leaderId", leaderId);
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
        s.route("GET", "v1/cfd/follow/followings", r ->
                page(a.follows.getOrDefault(r.account().loginName, new ArrayList<>()), r.field("page"), r.field("rows")));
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
            if (points <= 0 || points > d.integralBalance) throw new StandInServer.Refused("1010", "Not enough points");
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
        return a;
    }
}
