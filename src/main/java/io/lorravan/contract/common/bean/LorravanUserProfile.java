/*
 * Holds a user's profile and moves it between Android components as a Parcel, together with three
 * nested Parcelable types: KycBean entries in a list, one SettingsBean, and one
 * ProfessionGradeSettingsDtoBean inside it. A Parcel carries no field names, so each type's
 * writeToParcel writes its fields in a fixed order, and its Parcel constructor and readFromParcel
 * read them back in that same order. The outer writeToParcel hands the settings to writeParcelable
 * and the lists to writeTypedList. The read side rebuilds them with the nested class loader or
 * with the element CREATOR. Outside parcelling, fields are filled and read through plain setters,
 * getters and a few public fields.
 */
package io.lorravan.contract.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户资料
 */
public class LorravanUserProfile implements Parcelable {

    /**
     * None of these scalars and strings is checked or defaulted, so the strings stay null until a
     * setter or the Parcel constructor fills them.
     */
    private int userId;
    private String nickname;
    private int areaCode;
    private String email;
    private String mobile;
    private String lastName;
    private String firstName;
    private String realName;
    private String realNameSrc;
    private String uid;
    private String isFrozen;
    private String isPartner;

    /**
     * Public and without accessors, so callers read and write it directly; the Parcel carries it
     * as an int right after isPartner.
     */
    public int hasAssetPwd;//是否已设置资产密码
    /**
     * Public like hasAssetPwd, and parcelled as a single byte, 1 for true and 0 for false.
     */
    public boolean c2cCompany;//true企业账号
    /**
     * Unlike the public fields beside it, this one has a getter and setter; it is parcelled as a
     * byte right after c2cCompany.
     */
    private boolean spotVip;//是否现货会员
    /**
     * Written with writeLong and read with readLong as the very last value, so any field added
     * later must be written and read after it.
     */
    public long c2cCompleteOrders;//C2C已完成订单

    /**
     * May be null; writeParcelable writes a null marker for it, and readParcelable turns that back
     * into null.
     */
    private SettingsBean settings;
    /**
     * The setters keep the list references they are given; after a Parcel round trip each list is
     * a new ArrayList, or stays null if it was written as null.
     */
    private List<CheckItemBean> c2cCheckItems;
    private List<KycBean> kyc;//KYC验证级别
    private List<CheckItemBean> withdrawCheckItems;
    private List<CheckItemBean> checkItems;

    public int getAreaCode() {
        return areaCode;
    }

    public List<CheckItemBean> getC2cCheckItems() {
        return c2cCheckItems;
    }

