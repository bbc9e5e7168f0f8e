// Stand-in backend: contract grid strategies (create, list, details, pending orders, matched
// rounds, margin in/out, TP/SL, stop) run against the moving market prices, and the strategy square's
// lists (best strategies per symbol, hot and volatile symbols, running totals) made from the market data.
package io.lorravan.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registers HTTP routes for contract grid strategies and for the strategy square's lists, all kept
 * in memory in the shared grids list. create checks the request, builds gridNum+1 price levels
 * (evenly spaced when propertyId is 1, otherwise geometric), sizes quantityPer from margin times
 * leverage over the sum of the levels, and debits the margin from the owner's swap USDT balance.
 * sync brings one grid up to the current price and is called by syncAll and before each read or
 * change: a waiting grid (status 0) starts once the price reaches triggerPrice; a running grid
 * (status 1) fills each level crossed since lastSeen, pairs opposite legs into rounds that add to
 * realized, and ends with status -4 on TP/SL. end settles open legs at the current price and
 * credits invested plus realized back to the owner.
 */
public final class StrategyRoutes {
    private static final String BIZ = "swap";
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final int[] LEVERAGES = {1, 2, 3, 5, 10, 20, 50, 100};

    /** One filled grid order: a buy or sell of quantity lots at price, closed when the price crosses level target. */
    static final class Fill {
        final long createTime = System.currentTimeMillis();
        final double avgCost;
        final int quantity;
        final int target;
        /** The level the order sat on (-1 for the legs a grid starts with). */
        final int origin;

        Fill(double price, int quantity, int target, int origin) {
            this.avgCost = price;
            this.quantity = quantity;
            this.target = target;
            this.origin = origin;
        }
    }

    static final class Grid {
        String id;
        State.Account owner;
        State.Coin coin;
        int directionId;
        int propertyId;
        int leverage;
        int gridNum;
        double lowestPrice;
        double highestPrice;
        Double triggerPrice;
        Double stopProfit;
        Double stopLoss;
        double initMargin;
        double invested;
        double realized;
        int status;
        long createdTime = System.currentTimeMillis();
        long updatedTime = createdTime;
        double lastSeen;
        Double closeCost;
        int quantityPer;
        List<Double> levels = new ArrayList<>();
        /** Open buys (long legs) and open sells (short legs) not yet matched. */
        final List<Fill> openBuys = new ArrayList<>();
        final List<Fill> openSells = new ArrayList<>();
        /** Matched rounds: {buy, sell}, newest first. */
        final List<Fill[]> rounds = new CopyOnWriteArrayList<>();
    }

    private final State st;
    final List<Grid> grids = new CopyOnWriteArrayList<>();

    private StrategyRoutes(State st) {
        this.st = st;
    }

