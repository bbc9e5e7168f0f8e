/*
 * Holds one asset's settings as plain fields with getters and setters: id, addressType, asset,
 * assetDecimal, confirmHeight, deposit and withdraw switches, and the withdraw amount and fee
 * bounds. Setters store values as given, with no checks and no link between fields, so a caller
 * fills the object and reads it back.
 */
package io.lorravan.contract.common.bean;

import io.lorravan.contract.common.bean.base.BaseBean;

/**
 * 资产
 */
public class AssetsBean extends BaseBean {

    private int id;
    private int addressType;
    private String asset;
    private int assetDecimal;
    private int confirmHeight;
    private boolean depositAble;
    /**
     * Amounts and fees are binary doubles, so decimal values such as 0.1 are held only
     * approximately.
     */
    private double minWithdraw;
    private double maxWithdraw;
    private double minWithdrawFee;
    private double maxWithdrawFee;
    private boolean withdrawAble;

    public int getAddressType() {
        return addressType;
    }

    public String getAsset() {
        return asset;
    }

    public int getAssetDecimal() {
        return assetDecimal;
    }

    public int getConfirmHeight() {
        return confirmHeight;
    }

    public int getId() {
        return id;
    }

    public double getMaxWithdraw() {
        return maxWithdraw;
    }

    public double getMaxWithdrawFee() {
        return maxWithdrawFee;
    }

    public double getMinWithdraw() {
        return minWithdraw;
    }

    public double getMinWithdrawFee() {
        return minWithdrawFee;
    }

    public boolean isDepositAble() {
        return depositAble;
    }

    public boolean isWithdrawAble() {
        return withdrawAble;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setAssetDecimal(int assetDecimal) {
        this.assetDecimal = assetDecimal;
    }

    public void setConfirmHeight(int confirmHeight) {
        this.confirmHeight = confirmHeight;
    }

    public void setDepositAble(boolean depositAble) {
        this.depositAble = depositAble;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxWithdraw(double maxWithdraw) {
        this.maxWithdraw = maxWithdraw;
    }

    public void setMaxWithdrawFee(double maxWithdrawFee) {
        this.maxWithdrawFee = maxWithdrawFee;
    }

    /**
     * This overload takes an int and widens it to double when it stores it. A call like
     * setMinWithdraw(5) binds here, while setMinWithdraw(5.0) binds to the double overload at the
     * end of the class; both store 5.0.
     */
    public void setMinWithdraw(int minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    public void setMinWithdrawFee(double minWithdrawFee) {
        this.minWithdrawFee = minWithdrawFee;
    }

    public void setWithdrawAble(boolean withdrawAble) {
        this.withdrawAble = withdrawAble;
    }

    public void setMinWithdraw(double minWithdraw) {
        this.minWithdraw = minWithdraw;
    }
}