    public List<CheckItemBean> getCheckItems() {
        return checkItems;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIsFrozen() {
        return isFrozen;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public List<KycBean> getKyc() {
        return kyc;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameSrc() {
        return realNameSrc;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public String getUid() {
        return uid;
    }

    public int getUserId() {
        return userId;
    }

    public List<CheckItemBean> getWithdrawCheckItems() {
        return withdrawCheckItems;
    }

    public boolean isSpotVip() {
        return spotVip;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setC2cCheckItems(List<CheckItemBean> c2cCheckItems) {
        this.c2cCheckItems = c2cCheckItems;
    }

    public void setCheckItems(List<CheckItemBean> checkItems) {
        this.checkItems = checkItems;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsFrozen(String isFrozen) {
        this.isFrozen = isFrozen;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    public void setKyc(List<KycBean> kyc) {
        this.kyc = kyc;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameSrc(String realNameSrc) {
        this.realNameSrc = realNameSrc;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    public void setSpotVip(boolean spotVip) {
        this.spotVip = spotVip;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWithdrawCheckItems(List<CheckItemBean> withdrawCheckItems) {
        this.withdrawCheckItems = withdrawCheckItems;
    }

    /**
     * One entry of the profile's kyc list; it parcels two ints and then four strings, in the order
     * they are declared.
     */
    public static class KycBean implements Parcelable {
        /**
         * Named forms of the level numbers 1 and 2, for comparing against getLevel().
         */
        public static final int KYC_LEVEL_1 = 1;
        public static final int KYC_LEVEL_2 = 2;
        private int country;
        private int level;
        private String rejectReason;
        private String status;
        /**
         * Has no getter or setter, so only the Parcel constructor and readFromParcel set it;
         * writeToParcel writes it between status and otcStatus.
         */
        private String nextStatus;
        private String otcStatus;

        public KycBean() {
        }

        /**
         * Reads country, level, rejectReason, status, nextStatus and otcStatus, exactly the order
         * writeToParcel writes them; reordering either side shifts every later value into the
         * wrong field.
         */
        protected KycBean(Parcel in) {
            country = in.readInt();
            level = in.readInt();
            rejectReason = in.readString();
            status = in.readString();
            nextStatus = in.readString();
            otcStatus = in.readString();
        }

        /**
         * Parcelable needs this to rebuild objects: createFromParcel delegates to the protected
         * constructor, and newArray gives an array of nulls of the requested size.
         */
        public static final Creator<KycBean> CREATOR = new Creator<KycBean>() {
            @Override
            public KycBean createFromParcel(Parcel in) {
                return new KycBean(in);
            }

            @Override
            public KycBean[] newArray(int size) {
                return new KycBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getCountry() {
            return country;
        }

        public int getLevel() {
            return level;
        }

        public String getOtcStatus() {
            return otcStatus;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public String getStatus() {
            return status;
        }

        public void setCountry(int country) {
            this.country = country;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setOtcStatus(String otcStatus) {
            this.otcStatus = otcStatus;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Writes the six values in the constructor's read order; the flags argument i is not used
         * because no nested Parcelable is written.
         */
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.country);
            parcel.writeInt(this.level);
            parcel.writeString(this.rejectReason);
            parcel.writeString(this.status);
            parcel.writeString(this.nextStatus);
            parcel.writeString(this.otcStatus);
        }

        /**
         * Refills this existing object from a Parcel positioned at the start of a KycBean record,
         * reading all six values, nextStatus included, in constructor order.
         */
        public void readFromParcel(Parcel parcel) {
            this.country = parcel.readInt();
            this.level = parcel.readInt();
            this.rejectReason = parcel.readString();
            this.status = parcel.readString();
            this.nextStatus = parcel.readString();
            this.otcStatus = parcel.readString();
        }
    }

    /**
     * Settings nested in the profile. Its fields are parcelled in an order that differs from
     * declaration order: mostly alphabetical up to tradePwdStrength, then swap, swapStopLossRate,
     * swapStopProfitRate and swapLeverage.
     */
    public static class SettingsBean implements Parcelable {
        private boolean enableAlipayAuthFlag;
        private boolean enableBankCardFlag;
        private boolean enableEmailAuth;
        private boolean enableGoogleAuth;
        private boolean enableLoginAuth;
        private boolean enableMobileAuth;
        private boolean enableTradeAuth;
        private boolean enableWechatPayAuthFlag;
        private boolean enableWithdrawLimit;
        private boolean enableOptionsBalanceAuthFlag;
        private boolean isGoogleBind;
        private String loginPwdStrength;
        private String tradePwdStrength;
        private String tradePwdInput;
        private double crossedCloseRate;
        private double stopProfitRate;
        private double swapStopLossRate;
        private double swapStopProfitRate;
        private int actual;
        private int fake;
        private int isProfession;
        private int leverage;
        private int noCash;
        private int swap;
        private int swapLeverage;
        private ProfessionGradeSettingsDtoBean professionGradeSettingsDto;

        /**
         * Must mirror writeToParcel step for step. For example, reading crossedCloseRate with
         * readInt instead of readDouble would leave the read position off, and every later field
         * would get the wrong bytes.
         */
        protected SettingsBean(Parcel in) {
            actual = in.readInt();
            crossedCloseRate = in.readDouble();
            // Each boolean travels as one byte; any nonzero byte reads as true, which matches the
            // 1 or 0 that writeToParcel writes.
            enableAlipayAuthFlag = in.readByte() != 0;
            enableBankCardFlag = in.readByte() != 0;
            enableEmailAuth = in.readByte() != 0;
            enableGoogleAuth = in.readByte() != 0;
            enableLoginAuth = in.readByte() != 0;
            enableMobileAuth = in.readByte() != 0;
            enableTradeAuth = in.readByte() != 0;
            enableWechatPayAuthFlag = in.readByte() != 0;
            enableWithdrawLimit = in.readByte() != 0;
            fake = in.readInt();
            isGoogleBind = in.readByte() != 0;
            isProfession = in.readInt();
            leverage = in.readInt();
            loginPwdStrength = in.readString();
            noCash = in.readInt();
            // Passes the nested class's loader so readParcelable can resolve the class name that
            // writeParcelable recorded; a written null comes back as null.
            professionGradeSettingsDto = in.readParcelable(ProfessionGradeSettingsDtoBean.class.getClassLoader());
            stopProfitRate = in.readDouble();
            tradePwdInput = in.readString();
            tradePwdStrength = in.readString();
            swap = in.readInt();
            swapStopLossRate = in.readDouble();
            swapStopProfitRate = in.readDouble();
            swapLeverage = in.readInt();
        }

        /**
         * Lets code build settings directly and fill them with setters; until then numbers are 0,
         * flags false and references null.
         */
        public SettingsBean() {

        }

        /**
         * createFromParcel goes through the protected Parcel constructor; newArray serves
         * typed-array reads.
         */
        public static final Creator<SettingsBean> CREATOR = new Creator<SettingsBean>() {
            @Override
            public SettingsBean createFromParcel(Parcel in) {
                return new SettingsBean(in);
            }

            @Override
            public SettingsBean[] newArray(int size) {
                return new SettingsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public int getActual() {
            return actual;
        }

        public double getCrossedCloseRate() {
            return crossedCloseRate;
        }

        public int getFake() {
            return fake;
        }

        public int getIsProfession() {
            return isProfession;
        }

        public int getLeverage() {
            return leverage;
        }

        public String getLoginPwdStrength() {
            return loginPwdStrength;
        }

        public int getNoCash() {
            return noCash;
        }

        public ProfessionGradeSettingsDtoBean getProfessionGradeSettingsDto() {
            return professionGradeSettingsDto;
        }

        public double getStopProfitRate() {
            return stopProfitRate;
        }

        public int getSwap() {
            return swap;
        }

        public int getSwapLeverage() {
            return swapLeverage;
        }

        public double getSwapStopLossRate() {
            return swapStopLossRate;
        }

        public double getSwapStopProfitRate() {
            return swapStopProfitRate;
        }

        public String getTradePwdInput() {
            return tradePwdInput;
        }

        public String getTradePwdStrength() {
            return tradePwdStrength;
        }

        public boolean isEnableAlipayAuthFlag() {
            return enableAlipayAuthFlag;
        }

        public boolean isEnableBankCardFlag() {
            return enableBankCardFlag;
        }

        public boolean isEnableEmailAuth() {
            return enableEmailAuth;
        }

        public boolean isEnableGoogleAuth() {
            return enableGoogleAuth;
        }

        public boolean isEnableLoginAuth() {
            return enableLoginAuth;
        }

        public boolean isEnableMobileAuth() {
            return enableMobileAuth;
        }

        public boolean isEnableOptionsBalanceAuthFlag() {
            return enableOptionsBalanceAuthFlag;
        }

        public boolean isEnableTradeAuth() {
            return enableTradeAuth;
        }

        public boolean isEnableWechatPayAuthFlag() {
            return enableWechatPayAuthFlag;
        }

        public boolean isEnableWithdrawLimit() {
            return enableWithdrawLimit;
        }

        public boolean isIsGoogleBind() {
            return isGoogleBind;
        }

        /**
         * Refills this object in place with the same 25 values, in the same order as the Parcel
         * constructor; keep both readers in step with writeToParcel.
         */
        public void readFromParcel(Parcel parcel) {
            this.actual = parcel.readInt();
            this.crossedCloseRate = parcel.readDouble();
            this.enableAlipayAuthFlag = parcel.readByte() != 0;
            this.enableBankCardFlag = parcel.readByte() != 0;
            this.enableEmailAuth = parcel.readByte() != 0;
            this.enableGoogleAuth = parcel.readByte() != 0;
            this.enableLoginAuth = parcel.readByte() != 0;
            this.enableMobileAuth = parcel.readByte() != 0;
            this.enableTradeAuth = parcel.readByte() != 0;
            this.enableWechatPayAuthFlag = parcel.readByte() != 0;
            this.enableWithdrawLimit = parcel.readByte() != 0;
            this.fake = parcel.readInt();

            this.isGoogleBind = parcel.readByte() != 0;
            this.isProfession = parcel.readInt();
            this.leverage = parcel.readInt();
            this.loginPwdStrength = parcel.readString();
            this.noCash = parcel.readInt();
            this.professionGradeSettingsDto = parcel.readParcelable(ProfessionGradeSettingsDtoBean.class.getClassLoader());
            this.stopProfitRate = parcel.readDouble();
            this.tradePwdInput = parcel.readString();
            this.tradePwdStrength = parcel.readString();
            this.swap = parcel.readInt();
            this.swapStopLossRate = parcel.readDouble();
            this.swapStopProfitRate = parcel.readDouble();
            this.swapLeverage = parcel.readInt();
        }

        public void setActual(int actual) {
            this.actual = actual;
        }

        public void setCrossedCloseRate(double crossedCloseRate) {
            this.crossedCloseRate = crossedCloseRate;
        }

        public void setEnableAlipayAuthFlag(boolean enableAlipayAuthFlag) {
            this.enableAlipayAuthFlag = enableAlipayAuthFlag;
        }

        public void setEnableBankCardFlag(boolean enableBankCardFlag) {
            this.enableBankCardFlag = enableBankCardFlag;
        }

        public void setEnableEmailAuth(boolean enableEmailAuth) {
            this.enableEmailAuth = enableEmailAuth;
        }

        public void setEnableGoogleAuth(boolean enableGoogleAuth) {
            this.enableGoogleAuth = enableGoogleAuth;
        }

        public void setEnableLoginAuth(boolean enableLoginAuth) {
            this.enableLoginAuth = enableLoginAuth;
        }

        public void setEnableMobileAuth(boolean enableMobileAuth) {
            this.enableMobileAuth = enableMobileAuth;
        }

        public void setEnableOptionsBalanceAuthFlag(boolean enableOptionsBalanceAuthFlag) {
            this.enableOptionsBalanceAuthFlag = enableOptionsBalanceAuthFlag;
        }

        public void setEnableTradeAuth(boolean enableTradeAuth) {
            this.enableTradeAuth = enableTradeAuth;
        }

        public void setEnableWechatPayAuthFlag(boolean enableWechatPayAuthFlag) {
            this.enableWechatPayAuthFlag = enableWechatPayAuthFlag;
        }

        public void setEnableWithdrawLimit(boolean enableWithdrawLimit) {
            this.enableWithdrawLimit = enableWithdrawLimit;
        }

        public void setFake(int fake) {
            this.fake = fake;
        }

        public void setIsGoogleBind(boolean isGoogleBind) {
            this.isGoogleBind = isGoogleBind;
        }

        public void setIsProfession(int isProfession) {
            this.isProfession = isProfession;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public void setLoginPwdStrength(String loginPwdStrength) {
            this.loginPwdStrength = loginPwdStrength;
        }

        public void setNoCash(int noCash) {
            this.noCash = noCash;
        }

        public void setProfessionGradeSettingsDto(ProfessionGradeSettingsDtoBean professionGradeSettingsDto) {
            this.professionGradeSettingsDto = professionGradeSettingsDto;
        }

        public void setStopProfitRate(double stopProfitRate) {
            this.stopProfitRate = stopProfitRate;
        }

        public void setSwap(int swap) {
            this.swap = swap;
        }

        public void setSwapLeverage(int swapLeverage) {
            this.swapLeverage = swapLeverage;
        }

        public void setSwapStopLossRate(double swapStopLossRate) {
            this.swapStopLossRate = swapStopLossRate;
        }

        public void setSwapStopProfitRate(double swapStopProfitRate) {
            this.swapStopProfitRate = swapStopProfitRate;
        }

        public void setTradePwdInput(String tradePwdInput) {
            this.tradePwdInput = tradePwdInput;
        }

        public void setTradePwdStrength(String tradePwdStrength) {
            this.tradePwdStrength = tradePwdStrength;
        }

        /**
         * Writes 25 values in the order both readers expect, and passes the flags argument i on to
         * the nested professionGradeSettingsDto.
         */
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(this.actual);
            parcel.writeDouble(this.crossedCloseRate);
            // true becomes byte 1 and false becomes byte 0; the readers turn any nonzero byte back
            // into true.
            parcel.writeByte((byte) (this.enableAlipayAuthFlag ? 1 : 0));
            parcel.writeByte((byte) (this.enableBankCardFlag ? 1 : 0));
            parcel.writeByte((byte) (this.enableEmailAuth ? 1 : 0));
            parcel.writeByte((byte) (this.enableGoogleAuth ? 1 : 0));
            parcel.writeByte((byte) (this.enableLoginAuth ? 1 : 0));
            parcel.writeByte((byte) (this.enableMobileAuth ? 1 : 0));
            parcel.writeByte((byte) (this.enableTradeAuth ? 1 : 0));
            parcel.writeByte((byte) (this.enableWechatPayAuthFlag ? 1 : 0));
            parcel.writeByte((byte) (this.enableWithdrawLimit ? 1 : 0));
            parcel.writeInt(this.fake);
            parcel.writeByte((byte) (this.isGoogleBind ? 1 : 0));
            parcel.writeInt(this.isProfession);
            parcel.writeInt(this.leverage);
            parcel.writeString(this.loginPwdStrength);
            parcel.writeInt(this.noCash);
            // writeParcelable records the object's class name and then its own fields, or only a
            // null marker when the reference is null.
            parcel.writeParcelable(this.professionGradeSettingsDto, i);
            parcel.writeDouble(this.stopProfitRate);
            parcel.writeString(this.tradePwdInput);
            parcel.writeString(this.tradePwdStrength);
            // The four swap values close the record; a new settings field has to go in at the same
            // position in writeToParcel, the constructor and readFromParcel.
            parcel.writeInt(this.swap);
            parcel.writeDouble(this.swapStopLossRate);
            parcel.writeDouble(this.swapStopProfitRate);
            parcel.writeInt(this.swapLeverage);
        }

        /**
         * Nested under SettingsBean; it parcels description and then name, as two strings.
         */
        public static class ProfessionGradeSettingsDtoBean implements Parcelable {

            private String description;
            private String name;

            public ProfessionGradeSettingsDtoBean() {
            }

            /**
             * Reads description before name, matching writeToParcel; swapping the two reads would
             * silently exchange the values.
             */
            protected ProfessionGradeSettingsDtoBean(Parcel in) {
                description = in.readString();
                name = in.readString();
            }

            public static final Creator<ProfessionGradeSettingsDtoBean> CREATOR = new Creator<ProfessionGradeSettingsDtoBean>() {
                @Override
                public ProfessionGradeSettingsDtoBean createFromParcel(Parcel in) {
                    return new ProfessionGradeSettingsDtoBean(in);
                }

                @Override
                public ProfessionGradeSettingsDtoBean[] newArray(int size) {
                    return new ProfessionGradeSettingsDtoBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            /**
             * Refills description and then name, in the same order as the Parcel constructor.
             */
            public void readFromParcel(Parcel parcel) {
                this.description = parcel.readString();
                this.name = parcel.readString();
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(this.description);
                parcel.writeString(this.name);
            }

        }
    }

    /**
     * Zero means the contents hold no file descriptors; the three nested types return 0 as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes areaCode, six strings, settings, uid, userId, four typed lists, then isFrozen,
     * isPartner, hasAssetPwd, c2cCompany, spotVip and c2cCompleteOrders; the Parcel constructor
     * reads them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.areaCode);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.lastName);
        dest.writeString(this.firstName);
        dest.writeString(this.nickname);
        dest.writeString(this.realName);
        dest.writeString(this.realNameSrc);
        // flags are passed on so that writing the nested settings sees the same flags as the outer
        // call.
        dest.writeParcelable(this.settings, flags);
        dest.writeString(this.uid);
        dest.writeInt(this.userId);
        // writeTypedList writes the size and then each element through its own writeToParcel, or
        // -1 for a null list, which the reader turns back into null.
        dest.writeTypedList(this.c2cCheckItems);
        dest.writeTypedList(this.kyc);
        dest.writeTypedList(this.withdrawCheckItems);
        dest.writeTypedList(this.checkItems);

        // These six values come after the four lists and must be read after them in the same
        // order.
        dest.writeString(this.isFrozen);
        dest.writeString(this.isPartner);
        dest.writeInt(this.hasAssetPwd);
        // Booleans are written as 1 or 0 bytes; the constructor treats any nonzero byte as true.
        dest.writeByte(c2cCompany ? (byte) 1 : (byte) 0);
        dest.writeByte(spotVip ? (byte) 1 : (byte) 0);
        dest.writeLong(c2cCompleteOrders);
    }

    /**
     * This is the only constructor the class declares, and it is protected, so the compiler adds
     * no default constructor. Outside this package and its subclasses, instances are built through
     * CREATOR.
     */
    protected LorravanUserProfile(Parcel in) {
        this.areaCode = in.readInt();
        this.email = in.readString();
        this.mobile = in.readString();
        this.lastName = in.readString();
        this.firstName = in.readString();
        this.nickname = in.readString();
        this.realName = in.readString();
        this.realNameSrc = in.readString();
        // SettingsBean's class loader resolves the class name that writeParcelable recorded for
        // settings.
        this.settings = in.readParcelable(SettingsBean.class.getClassLoader());
        this.uid = in.readString();
        this.userId = in.readInt();
        // Each list is rebuilt with the CREATOR of the type that was written, CheckItemBean for
        // three lists and KycBean for kyc; using another type here would misread the bytes.
        this.c2cCheckItems = in.createTypedArrayList(CheckItemBean.CREATOR);
        this.kyc = in.createTypedArrayList(KycBean.CREATOR);
        this.withdrawCheckItems = in.createTypedArrayList(CheckItemBean.CREATOR);
        this.checkItems = in.createTypedArrayList(CheckItemBean.CREATOR);

        this.isFrozen = in.readString();
        this.isPartner = in.readString();
        this.hasAssetPwd = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for c2cCompany and spotVip.
        this.c2cCompany = in.readByte() != 0;
        this.spotVip = in.readByte() != 0;
        this.c2cCompleteOrders = in.readLong();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<LorravanUserProfile> CREATOR = new Creator<LorravanUserProfile>() {
        @Override
        public LorravanUserProfile createFromParcel(Parcel in) {
            return new LorravanUserProfile(in);
        }

        @Override
        public LorravanUserProfile[] newArray(int size) {
            return new LorravanUserProfile[size];
        }
    };

}
