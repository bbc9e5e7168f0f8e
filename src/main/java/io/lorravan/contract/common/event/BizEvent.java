/*
 * Groups the payload classes for events as static nested types, so each event is named through its
 * section, as in BizEvent.Permanent.ChangeCoin. Most classes only keep their constructor arguments
 * in public mutable fields. Several have no fields at all, so the class type alone is the signal.
 * The ChangeCoin variants also build a trading symbol from base and quote strings. They return
 * null when a part is missing, so callers must check for null before using the symbol.
 */
package io.lorravan.contract.common.event;

import android.text.TextUtils;

import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.InstrumentsBean;
import io.lorravan.contract.common.bean.all.permanent.BalanceRateBean;
import io.lorravan.contract.common.bean.all.permanent.DepthBean;
import io.lorravan.contract.common.bean.all.permanent.IndexPriceBean;
import io.lorravan.contract.common.bean.all.permanent.MarkPriceBean;

import java.util.List;

public class BizEvent {

    /**
     * Events for the Permanent section. Several names here, such as ChangeCoin and
     * SwitchWarehouseSuccess, also occur in other sections with different fields, so imports must
     * name the enclosing class.
     */
    public static class Permanent {

        public static class RefreshUserBalanceEvent {
        }

        /**
         * Carries an instrument list together with a flag for whether it belongs to the permanent
         * market. The list reference is stored as given, not copied.
         */
        public static class MarketData {

            public List<InstrumentsBean> list;
            public boolean isPermanent;

            public MarketData(List<InstrumentsBean> list, boolean isPermanent) {
                this.list = list;
                this.isPermanent = isPermanent;
            }

        }

        public static class BalanceRateData {

            public BalanceRateBean balanceRateBean;

            public BalanceRateData(BalanceRateBean balanceRateBean) {
                this.balanceRateBean = balanceRateBean;
            }
        }

        public static class MarkPriceData {

            public MarkPriceBean markPriceBean;

            public MarkPriceData(MarkPriceBean markPriceBean) {
                this.markPriceBean = markPriceBean;
            }
        }

        public static class MarginMarkPriceData {

        }

        public static class MarginLastPriceData {

            public LorravanPermanentScoketEvent permanentScoketEvent;

            public MarginLastPriceData(LorravanPermanentScoketEvent permanentScoketEvent) {
                this.permanentScoketEvent = permanentScoketEvent;
            }
        }

        public static class IndexPriceData {

            public IndexPriceBean indexPriceBean;

            public IndexPriceData(IndexPriceBean indexPriceBean) {
                this.indexPriceBean = indexPriceBean;
            }
        }

        public static class DepthData {

            public DepthBean depthBean;

            public DepthData(DepthBean depthBean) {
                this.depthBean = depthBean;
            }
        }


        /**
         * Can be built from a base and quote pair or from a type code, and the unused half keeps
         * its default. Built from a pair, type stays -1. Built from a type, base and quote stay
         * "", so getSymbol returns null.
         */
        public static class ChangeCoin {

            public String base = "";
            public String quote = "";
            public int type = -1;

            public ChangeCoin(String base, String quote) {
                this.base = base;
                this.quote = quote;
            }

            /**
             * TextUtils.isEmpty treats both null and "" as empty. The parts are joined with case
             * kept, so "BTC" and "USDT" give "BTCUSDT", while "BTC" and "" give null.
             */
            public String getSymbol() {
                if (TextUtils.isEmpty(base) || TextUtils.isEmpty(quote)) {
                    return null;
                }
                return base + quote;
            }

            public ChangeCoin(int type) {
                this.type = type;
            }
        }

        public static class ChangeCoinRefreshUI {

            public String base;

            public ChangeCoinRefreshUI(String base) {
                this.base = base;
            }

            /**
             * Returns base itself, with no quote appended, or null when base is null or empty.
             */
            public String getSymbol() {
                if (TextUtils.isEmpty(base)) {
                    return null;
                }
                return base;
            }
        }

        public static class refreshDepositUi {

            public LorravanUserUsableBalances balances;

            public refreshDepositUi(LorravanUserUsableBalances balances) {
                this.balances = balances;
            }
        }

        /**
         * Unlike Lighting.SwitchWarehouseSuccess, this one also carries showDialog. The meaning of
         * the mode value is not defined here.
         */
        public static class SwitchWarehouseSuccess {

            public boolean isPermanent;
            public int mode;
            public boolean showDialog;

            public SwitchWarehouseSuccess(boolean isPermanent, int mode, boolean showDialog) {
                this.isPermanent = isPermanent;
                this.mode = mode;
                this.showDialog = showDialog;
            }
        }

        public static class ChangeWarehouseLever {

        }

        public static class ClickDepthItem {

            public String price;

            public ClickDepthItem(String price) {
                this.price = price;
            }
        }

        public static class RefreshConfig {
        }

        public static class RefreshCurrentPlan {
        }

        public static class RefreshCurrentOrder {
        }

        public static class ClickBuyOrSell {

            public boolean isBuy;

            public ClickBuyOrSell(boolean isBuy) {
                this.isBuy = isBuy;
            }
        }
    }

    /**
     * Events for the Lighting section. Its SwitchWarehouseSuccess has the same name as the
     * Permanent one but no showDialog field.
     */
    public static class Lighting {

        /**
         * The int type is passed through as given, and no range is checked here.
         */
        public static class SwitchType {

            public int type;

            public SwitchType(int type) {
                this.type = type;
            }
        }

        public static class SwitchMock {

        }

        public static class SwitchWarehouseSuccess {

            public boolean isPermanent;
            public int mode;

            public SwitchWarehouseSuccess(boolean isPermanent, int mode) {
                this.isPermanent = isPermanent;
                this.mode = mode;
            }
        }
    }

    /**
     * A marker event with no fields, declared at the top level of BizEvent rather than inside a
     * section.
     */
    public static class InitPositionEvent {
    }
}
