/*
 * Models the user's OTC payment-account response in three levels: the outer object's data holds a
 * DataBeanX, whose own data holds the list of DataBean accounts, so callers reach the list through
 * getData().getData(). Every field is private with only a getter, so values come from whatever
 * builds the object, and getters return them as stored, null included.
 */
package io.lorravan.contract.common.bean.otc;

import java.util.List;

/**
 * The user's OTC payment accounts (bank cards, wallets, QR codes), paged as data.data.
 */
public class BrandCardsEneity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        /**
         * Returns the stored list itself, not a copy, so a caller's changes show in this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        /** One payment account: type (1 = bank card), status (1 = enabled), holder and account. */
        public static class DataBean implements java.io.Serializable {
            /**
             * Only DataBean is Serializable; its enclosing wrappers are not, so one account can
             * travel alone in a Bundle but the whole page cannot.
             */
            private int id;
            private int type;
            private int status;
            private String account;
            private String realName;
            private String bankName;
            private String bankAdress;
            private String payIcon;
            private String qrcode;
            private String remarks;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getAccount() {
                return account;
            }

            public String getRealName() {
                return realName;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankAdress() {
                return bankAdress;
            }

            public String getPayIcon() {
                return payIcon;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getRemarks() {
                return remarks;
            }
        }
    }
}
