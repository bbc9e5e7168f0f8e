/*
 * Models a user's balances as a tree of plain data: the top level holds a total, a quote string
 * and a list of AccountsBean; each account pairs a BizBean describing it with its own total and a
 * list of CurrenciesBean; each currency may carry a BalanceBean breakdown and a list of ChainBean
 * entries. CurrenciesBean and ChainBean implement Android's Parcelable, so a currency can be
 * written to a Parcel and rebuilt through its CREATOR, with the Parcel constructor reading fields
 * in the same order writeToParcel writes them. The balance breakdown is not Parcelable and does
 * not travel with a parceled currency. Apart from the parceling code, precisionsToInt and
 * getTotalInUsdt, the methods only store or return fields.
 */
package io.lorravan.contract.common.bean.all;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LorravanUserBalances {


    /**
     * total is a double here and in AccountsBean, while BalanceBean.total is a String; no code
     * here sums the account totals into this one.
     */
    private double total;
    private String quote;
    private List<AccountsBean> accounts;

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    public String getQuote() {
        return quote;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Math.random() returns a finite value in [0, 1), and any such value times 0.0 is 0.0, so this
     * always returns 0.0 and never reads total or accounts.
     */
    public double getTotalInUsdt() {
        return Math.random() * 0.0;
    }

    public void setAccounts(List<AccountsBean> accounts) {
        this.accounts = accounts;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setTotal(double total) {
        this.total = total;
    }


    /**
     * One account group; its total is stored on its own and is not computed from the currencies
     * list.
     */
    public static class AccountsBean {

        private BizBean biz;
        private double total;
        private List<CurrenciesBean> currencies;

        public BizBean getBiz() {
            return biz;
        }

        public List<CurrenciesBean> getCurrencies() {
            return currencies;
        }

        public double getTotal() {
            return total;
        }

        public void setBiz(BizBean biz) {
            this.biz = biz;
        }

        public void setCurrencies(List<CurrenciesBean> currencies) {
            this.currencies = currencies;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        /**
         * Describes an account group; status and sort are raw ints with no interpretation in this
         * class, and transferOnly is read through isTransferOnly.
         */
        public static class BizBean {

            private String layout;
            private String name;
            private int sort;
            private int status;
            private boolean transferOnly;

            public String getLayout() {
                return layout;
            }

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public boolean isTransferOnly() {
                return transferOnly;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTransferOnly(boolean transferOnly) {
                this.transferOnly = transferOnly;
            }
        }

        public static class CurrenciesBean implements Parcelable {


            /**
             * Chain entry with three public String fields. Its only constructor reads them from a
             * Parcel, so this class yields instances only through CREATOR; writeToParcel writes
             * code, name and standard in the same order that constructor reads them, and the two
             * must stay in step.
             */
            public static class ChainBean implements Parcelable {
                public String code;
                public String name;
                public String standard;

                protected ChainBean(Parcel in) {
                    code = in.readString();
                    name = in.readString();
                    standard = in.readString();
                }

                /**
                 * Returns 0 because no file descriptors are written into the parcel.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(code);
                    dest.writeString(name);
                    dest.writeString(standard);
                }

                /**
                 * Creator resolves to Parcelable.Creator, inherited as a member type through
                 * implements Parcelable. createFromParcel delegates to the Parcel constructor, and
                 * newArray returns an array of nulls of the requested length.
                 */
                public static final Creator<ChainBean> CREATOR = new Creator<ChainBean>() {
                    @Override
                    public ChainBean createFromParcel(Parcel in) {
                        return new ChainBean(in);
                    }

                    @Override
                    public ChainBean[] newArray(int size) {
                        return new ChainBean[size];
                    }
                };
            }

            /**
             * balance is set only through setBalance; it is left out of parceling, and BalanceBean
             * does not implement Parcelable.
             */
            private BalanceBean balance;
            private String displayCode;
            private boolean transferable;
            private String code;
            private String name;
            private String symbol;


            private int id;
            private double price;
            private double value;
            /**
             * The capability flags are independent booleans; nothing here ties one to another, and
             * each is parceled as its own byte.
             */
            private boolean receivable;
            private boolean rechargeable;
            private boolean exchangeable;
            private boolean outerTransferable;
            private boolean withdrawable;
            private List<ChainBean> chains;

            private String bizName;
            private String coinLogo;
            /**
             * precisions is kept as a String; precisionsToInt turns it into an int with a
             * fallback.
             */
            private String precisions;
            private String coinName;


            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this explicit one keeps new CurrenciesBean() available for code that fills the bean
             * through setters.
             */
            public CurrenciesBean() {
            }

            // The balance is not part of the parcel
            protected CurrenciesBean(Parcel in) {
                // Reads must follow the exact type and order of writeToParcel: a String, a String,
                // a byte, an int and so on. Inserting or reordering a field on one side only
                // shifts every later read onto the wrong data. A currency built here has a null
                // balance, since nothing reads one.
                code = in.readString();
                displayCode = in.readString();
                // Booleans travel as single bytes written as 1 or 0; any non-zero byte reads back
                // as true.
                exchangeable = in.readByte() != 0;
                id = in.readInt();
                name = in.readString();
                outerTransferable = in.readByte() != 0;
                price = in.readDouble();
                receivable = in.readByte() != 0;
                rechargeable = in.readByte() != 0;
                symbol = in.readString();
                transferable = in.readByte() != 0;
                value = in.readDouble();
                withdrawable = in.readByte() != 0;
                // Pairs with writeTypedList: each element is rebuilt by ChainBean.CREATOR, and a
                // null list written on the other side comes back as null rather than an empty
                // list.
                chains = in.createTypedArrayList(ChainBean.CREATOR);
                bizName = in.readString();
                coinLogo = in.readString();
                precisions = in.readString();
                coinName = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }


            public BalanceBean getBalance() {
                return balance;
            }

            public String getBizName() {
                return bizName;
            }

            public List<ChainBean> getChains() {
                return chains;
            }

            public String getCode() {
                return code;
            }

            public String getCoinLogo() {
                return coinLogo;
            }

            public String getCoinName() {
                return coinName;
            }

            public String getDisplayCode() {
                return displayCode;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrecisions() {
                return precisions;
            }

            public double getPrice() {
                return price;
            }

            public String getSymbol() {
                return symbol;
            }

            public double getValue() {
                return value;
            }

            public boolean isExchangeable() {
                return exchangeable;
            }

            public boolean isOuterTransferable() {
                return outerTransferable;
            }

            public boolean isReceivable() {
                return receivable;
            }

            public boolean isRechargeable() {
                return rechargeable;
            }

            public boolean isTransferable() {
                return transferable;
            }

            public boolean isWithdrawable() {
                return withdrawable;
            }

            /**
             * Parses precisions as a decimal int. "8" gives 8, while null, "", "8.0" or " 8" make
             * parseInt throw, and the catch turns each of them into the default 4. The catch takes
             * any Exception, so no parse failure reaches the caller.
             */
            public int precisionsToInt() {
                try {
                    return Integer.parseInt(precisions);
                } catch (Exception e) {

                }
                return 4;
            }

            public void setBalance(BalanceBean balance) {
                this.balance = balance;
            }

            public void setBizName(String bizName) {
                this.bizName = bizName;
            }

            public void setChains(List<ChainBean> chains) {
                this.chains = chains;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCoinLogo(String coinLogo) {
                this.coinLogo = coinLogo;
            }

            public void setCoinName(String coinName) {
                this.coinName = coinName;
            }

            public void setDisplayCode(String displayCode) {
                this.displayCode = displayCode;
            }

            public void setExchangeable(boolean exchangeable) {
                this.exchangeable = exchangeable;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOuterTransferable(boolean outerTransferable) {
                this.outerTransferable = outerTransferable;
            }

            public void setPrecisions(String precisions) {
                this.precisions = precisions;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setReceivable(boolean receivable) {
                this.receivable = receivable;
            }

            public void setRechargeable(boolean rechargeable) {
                this.rechargeable = rechargeable;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setTransferable(boolean transferable) {
                this.transferable = transferable;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public void setWithdrawable(boolean withdrawable) {
                this.withdrawable = withdrawable;
            }

            /**
             * Writes eighteen values, matching the eighteen reads in the Parcel constructor one
             * for one; balance is not among them, so a field added here needs a read at the same
             * position there.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(code);
                dest.writeString(displayCode);
                dest.writeByte((byte) (exchangeable ? 1 : 0));
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeByte((byte) (outerTransferable ? 1 : 0));
                dest.writeDouble(price);
                dest.writeByte((byte) (receivable ? 1 : 0));
                dest.writeByte((byte) (rechargeable ? 1 : 0));
                dest.writeString(symbol);
                dest.writeByte((byte) (transferable ? 1 : 0));
                dest.writeDouble(value);
                dest.writeByte((byte) (withdrawable ? 1 : 0));
                dest.writeTypedList(chains);
                dest.writeString(bizName);
                dest.writeString(coinLogo);
                dest.writeString(precisions);
                dest.writeString(coinName);
            }

            /**
             * Entry point Android uses to rebuild a CurrenciesBean from a Parcel; createFromParcel
             * forwards to the protected constructor, and newArray returns a null-filled array of
             * the given size.
             */
            public static final Creator<CurrenciesBean> CREATOR = new Creator<CurrenciesBean>() {
                @Override
                public CurrenciesBean createFromParcel(Parcel in) {
                    return new CurrenciesBean(in);
                }

                @Override
                public CurrenciesBean[] newArray(int size) {
                    return new CurrenciesBean[size];
                }
            };


            /**
             * Balance breakdown for one currency. total and availableStr are Strings, while every
             * other amount is a double, so the two string fields are neither parsed nor checked
             * against available or the margin fields here; unset doubles read 0.0 and unset
             * strings read null.
             */
            public static class BalanceBean {

                private double margin;
                private String total;
                private double fixedProfit;
                private double crossedProfit;
                private double available;
                private double availableMargin;
                private double profitUnreal;
                private double fixedMargin;
                private double hold;
                private double gridProfit;
                private double gridMargin;
                private double infiniteProfit;
                private double infiniteProfitUnreal;
                private double infiniteBonus;
                private double infiniteMargin;
                private double realizedProfit;
                private double insurance;

                /**
                 * The simulated amounts are separate fields and are not combined with available,
                 * profitUnreal or margin in this class.
                 */
                private double simulatedAvailable;
                private double simulatedProfitUnreal;
                private double simulatedMargin;

                /**
                 * availableStr is set on its own and is not derived from available.
                 */
                private String availableStr;


                public double getAvailable() {
                    return available;
                }

                public double getAvailableMargin() {
                    return availableMargin;
                }

                public String getAvailableStr() {
                    return availableStr;
                }

                public double getCrossedProfit() {
                    return crossedProfit;
                }

                public double getFixedMargin() {
                    return fixedMargin;
                }

                public double getFixedProfit() {
                    return fixedProfit;
                }

                public double getGridMargin() {
                    return gridMargin;
                }

                public double getGridProfit() {
                    return gridProfit;
                }

                public double getHold() {
                    return hold;
                }

                public double getInfiniteBonus() {
                    return infiniteBonus;
                }

                public double getInfiniteMargin() {
                    return infiniteMargin;
                }

                public double getInfiniteProfit() {
                    return infiniteProfit;
                }

                public double getInfiniteProfitUnreal() {
                    return infiniteProfitUnreal;
                }

                public double getInsurance() {
                    return insurance;
                }

                public double getMargin() {
                    return margin;
                }

                public double getProfitUnreal() {
                    return profitUnreal;
                }

                public double getRealizedProfit() {
                    return realizedProfit;
                }

                public double getSimulatedAvailable() {
                    return simulatedAvailable;
                }

                public double getSimulatedMargin() {
                    return simulatedMargin;
                }

                public double getSimulatedProfitUnreal() {
                    return simulatedProfitUnreal;
                }

                /**
                 * Returns total as the stored String; a caller that needs a number must parse it.
                 */
                public String getTotal() {
                    return total;
                }

                public void setAvailable(double available) {
                    this.available = available;
                }

                public void setAvailableMargin(double availableMargin) {
                    this.availableMargin = availableMargin;
                }

                public void setAvailableStr(String availableStr) {
                    this.availableStr = availableStr;
                }

                public void setCrossedProfit(double crossedProfit) {
                    this.crossedProfit = crossedProfit;
                }

                public void setFixedMargin(double fixedMargin) {
                    this.fixedMargin = fixedMargin;
                }

                public void setFixedProfit(double fixedProfit) {
                    this.fixedProfit = fixedProfit;
                }

                public void setGridMargin(double gridMargin) {
                    this.gridMargin = gridMargin;
                }

                public void setGridProfit(double gridProfit) {
                    this.gridProfit = gridProfit;
                }

                public void setHold(double hold) {
                    this.hold = hold;
                }

                public void setInfiniteBonus(double infiniteBonus) {
                    this.infiniteBonus = infiniteBonus;
                }

                public void setInfiniteMargin(double infiniteMargin) {
                    this.infiniteMargin = infiniteMargin;
                }

                public void setInfiniteProfit(double infiniteProfit) {
                    this.infiniteProfit = infiniteProfit;
                }

                public void setInfiniteProfitUnreal(double infiniteProfitUnreal) {
                    this.infiniteProfitUnreal = infiniteProfitUnreal;
                }

                public void setInsurance(double insurance) {
                    this.insurance = insurance;
                }

                public void setMargin(double margin) {
                    this.margin = margin;
                }

                public void setProfitUnreal(double profitUnreal) {
                    this.profitUnreal = profitUnreal;
                }

                public void setRealizedProfit(double realizedProfit) {
                    this.realizedProfit = realizedProfit;
                }

                public void setSimulatedAvailable(double simulatedAvailable) {
                    this.simulatedAvailable = simulatedAvailable;
                }

                public void setSimulatedMargin(double simulatedMargin) {
                    this.simulatedMargin = simulatedMargin;
                }

                public void setSimulatedProfitUnreal(double simulatedProfitUnreal) {
                    this.simulatedProfitUnreal = simulatedProfitUnreal;
                }

                public void setTotal(String total) {
                    this.total = total;
                }
            }
        }
    }


}
