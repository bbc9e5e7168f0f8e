/*
 * Serializable holder for one bill entry: a base, a creation time, a position id, a size and a
 * type, with plain getters and setters and no derived logic.
 */
package io.lorravan.contract.common.bean.all;

import java.io.Serializable;

public class SecondBillBean implements Serializable {

    private String base;
    private long createTime;
    private String positionId;
    /**
     * This is a primitive double, so an unset size reads as 0.0 rather than null; likewise an
     * unset createTime reads as 0.
     */
    private double size;
    private String type;

    public String getBase() {
        return base;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPositionId() {
        return positionId;
    }

    public double getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
