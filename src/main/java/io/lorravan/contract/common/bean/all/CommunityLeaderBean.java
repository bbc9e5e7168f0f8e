/*
 * Carries one page of community leader records as a plain data holder: nextId and prevId sit
 * beside a rows list, and each row is a LeaderBean with one leader's profile, follower numbers,
 * reward totals, profit and loss figures and labels. No method here computes anything except the
 * two flag checks on LeaderBean; every other member only stores or returns a field, so each value
 * is whatever the caller or a mapper sets. Unset int, long and double fields read as 0, booleans
 * as false, and strings and lists as null.
 */
package io.lorravan.contract.common.bean.all;

import java.io.Serializable;
import java.util.List;

public class CommunityLeaderBean {

    /**
     * nextId and prevId are kept apart from rows; nothing in this class checks them against the
     * list, and both read 0 until their setters run.
     */
    private int nextId;
    private int prevId;
    /**
     * setRows stores the caller's list reference and getRows returns that same reference, so a
     * change made through either side shows up in both; it is null until setRows runs.
     */
    private List<LeaderBean> rows;

    public int getNextId() {
        return nextId;
    }

    public int getPrevId() {
        return prevId;
    }

    public List<LeaderBean> getRows() {
        return rows;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public void setPrevId(int prevId) {
        this.prevId = prevId;
    }

    public void setRows(List<LeaderBean> rows) {
        this.rows = rows;
    }

    /**
     * Declared as an inner, non-static class, so each LeaderBean instance is bound to an enclosing
     * CommunityLeaderBean and is created from one (outer.new LeaderBean()). Every figure is its
     * own field and none is derived from another here, so values such as profitCount, loseCount
     * and week3WinRate are not kept in step by this class.
     */
    public class LeaderBean implements Serializable {

        private int id;
        /**
         * createdDate and updatedDate are longs stored and returned unchanged; no unit, zone or
         * conversion is applied in this class.
         */
        private long createdDate;
        private long updatedDate;
        private int status;
        private String userId;
        private String userName;
        private String iconPath;
        private String description;
        private int followerCount;
        private double totalMargin;
        private int positionCount;
        private int tradeDays;
        private double yesterdayReward;
        private double todayReward;
        private double totalReward;
        private int actual;
        /**
         * The field is named isFollow, but its accessors follow bean naming for a boolean property
         * called follow: isFollow() reads it and setFollow(boolean) writes it.
         */
        private boolean isFollow;
        private double followerQuantityCount;
        private int followerOpenCount;
        private double profitAmount;
        private double loseAmount;
        /**
         * profitRate and sevenDaysProfitRate are plain doubles with no scaling to percent in this
         * class, unlike the changeRate getter of InstrumentsBean, which multiplies by 100.
         */
        private double profitRate;
        private double sevenDaysProfitRate;
        private int profitCount;
        private int loseCount;
        private double week3LoseAmount;
        private int week3LoseCount;
        private double week3MaxLoseRate;
        private double week3ProfitAmount;
        private int week3ProfitCount;
        private double week3WinRate;
        /**
         * labels and labelList are separate fields; setting one neither fills nor changes the
         * other.
         */
        private String labels;
        private List<String> labelList;
        /**
         * No getter or setter is declared for flashStatus or swapStatus, so code outside the
         * top-level class can only observe them through isFlashEnable and isSwapEnable.
         */
        private int flashStatus;
        private int swapStatus;

        /**
         * Only the exact value 1 counts as enabled: 0, 2 or -1 all give false, and an unset field,
         * which is 0, gives false.
         */
        public boolean isFlashEnable() {
            return flashStatus == 1;
        }

        /**
         * Same rule as isFlashEnable, applied to swapStatus: true only when it equals 1.
         */
        public boolean isSwapEnable() {
            return swapStatus == 1;
        }
        public int getActual() {
            return actual;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public String getDescription() {
            return description;
        }

        public int getFollowerCount() {
            return followerCount;
        }

        public int getFollowerOpenCount() {
            return followerOpenCount;
        }

        public double getFollowerQuantityCount() {
            return followerQuantityCount;
        }

        public String getIconPath() {
            return iconPath;
        }

        public int getId() {
            return id;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public String getLabels() {
            return labels;
        }

        public double getLoseAmount() {
            return loseAmount;
        }

        public int getLoseCount() {
            return loseCount;
        }

        public int getPositionCount() {
            return positionCount;
        }

        public double getProfitAmount() {
            return profitAmount;
        }

        public int getProfitCount() {
            return profitCount;
        }

        public double getProfitRate() {
            return profitRate;
        }

        public double getSevenDaysProfitRate() {
            return sevenDaysProfitRate;
        }

        public int getStatus() {
            return status;
        }

        public double getTodayReward() {
            return todayReward;
        }

        public double getTotalMargin() {
            return totalMargin;
        }

        public double getTotalReward() {
            return totalReward;
        }

        public int getTradeDays() {
            return tradeDays;
        }

        public long getUpdatedDate() {
            return updatedDate;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public double getWeek3LoseAmount() {
            return week3LoseAmount;
        }

        public int getWeek3LoseCount() {
            return week3LoseCount;
        }

        public double getWeek3MaxLoseRate() {
            return week3MaxLoseRate;
        }

        public double getWeek3ProfitAmount() {
            return week3ProfitAmount;
        }

        public int getWeek3ProfitCount() {
            return week3ProfitCount;
        }

        public double getWeek3WinRate() {
            return week3WinRate;
        }

        public double getYesterdayReward() {
            return yesterdayReward;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setActual(int actual) {
            this.actual = actual;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setFollowerCount(int followerCount) {
            this.followerCount = followerCount;
        }

        public void setFollowerOpenCount(int followerOpenCount) {
            this.followerOpenCount = followerOpenCount;
        }

        public void setFollowerQuantityCount(double followerQuantityCount) {
            this.followerQuantityCount = followerQuantityCount;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabelList(List<String> labelList) {
            this.labelList = labelList;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setLoseAmount(double loseAmount) {
            this.loseAmount = loseAmount;
        }

        public void setLoseCount(int loseCount) {
            this.loseCount = loseCount;
        }

        public void setPositionCount(int positionCount) {
            this.positionCount = positionCount;
        }

        public void setProfitAmount(double profitAmount) {
            this.profitAmount = profitAmount;
        }

        public void setProfitCount(int profitCount) {
            this.profitCount = profitCount;
        }

        public void setProfitRate(double profitRate) {
            this.profitRate = profitRate;
        }

        public void setSevenDaysProfitRate(double sevenDaysProfitRate) {
            this.sevenDaysProfitRate = sevenDaysProfitRate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTodayReward(double todayReward) {
            this.todayReward = todayReward;
        }

        public void setTotalMargin(double totalMargin) {
            this.totalMargin = totalMargin;
        }

        public void setTotalReward(double totalReward) {
            this.totalReward = totalReward;
        }

        public void setTradeDays(int tradeDays) {
            this.tradeDays = tradeDays;
        }

        public void setUpdatedDate(long updatedDate) {
            this.updatedDate = updatedDate;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWeek3LoseAmount(double week3LoseAmount) {
            this.week3LoseAmount = week3LoseAmount;
        }

        public void setWeek3LoseCount(int week3LoseCount) {
            this.week3LoseCount = week3LoseCount;
        }

        public void setWeek3MaxLoseRate(double week3MaxLoseRate) {
            this.week3MaxLoseRate = week3MaxLoseRate;
        }

        public void setWeek3ProfitAmount(double week3ProfitAmount) {
            this.week3ProfitAmount = week3ProfitAmount;
        }

        public void setWeek3ProfitCount(int week3ProfitCount) {
            this.week3ProfitCount = week3ProfitCount;
        }

        public void setWeek3WinRate(double week3WinRate) {
            this.week3WinRate = week3WinRate;
        }

        public void setYesterdayReward(double yesterdayReward) {
            this.yesterdayReward = yesterdayReward;
        }
    }

}
