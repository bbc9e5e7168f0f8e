// Stand-in backend: perpetual contract trading — open (market / limit / plan), cancel, close, margin,
// margin mode, the account with its positions (accountsCountInfo), TP/SL orders (StopProfitLossApi), order and
// position history (TradeApi) and bills — from per-account in-memory books, priced at State's coin prices.
package io.lorravan.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class ContractRoutes {
    static final String BIZ = "swap";
    static final double FEE_RATE = 0.0005;

    /** An order and, once filled, the position it opened (UserPositionsBean fields). */
    static final class Order {
        long id;
        String instrument;
        String direction;
        int leverage;
        int positionModel;
        int contractType = 1;
        /** "execute" (market / limit) or "plan" (waits for triggerPrice). */
        String positionType;
        String priceType;
        /** "wait" until filled, then "open"; "close" or "cancel" at the end. */
        String status = "wait";
        double orderPrice;
        double triggerPrice;
        double openPrice;
        double closePrice;
        /** Who closed a position: "manual" for the user's own close. */
        String liquidateBy;
        double baseSize;
        int currentPiece;
        /** The order's / position's whole contracts (UserPositionsBean.quantity: position list, history order rows). */
        int quantity;
        double margin;
        double fee;
        double netProfit;
        double floating;
        double profitUnreal;
        double stopProfitPrice;
        double stopLossPrice;
        long createdDate = System.currentTimeMillis();
        long createdTime = createdDate; // the history order rows read this name
        long updatedDate = createdDate;
    }

    /** A take-profit / stop-loss order on a position (PermanentProfitLossBean fields). */
    static final class Tpsl {
        long id;
        long positionId;
        String symbol;
        String instrument;
        String direction;
        int leverage;
        int positionModel;
        /** FIXED for an isolated position (positionModel 2), CROSSED for a cross one, as the list's label reads it. */
        String marginType;
        String stopType;
        String stopWorkType;
        double quantity;
        double realQuantity;
        double stopProfitWorkingPrice;
        double stopProfitTriggerPrice;
        String stopProfitWorkingType;
        String stopProfitTriggerType;
        double stopLossWorkingPrice;
        double stopLossTriggerPrice;
        String stopLossWorkingType;
        String stopLossTriggerType;
        String status = "current";
        long createTime = System.currentTimeMillis();
        long updateTime = createTime;
    }

    /** One account bill row (ContractBillBean). */
    static final class Bill {
        String instrument;
        String currency = "USDT";
        String type;
        double size;
        String postBalance;
        long createdDate = System.currentTimeMillis();
    }

    static final class Book {
        final List<Order> orders = new ArrayList<>();
        final List<Tpsl> tpsl = new ArrayList<>();
        final List<Bill> bills = new ArrayList<>();
        /** Margin mode: 1 cross (whole warehouse), 2 isolated. */
        int positionModel = 1;
    }

    private final State st;
    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private long nextId = 1000;

    private ContractRoutes(State st) {
        this.st = st;
    }

    static ContractRoutes register(StandInServer s) {
        ContractRoutes c = new ContractRoutes(s.state);
        s.route("POST", "v1/cfd/trade/{base}/open", r -> c.open(r.account(), r.vars.get("base"), r));
        s.route("POST", "v1/cfd/trade/{base}/cancel/{id}", r -> c.cancel(r.account(), Long.parseLong(r.vars.get("id"))));
        s.route("POST", "v1/cfd/trade/cancel/all/orders", r -> c.cancelAll(r.account(), null, currentType(r.field("positionType"))));
        s.route("POST", "v1/cfd/trade/cancel/all/{base}", r -> c.cancelAll(r.account(), r.vars.get("base"), r.field("posType")));
        s.route("POST", "v1/cfd/trade/{base}/close/{id}", r -> c.close(r.account(), Long.parseLong(r.vars.get("id")), 1.0));
        s.route("POST", "v1/cfd/trade/{base}/marketClose/{id}", r -> c.close(r.account(), Long.parseLong(r.vars.get("id")), 1.0));
        s.route("POST", "v1/cfd/trade/{base}/closeAndOpenReverse/{id}", r -> c.reverse(r.account(), Long.parseLong(r.vars.get("id"))));
        s.route("POST", "v1/cfd/trade/{base}/closePart/{id}", r -> c.closePart(r.account(), Long.parseLong(r.vars.get("id")), r));
        s.route("POST", "v1/cfd/trade/appendMargin/{id}", r -> c.appendMargin(r.account(), Long.parseLong(r.vars.get("id")),
                Double.parseDouble(r.required("appendMargin"))));
        s.route("POST", "v1/cfd/trade/marginTransfer/{id}", r -> c.appendMargin(r.account(), Long.parseLong(r.vars.get("id")),
                Double.parseDouble(r.required("amount"))));
        s.route("POST", "v1/cfd/trade/notExistPositionModel/{model}", r -> c.switchMode(r.account(), Integer.parseInt(r.vars.get("model"))));
        // type 1 is the bonus account (the overview's Bonus row, the Bonus page), any other the contract account
        s.route("*", "v1/cfd/app/accountsCountInfo/{type}", r -> c.accountInfo(r.account(), simulated(r), r.vars.get("type").equals("1")));
        s.route("*", "v1/cfd/trade/positions", r -> rows(priced(c.list(r.account(), o -> o.status.equals("wait")
                && matches(r.field("positionType"), o.positionType)), false)));
        s.route("GET", "v1/cfd/trade/current/orders", r -> page(priced(c.list(r.account(), o -> o.status.equals("wait")
                && matches(r.field("instrument"), o.instrument) && matches(currentType(r.field("positionType")), o.positionType)), true), r));
        s.route("GET", "v1/cfd/trade/history/orders", r -> page(asHistory(c.list(r.account(), o -> !o.status.equals("wait")
                && matches(r.field("instrument"), o.instrument) && matches(historyType(r.field("positionType")), o.positionType)
                && (!o.status.equals("cancel") || "true".equals(r.field("showCanceled"))))), r));
        s.route("GET", "v1/cfd/trade/history/orders/detail", r -> c.detail(r.account(), Long.parseLong(r.required("orderId"))));
        s.route("GET", "v1/cfd/trade/history/done", r -> page(c.deals(r.account(), r.field("instrument")), r));
        s.route("GET", "v1/cfd/trade/finish", r -> {
            Map<String, Object> m = page(c.list(r.account(), o -> o.status.equals("close")
                    && matches(r.field("instrument"), o.instrument)), r);
            m.put("rows", m.get("data"));
            return m;
        });
        s.route("GET", "v1/cfd/trade/history/position/detail", r -> page(c.list(r.account(), o -> o.status.equals("close")
                && String.valueOf(o.id).equals(r.field("positionId"))), r));
        // ContractBillDataBean reads its rows as "rows" (as the demo bills below)
        s.route("*", "v1/cfd/trade/bills", r -> {
            Map<String, Object> m = page(new ArrayList<>(c.book(r.account()).bills), r);
            m.put("rows", m.get("data"));
            return m;
        });
        // The demo (simulated) account: up to DEMO_DEPOSIT USDT per claim, held apart from the real balance.
        s.route("GET", "v1/cfd/simulated/trade/getDepositLimit", r -> DEMO_DEPOSIT.toPlainString());
        s.route("POST", "v1/cfd/simulated/trade/receiveAmount", r -> c.receiveDemo(r.account(), new BigDecimal(r.required("number"))));
        s.route("*", "v1/cfd/simulated/trade/bills", r -> {
            Map<String, Object> m = page(new ArrayList<>(c.book(r.account(), true).bills), r);
            m.put("rows", m.get("data"));
            return m;
        });
        // the demo account's plan orders and finished positions (InfinitePositionActivity's pages)
        s.route("GET", "v1/cfd/simulated/trade/positions", r -> rows(c.demoList(r.account(), o -> o.status.equals("wait")
                && matches(r.field("positionType"), o.positionType))));
        s.route("GET", "v1/cfd/simulated/trade/finish", r -> rows(c.demoList(r.account(), o -> o.status.equals("close"))));
        s.route("POST", "v1/cfd/trade/{base}/changeStopPrice/{id}", r -> c.changeStopPrice(r.account(), false, r));
        s.route("POST", "v1/cfd/simulated/trade/{base}/changeStopPrice/{id}", r -> c.changeStopPrice(r.account(), true, r));
        s.route("POST", "v1/cfd/stop/profit/loss/updateOrderStop", r -> c.updateOrderStop(r.account(), r));

        s.route("POST", "v1/cfd/stop/profit/loss/add", r -> c.addTpsl(r.account(), r));
        s.route("POST", "v1/cfd/stop/profit/loss/update", r -> c.updateTpsl(r.account(), r));
        s.route("POST", "v1/cfd/stop/profit/loss/delete", r -> c.deleteTpsl(r.account(), t -> t.id == Long.parseLong(r.required("id"))));
        s.route("POST", "v1/cfd/stop/profit/loss/deleteAll", r -> c.deleteTpsl(r.account(),
                t -> String.valueOf(t.positionId).equals(r.required("positionId"))));
        s.route("GET", "v1/cfd/stop/profit/loss/query", r -> {
            boolean current = !"history".equals(r.field("type"));
            List<Tpsl> list = c.tpsl(r.account(), t -> t.status.equals("current") == current
                    && matches(r.field("instrument"), t.instrument)
                    && (current || !"3".equals(t.stopWorkType) || "true".equals(r.field("showCanceled"))));
            Map<String, Object> page = page(list, r);
            page.put("rows", page.get("data"));
            return page;
        });
        s.route("GET", "v1/cfd/stop/profit/loss/getByPositionId", r -> c.tpsl(r.account(), t -> t.status.equals("current")
                && String.valueOf(t.positionId).equals(r.required("positionId"))));
        s.route("GET", "v1/cfd/stop/profit/loss/getById", r -> rows(c.tpsl(r.account(),
                t -> String.valueOf(t.id).equals(r.required("id")))));
        s.route("GET", "v1/cfd/stop/profit/loss/getHistoryById", r -> {
            List<Tpsl> one = c.tpsl(r.account(), t -> String.valueOf(t.id).equals(r.required("id")));
            if (one.isEmpty()) throw new StandInServer.Refused("404", "No such order");
            return one.get(0);
        });
        return c;
    }

    static final String DEMO_BIZ = "simulated";
    static final BigDecimal DEMO_DEPOSIT = new BigDecimal("10000");

    private Object receiveDemo(State.Account a, BigDecimal amount) {
        if (amount.signum() <= 0 || amount.compareTo(DEMO_DEPOSIT) > 0) {
            throw new StandInServer.Refused("400", "A demo deposit is between 0 and " + DEMO_DEPOSIT.toPlainString());
        }
        a.credit(DEMO_BIZ, "USDT", amount);
        Bill b = new Bill();
        b.type = "deposit";
        b.size = amount.doubleValue();
        b.postBalance = a.balance(DEMO_BIZ, "USDT").toPlainString();
        book(a, true).bills.add(0, b);
        return null;
    }

    /** The demo (simulated) account: a request with a modeType other than 2 (the live account). */
    private static boolean simulated(StandInServer.Req r) {
        String mode = r.field("modeType");
        return mode != null && !mode.isEmpty() && !mode.equals("2");
    }

    Book book(State.Account a) {
        return book(a, false);
    }

    Book book(State.Account a, boolean simulated) {
        return books.computeIfAbsent(simulated ? a.uid + "#" + DEMO_BIZ : a.uid, k -> new Book());
    }

    /**
     * The stop prices of a position (by price, or by rate of its margin: price = open * (1 +- rate / leverage));
     * a price of 0 removes that side. Each must lie on its side of the current price.
     */
    private synchronized Object changeStopPrice(State.Account a, boolean simulated, StandInServer.Req r) {
        long id = Long.parseLong(r.vars.get("id"));
        Order o = null;
        for (Order x : book(a, simulated).orders) if (x.id == id) o = x;
        if (o == null || !o.status.equals("open")) throw new StandInServer.Refused("404", "No such position");
        double sign = o.direction.equals("long") ? 1 : -1;
        double tp = r.field("stopProfitPrice") != null ? number(r.field("stopProfitPrice"))
                : r.field("stopProfitRate") != null ? o.openPrice * (1 + sign * number(r.field("stopProfitRate")) / o.leverage) : o.stopProfitPrice;
        double sl = r.field("stopLossPrice") != null ? number(r.field("stopLossPrice"))
                : r.field("stopLossRate") != null ? o.openPrice * (1 - sign * number(r.field("stopLossRate")) / o.leverage) : o.stopLossPrice;
        checkSide(o.direction, st.coin(o.instrument).price, tp, sl);
        o.stopProfitPrice = State.round(tp, 8);
        o.stopLossPrice = State.round(sl, 8);
        return String.valueOf(o.id);
    }

    /** The TP/SL attached to a waiting (plan / limit) order: its prices are checked against the order's price. */
    private synchronized Object updateOrderStop(State.Account a, StandInServer.Req r) {
        Order o = find(a, Long.parseLong(r.required("orderId", "id")));
        if (!o.status.equals("wait")) throw new StandInServer.Refused("400", "The order is no longer open");
        double tp = r.field("stopProfitPrice", "stopProfitWorkingPrice") != null ? number(r.field("stopProfitPrice", "stopProfitWorkingPrice")) : o.stopProfitPrice;
        double sl = r.field("stopLossPrice", "stopLossWorkingPrice") != null ? number(r.field("stopLossPrice", "stopLossWorkingPrice")) : o.stopLossPrice;
        checkSide(o.direction, o.orderPrice > 0 ? o.orderPrice : o.triggerPrice > 0 ? o.triggerPrice : st.coin(o.instrument).price, tp, sl);
        o.stopProfitPrice = tp;
        o.stopLossPrice = sl;
        return String.valueOf(o.id);
    }

    private synchronized Object open(State.Account a, String base, StandInServer.Req r) {
        State.Coin coin = st.coin(base);
        String direction = r.required("direction").toLowerCase();
        if (!direction.equals("long") && !direction.equals("short")) throw new StandInServer.Refused("400", "direction must be long or short");
        int leverage = Integer.parseInt(r.required("leverage"));
        if (leverage < 1 || leverage > coin.maxLeverage) throw new StandInServer.Refused("400", "Leverage must be between 1 and " + coin.maxLeverage);
        double quantity = Double.parseDouble(r.required("quantity"));
        if (quantity <= 0) throw new StandInServer.Refused("400", "quantity must be above 0");
        Order o = new Order();
        o.instrument = coin.base.toLowerCase();
        o.direction = direction;
        o.leverage = leverage;
        o.positionModel = r.field("positionModel") == null ? book(a).positionModel : Integer.parseInt(r.field("positionModel"));
        o.positionType = r.field("positionType") == null ? "execute" : r.field("positionType");
        o.orderPrice = number(r.field("openPrice"));
        o.triggerPrice = number(r.field("triggerPrice"));
        if (o.positionType.equals("plan") && o.triggerPrice <= 0) throw new StandInServer.Refused("400", "A plan order needs a trigger price");
        o.priceType = o.orderPrice > 0 ? "LIMIT" : "MARKET";
        double price = o.orderPrice > 0 ? o.orderPrice : o.triggerPrice > 0 ? o.triggerPrice : coin.price;
        // no unit: a flash (lightning) order names its margin in USDT ("margin") and opens a flash position (type 2),
        // else the quantity is in the coin
        boolean flash = r.field("quantityUnit") == null && r.field("margin") != null;
        if (flash) o.contractType = 2;
        String unit = r.field("quantityUnit") != null ? r.field("quantityUnit") : flash ? "2" : "1";
        o.baseSize = unit.equals("2") ? quantity * leverage / price : unit.equals("3") ? quantity * coin.oneLotSize : quantity;
        o.currentPiece = (int) Math.round(o.baseSize / coin.oneLotSize);
        if (o.currentPiece < 1) throw new StandInServer.Refused("400", "Below the minimum of one contract");
        o.baseSize = o.currentPiece * coin.oneLotSize;
        o.quantity = o.currentPiece;
        o.stopProfitPrice = number(r.field("stopProfitPrice"));
        o.stopLossPrice = number(r.field("stopLossPrice"));
        checkSide(direction, price, o.stopProfitPrice, o.stopLossPrice);
        o.margin = State.round(o.baseSize * price / leverage, 8);
        o.fee = State.round(o.baseSize * price * FEE_RATE, 8);
        debit(a, o.margin + o.fee, o.instrument, "open");
        o.id = nextId++;
        book(a).orders.add(o);
        match(a);
        return String.valueOf(o.id);
    }

    /** Fills the waiting orders the price has reached and runs TP/SL of the open positions. */
    private void match(State.Account a) {
        for (Order o : new ArrayList<>(book(a).orders)) {
            double price = st.coin(o.instrument).price;
            boolean isLong = o.direction.equals("long");
            if (o.status.equals("wait")) {
                boolean reached = o.positionType.equals("plan")
                        ? (isLong ? price >= o.triggerPrice : price <= o.triggerPrice)
                        : o.orderPrice <= 0 || (isLong ? price <= o.orderPrice : price >= o.orderPrice);
                if (reached) {
                    o.status = "open";
                    o.openPrice = o.orderPrice > 0 ? o.orderPrice : price;
                    o.updatedDate = System.currentTimeMillis();
                }
            } else if (o.status.equals("open")) {
                boolean tp = o.stopProfitPrice > 0 && (isLong ? price >= o.stopProfitPrice : price <= o.stopProfitPrice);
                boolean sl = o.stopLossPrice > 0 && (isLong ? price <= o.stopLossPrice : price >= o.stopLossPrice);
                if (tp || sl) {
                    close(a, o.id, 1.0);
                    o.liquidateBy = tp ? "stopProfit" : "stopLoss";
                }
            }
        }
    }

    private synchronized Object cancel(State.Account a, long id) {
        Order o = find(a, id);
        if (!o.status.equals("wait")) throw new StandInServer.Refused("400", "The order is no longer open");
        o.status = "cancel";
        o.updatedDate = System.currentTimeMillis();
        credit(a, o.margin + o.fee, o.instrument, "cancel");
        return String.valueOf(id);
    }

    /** Cancels every waiting order of the instrument / type; answers no data, like the backend. */
    private synchronized Object cancelAll(State.Account a, String base, String positionType) {
        for (Order o : list(a, o -> o.status.equals("wait") && matches(base, o.instrument) && matches(positionType, o.positionType))) {
            cancel(a, o.id);
        }
        return null;
    }

    private synchronized Object closePart(State.Account a, long id, StandInServer.Req r) {
        Order o = find(a, id);
        double share = r.field("closeRate") != null ? number(r.field("closeRate"))
                : number(r.required("closeNum")) / o.currentPiece;
        if (share <= 0 || share > 1) throw new StandInServer.Refused("400", "Close amount out of range");
        return close(a, id, share);
    }

    /** Closes [share] of an open position at the market price; the closed part becomes a "close" record. */
    private synchronized Object close(State.Account a, long id, double share) {
        Order o = find(a, id);
        if (!o.status.equals("open")) throw new StandInServer.Refused("400", "The position is not open");
        double price = st.coin(o.instrument).price;
        Order part = o;
        if (share < 1) {
            int pieces = (int) Math.round(o.currentPiece * share);
            if (pieces < 1 || pieces >= o.currentPiece) throw new StandInServer.Refused("400", "Close amount out of range");
            part = new Order();
            part.id = nextId++;
            part.instrument = o.instrument;
            part.direction = o.direction;
            part.leverage = o.leverage;
            part.positionModel = o.positionModel;
            part.positionType = o.positionType;
            part.priceType = o.priceType;
            part.openPrice = o.openPrice;
            part.currentPiece = pieces;
            part.quantity = pieces;
            part.baseSize = o.baseSize * pieces / o.currentPiece;
            part.margin = o.margin * pieces / o.currentPiece;
            o.currentPiece -= pieces;
            o.quantity = o.currentPiece;
            o.baseSize -= part.baseSize;
            o.margin -= part.margin;
            book(a).orders.add(part);
        }
        double pnl = (price - part.openPrice) * part.baseSize * (part.direction.equals("long") ? 1 : -1);
        double fee = part.baseSize * price * FEE_RATE;
        part.closePrice = price;
        part.netProfit = State.round(pnl - fee, 8);
        part.fee += fee;
        part.status = "close";
        part.liquidateBy = "manual";
        part.updatedDate = System.currentTimeMillis();
        credit(a, Math.max(0, part.margin + pnl - fee), part.instrument, "close");
        return String.valueOf(part.id);
    }

    /** Closes the position at the market and opens the same size the other way, at the market, with its lever. */
    private synchronized Object reverse(State.Account a, long id) {
        Order o = find(a, id);
        close(a, id, 1.0);
        double price = st.coin(o.instrument).price;
        Order r = new Order();
        r.instrument = o.instrument;
        r.direction = o.direction.equals("long") ? "short" : "long";
        r.contractType = o.contractType;
        r.leverage = o.leverage;
        r.positionModel = o.positionModel;
        r.positionType = "execute";
        r.priceType = "MARKET";
        r.currentPiece = o.currentPiece;
        r.quantity = r.currentPiece;
        r.baseSize = o.baseSize;
        r.margin = State.round(r.baseSize * price / r.leverage, 8);
        r.fee = State.round(r.baseSize * price * FEE_RATE, 8);
        debit(a, r.margin + r.fee, r.instrument, "open");
        r.id = nextId++;
        book(a).orders.add(r);
        match(a);
        return String.valueOf(r.id);
    }

    private synchronized Object appendMargin(State.Account a, long id, double amount) {
        Order o = find(a, id);
        if (!o.status.equals("open")) throw new StandInServer.Refused("400", "The position is not open");
        if (amount < 0 && o.margin + amount < o.baseSize * o.openPrice / o.leverage) {
            throw new StandInServer.Refused("400", "The margin cannot go below the opening margin");
        }
        if (amount > 0) debit(a, amount, o.instrument, "margin in");
        else credit(a, -amount, o.instrument, "margin out");
        o.margin += amount;
        return o.margin;
    }

    /** Switches cross / isolated; only while no position or order of the account is open. */
    private synchronized Object switchMode(State.Account a, int model) {
        if (model != 1 && model != 2) throw new StandInServer.Refused("400", "Unknown margin mode");
        if (!list(a, o -> o.status.equals("wait") || o.status.equals("open")).isEmpty()) {
            throw new StandInServer.Refused("400", "Close your positions and orders before switching the margin mode");
        }
        book(a).positionModel = model;
        return model;
    }

    /** The bonus account's balance, held apart from State's accounts (the overview adds it to their total); none is booked yet. */
    private final Map<String, BigDecimal> bonuses = new ConcurrentHashMap<>();

    /** LorravanUserUsableBalances: available USDT, margins, fees, unrealised profit and the open positions (none in the bonus account). */
    private synchronized Object accountInfo(State.Account a, boolean simulated, boolean bonus) {
        if (!simulated) match(a);
        double margin = 0, orderMargin = 0, profit = 0, fee = 0;
        List<Order> positions = new ArrayList<>();
        Map<String, Double> spread = new LinkedHashMap<>();
        Map<String, Double> commission = new LinkedHashMap<>();
        for (Order o : bonus ? new ArrayList<Order>() : book(a, simulated).orders) {
            if (o.status.equals("wait")) orderMargin += o.margin;
            if (!o.status.equals("open")) continue;
            double price = st.coin(o.instrument).price;
            o.floating = State.round((price - o.openPrice) * o.baseSize * (o.direction.equals("long") ? 1 : -1), 8);
            o.profitUnreal = o.floating;
            o.quantity = o.currentPiece;
            margin += o.margin;
            profit += o.floating;
            fee += o.fee;
            positions.add(o);
            // the flash / bonus screens read the spread by the instrument, the position rows by its upper case
            spread.put(o.instrument, 0.0);
            spread.put(o.instrument.toUpperCase(), 0.0);
            commission.put(o.instrument, FEE_RATE);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("available", (bonus ? bonuses.getOrDefault(a.uid, BigDecimal.ZERO) : a.balance(simulated ? DEMO_BIZ : BIZ, "USDT")).doubleValue());
        info.put("totalMargin", margin);
        info.put("totalOrderMargin", orderMargin);
        info.put("totalProfit", profit);
        info.put("totalFee", fee);
        info.put("totalFundingFee", 0);
        info.put("userPositions", positions);
        info.put("closeSpreadRateMap", spread);
        info.put("commissionRateMap", commission);
        return info;
    }

    /** Long: take-profit above and stop-loss below the price; short the other way round. */
    private static void checkSide(String direction, double price, double takeProfit, double stopLoss) {
        boolean isLong = direction.equalsIgnoreCase("long");
        if (takeProfit > 0 && (isLong ? takeProfit <= price : takeProfit >= price)) {
            throw new StandInServer.Refused("400", "The take-profit price must be " + (isLong ? "above" : "below") + " " + price);
        }
        if (stopLoss > 0 && (isLong ? stopLoss >= price : stopLoss <= price)) {
            throw new StandInServer.Refused("400", "The stop-loss price must be " + (isLong ? "below" : "above") + " " + price);
        }
    }

    private synchronized Object addTpsl(State.Account a, StandInServer.Req r) {
        Order o = find(a, Long.parseLong(r.required("positionId", "orderId")));
        if (!o.status.equals("open") && !o.status.equals("wait")) throw new StandInServer.Refused("400", "The position is not open");
        Tpsl t = new Tpsl();
        t.positionId = o.id;
        t.instrument = o.instrument;
        t.symbol = o.instrument + "usdt";
        t.direction = o.direction.toUpperCase();
        t.leverage = o.leverage;
        t.positionModel = o.positionModel;
        t.marginType = o.positionModel == 2 ? "FIXED" : "CROSSED";
        t.stopType = r.field("stopType") == null ? "1" : r.field("stopType");
        t.quantity = t.stopType.equals("1") ? o.currentPiece : number(r.required("quantity"));
        if (t.quantity <= 0 || t.quantity > o.currentPiece) throw new StandInServer.Refused("400", "Quantity out of range");
        fill(t, r);
        checkTpsl(o, t);
        t.id = nextId++;
        book(a).tpsl.add(t);
        return String.valueOf(t.id);
    }

    private synchronized Object updateTpsl(State.Account a, StandInServer.Req r) {
        List<Tpsl> found = tpsl(a, t -> String.valueOf(t.id).equals(r.required("id")) && t.status.equals("current"));
        if (found.isEmpty()) throw new StandInServer.Refused("404", "No such order");
        Tpsl t = found.get(0);
        fill(t, r);
        checkTpsl(find(a, t.positionId), t);
        t.updateTime = System.currentTimeMillis();
        return String.valueOf(t.id);
    }

    private static void fill(Tpsl t, StandInServer.Req r) {
        if (r.field("stopProfitWorkingPrice", "stopProfitTriggerPrice") != null) {
            t.stopProfitWorkingPrice = number(r.field("stopProfitWorkingPrice", "stopProfitTriggerPrice"));
            t.stopProfitTriggerPrice = t.stopProfitWorkingPrice;
        }
        if (r.field("stopLossWorkingPrice", "stopLossTriggerPrice") != null) {
            t.stopLossWorkingPrice = number(r.field("stopLossWorkingPrice", "stopLossTriggerPrice"));
            t.stopLossTriggerPrice = t.stopLossWorkingPrice;
        }
        t.stopProfitWorkingType = r.field("stopProfitWorkingType") == null ? t.stopProfitWorkingType : r.field("stopProfitWorkingType");
        t.stopLossWorkingType = r.field("stopLossWorkingType") == null ? t.stopLossWorkingType : r.field("stopLossWorkingType");
        t.stopProfitTriggerType = r.field("stopProfitTriggerType") == null ? t.stopProfitTriggerType : r.field("stopProfitTriggerType");
        t.stopLossTriggerType = r.field("stopLossTriggerType") == null ? t.stopLossTriggerType : r.field("stopLossTriggerType");
    }

    /** Needs a price on one side at least, each on its side of the position's reference price. */
    private void checkTpsl(Order o, Tpsl t) {
        if (t.stopProfitWorkingPrice <= 0 && t.stopLossWorkingPrice <= 0) {
            throw new StandInServer.Refused("400", "Set a take-profit or a stop-loss price");
        }
        double ref = o.status.equals("open") ? st.coin(o.instrument).price : o.orderPrice > 0 ? o.orderPrice : o.triggerPrice;
        checkSide(o.direction, ref, t.stopProfitWorkingPrice, t.stopLossWorkingPrice);
    }

    private synchronized Object deleteTpsl(State.Account a, Predicate<Tpsl> which) {
        int n = 0;
        for (Tpsl t : tpsl(a, t -> t.status.equals("current") && which.test(t))) {
            t.status = "history";
            t.stopWorkType = "3";
            n++;
        }
        if (n == 0) throw new StandInServer.Refused("404", "No such order");
        return n;
    }

    /** The deals: each filled order's opening fill (status "open") and, once closed, its closing fill ("close"),
     *  at the fill price (openPrice), with the order id and the traded value (turnoverVolume). */
    private synchronized List<JsonObject> deals(State.Account a, String instrument) {
        List<JsonObject> out = new ArrayList<>();
        for (Order o : list(a, o -> o.openPrice > 0 && matches(instrument, o.instrument))) {
            if (o.status.equals("close")) out.add(deal(o, "close", o.closePrice));
            out.add(deal(o, "open", o.openPrice));
        }
        return out;
    }

    private static JsonObject deal(Order o, String status, double price) {
        JsonObject d = new Gson().toJsonTree(o).getAsJsonObject();
        d.addProperty("orderId", o.id);
        d.addProperty("status", status);
        d.addProperty("openPrice", price);
        d.addProperty("turnoverVolume", State.round(price * o.baseSize, 8));
        return d;
    }

    /** An order as its detail page reads it: the order price, and once filled its fill at the open price. */
    private synchronized Object detail(State.Account a, long id) {
        Order o = find(a, id);
        JsonObject d = new Gson().toJsonTree(o).getAsJsonObject();
        d.addProperty("createdTime", o.createdDate);
        d.addProperty("updatedTime", o.updatedDate);
        double price = o.orderPrice > 0 ? o.orderPrice : o.triggerPrice;
        if (price > 0) d.addProperty("triggerValue", price);
        JsonArray items = new JsonArray();
        if (o.openPrice > 0) {
            d.addProperty("doneQuantity", o.currentPiece);
            d.addProperty("doneValue", o.openPrice);
            JsonObject fill = new JsonObject();
            fill.addProperty("donePrice", String.valueOf(o.openPrice));
            fill.addProperty("doneQuantity", String.valueOf(o.currentPiece));
            fill.addProperty("updateTime", o.updatedDate);
            items.add(fill);
        } else {
            d.addProperty("doneQuantity", 0);
        }
        d.add("items", items);
        return d;
    }

    synchronized Order find(State.Account a, long id) {
        for (Order o : book(a).orders) if (o.id == id) return o;
        throw new StandInServer.Refused("404", "No such order");
    }

    synchronized List<Order> list(State.Account a, Predicate<Order> p) {
        match(a);
        List<Order> out = new ArrayList<>();
        for (int i = book(a).orders.size() - 1; i >= 0; i--) if (p.test(book(a).orders.get(i))) out.add(book(a).orders.get(i));
        return out;
    }

    private synchronized List<Order> demoList(State.Account a, Predicate<Order> p) {
        List<Order> out = new ArrayList<>();
        for (Order o : book(a, true).orders) if (p.test(o)) out.add(0, o);
        return out;
    }

    private synchronized List<Tpsl> tpsl(State.Account a, Predicate<Tpsl> p) {
        List<Tpsl> out = new ArrayList<>();
        for (int i = book(a).tpsl.size() - 1; i >= 0; i--) if (p.test(book(a).tpsl.get(i))) out.add(book(a).tpsl.get(i));
        return out;
    }

    private void debit(State.Account a, double amount, String instrument, String type) {
        if (a.balance(BIZ, "USDT").doubleValue() < amount) throw new StandInServer.Refused("1101", "Insufficient balance");
        credit(a, -amount, instrument, type);
    }

    private void credit(State.Account a, double amount, String instrument, String type) {
        a.credit(BIZ, "USDT", BigDecimal.valueOf(amount));
        Bill b = new Bill();
        b.instrument = instrument;
        b.type = type;
        b.size = State.round(amount, 8);
        b.postBalance = a.balance(BIZ, "USDT").toPlainString();
        book(a).bills.add(0, b);
    }

    /** A transfer into (change > 0) or out of the contract account (already made), booked in its bills. */
    synchronized void transferBill(State.Account a, String coin, BigDecimal change) {
        Bill b = new Bill();
        b.currency = coin;
        b.type = change.signum() > 0 ? "Transfer in" : "Transfer out";
        b.size = change.doubleValue();
        b.postBalance = a.balance(BIZ, coin).toPlainString();
        book(a).bills.add(0, b);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(value)
                || (value != null && wanted.equalsIgnoreCase(value + "usdt"));
    }

    /** The history page's order kinds: "execute_plan" = market/limit orders, "planTrigger" = plan orders. */
    private static String historyType(String t) {
        return "execute_plan".equals(t) ? "execute" : "planTrigger".equals(t) ? "plan" : t;
    }

    /** The history page's current-orders kinds: "plan" = waiting limit orders (kept as "execute"), "planTrigger" = plan orders. */
    private static String currentType(String t) {
        return "plan".equals(t) ? "execute" : "planTrigger".equals(t) ? "plan" : t;
    }

    /** Waiting orders as the order rows read them: the order price as openPrice; for the history page's
     *  current orders ([historyKind]) each under its kind there (its row layout). */
    private static List<JsonObject> priced(List<Order> orders, boolean historyKind) {
        List<JsonObject> out = new ArrayList<>();
        for (Order o : orders) {
            JsonObject j = new Gson().toJsonTree(o).getAsJsonObject();
            if (historyKind) {
                String kind = o.positionType.equals("plan") ? "planTrigger" : "plan";
                j.addProperty("positionType", kind);
                j.addProperty("posType", kind);
            }
            if (o.openPrice <= 0 && o.orderPrice > 0) j.addProperty("openPrice", o.orderPrice);
            out.add(j);
        }
        return out;
    }

    /** Finished orders as the order-history rows read them: their state, order price and fill price; each order
     *  here opened its position, which those rows tell by side "BUY" (any other side is a close). */
    private static List<JsonObject> asHistory(List<Order> orders) {
        List<JsonObject> out = new ArrayList<>();
        for (Order o : orders) {
            JsonObject j = new Gson().toJsonTree(o).getAsJsonObject();
            j.addProperty("state", o.status.equals("cancel") ? "CANCELED" : "TRANSACTED");
            j.addProperty("side", "BUY");
            double price = o.orderPrice > 0 ? o.orderPrice : o.triggerPrice;
            if (price > 0) j.addProperty("executionPrice", price);
            if (o.openPrice > 0) j.addProperty("donePrice", o.openPrice);
            out.add(j);
        }
        return out;
    }

    private static double number(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static Map<String, Object> rows(List<?> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rows", list);
        m.put("total", list.size());
        m.put("data", list); // the same rows for clients that read a PageData (ContractApi.getFinishedPositions)
        return m;
    }

    /** One PageData page by page (from 1) and pageSize (or rows). */
    private static Map<String, Object> page(List<?> all, StandInServer.Req r) {
        int page = r.field("page") == null ? 1 : Integer.parseInt(r.field("page"));
        String sizeText = r.field("pageSize", "rows");
        int size = sizeText == null ? 15 : Integer.parseInt(sizeText);
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("current", page);
        m.put("size", size);
        m.put("total", all.size());
        m.put("pages", (all.size() + size - 1) / size);
        m.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }
}
