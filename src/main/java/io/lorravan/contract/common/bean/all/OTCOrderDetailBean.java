/*
 * Carries one OTC order's detail fields and a nested PaymentBean with the payment account, and
 * turns them into a parameter map that uses another status scheme. getParamsInMap reads appName,
 * appUserId, userId, totalPrice, lastTime, coinwId and payCoinName. It converts orderState through
 * transToCoinwStatus and takes the phone number from paymentMap via
 * PaymentBean.extractAppUserPhone, so paymentMap and orderState must be set before it runs.
 * transToSaasStatus maps codes the other way; a round trip gives back -2 and 1 to 5, but -1 comes
 * back as 1 because -1 and 1 both map to 0.
 */
package io.lorravan.contract.common.bean.all;

import java.util.HashMap;

public class OTCOrderDetailBean {

    private String id;
    private String appUserId;
    /**
     * Sent by getParamsInMap under both the oppositeUserID and the oppositeUserName keys.
     */
    private String appName;
    private boolean adBlockFlag;
    /**
     * Status code in the set transToCoinwStatus recognizes (-2, -1 and 1 to 5); it is stored
     * unchecked and converted only when getParamsInMap runs.
     */
    private int orderState;
    private String orderStateNote;
    private String payment;
    /**
     * Sent by getParamsInMap as myUserID.
     */
    private long userId;
    private String userIdentity;
    private String coinName;
    private String name;
    private double number;
    private String numType;
    private double originalNum;
    private double otcPrice;
    private double otcAmount;
    private int cancelType;
    private String cancelNote;
    private double adverPrice;
    private double originalAdverPrice;
    /**
     * Sent by getParamsInMap as totalAmount.
     */
    private double totalPrice;
    private String amountTotal;
    private String percentageAmount;
    private String percentageRate;
    private String percentageNote;
    private String hashKey;
    private String remarks;
    private String payType;
    private long stopTime;
    private int chatReadedFlag;
    private String platform;
    private String payCoinName;

    private String coinwOrderId;
    /**
     * Goes out as the "id" entry of getParamsInMap, in place of the id field.
     */
    private String coinwId;
    private String coinwState;

    /**
     * getParamsInMap reads the phone number from here; if this is null, that method throws
     * NullPointerException, because extractAppUserPhone reads the field directly.
     */
    private PaymentBean paymentMap;

    /**
     * Sent by getParamsInMap under the "countdown" key.
     */
    private long lastTime;
    private String note;

    private String orderType;
    private long createdDate;
    private long updatedDate;
    private long confirmTime;
    private String cancelName;

    /**
     * Converts an orderState code to the number placed in the "status" entry of getParamsInMap: -2
     * to 4, -1 and 1 to 0, 2 to 1, 3 to 5, 4 to 2, 5 to 3. Any other input, including 0, yields
     * Integer.MIN_VALUE to mark a code with no mapping.
     */
    private static int transToCoinwStatus(int saasStatus) {
        int coinwStatus;
        switch (saasStatus) {
            case -2:
                coinwStatus = 4;
                break;
            // -1 and 1 share the result 0, so after conversion the two cannot be told apart.
            case -1:
                coinwStatus = 0;
                break;
            case 1:
                coinwStatus = 0;
                break;
            case 2:
                coinwStatus = 1;
                break;
            case 3:
                coinwStatus = 5;
                break;
            case 4:
                coinwStatus = 2;
                break;
            case 5:
                coinwStatus = 3;
                break;
            default:
                coinwStatus = Integer.MIN_VALUE;
                break;
        }
        return coinwStatus;
    }

    /**
     * Maps a number from the scheme transToCoinwStatus produces back to an orderState code: 0 to
     * 1, 1 to 2, 2 to 4, 3 to 5, 4 to -2, 5 to 3, and anything else to Integer.MIN_VALUE. The
     * argument named saasStatus takes the converted number; for example, orderState 4 goes out as
     * 2, and 2 comes back here as 4.
     */
    public static int transToSaasStatus(int saasStatus) {
        int coinwStatus;
        switch (saasStatus) {
            // 0 returns 1 and never -1, so an order that started as -1 does not survive a round
            // trip.
            case 0:
                coinwStatus = 1;
                break;
            case 1:
                coinwStatus = 2;
                break;
            case 2:
                coinwStatus = 4;
                break;
            case 3:
                coinwStatus = 5;
                break;
            case 4:
                coinwStatus = -2;
                break;
            case 5:
                coinwStatus = 3;
                break;
            default:
                coinwStatus = Integer.MIN_VALUE;
                break;
        }
        return coinwStatus;
    }

    /**
     * Builds a new HashMap with ten entries on each call. Primitives are boxed, so myUserID is a
     * Long, totalAmount a Double, countdown a Long and status an Integer. Example: orderState 4,
     * userId 7 and lastTime 30 give status 2, myUserID 7 and countdown 30.
     */
    public HashMap<String, Object> getParamsInMap() {
        HashMap<String, Object> params = new HashMap<>();

        // appName fills both the ID entry and the name entry. appUserId is read from the field
        // rather than through getAppUserId, so it can be null here.
        params.put("oppositeUserID", appName);
        params.put("oppositeUserName", appName);
        params.put("oppositeUserIMID", appUserId);
        // This dereferences paymentMap, so a null payment block raises NullPointerException
        // instead of storing a null phone number.
        params.put("oppositePhoneNumber", PaymentBean.extractAppUserPhone(paymentMap));
        params.put("myUserID", userId);
        params.put("totalAmount", totalPrice);
        params.put("countdown", lastTime);
        // Unknown orderState values are stored as Integer.MIN_VALUE, not left out of the map.
        params.put("status", transToCoinwStatus(orderState));
        params.put("id", coinwId);
        params.put("payCoinName", payCoinName);
        return params;
    }

