package io.lorravan.contract.common.bean;

import java.util.List;

/**
 * A copy-trading leader as the community H5 page hands it to the native share poster: name,
 * profit and 3-week win rates (fractions), start date, followers and labels.
 */
public class CommunityShareBean {
    private String userName;
    private double profitRate;
    private double week3WinRate;
    private long createdDate;
    private int followerCount;
    private List<String> labelList;

    public String getUserName() {
        return userName;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public double getWeek3WinRate() {
        return week3WinRate;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public List<String> getLabelList() {
        return labelList;
    }
}
