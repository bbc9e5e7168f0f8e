/*
 * Holds an account's balance figures together with its list of positions, and groups those
 * positions when a runtime flag allows it. The outer object is a plain holder filled through
 * setters. mergePositions walks userPositions in order and calls findPair on each qualifying
 * position, so later positions with the same instrument and leverage are attached to it. The link
 * runs both ways: the head keeps its partners in its header list, and each partner points back
 * through pair. The hedging flag spreads across the group once opposite directions meet.
 * UserPositionsBean writes a fixed subset of its fields to a Parcel and reads them back in the
 * same order.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import io.lorravan.contract.common.bean.DealDetailBean;
import io.lorravan.contract.common.AccountProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * 用户的余额信息，包含用户未实现盈亏、总保证金、成本等信息
 */
public class LorravanUserUsableBalances {
    private double available;//可用余额
    private double freeze;//冻结金额
    private double noCashProfit;//不可提现利润
    private double noCashBonus;//不可提现体验金
    private double noCashProfitTransferFreeze;
    private double totalProfit;//未实现盈亏
    private double totalMargin;//总仓位保证金
    private double totalOrderMargin;//总委托保证金
    private double totalFee;//总手续费
    private double totalFundingFee;//总资金费用
    /**
     * The elements of this list are changed in place by mergePositions, which links them through
     * header, pair and hedging. The list itself is never added to or shortened here.
     */
    private List<UserPositionsBean> userPositions;//所有的仓位信息
    /**
     * Because this is a TreeMap, keys are kept in natural string order. The getter hands out this
     * same map, so changes made by a caller show up here.
     */
    private TreeMap<String, Double> commissionRateMap;//手续费率
    private TreeMap<String, Double> closeSpreadRateMap;//平仓点差
    /**
     * RateInfoBean is an inner class, so each element must have been created through an enclosing
     * balances object.
     */
    private List<RateInfoBean> rateInfoList;

    public double getAvailable() {
        return available;
    }

    /**
     * Both map getters return the stored reference, not a copy.
     */
    public TreeMap<String, Double> getCloseSpreadRateMap() {
        return closeSpreadRateMap;
    }

    public TreeMap<String, Double> getCommissionRateMap() {
        return commissionRateMap;
    }

    public double getFreeze() {
        return freeze;
    }

    public double getNoCashBonus() {
        return noCashBonus;
    }

    public double getNoCashProfit() {
        return noCashProfit;
    }

    public double getNoCashProfitTransferFreeze() {
        return noCashProfitTransferFreeze;
    }