    static StrategyRoutes register(StandInServer s) {
        StrategyRoutes g = new StrategyRoutes(s.state);
        s.route("POST", "v1/cfd/order/grid/trade/add", r -> g.create(r.account(), r));
        s.route("GET", "v1/cfd/order/grid/trade/query", r -> g.query(r.account(), r));
        s.route("GET", "v1/cfd/order/grid/trade/getDetailById", r -> g.details(g.find(r.account(), r.required("id"))));
        s.route("GET", "v1/cfd/order/grid/trade/getPendingOrdersByGridId", r -> g.pending(g.find(r.account(), r.required("id"))));
        s.route("GET", "v1/cfd/order/grid/trade/getTransactionRecordById", r -> g.records(g.find(r.account(), r.required("id")), r));
        s.route("POST", "v1/cfd/order/grid/trade/stopCurrentGrid", r -> {
            g.stop(g.find(r.account(), r.required("id")), -1);
            return true;
        });
        s.route("POST", "v1/cfd/order/grid/trade/transfer/in", r -> g.transfer(g.find(r.account(), r.required("id")), amount(r), true));
        s.route("POST", "v1/cfd/order/grid/trade/transfer/out", r -> g.transfer(g.find(r.account(), r.required("id")), amount(r), false));
        s.route("POST", "v1/cfd/order/grid/trade/checkProfitAndLoss", r -> {
            Grid grid = g.find(r.account(), r.required("id"));
            if (r.field("stopProfit") != null) grid.stopProfit = Double.valueOf(r.field("stopProfit"));
            if (r.field("stopLoss") != null) grid.stopLoss = Double.valueOf(r.field("stopLoss"));
            return true; // the app's observer takes a non-null result
        });
        s.route("GET", "v1/cfd/order/grid/trade/ratio", r -> g.st.coin(base(r.required("symbolName"))).oneLotSize);
        s.route("GET", "v1/cfd/order/grid/trade/select/leverage", r -> {
            int max = g.st.coin(base(r.required("symbolName"))).maxLeverage;
            List<Integer> list = new ArrayList<>();
            for (int l : LEVERAGES) if (l <= max) list.add(l);
            return list;
        });
        s.route("GET", "strategy/symbol-best-strategy", r -> g.best(g.st.coin(base(r.required("symbol")))));
        s.route("GET", "strategy/weekly-best-strategy", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Coin c : g.st.coins) list.add(g.best(c).get(0));
            return list;
        });
        // one AI strategy by its id ("<base>-<direction>", as best() names them)
        s.route("GET", "strategy/strategy-detail", r -> {
            String[] id = r.required("id").split("-");
            if (id.length != 2 || !id[1].matches("[123]")) throw new StandInServer.Refused("404", "No such strategy");
            return g.best(g.st.coin(id[0])).get(Integer.parseInt(id[1]) - 1);
        });
        // the AI strategies whose symbol holds the keyword, one page of {keyword, page, size}
        s.route("POST", "strategy/strategy-search", r -> {
            String keyword = r.field("keyword") == null ? "" : r.field("keyword").toLowerCase();
            int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
            int size = Integer.parseInt(r.field("size") == null ? "20" : r.field("size"));
            List<Object> all = new ArrayList<>();
            for (State.Coin c : g.st.coins) if ((c.base + "usdt").contains(keyword)) all.addAll(g.best(c));
            int from = Math.min(all.size(), (page - 1) * size);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("page", page);
            m.put("current", page);
            m.put("size", size);
            m.put("total", all.size());
            m.put("pages", (all.size() + size - 1) / size);
            m.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            return m;
        });
        s.route("GET", "strategy/running-strategy", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            long count = 0;
            double margin = 0;
            for (Grid grid : g.grids) {
                g.sync(grid);
                if (grid.status >= 0) {
                    count++;
                    margin += grid.invested + grid.realized;
                }
            }
            m.put("count", count);
            m.put("margin", State.round(margin, 2));
            return m;
        });
        s.route("GET", "strategy/symbol-top", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Coin c : g.st.coins) {
                long matched = 0;
                for (Grid grid : g.grids) if (grid.coin == c) matched += grid.rounds.size();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("symbol", c.base.toUpperCase() + "USDT");
                m.put("matched_trades", matched);
                list.add(m);
            }
            list.sort((a, b) -> Long.compare((Long) ((Map<?, ?>) b).get("matched_trades"), (Long) ((Map<?, ?>) a).get("matched_trades")));
            return list;
        });
        s.route("GET", "strategy/fluctuate-top", r -> {
            List<State.Coin> coins = new ArrayList<>(g.st.coins);
            coins.sort((a, b) -> Double.compare((b.high - b.low) / b.low, (a.high - a.low) / a.low));
            List<Object> list = new ArrayList<>();
            for (State.Coin c : coins) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("symbol", c.base.toUpperCase() + "USDT");
                m.put("fluctuate_value", State.round((c.high - c.low) / c.low * 100, 2) + "%");
                list.add(m);
            }
            return list;
        });
        return g;
    }

    private static String base(String symbol) {
        return symbol.toLowerCase().replace("usdt", "");
    }

    private static double amount(StandInServer.Req r) {
        double a = Double.parseDouble(r.required("amount"));
        if (a <= 0) throw new StandInServer.Refused("400", "Amount must be above 0");
        return a;
    }

    Grid find(State.Account a, String id) {
        for (Grid g : grids) if (g.id.equals(id) && g.owner == a) return g;
        throw new StandInServer.Refused("404", "No such grid: " + id);
    }

    Object create(State.Account a, StandInServer.Req r) {
        Grid g = new Grid();
        g.coin = st.coin(base(r.required("instrument")));
        g.directionId = Integer.parseInt(r.required("directionId"));
        g.propertyId = Integer.parseInt(r.required("propertyId"));
        g.leverage = Integer.parseInt(r.required("leverage"));
        g.lowestPrice = Double.parseDouble(r.required("lowestPrice"));
        g.highestPrice = Double.parseDouble(r.required("highestPrice"));
        g.gridNum = Integer.parseInt(r.required("gridNum"));
        double margin = Double.parseDouble(r.required("margin"));
        if (g.lowestPrice <= 0 || g.highestPrice <= g.lowestPrice) throw new StandInServer.Refused("400", "The highest price must be above the lowest");
        if (g.gridNum < 2 || g.gridNum > 150) throw new StandInServer.Refused("400", "Grid count must be 2-150");
        if (g.leverage < 1 || g.leverage > g.coin.maxLeverage) throw new StandInServer.Refused("400", "Leverage out of range");
        if (margin <= 0 || a.balance(BIZ, "USDT").compareTo(BigDecimal.valueOf(margin)) < 0) {
            throw new StandInServer.Refused("1001", "Insufficient balance");
        }
        if (r.field("triggerPrice") != null) g.triggerPrice = Double.valueOf(r.field("triggerPrice"));
        if (r.field("stopProfit") != null) g.stopProfit = Double.valueOf(r.field("stopProfit"));
        if (r.field("stopLoss") != null) g.stopLoss = Double.valueOf(r.field("stopLoss"));
        double step = (g.highestPrice - g.lowestPrice) / g.gridNum;
        double ratio = Math.pow(g.highestPrice / g.lowestPrice, 1.0 / g.gridNum);
        double sum = 0;
        for (int i = 0; i <= g.gridNum; i++) {
            double p = g.propertyId == 1 ? g.lowestPrice + step * i : g.lowestPrice * Math.pow(ratio, i);
            g.levels.add(State.round(p, g.coin.pricePrecision));
            sum += p;
        }
        g.quantityPer = (int) Math.max(1, Math.floor(margin * g.leverage / sum / g.coin.oneLotSize));
        a.credit(BIZ, "USDT", BigDecimal.valueOf(-margin));
        g.id = String.valueOf(IDS.incrementAndGet());
        g.owner = a;
        g.initMargin = margin;
        g.invested = margin;
        g.lastSeen = g.coin.price;
        if (g.triggerPrice == null) start(g);
        grids.add(0, g);
        return g.id;
    }

    /** Each market step moves the grids: triggers, fills and TP/SL. */
    void syncAll() {
        for (Grid g : grids) sync(g);
    }

    /** Starts the grid at the current price: long grids hold the levels above it, short ones sell those below. */
    private void start(Grid g) {
        g.status = 1;
        double price = g.coin.price;
        g.lastSeen = price;
        for (int i = 0; i < g.levels.size(); i++) {
            if (g.directionId == 2 && g.levels.get(i) > price) g.openBuys.add(new Fill(price, g.quantityPer, i, -1));
            if (g.directionId == 3 && g.levels.get(i) < price) g.openSells.add(new Fill(price, g.quantityPer, i, -1));
        }
    }

    /** Brings a grid up to the current price: trigger, level crossings (fills and matched rounds), TP/SL. */
    synchronized void sync(Grid g) {
        double price = g.coin.price;
        if (g.status == 0) {
            double t = g.triggerPrice;
            if ((g.lastSeen >= t && price <= t) || (g.lastSeen <= t && price >= t)) start(g);
            else g.lastSeen = price;
            return;
        }
        if (g.status != 1) return;
        int n = g.levels.size();
        for (int k = 0; k < n; k++) {
            int down = n - 1 - k;
            double level = g.levels.get(down);
            if (price < g.lastSeen && level < g.lastSeen && level >= price) fill(g, true, down);
            level = g.levels.get(k);
            if (price > g.lastSeen && level > g.lastSeen && level <= price) fill(g, false, k);
        }
        g.lastSeen = price;
        boolean shortGrid = g.directionId == 3;
        boolean tp = g.stopProfit != null && (shortGrid ? price <= g.stopProfit : price >= g.stopProfit);
        boolean sl = g.stopLoss != null && (shortGrid ? price >= g.stopLoss : price <= g.stopLoss);
        if (tp || sl) end(g, -4);
    }

    /**
     * The price crossed level i: a buy there closes the sell opened one level up, a sell closes the buy
     * opened one level down (a matched round earning one grid); otherwise the fill opens a leg that the
     * next level in the other direction closes.
     */
    private void fill(Grid g, boolean buy, int i) {
        double level = g.levels.get(i);
        List<Fill> other = buy ? g.openSells : g.openBuys;
        Fill o = null;
        for (Fill f : other) if (f.target == i) o = f;
        if (o == null) {
            // a level whose order already filled holds none until that leg closes
            for (Fill f : g.openBuys) if (f.origin == i) return;
            for (Fill f : g.openSells) if (f.origin == i) return;
            (buy ? g.openBuys : g.openSells).add(new Fill(level, g.quantityPer, buy ? i + 1 : i - 1, i));
            return;
        }
        other.remove(o);
        Fill f = new Fill(level, g.quantityPer, i, i);
        Fill bought = buy ? f : o;
        Fill sold = buy ? o : f;
        g.realized += (sold.avgCost - bought.avgCost) * g.quantityPer * g.coin.oneLotSize;
        g.rounds.add(0, new Fill[]{bought, sold});
    }

    private double unrealized(Grid g) {
        double u = 0;
        for (Fill f : g.openBuys) u += (g.coin.price - f.avgCost) * f.quantity * g.coin.oneLotSize;
        for (Fill f : g.openSells) u += (f.avgCost - g.coin.price) * f.quantity * g.coin.oneLotSize;
        return u;
    }

    /** Ends the grid: open legs close at the current price and the grid's money goes back to the balance. */
    synchronized void stop(Grid g, int status) {
        sync(g);
        if (g.status < 0) throw new StandInServer.Refused("400", "The grid has already ended");
        end(g, status);
    }

    private void end(Grid g, int status) {
        g.realized += unrealized(g);
        g.openBuys.clear();
        g.openSells.clear();
        g.closeCost = g.coin.price;
        g.status = status;
        g.updatedTime = System.currentTimeMillis();
        g.owner.credit(BIZ, "USDT", BigDecimal.valueOf(g.invested + g.realized));
    }

    Object transfer(Grid g, double amount, boolean in) {
        sync(g);
        if (g.status < 0) throw new StandInServer.Refused("400", "The grid has ended");
        if (in && g.owner.balance(BIZ, "USDT").compareTo(BigDecimal.valueOf(amount)) < 0) {
            throw new StandInServer.Refused("1001", "Insufficient balance");
        }
        if (!in && amount > g.invested + g.realized - g.initMargin) throw new StandInServer.Refused("400", "Above the reducible margin");
        g.invested += in ? amount : -amount;
        g.owner.credit(BIZ, "USDT", BigDecimal.valueOf(in ? -amount : amount));
        return true;
    }

    Object query(State.Account a, StandInServer.Req r) {
        boolean current = !"2".equals(r.field("gridStatus"));
        String symbol = r.field("contractSymbol");
        int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
        int size = Integer.parseInt(r.field("pageSize") == null ? "10" : r.field("pageSize"));
        List<Object> rows = new ArrayList<>();
        for (Grid g : grids) {
            if (g.owner != a) continue;
            sync(g);
            if ((g.status >= 0) != current) continue;
            if (symbol != null && !symbol.equalsIgnoreCase(g.coin.base + "usdt")) continue;
            rows.add(details(g));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return m;
    }

    /** The grid in GridDetailsBean's shape. */
    Map<String, Object> details(Grid g) {
        sync(g);
        String[] directions = {"", "Neutral", "Long", "Short"};
        double unrealized = unrealized(g);
        int lots = 0;
        double cost = 0;
        for (Fill f : g.openBuys) {
            lots += f.quantity;
            cost += f.avgCost * f.quantity;
        }
        for (Fill f : g.openSells) {
            lots -= f.quantity;
            cost += f.avgCost * f.quantity;
        }
        int held = g.openBuys.size() + g.openSells.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("contractSymbol", g.coin.base + "usdt");
        m.put("coinName", g.coin.base);
        m.put("gridName", g.coin.base.toUpperCase() + "USDT " + directions[g.directionId]);
        m.put("directionId", g.directionId);
        m.put("directionName", directions[g.directionId]);
        m.put("propertyId", g.propertyId);
        m.put("propertyName", g.propertyId == 1 ? "Arithmetic" : "Geometric");
        m.put("leverage", g.leverage);
        m.put("gridNum", g.gridNum);
        m.put("arbitrageNum", g.rounds.size());
        m.put("orderNum", g.status == 1 ? g.levels.size() - 1 - held : 0);
        m.put("gridStatus", g.status);
        m.put("lowestPrice", g.lowestPrice);
        m.put("highestPrice", g.highestPrice);
        m.put("stopLoss", g.stopLoss);
        m.put("stopProfit", g.stopProfit);
        m.put("totalInvest", State.round(g.invested, 4));
        m.put("initMargin", g.initMargin);
        m.put("margin", State.round(g.invested + g.realized, 4));
        m.put("accountBenefits", State.round(g.invested + g.realized + unrealized, 4));
        m.put("profit", State.round(g.realized + unrealized, 4));
        m.put("lastPrice", g.coin.price);
        m.put("quantityPer", (double) g.quantityPer);
        m.put("positionQuantity", (double) lots);
        m.put("createdTime", g.createdTime);
        m.put("updatedTime", g.updatedTime);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("direction", lots >= 0 ? "long" : "short");
        vo.put("avgCost", held == 0 ? null : State.round(cost / (held * (double) g.quantityPer), g.coin.pricePrecision));
        vo.put("closeCost", g.closeCost);
        double coins = Math.abs(lots) * g.coin.oneLotSize;
        vo.put("liquidationPrice", coins == 0 ? null
                : State.round(Math.max(0, g.coin.price - Math.signum(lots) * (g.invested + g.realized + unrealized) / coins), g.coin.pricePrecision));
        vo.put("fee", 0.0);
        vo.put("quantity", Math.abs(lots));
        vo.put("gridId", g.id); // the grid TP/SL dialog sends its change for this id
        m.put("settleAndFeeVO", vo);
        return m;
    }

    /** Buy orders wait on the free levels below the price, sell orders on those above. */
    Object pending(Grid g) {
        sync(g);
        List<Object> buys = new ArrayList<>();
        List<Object> sells = new ArrayList<>();
        if (g.status == 1) {
            double price = g.coin.price;
            for (double level : g.levels) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("price", level);
                o.put("number", g.quantityPer);
                // the distance from the price; the row puts "+" before a sell's and "-" before a buy's
                o.put("change", State.round(Math.abs(level - price) / price * 100, 2) + "%");
                if (level < price) buys.add(0, o);
                else if (level > price) sells.add(o);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contractSymbol", g.coin.base + "usdt");
        m.put("gridStatus", g.status);
        m.put("quantityPer", (double) g.quantityPer);
        m.put("buyOrders", buys);
        m.put("sellOrders", sells);
        return m;
    }

    Object records(Grid g, StandInServer.Req r) {
        sync(g);
        int page = Integer.parseInt(r.field("page") == null ? "1" : r.field("page"));
        int size = Integer.parseInt(r.field("pageSize") == null ? "20" : r.field("pageSize"));
        List<Object> rows = new ArrayList<>();
        double pairProfit = 0;
        for (Fill[] round : g.rounds) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("buyOrder", fill(round[0]));
            m.put("sellOrder", fill(round[1]));
            double profit = State.round((round[1].avgCost - round[0].avgCost) * g.quantityPer * g.coin.oneLotSize, 8);
            m.put("profit", profit);
            pairProfit += profit;
            rows.add(m);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", rows.size());
        list.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contractSymbol", g.coin.base + "usdt");
        m.put("list", list);
        // Every round this stand-in keeps is a matched buy/sell pair.
        m.put("arbitrageNum", rows.size());
        m.put("pairProfit", State.round(pairProfit, 8));
        m.put("pairedNum", rows.size());
        m.put("unpairedNum", 0);
        return m;
    }

    private static Map<String, Object> fill(Fill f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("createTime", f.createTime);
        m.put("avgCost", f.avgCost);
        m.put("quantity", f.quantity);
        m.put("fee", 0.0);
        return m;
    }

    /**
     * The symbol's AI strategies, one per direction, over the day's range: 10 arithmetic grids; the
     * back-tested rate is one grid's rate times the range crossings the day's move allows.
     */
    List<Object> best(State.Coin c) {
        List<Object> list = new ArrayList<>();
        double step = (c.high - c.low) / 10;
        double perGrid = step / c.high;
        double crossings = Math.max(1, Math.abs(c.price - c.open) / step);
        for (int dir = 1; dir <= 3; dir++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.base + "-" + dir);
            m.put("symbol", c.base.toUpperCase() + "USDT");
            m.put("base", c.base);
            m.put("quote", "usdt");
            m.put("grid_type", dir);
            m.put("grid_property", 1);
            m.put("grid_num", 10);
            m.put("leverage", Math.min(5, c.maxLeverage));
            m.put("lowest_price", c.low);
            m.put("highest_price", c.high);
            m.put("opening_price", String.valueOf(c.open));
            m.put("min_amount", State.round(c.high * 11 * c.oneLotSize / Math.min(5, c.maxLeverage), 2));
            m.put("interval", 1);
            m.put("run_time", "7d");
            double rate = perGrid * crossings * 100;
            m.put("income_rate", State.round(rate, 2) + "%");
            m.put("annual_interest_rate", State.round(rate * 365 / 7, 2) + "%");
            // its back-test, day by day: the profit on the minimum investment grows to the 7-day rate
            List<Object> chart = new ArrayList<>();
            long day = 86_400_000L, today = System.currentTimeMillis() / day * day;
            for (int i = 1; i <= 7; i++) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("ts", today - (7 - i) * day);
                point.put("profit", State.round((double) m.get("min_amount") * rate / 100 * i / 7, 2));
                point.put("income_rate", State.round(rate * i / 7, 2) + "%");
                chart.add(point);
            }
            m.put("trend_chart", chart);
            list.add(m);
        }
        return list;
    }
}