    public double getAdverPrice() {
        return adverPrice;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The only getter here that replaces null: it returns an empty string, so callers can
     * concatenate or compare without a null check.
     */
    public String getAppUserId() {
        return appUserId == null ? "" : appUserId;
    }

    public String getCancelName() {
        return cancelName;
    }

    public String getCancelNote() {
        return cancelNote;
    }

    public int getCancelType() {
        return cancelType;
    }

    public int getChatReadedFlag() {
        return chatReadedFlag;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getCoinwId() {
        return coinwId;
    }

    public String getCoinwOrderId() {
        return coinwOrderId;
    }

    public String getCoinwState() {
        return coinwState;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getId() {
        return id;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getNumType() {
        return numType;
    }

    public double getNumber() {
        return number;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStateNote() {
        return orderStateNote;
    }

    public String getOrderType() {
        return orderType;
    }

    public double getOriginalAdverPrice() {
        return originalAdverPrice;
    }

    public double getOriginalNum() {
        return originalNum;
    }

    public double getOtcAmount() {
        return otcAmount;
    }

    public double getOtcPrice() {
        return otcPrice;
    }

    public String getPayCoinName() {
        return payCoinName;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayment() {
        return payment;
    }

    public PaymentBean getPaymentMap() {
        return paymentMap;
    }

    public String getPercentageAmount() {
        return percentageAmount;
    }

    public String getPercentageNote() {
        return percentageNote;
    }

    public String getPercentageRate() {
        return percentageRate;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getStopTime() {
        return stopTime;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public boolean isAdBlockFlag() {
        return adBlockFlag;
    }

    public void setAdBlockFlag(boolean adBlockFlag) {
        this.adBlockFlag = adBlockFlag;
    }

    public void setAdverPrice(double adverPrice) {
        this.adverPrice = adverPrice;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public void setCancelNote(String cancelNote) {
        this.cancelNote = cancelNote;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public void setChatReadedFlag(int chatReadedFlag) {
        this.chatReadedFlag = chatReadedFlag;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCoinwId(String coinwId) {
        this.coinwId = coinwId;
    }

    public void setCoinwOrderId(String coinwOrderId) {
        this.coinwOrderId = coinwOrderId;
    }

    public void setCoinwState(String coinwState) {
        this.coinwState = coinwState;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    /**
     * No range check is made; transToCoinwStatus lists the codes that convert.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderStateNote(String orderStateNote) {
        this.orderStateNote = orderStateNote;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOriginalAdverPrice(double originalAdverPrice) {
        this.originalAdverPrice = originalAdverPrice;
    }

    public void setOriginalNum(double originalNum) {
        this.originalNum = originalNum;
    }

    public void setOtcAmount(double otcAmount) {
        this.otcAmount = otcAmount;
    }

    public void setOtcPrice(double otcPrice) {
        this.otcPrice = otcPrice;
    }

    public void setPayCoinName(String payCoinName) {
        this.payCoinName = payCoinName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Keeps the passed reference, so later changes to that PaymentBean show up in getParamsInMap.
     */
    public void setPaymentMap(PaymentBean paymentMap) {
        this.paymentMap = paymentMap;
    }

    public void setPercentageAmount(String percentageAmount) {
        this.percentageAmount = percentageAmount;
    }

    public void setPercentageNote(String percentageNote) {
        this.percentageNote = percentageNote;
    }

    public void setPercentageRate(String percentageRate) {
        this.percentageRate = percentageRate;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * Payment account data attached to an order: bank fields, an IBAN, a QR code string, a real
     * name, and the phone number that getParamsInMap reads. It has only plain getters and setters,
     * and type is an int with no checks.
     */
    public static class PaymentBean {

        private String id;
        private int type;
        private String account;
        private String bankName;
        private String bankProvince;
        private String bankCity;
        private String bankAdress;
        private String externalAccountId;
        private String iban;
        private String qrcode;
        private String realName;
        private String appUserPhone;

        /**
         * Package-private static reader used by OTCOrderDetailBean.getParamsInMap. It returns the
         * same field as getAppUserPhone but takes the bean as an argument, so a null argument
         * throws NullPointerException.
         */
        static String extractAppUserPhone(PaymentBean paymentBean) {
            return paymentBean.appUserPhone;
        }

        public String getAccount() {
            return account;
        }

        public String getAppUserPhone() {
            return appUserPhone;
        }

        public String getBankAdress() {
            return bankAdress;
        }

        public String getBankCity() {
            return bankCity;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankProvince() {
            return bankProvince;
        }

        public String getExternalAccountId() {
            return externalAccountId;
        }

        public String getIban() {
            return iban;
        }

        public String getId() {
            return id;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getRealName() {
            return realName;
        }

        public int getType() {
            return type;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAppUserPhone(String appUserPhone) {
            this.appUserPhone = appUserPhone;
        }

        public void setBankAdress(String bankAdress) {
            this.bankAdress = bankAdress;
        }

        public void setBankCity(String bankCity) {
            this.bankCity = bankCity;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankProvince(String bankProvince) {
            this.bankProvince = bankProvince;
        }

        public void setExternalAccountId(String externalAccountId) {
            this.externalAccountId = externalAccountId;
        }

        public void setIban(String iban) {
            this.iban = iban;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
