// Stand-in backend, assets & wallet: deposit addresses, withdraw quota/check/submit, transfers
// between the accounts, the deposit/withdraw history (paged) and its details, the withdraw address book,
// and coin conversion with its records - all moving the caller's balances in State.
package io.lorravan.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AssetsRoutes {
    /** The id the balances give USDT (market coins keep their market.json ids). */
    static final int USDT_ID = 100;
    static final BigDecimal WITHDRAW_FEE = new BigDecimal("1");
    static final BigDecimal WITHDRAW_MIN = new BigDecimal("10");
    /** A verified user (password State.DEMO_PASSWORD) who can withdraw once a fund password is set. */
    public static final String VERIFIED_LOGIN = "verified@lorravan.test";

    /** One deposit or withdrawal (WithdrawDetailsBean): type 1 deposit, 2 withdraw. */
    public static final class Record {
        String tradeNo;
        int type;
        String currencyName;
        BigDecimal amount;
        BigDecimal fees;
        String recipient;
        long time;
    }

    /** account name -> its deposit/withdraw records, newest last */
    public final Map<String, List<Record>> records = new ConcurrentHashMap<>();
    /** account name -> "coin/chain" -> saved withdraw addresses (address -> remark) */
    public final Map<String, Map<String, Map<String, String>>> addressBook = new ConcurrentHashMap<>();
    /** One change of an account type's balance, as the spot and fiat bills pages list it. */
    public static final class Bill {
        String biz;
        String coin;
        BigDecimal change;
        BigDecimal after;
        /** what the spot bills show (e.g. "Transfer in") */
        String name;
        /** the fiat bills' type code: "6" in, "5" transfer out, "4" withdrawn */
        String code;
        long time;
    }

    /** account name -> its balance changes, newest first */
    public final Map<String, List<Bill>> bills = new ConcurrentHashMap<>();
    /** account name -> its coin conversions (ExchangeRecordBean rows), oldest first */
    public final Map<String, List<Map<String, Object>>> conversions = new ConcurrentHashMap<>();
    private final State st;
    /** the contract account's own bills list its transfers too */
    private ContractRoutes contracts;
    private int nextTradeNo = 1;

    private AssetsRoutes(State st) {
        this.st = st;
    }

    static AssetsRoutes register(StandInServer s) {
        AssetsRoutes a = new AssetsRoutes(s.state);
        a.contracts = s.contracts;
        s.state.accounts.get(State.DEMO_LOGIN).credit("asset", "USDT", new BigDecimal("2000"));
        // a second user, whose identity the exchange has verified (its KYC record passed), with no fund password yet:
        // the demo account's KYC stays under review here, and withdrawing asks for both
        State.Account verified = s.state.register(VERIFIED_LOGIN, null, null, State.DEMO_PASSWORD, null);
        OnboardingRoutes.record(verified).put("status", "pass");
        verified.credit("asset", "USDT", new BigDecimal("2000"));
        // deposit address of a coin on a chain (ReChargeInfoBean): one per account and chain
        s.route("*", "v1/asset/accounts/{biz}/{chain}/deposit/address", r -> {
            State.Account acc = r.account();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("address", depositAddress(acc, r.vars.get("chain")));
            m.put("memo", "");
            m.put("updateConfirmations", 12);
            m.put("minDepositAmount", 1);
            return m;
        });
        // what can be withdrawn (WithdrawalInfoBean)
        s.route("*", "v1/asset/accounts/{biz}/{chain}/withdraw/quota", r -> {
            State.Account acc = r.account();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("min", WITHDRAW_MIN);
            m.put("max", acc.balance(store(r.vars.get("biz")), code(r.vars.get("chain"))));
            m.put("fees", WITHDRAW_FEE);
            m.put("available", acc.balance(store(r.vars.get("biz")), code(r.vars.get("chain"))));
            m.put("spotAvailable", acc.balance("spot", code(r.vars.get("chain"))));
            return m;
        });
        s.route("GET", "v1/asset/accounts/{biz}/{chain}/withdrawAddressCheck/{address}", r -> {
            r.account();
            checkAddress(r.vars.get("address"));
            return "true";
        });
        s.route("POST", "v1/asset/accounts/{biz}/{chain}/withdraw", r -> a.withdraw(r));
        // transfers: out of the main account, back into it, and between the trading accounts
        s.route("POST", "v1/asset/transfer/out", r -> a.transfer(r, "asset", r.required("toBiz")));
        s.route("POST", "v1/cfd/transfer/out", r -> a.transfer(r, "cfd", "asset"));
        s.route("POST", "v1/asset/otc/transfer/out", r -> a.transfer(r, "otc", "asset"));
        s.route("POST", "v1/asset/spot/transfer", r -> a.transfer(r, r.required("fromBiz"), r.required("toBiz")));
        s.route("POST", "v1/asset/options/transfer", r -> a.transfer(r, r.required("fromBiz"), r.required("toBiz")));
        // deposit/withdraw history, a page at a time, newest first
        s.route("GET", "v1/asset/transfer/depositWithdraw", r -> {
            List<Record> mine = a.records(r.account());
            String type = r.field("type");
            List<Object> rows = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (type == null || type.equals(String.valueOf(mine.get(i).type))) rows.add(row(mine.get(i)));
            }
            int page = Math.max(1, Integer.parseInt(r.required("page")));
            int size = Integer.parseInt(r.required("pageSize"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total", rows.size());
            m.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            return m;
        });
        s.route("GET", "v1/asset/transfer/depositWithdraw/{tradeNo}", r -> {
            for (Record rec : a.records(r.account())) if (rec.tradeNo.equals(r.vars.get("tradeNo"))) return row(rec);
            throw new StandInServer.Refused("404", "No such record");
        });
        // withdraw address book of a coin on a chain (AddressBean list), add, delete
        s.route("GET", "v1/asset/accounts/{coin}/{chain}/withdraw/address", r -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> e : a.book(r.account(), r.vars.get("coin") + "/" + r.vars.get("chain")).entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("currencyCode", r.vars.get("chain"));
                m.put("address", e.getKey());
                m.put("remark", e.getValue());
                list.add(m);
            }
            return list;
        });
        s.route("POST", "v1/asset/accounts/{coin}/{chain}/withdraw/address", r -> {
            checkAddress(r.required("address"));
            a.book(r.account(), r.vars.get("coin") + "/" + r.vars.get("chain")).put(r.required("address"), r.field("remark"));
            return null;
        });
        s.route("POST", "v1/asset/accounts/{chain}/withdraw/address/delete/{address}", r -> {
            State.Account acc = r.account();
            for (Map.Entry<String, Map<String, String>> e : a.addressBook.getOrDefault(acc.loginName, new LinkedHashMap<>()).entrySet()) {
                if (e.getKey().endsWith("/" + r.vars.get("chain"))) e.getValue().remove(r.vars.get("address"));
            }
            return null;
        });
        // converts an amount of one coin of the main account into another at the current prices
        s.route("POST", "v1/asset/accounts/conversion", r -> a.convert(r.account(),
                r.required("sourceCurrencyCode", "source"), r.required("targetCurrencyCode", "target"),
                r.required("num", "amount")).get("targetChangeNum"));
        // the quick exchange: the same conversion, answered with the exchange's id
        s.route("POST", "v1/asset/accounts/exchange", r -> a.convert(r.account(),
                r.required("sourceCurrency"), r.required("targetCurrency"), r.required("amount")).get("uuid"));
        // the spot account's bills (ContractBillDataBean rows) and the fiat account's (PageData of OTCBillBean), a page each
        s.route("*", "v1/asset/spot/transaction/list", r -> {
            List<Object> rows = new ArrayList<>();
            for (Bill b : a.page(r, "spot")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("instrument", b.coin.toLowerCase() + "usdt");
                m.put("currency", b.coin);
                m.put("type", b.name);
                m.put("size", b.change.doubleValue());
                m.put("postBalance", b.after.toPlainString());
                m.put("createdDate", b.time);
                rows.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rows", rows);
            return m;
        });
        s.route("*", "v1/asset/biya/otc/getBills", r -> {
            List<Object> rows = new ArrayList<>();
            for (Bill b : a.page(r, "otc")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", b.code);
                m.put("coinName", b.coin);
                m.put("orderState", "1");
                m.put("number", b.change.toPlainString());
                m.put("afterTotal", b.after.toPlainString());
                m.put("afterBalance", b.after.toPlainString());
                m.put("afterFreeze", "0");
                m.put("createdDate", b.time);
                rows.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("page", Integer.parseInt(r.field("page") != null ? r.field("page") : "1"));
            m.put("size", rows.size());
            m.put("total", a.bills(r.account(), "otc").size());
            m.put("data", rows);
            return m;
        });
        // the custody services the caller may transfer through (TreasureSupportCoinBean): the stand-in runs none
        s.route("GET", "v1/asset/accounts/svc/service", r -> {
            r.account();
            return new ArrayList<>();
        });
        // the quick swap: the pairs (any two coins of the market and USDT, from at least 10 USDT's worth, no upper
        // bound: ExchangeCurrency), the funding balance of a coin, the rate of a pair, and the coins with their names
        for (String who : new String[] {"accounts", "public"}) {
            s.route("*", "v1/asset/" + who + "/exchange/currencies", r -> {
                Map<String, Object> pairs = new LinkedHashMap<>();
                for (String from : a.swapCoins()) {
                    Map<String, Object> targets = new LinkedHashMap<>();
                    for (String to : a.swapCoins()) {
                        if (to.equals(from)) continue;
                        Map<String, Object> m = new LinkedHashMap<>();
                        int unit = from.equals("USDT") ? 2 : 6;
                        m.put("source_min_amount", BigDecimal.TEN.divide(BigDecimal.valueOf(price(a.st, from)), unit, RoundingMode.UP).toPlainString());
                        m.put("source_max_amount", "0");
                        m.put("source_unit", String.valueOf(unit));
                        m.put("target_unit", String.valueOf(to.equals("USDT") ? 2 : 6));
                        targets.put(to, m);
                    }
                    pairs.put(from, targets);
                }
                return pairs;
            });
            s.route("*", "v1/asset/" + who + "/exchange/rate", r -> {
                Map<String, Object> m = new LinkedHashMap<>();
                // from USDT: the target's price in USDT (the app divides); else the source's price in the target (it multiplies)
                String from = code(r.required("sourceCurrency"));
                String to = code(r.required("targetCurrency"));
                m.put("rate", from.equals("USDT") ? price(a.st, to) : price(a.st, from) / price(a.st, to));
                return m;
            });
            s.route("*", "v1/asset/" + who + "/support-currencys", r -> {
                List<Object> list = new ArrayList<>();
                for (String c : a.swapCoins()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", idOf(a.st, c));
                    m.put("code", c);
                    m.put("displayCode", c);
                    m.put("name", c);
                    m.put("coinName", c.equals("USDT") ? "Tether" : a.st.coin(c).fullName);
                    list.add(m);
                }
                return list;
            });
        }
        s.route("*", "v1/asset/accounts/exchange/balances", r -> r.account().balance("asset", code(r.required("currency"))).doubleValue());
        // the total-assets curve of the last period days (AssetAccountsCurvesBean): the stand-in keeps
        // no history, so each day carries the accounts' value at today's prices
        s.route("GET", "v1/asset/statistics/curves", r -> {
            State.Account acc = r.account();
            BigDecimal total = BigDecimal.ZERO;
            synchronized (acc) {
                for (Map<String, BigDecimal> coins : acc.balances.values())
                    for (Map.Entry<String, BigDecimal> c : coins.entrySet())
                        total = total.add(c.getValue().multiply(BigDecimal.valueOf(price(a.st, c.getKey()))));
            }
            int period = Integer.parseInt(r.field("period") != null ? r.field("period") : "7");
            List<Map<String, Object>> list = new ArrayList<>();
            java.time.LocalDate day = java.time.LocalDate.now().minusDays(period - 1);
            for (int i = 0; i < period; i++, day = day.plusDays(1)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("asset", total);
                m.put("date", day.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
                list.add(m);
            }
            return list;
        });
        // the caller's conversions, newest first, one page (ExchangeRecordBean)
        s.route("*", "v1/asset/accounts/getConversionBill", r -> {
            List<Map<String, Object>> all = a.conversions(r.account());
            int page = Integer.parseInt(r.field("page") != null ? r.field("page") : "1");
            int rows = Integer.parseInt(r.field("rows") != null ? r.field("rows") : "20");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = all.size() - 1 - (page - 1) * rows; i >= 0 && list.size() < rows; i--) list.add(all.get(i));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nextId", 0);
            m.put("prevId", 0);
            m.put("rows", list);
            return m;
        });
        return a;
    }

    /** Converts amount of coin from into coin to in the main account at the current prices, and books it. */
    public Map<String, Object> convert(State.Account acc, String fromCode, String toCode, String num) {
        String from = code(fromCode);
        String to = code(toCode);
        BigDecimal amount = amount(num);
        debit(acc, "asset", from, amount);
        BigDecimal got = amount.multiply(BigDecimal.valueOf(price(st, from)))
                .divide(BigDecimal.valueOf(price(st, to)), 8, RoundingMode.DOWN);
        acc.credit("asset", to, got);
        List<Map<String, Object>> list = conversions(acc);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", list.size() + 1);
        m.put("uuid", "X" + acc.userId + "-" + (list.size() + 1));
        m.put("sourceCurrencyCode", from.toLowerCase());
        m.put("targetCurrencyCode", to.toLowerCase());
        m.put("sourceChangeNum", amount);
        m.put("targetChangeNum", got);
        m.put("price", got.divide(amount, 8, RoundingMode.DOWN));
        m.put("commission", "0");
        m.put("exchangeFee", "0");
        m.put("status", 1);
        m.put("createdDate", System.currentTimeMillis());
        list.add(m);
        return m;
    }

    /** The coins the quick swap trades: USDT and the market's coins. */
    List<String> swapCoins() {
        List<String> list = new ArrayList<>();
        list.add("USDT");
        for (State.Coin c : st.coins) list.add(c.base.toUpperCase());
        return list;
    }

    List<Map<String, Object>> conversions(State.Account acc) {
        return conversions.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>());
    }

    /** Withdraws from the accounts named in withdrawSource ("spot", "asset" or "spot,asset"), in that order. */
    private Object withdraw(StandInServer.Req r) {
        State.Account acc = r.account();
        String[] sources = (r.field("withdrawSource") != null ? r.field("withdrawSource") : r.vars.get("biz")).split(",");
        String coin = code(r.vars.get("chain"));
        String address = r.required("toAddress");
        // an inside transfer (type given) names a user, not a chain address
        if (r.field("type") == null) checkAddress(address);
        BigDecimal amount = amount(r.required("amount"));
        // the security check's code (checked by the app with messages/*/check) comes with the withdrawal
        String code = r.field("code");
        if (code == null || code.isEmpty()) throw new StandInServer.Refused("1106", "Security verification required");
        if (amount.compareTo(WITHDRAW_MIN) < 0) throw new StandInServer.Refused("1101", "Below the minimum withdrawal of " + WITHDRAW_MIN);
        synchronized (acc) {
            BigDecimal available = BigDecimal.ZERO;
            for (int i = 0; i < sources.length; i++) sources[i] = store(sources[i]);
        for (String biz : sources) available = available.add(acc.balance(biz, coin));
            if (available.compareTo(amount) < 0) throw new StandInServer.Refused("1100", "Insufficient balance");
            BigDecimal left = amount;
            for (String biz : sources) {
                BigDecimal take = left.min(acc.balance(biz, coin));
                acc.credit(biz, coin, take.negate());
                if (take.signum() > 0) bill(acc, biz, coin, take.negate(), "Withdraw", "4");
                left = left.subtract(take);
            }
        }
        Record rec = addRecord(acc, 2, coin, amount.subtract(WITHDRAW_FEE), address);
        return rec.tradeNo;
    }

    /** Books a deposit (type 1) or withdrawal (2) of the account. */
    public Record addRecord(State.Account acc, int type, String coin, BigDecimal amount, String recipient) {
        Record rec = new Record();
        synchronized (this) {
            rec.tradeNo = "W" + nextTradeNo++;
        }
        rec.type = type;
        rec.currencyName = coin;
        rec.amount = amount;
        rec.fees = type == 2 ? WITHDRAW_FEE : BigDecimal.ZERO;
        rec.recipient = recipient;
        rec.time = System.currentTimeMillis();
        records(acc).add(rec);
        return rec;
    }

    private Object transfer(StandInServer.Req r, String fromBiz, String toBiz) {
        State.Account acc = r.account();
        String coin = coinOfId(st, r.required("currencyId", "coinId"));
        BigDecimal amount = amount(r.required("amount"));
        String from = store(fromBiz);
        String to = store(toBiz);
        if (from.equals(to)) throw new StandInServer.Refused("1102", "Choose two different accounts");
        debit(acc, from, coin, amount);
        acc.credit(to, coin, amount);
        bill(acc, from, coin, amount.negate(), "Transfer out", "5");
        bill(acc, to, coin, amount, "Transfer in", "6");
        if (from.equals(ContractRoutes.BIZ)) contracts.transferBill(acc, coin, amount.negate());
        if (to.equals(ContractRoutes.BIZ)) contracts.transferBill(acc, coin, amount);
        return "success";
    }

    /** Books a change of the account type's balance (already made) for its bills pages. */
    void bill(State.Account acc, String biz, String coin, BigDecimal change, String name, String code) {
        Bill b = new Bill();
        b.biz = biz;
        b.coin = coin;
        b.change = change;
        b.after = acc.balance(biz, coin);
        b.name = name;
        b.code = code;
        b.time = System.currentTimeMillis();
        bills.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>()).add(0, b);
    }

    List<Bill> bills(State.Account acc, String biz) {
        List<Bill> mine = new ArrayList<>();
        for (Bill b : bills.getOrDefault(acc.loginName, new ArrayList<>())) if (b.biz.equals(biz)) mine.add(b);
        return mine;
    }

    /** The page (query page, rows; from 1) of the caller's bills of an account type. */
    List<Bill> page(StandInServer.Req r, String biz) {
        List<Bill> all = bills(r.account(), biz);
        int page = Math.max(1, Integer.parseInt(r.field("page") != null ? r.field("page") : "1"));
        int rows = Integer.parseInt(r.field("rows") != null ? r.field("rows") : "15");
        return all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows));
    }

    /** The account name State keeps balances under: the contract account is "swap" there. */
    static String store(String biz) {
        String b = biz.toLowerCase();
        return b.equals("cfd") ? "swap" : b;
    }

    static void debit(State.Account acc, String biz, String coin, BigDecimal amount) {
        synchronized (acc) {
            if (acc.balance(biz, coin).compareTo(amount) < 0) throw new StandInServer.Refused("1100", "Insufficient balance");
            acc.credit(biz, coin, amount.negate());
        }
    }

    static BigDecimal amount(String text) {
        BigDecimal a;
        try {
            a = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("400", "Invalid amount");
        }
        if (a.signum() <= 0) throw new StandInServer.Refused("400", "Invalid amount");
        return a;
    }

    /** An address is 26 to 64 letters and digits (the stand-in's one chain format). */
    static void checkAddress(String address) {
        if (address == null || !address.matches("[0-9A-Za-z]{26,64}")) throw new StandInServer.Refused("1103", "Invalid address");
    }

    static String code(String chainOrCoin) {
        return chainOrCoin.toUpperCase();
    }

    static String coinOfId(State st, String id) {
        int n = Integer.parseInt(id.trim());
        if (n == USDT_ID) return "USDT";
        for (State.Coin c : st.coins) if (c.id == n) return c.base.toUpperCase();
        throw new StandInServer.Refused("404", "No such currency: " + id);
    }

    static int idOf(State st, String code) {
        return code.equals("USDT") ? USDT_ID : st.coin(code).id;
    }

    static double price(State st, String code) {
        return code.equals("USDT") ? 1 : st.coin(code).price;
    }

    /** A stable address per account and chain: 40 hex digits from both. */
    static String depositAddress(State.Account acc, String chain) {
        String seed = String.format("%08x%08x", acc.userId, chain.toLowerCase().hashCode());
        StringBuilder b = new StringBuilder("0x");
        while (b.length() < 42) b.append(seed);
        return b.substring(0, 42);
    }

    List<Record> records(State.Account acc) {
        return records.computeIfAbsent(acc.loginName, k -> new CopyOnWriteArrayList<>());
    }

    public Map<String, String> book(State.Account acc, String key) {
        return addressBook.computeIfAbsent(acc.loginName, k -> new ConcurrentHashMap<>()).computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    static Map<String, Object> row(Record rec) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tradeNo", rec.tradeNo);
        m.put("type", rec.type == 1 ? "Deposit" : "Withdraw");
        m.put("transferType", rec.type);
        m.put("currencyName", rec.currencyName);
        m.put("amount", rec.amount.toPlainString());
        m.put("fees", rec.fees.toPlainString());
        m.put("recipient", rec.recipient);
        m.put("hpyStatus", 1);
        m.put("hpyStatusDesc", "Completed");
        m.put("updatedDate", rec.time);
        return m;
    }
}