    public List<RateInfoBean> getRateInfoList() {
        return rateInfoList;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTotalFundingFee() {
        return totalFundingFee;
    }

    public double getTotalMargin() {
        return totalMargin;
    }

    public double getTotalOrderMargin() {
        return totalOrderMargin;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    /**
     * Returns the live list. After mergePositions has run, its elements carry the header and pair
     * links set by findPair.
     */
    public List<UserPositionsBean> getUserPositions() {
        return userPositions;
    }

    /**
     * 锁仓相关处理
     */
    public void mergePositions() {
        // A null list means there is nothing to group. An empty list just skips the loop below.
        if (userPositions == null) {
            return;
        }
        // Grouping is controlled by a flag on the AccountProvider runtime singleton. When the flag
        // is off, positions keep whatever header and pair links they already had.
        if (!AccountProvider.AppRuntime.getInstance().isMergePositionsEnabled()) {
            return;
        }
        // Positions are scanned in list order, and each one only looks at positions after it. So
        // the first unpaired qualifying position of a matching set becomes its head, and the later
        // ones are marked as paired to it.
        int i = 0;
        while (i < userPositions.size()) {
            UserPositionsBean origin = userPositions.get(i);
            // Only positions whose contractType and positionModel both equal 1 take part. All
            // others are left untouched and are never offered as candidates either.
            if (UserPositionsBean.readContractType(origin) == 1 && UserPositionsBean.readPositionModel(origin) == 1) {
                // The header is cleared before the scan, so it lists only partners found in this
                // pass. A position already attached to an earlier head ends its turn with a null
                // header, because the check below stops it from collecting.
                UserPositionsBean.assignHeader(origin, null);
                // Example: P0 (BTC, leverage 10, long), P1 (ETH, 5), P2 (BTC, 10, short). At i=0,
                // P1 fails findPair, while P2 is added to P0's header. P2.pair becomes P0, and the
                // differing directions set hedging on both. At i=1, P1 finds no match. At i=2, P2
                // is already paired, so it gathers nothing.
                for (int j = i + 1; j < userPositions.size(); j++) {
                    UserPositionsBean candidate = userPositions.get(j);
                    // The paired check is on origin, not on candidate. Once origin has been
                    // attached to an earlier head, it collects no partners of its own.
                    if (UserPositionsBean.readContractType(candidate) == 1 && UserPositionsBean.readPositionModel(candidate) == 1 && !origin.isPaired()) {
                        // The return value is ignored. A candidate that does not match is skipped.
                        origin.findPair(candidate);
                    }
                }
                // A non-null header marks a position that collected at least one partner. Only
                // such a head has its forceClosePrice cleared. The static assign is used instead
                // of setForceClosePrice, so the members keep their own values rather than getting
                // null.
                if (origin.getHeader() != null) {
                    UserPositionsBean.assignForceClosePrice(origin, null);
                }
            }
            i++;
        }
    }

    public void setAvailable(double available) {
        this.available = available;
    }

    public void setCloseSpreadRateMap(TreeMap<String, Double> closeSpreadRateMap) {
        this.closeSpreadRateMap = closeSpreadRateMap;
    }

    public void setCommissionRateMap(TreeMap<String, Double> commissionRateMap) {
        this.commissionRateMap = commissionRateMap;
    }

    public void setFreeze(double freeze) {
        this.freeze = freeze;
    }

    public void setNoCashBonus(double noCashBonus) {
        this.noCashBonus = noCashBonus;
    }

    public void setNoCashProfit(double noCashProfit) {
        this.noCashProfit = noCashProfit;
    }

    public void setNoCashProfitTransferFreeze(double noCashProfitTransferFreeze) {
        this.noCashProfitTransferFreeze = noCashProfitTransferFreeze;
    }

    public void setRateInfoList(List<RateInfoBean> rateInfoList) {
        this.rateInfoList = rateInfoList;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalFundingFee(double totalFundingFee) {
        this.totalFundingFee = totalFundingFee;
    }

    public void setTotalMargin(double totalMargin) {
        this.totalMargin = totalMargin;
    }

    public void setTotalOrderMargin(double totalOrderMargin) {
        this.totalOrderMargin = totalOrderMargin;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    /**
     * Stores the list as given. mergePositions later changes its elements, so a caller holding the
     * same list sees the links.
     */
    public void setUserPositions(List<UserPositionsBean> userPositions) {
        this.userPositions = userPositions;
    }

    /**
     * 仓位信息
     */
    public static class UserPositionsBean implements Parcelable {

        /**
         * findPair compares this value ignoring case and calls a method on it. It must therefore
         * be non-null on any position that acts as head.
         */
        private String instrument;

        /**
         * 开仓价格
         */
        private double openPrice;

        /**
         * 强平价格
         */
        private String forceClosePrice;

        /**
         * Kept as a double, but getCurrentPiece hands it out truncated to an int. The full value
         * is still what goes into the parcel.
         */
        private double currentPiece;

        /**
         * 未实现盈亏
         */
        public double unrealizedPnl;

        /**
         * 止损-触发价格
         */
        private double stopLossTriggerPrice;

        /**
         * 止损-触发类型
         */
        private String stopLossTriggerType;

        /**
         * 止损-触发时间
         */
        private String stopLossTriggerTime;

        /**
         * 杠杆倍数
         */
        private int leverage;

        /**
         * 跟单人id
         */
        private int leaderId;

        /**
         * 委托价格
         */
        private double orderPrice;

        /**
         * 计量单位的值
         */
        private int quantityUnit;

        /**
         * 止盈-触发时间
         */
        private String stopProfitTriggerTime;

        /**
         * Public and mutable without a setter. It is still written to and read from the parcel
         * along with the private fields.
         */
        public double closePrice;

        /**
         * 最后更新时间
         */
        private Long updatedTime;

        /**
         * Typed only as Object and not written to the parcel, so a position rebuilt from a Parcel
         * always has it null.
         */
        private Object hedgeId;

        /**
         * 冻结张数
         */
        private int freezeQuantity;

        /**
         * 合约类型
         */
        private int contractType;

        /**
         * 创建时间
         */
        private Long createdTime;

        /**
         * The head this position was attached to by findPair. It stays null until then, and it is
         * never parceled.
         */
        private UserPositionsBean pair = null;

        /**
         * 止损类型
         */
        private String stopLossWorkingType;

        private Object distId;

        /**
         * 资金费
         */
        private double fundingFee;

        /**
         * 合约乘数
         */
        private double baseSize;

        /**
         * 用户id
         */
        private int userId;

        /**
         * 手续费
         */
        private double fee;

        private String liquidateBy;

        private Object settlementId;

        /**
         * 全部止损-价格
         */
        private double allStopLossPrice;

        private int partStopProfitAndLossNum;

        /**
         * 是否是分享单
         */
        private int isShare;

        /**
         * The boxed Double fields may hold null, unlike the primitive ones. None of them are
         * written to the parcel.
         */
        private Double donePrice;

        private double closedQuantity;

        private Double doneQuantity;

        /**
         * 部分止盈-工作类型
         */
        private String partStopProfitWorkingType;

        private String posType;

        /**
         * 部分止盈-触发价格
         */
        private double partStopProfitPrice;

        /**
         * 浮动盈亏
         */
        private double profitUnreal;

        /**
         * 跟单订单id
         */
        private Object leaderOrderId;

        /**
         * 止损时间
         */
        private long stopLossDate;

        /*部分止损- 价格*/
        private double partStopLossPrice;

        private int strategyType;

        private Object salesId;

        private Double triggerValue;

        /**
         * 持仓盈亏
         */
        public double floating;

        private double fundingSettle;

        /**
         * 止盈-触发类型
         */
        private String stopProfitTriggerType;

        /**
         * 止盈-触发价格
         */
        private double stopProfitTriggerPrice;

        private long updatedDate;

        private String allStopLossWorkingType;

        private String side;

        /**
         * 仓位类型
         */
        private int positionModel;

        private String allStopProfitWorkingType;

        private double isProfession;

        /**
         * Compared ignoring case with each partner's direction while the head is not yet hedging.
         * It must be non-null on the head at that point.
         */
        private String direction;

        private int parentId;

        private int partnerId;

        private String partStopLossWorkingType;

        /**
         * Both constructors set this to zero first. The parcel constructor then overwrites it with
         * the stored value.
         */
        private int open;

        /**
         * 跟单类型
         */
        private int leaderType;

        private Double doneValue;

        private long createdDate;

        /**
         * 触发方法
         */
        private int triggerType;

        /**
         * 状态
         */
        private String status;

        private String stopProfitWorkingType;

        /*止损- 价格*/
        private double stopLossPrice;

        /* 全部止盈- 价格*/
        private double allStopProfitPrice;

        private double stopLossRate;

        private double netProfit;

        private double triggerPrice;

        private int stopType;

        /**
         * 止盈- 价格
         */
        private double stopProfitPrice;

        private String originalType;

        private String source;

        private Double turnoverVolume;

        private String state;

        /**
         * 仓位id
         */
        private long id;

        /**
         * 合同数量
         */
        private double quantity;

        private Double executionPrice;

        private Long orderId;

        private double stopProfitRate;

        private long stopProfitDate;

        /**
         * 仓位类型
         */
        private String positionType;

        /**
         * 子仓位
         */
        private List<UserPositionsBean> header;
        /**
         * Deal details kept in memory only. They are not written to the parcel.
         */
        private List<DealDetailBean> items;

        /**
         * Turned true by findPair on the head and every partner once any partner's direction
         * differs from the head's. Apart from the parcel constructor, nothing here sets it back to
         * false.
         */
        private boolean hedging = false;

        /**
         * The annotation marks this constructor as meant to be private outside tests. Setting open
         * to zero matches its default value.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        public UserPositionsBean() {
            this.open = 0;
        }

        /**
         * These package-level helpers let the enclosing class read and write fields during
         * mergePositions without going through the public setters.
         */
        static int readContractType(UserPositionsBean bean) {
            return bean.contractType;
        }

        /**
         * Writes only this object's field. Unlike setForceClosePrice, the value is not pushed down
         * to the header members.
         */
        static void assignForceClosePrice(UserPositionsBean bean, String value) {
            bean.forceClosePrice = value;
        }

        static int readPositionModel(UserPositionsBean bean) {
            return bean.positionModel;
        }

        /**
         * Same effect as setHeader. Passing null drops the whole list, but each former member's
         * pair still points at this head.
         */
        static void assignHeader(UserPositionsBean head, List<UserPositionsBean> members) {
            head.header = members;
        }

        /**
         * Zero tells the framework that no file descriptors are written by writeToParcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Attaches partner to this position's group and returns true when both share the
         * instrument (ignoring case) and leverage, or when partner already points back here. It
         * returns false for any other partner, including this same object, and then changes
         * nothing.
         */
        public boolean findPair(UserPositionsBean partner) {
            if (partner == this)
                return false;
            // A null partner instrument just fails equalsIgnoreCase. The getPair check lets a
            // partner already attached here match again even if its instrument or leverage
            // differs.
            if ((instrument.equalsIgnoreCase(partner.instrument) && leverage == partner.getLeverage()) || partner.getPair() == this) {
                // The list is created only on the first successful match. A position with no
                // partners therefore keeps a null header, which mergePositions relies on.
                if (header == null)
                    header = new ArrayList<>();
                // Stops the same partner from being listed twice when findPair is called again for
                // it.
                if (!header.contains(partner)) {
                    header.add(partner);
                }
                // Once the head is hedging, the direction check is skipped. Example: a long head
                // with partner A (long) stays false. Adding B (short) flips the head to true, and
                // the loop sets true on A and B, since B was already added above.
                if (!hedging && !direction.equalsIgnoreCase(partner.direction)){
                    hedging = true;
                    Iterator<UserPositionsBean> updater = header.iterator();
                    while (updater.hasNext()){
                        updater.next().hedging = hedging;
                    }
                }
                // A partner added after the group became hedging gets true here. One added before
                // keeps false until a later opposite partner flips the whole group.
                partner.hedging = hedging;
                // This back link makes isPaired true, which stops mergePositions from letting this
                // partner collect a group of its own.
                partner.pair = this;
                return true;
            }
            return false;
        }

        public double getAllStopLossPrice() {
            return allStopLossPrice;
        }

        public String getAllStopLossWorkingType() {
            return allStopLossWorkingType;
        }

        public double getAllStopProfitPrice() {
            return allStopProfitPrice;
        }

        public String getAllStopProfitWorkingType() {
            return allStopProfitWorkingType;
        }

        public double getBaseSize() {
            return baseSize;
        }

        public double getClosedQuantity() {
            return closedQuantity;
        }

        public int getContractType() {
            return contractType;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public Long getCreatedTime() {
            return createdTime;
        }

        /**
         * The cast truncates toward zero: 3.9 gives 3, and -2.5 gives -2. Values beyond the int
         * range become the nearest int limit.
         */
        public int getCurrentPiece() {
            return (int) currentPiece;
        }

        public String getDirection() {
            return direction;
        }

        public Object getDistId() {
            return distId;
        }

        public Double getDonePrice() {
            return donePrice;
        }

        public Double getDoneQuantity() {
            return doneQuantity;
        }

        public Double getDoneValue() {
            return doneValue;
        }

        public Double getExecutionPrice() {
            return executionPrice;
        }

        public double getFee() {
            return fee;
        }

        public String getForceClosePrice() {
            return forceClosePrice;
        }

        public int getFreezeQuantity() {
            return freezeQuantity;
        }

        public double getFundingFee() {
            return fundingFee;
        }

        public double getFundingSettle() {
            return fundingSettle;
        }

        /**
         * Null when no partner has been attached since the header was last cleared.
         */
        public List<UserPositionsBean> getHeader() {
            return header;
        }

        public Object getHedgeId() {
            return hedgeId;
        }

        public long getId() {
            return id;
        }

        public String getInstrument() {
            return instrument;
        }

        public double getIsProfession() {
            return isProfession;
        }

        public int getIsShare() {
            return isShare;
        }

        public List<DealDetailBean> getItems() {
            return items;
        }

        public int getLeaderId() {
            return leaderId;
        }

        public Object getLeaderOrderId() {
            return leaderOrderId;
        }

        public int getLeaderType() {
            return leaderType;
        }

        public int getLeverage() {
            return leverage;
        }

        public String getLiquidateBy() {
            return liquidateBy;
        }

        public double getMargin() {
            return margin;
        }

        public double getNetProfit() {
            return netProfit;
        }

        public int getOpen() {
            return open;
        }

        public double getOpenPrice() {
            return openPrice;
        }

        public Long getOrderId() {
            return orderId;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public String getOriginalType() {
            return originalType;
        }

        public UserPositionsBean getPair() {
            return pair;
        }

        public int getParentId() {
            return parentId;
        }

        public double getPartStopLossPrice() {
            return partStopLossPrice;
        }

        public String getPartStopLossWorkingType() {
            return partStopLossWorkingType;
        }

        public int getPartStopProfitAndLossNum() {
            return partStopProfitAndLossNum;
        }

        public double getPartStopProfitPrice() {
            return partStopProfitPrice;
        }

        public String getPartStopProfitWorkingType() {
            return partStopProfitWorkingType;
        }

        public int getPartnerId() {
            return partnerId;
        }

        public String getPosType() {
            return posType;
        }

        public int getPositionModel() {
            return positionModel;
        }

        public String getPositionType() {
            return positionType;
        }

        public String getPriceType() {
            return priceType;
        }

        public double getProfitUnreal() {
            return profitUnreal;
        }

        public double getQuantity() {
            return quantity;
        }

        public int getQuantityUnit() {
            return quantityUnit;
        }

        public Object getSalesId() {
            return salesId;
        }

        public Object getSettlementId() {
            return settlementId;
        }

        public String getSide() {
            return side;
        }

        public String getSource() {
            return source;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public long getStopLossDate() {
            return stopLossDate;
        }

        public double getStopLossPrice() {
            return stopLossPrice;
        }

        public double getStopLossRate() {
            return stopLossRate;
        }

        public double getStopLossTriggerPrice() {
            return stopLossTriggerPrice;
        }

        public String getStopLossTriggerTime() {
            return stopLossTriggerTime;
        }

        public String getStopLossTriggerType() {
            return stopLossTriggerType;
        }

        public String getStopLossWorkingType() {
            return stopLossWorkingType;
        }

        public long getStopProfitDate() {
            return stopProfitDate;
        }

        public double getStopProfitPrice() {
            return stopProfitPrice;
        }

        public double getStopProfitRate() {
            return stopProfitRate;
        }

        public double getStopProfitTriggerPrice() {
            return stopProfitTriggerPrice;
        }

        public String getStopProfitTriggerTime() {
            return stopProfitTriggerTime;
        }

        public String getStopProfitTriggerType() {
            return stopProfitTriggerType;
        }

        public String getStopProfitWorkingType() {
            return stopProfitWorkingType;
        }

        public int getStopType() {
            return stopType;
        }

        public int getStrategyType() {
            return strategyType;
        }

        public double getTriggerPrice() {
            return triggerPrice;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public Double getTriggerValue() {
            return triggerValue;
        }

        public Double getTurnoverVolume() {
            return turnoverVolume;
        }

        public long getUpdatedDate() {
            return updatedDate;
        }

        public Long getUpdatedTime() {
            return updatedTime;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Only findPair or a parcel read can turn this true.
         */
        public boolean isHedging() {
            return hedging;
        }

        /**
         * True once some head attached this position through findPair, or after setPair was given
         * a non-null value.
         */
        public boolean isPaired() {
            return pair != null;
        }

        public void setAllStopLossPrice(double allStopLossPrice) {
            this.allStopLossPrice = allStopLossPrice;
        }

        public void setAllStopLossWorkingType(String allStopLossWorkingType) {
            this.allStopLossWorkingType = allStopLossWorkingType;
        }

        public void setAllStopProfitPrice(double allStopProfitPrice) {
            this.allStopProfitPrice = allStopProfitPrice;
        }

        public void setAllStopProfitWorkingType(String allStopProfitWorkingType) {
            this.allStopProfitWorkingType = allStopProfitWorkingType;
        }

        public void setBaseSize(double baseSize) {
            this.baseSize = baseSize;
        }

        public void setClosedQuantity(double closedQuantity) {
            this.closedQuantity = closedQuantity;
        }

        public void setContractType(int contractType) {
            this.contractType = contractType;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setCreatedTime(Long createdTime) {
            this.createdTime = createdTime;
        }

        public void setCurrentPiece(double currentPiece) {
            this.currentPiece = currentPiece;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDistId(Object distId) {
            this.distId = distId;
        }

        public void setDonePrice(Double donePrice) {
            this.donePrice = donePrice;
        }

        public void setDoneQuantity(Double doneQuantity) {
            this.doneQuantity = doneQuantity;
        }

        public void setDoneValue(Double doneValue) {
            this.doneValue = doneValue;
        }

        public void setExecutionPrice(Double executionPrice) {
            this.executionPrice = executionPrice;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        /**
         * Also copies the value to every header member, and each member's own setter passes it on
         * to that member's members in turn.
         */
        public void setForceClosePrice(String forceClosePrice) {
            this.forceClosePrice = forceClosePrice;
            // A position with no group just stores its own value.
            if (this.header != null) {
                for (UserPositionsBean member : header) {
                    member.setForceClosePrice(forceClosePrice);
                }
            }
        }

        public void setFreezeQuantity(int freezeQuantity) {
            this.freezeQuantity = freezeQuantity;
        }

        public void setFundingFee(double fundingFee) {
            this.fundingFee = fundingFee;
        }

        public void setFundingSettle(double fundingSettle) {
            this.fundingSettle = fundingSettle;
        }

        /**
         * Replaces the group list without touching pair or hedging on the old or new members.
         */
        public void setHeader(List<UserPositionsBean> header) {
            this.header = header;
        }

        public void setHedgeId(Object hedgeId) {
            this.hedgeId = hedgeId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInstrument(String instrument) {
            this.instrument = instrument;
        }

        public void setIsProfession(double isProfession) {
            this.isProfession = isProfession;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public void setItems(List<DealDetailBean> items) {
            this.items = items;
        }

        public void setLeaderId(int leaderId) {
            this.leaderId = leaderId;
        }

        public void setLeaderOrderId(Object leaderOrderId) {
            this.leaderOrderId = leaderOrderId;
        }

        public void setLeaderType(int leaderType) {
            this.leaderType = leaderType;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public void setLiquidateBy(String liquidateBy) {
            this.liquidateBy = liquidateBy;
        }

        public void setMargin(double margin) {
            this.margin = margin;
        }

        public void setNetProfit(double netProfit) {
            this.netProfit = netProfit;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOriginalType(String originalType) {
            this.originalType = originalType;
        }

        /**
         * Sets the back link only. No header list is updated, so the link is one-way.
         */
        public void setPair(UserPositionsBean pair) {
            this.pair = pair;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setPartStopLossPrice(double partStopLossPrice) {
            this.partStopLossPrice = partStopLossPrice;
        }

        public void setPartStopLossWorkingType(String partStopLossWorkingType) {
            this.partStopLossWorkingType = partStopLossWorkingType;
        }

        public void setPartStopProfitAndLossNum(int partStopProfitAndLossNum) {
            this.partStopProfitAndLossNum = partStopProfitAndLossNum;
        }

        public void setPartStopProfitPrice(double partStopProfitPrice) {
            this.partStopProfitPrice = partStopProfitPrice;
        }

        public void setPartStopProfitWorkingType(String partStopProfitWorkingType) {
            this.partStopProfitWorkingType = partStopProfitWorkingType;
        }

        public void setPartnerId(int partnerId) {
            this.partnerId = partnerId;
        }

        public void setPosType(String posType) {
            this.posType = posType;
        }

        public void setPositionModel(int positionModel) {
            this.positionModel = positionModel;
        }

        public void setPositionType(String positionType) {
            this.positionType = positionType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public void setProfitUnreal(double profitUnreal) {
            this.profitUnreal = profitUnreal;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public void setQuantityUnit(int quantityUnit) {
            this.quantityUnit = quantityUnit;
        }

        public void setSalesId(Object salesId) {
            this.salesId = salesId;
        }

        public void setSettlementId(Object settlementId) {
            this.settlementId = settlementId;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStopLossDate(long stopLossDate) {
            this.stopLossDate = stopLossDate;
        }

        public void setStopLossPrice(double stopLossPrice) {
            this.stopLossPrice = stopLossPrice;
        }

        public void setStopLossRate(double stopLossRate) {
            this.stopLossRate = stopLossRate;
        }

        public void setStopLossTriggerPrice(double stopLossTriggerPrice) {
            this.stopLossTriggerPrice = stopLossTriggerPrice;
        }

        public void setStopLossTriggerTime(String stopLossTriggerTime) {
            this.stopLossTriggerTime = stopLossTriggerTime;
        }

        public void setStopLossTriggerType(String stopLossTriggerType) {
            this.stopLossTriggerType = stopLossTriggerType;
        }

        public void setStopLossWorkingType(String stopLossWorkingType) {
            this.stopLossWorkingType = stopLossWorkingType;
        }

        public void setStopProfitDate(long stopProfitDate) {
            this.stopProfitDate = stopProfitDate;
        }

        public void setStopProfitPrice(double stopProfitPrice) {
            this.stopProfitPrice = stopProfitPrice;
        }

        public void setStopProfitRate(double stopProfitRate) {
            this.stopProfitRate = stopProfitRate;
        }

        public void setStopProfitTriggerPrice(double stopProfitTriggerPrice) {
            this.stopProfitTriggerPrice = stopProfitTriggerPrice;
        }

        public void setStopProfitTriggerTime(String stopProfitTriggerTime) {
            this.stopProfitTriggerTime = stopProfitTriggerTime;
        }

        public void setStopProfitTriggerType(String stopProfitTriggerType) {
            this.stopProfitTriggerType = stopProfitTriggerType;
        }

        public void setStopProfitWorkingType(String stopProfitWorkingType) {
            this.stopProfitWorkingType = stopProfitWorkingType;
        }

        public void setStopType(int stopType) {
            this.stopType = stopType;
        }

        public void setStrategyType(int strategyType) {
            this.strategyType = strategyType;
        }

        public void setTriggerPrice(double triggerPrice) {
            this.triggerPrice = triggerPrice;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public void setTriggerValue(Double triggerValue) {
            this.triggerValue = triggerValue;
        }

        public void setTurnoverVolume(Double turnoverVolume) {
            this.turnoverVolume = turnoverVolume;
        }

        public void setUpdatedDate(long updatedDate) {
            this.updatedDate = updatedDate;
        }

        public void setUpdatedTime(Long updatedTime) {
            this.updatedTime = updatedTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * 保证金
         */
        private double margin;

        /**
         * 价格类型
         */
        private String priceType;

        /**
         * The Parcel constructor reads in exactly this write order. Adding, removing or moving one
         * call without the same change there shifts every later field. Fields left out come back
         * at their defaults: pair, header, items, priceType, the boxed Double and Long fields, the
         * Object fields, and the all- and part- stop fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.baseSize);
            dest.writeDouble(this.closedQuantity);
            dest.writeLong(this.createdDate);
            dest.writeString(this.direction);
            dest.writeDouble(this.fee);
            // writeString accepts null, so the null forceClosePrice that mergePositions leaves on
            // a head survives the round trip.
            dest.writeString(this.forceClosePrice);
            dest.writeDouble(this.fundingFee);
            dest.writeDouble(this.fundingSettle);
            dest.writeLong(this.id);
            dest.writeString(this.instrument);
            dest.writeDouble(this.isProfession);
            dest.writeInt(this.leaderId);
            dest.writeInt(this.leverage);
            dest.writeDouble(this.margin);
            dest.writeDouble(this.openPrice);
            dest.writeDouble(this.orderPrice);
            dest.writeString(this.originalType);
            dest.writeInt(this.parentId);
            dest.writeInt(this.partnerId);
            dest.writeString(this.posType);
            dest.writeInt(this.positionModel);
            dest.writeDouble(this.profitUnreal);
            dest.writeDouble(this.quantity);
            dest.writeString(this.source);
            dest.writeString(this.status);
            dest.writeDouble(this.stopLossPrice);
            dest.writeDouble(this.stopLossRate);
            dest.writeDouble(this.stopProfitPrice);
            dest.writeDouble(this.stopProfitRate);
            dest.writeLong(this.updatedDate);
            dest.writeString(this.stopProfitWorkingType);
            dest.writeString(this.stopLossWorkingType);
            dest.writeInt(this.stopType);
            dest.writeInt(this.userId);
            dest.writeDouble(this.currentPiece);
            dest.writeInt(this.contractType);
            dest.writeString(this.liquidateBy);
            dest.writeDouble(this.netProfit);
            dest.writeDouble(this.triggerPrice);
            dest.writeInt(this.triggerType);
            dest.writeInt(this.quantityUnit);
            dest.writeInt(this.isShare);
            dest.writeDouble(this.floating);
            dest.writeDouble(this.closePrice);
            dest.writeDouble(this.unrealizedPnl);
            // The flag travels as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (this.hedging ? 1 : 0));
            dest.writeLong(this.stopProfitDate);
            dest.writeLong(this.stopLossDate);
            dest.writeString(this.stopProfitTriggerType);
            dest.writeDouble(this.stopProfitTriggerPrice);
            dest.writeString(this.stopProfitTriggerTime);
            dest.writeString(this.stopLossTriggerType);
            dest.writeDouble(this.stopLossTriggerPrice);
            dest.writeString(this.stopLossTriggerTime);
            dest.writeInt(this.freezeQuantity);
            dest.writeInt(this.open);
            // strategyType is the last value written. Any new field should be added after it here
            // and in the same place in the constructor.
            dest.writeInt(this.strategyType);
        }

        /**
         * Rebuilds a position in writeToParcel's order. pair and header are never restored, so a
         * rebuilt position is ungrouped even when hedging reads back true.
         */
        protected UserPositionsBean(Parcel in) {
            // Both values are replaced later in this constructor by values read from the parcel.
            this.open = 0;
            this.hedging = false;
            this.baseSize = in.readDouble();
            this.closedQuantity = in.readDouble();
            this.createdDate = in.readLong();
            this.direction = in.readString();
            this.fee = in.readDouble();
            this.forceClosePrice = in.readString();
            this.fundingFee = in.readDouble();
            this.fundingSettle = in.readDouble();
            this.id = in.readLong();
            this.instrument = in.readString();
            this.isProfession = in.readDouble();
            this.leaderId = in.readInt();
            this.leverage = in.readInt();
            this.margin = in.readDouble();
            this.openPrice = in.readDouble();
            this.orderPrice = in.readDouble();
            this.originalType = in.readString();
            this.parentId = in.readInt();
            this.partnerId = in.readInt();
            this.posType = in.readString();
            this.positionModel = in.readInt();
            this.profitUnreal = in.readDouble();
            this.quantity = in.readDouble();
            this.source = in.readString();
            this.status = in.readString();
            this.stopLossPrice = in.readDouble();
            this.stopLossRate = in.readDouble();
            this.stopProfitPrice = in.readDouble();
            this.stopProfitRate = in.readDouble();
            this.updatedDate = in.readLong();
            this.stopProfitWorkingType = in.readString();
            this.stopLossWorkingType = in.readString();
            this.stopType = in.readInt();
            this.userId = in.readInt();
            this.currentPiece = in.readDouble();
            this.contractType = in.readInt();
            this.liquidateBy = in.readString();
            this.netProfit = in.readDouble();
            this.triggerPrice = in.readDouble();
            this.triggerType = in.readInt();
            this.quantityUnit = in.readInt();
            this.isShare = in.readInt();
            this.floating = in.readDouble();
            this.closePrice = in.readDouble();
            this.unrealizedPnl = in.readDouble();
            // Any nonzero byte reads as true, which matches the 1 or 0 written out.
            this.hedging = in.readByte() != 0;
            this.stopProfitDate = in.readLong();
            this.stopLossDate = in.readLong();
            this.stopProfitTriggerType = in.readString();
            this.stopProfitTriggerPrice = in.readDouble();
            this.stopProfitTriggerTime = in.readString();
            this.stopLossTriggerType = in.readString();
            this.stopLossTriggerPrice = in.readDouble();
            this.stopLossTriggerTime = in.readString();
            this.freezeQuantity = in.readInt();
            this.open = in.readInt();
            this.strategyType = in.readInt();
        }

        /**
         * Android finds this static field by its CREATOR name to rebuild Parcelable objects.
         * createFromParcel hands the parcel to the protected constructor.
         */
        public static final Creator<UserPositionsBean> CREATOR = new Creator<UserPositionsBean>() {
            @Override
            public UserPositionsBean createFromParcel(Parcel source) {
                return new UserPositionsBean(source);
            }

            @Override
            public UserPositionsBean[] newArray(int size) {
                // The new array holds only nulls, for the framework to fill.
                return new UserPositionsBean[size];
            }
        };
    }

    /**
     * Declared inner, not static, so an instance can only be created through an enclosing
     * LorravanUserUsableBalances.
     */
    public class RateInfoBean {

        /**
         * A plain pair of values with no checks on either one. Nothing else in this file reads
         * them.
         */
        private double rate;
        private String rateType;

        public double getRate() {
            return rate;
        }

        public String getRateType() {
            return rateType;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }
    }

}
