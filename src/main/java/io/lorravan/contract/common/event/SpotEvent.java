/*
 * Groups the events for the Spot section. Most are empty markers, and ClickBuyOrSell and
 * SpotEntrustNumEvent each carry one value. ChangeCoin carries either a jump flag or a base and
 * quote pair, and its symbol check differs from the TextUtils checks used in the other event
 * groups.
 */
package io.lorravan.contract.common.event;

public class SpotEvent {

    public static class SpotListUIEvent {
    }

    public static class SpotListSocketEvent {
    }

    public static class SpotPlanListUIEvent {
    }

    /**
     * The needJump constructor leaves base and quote null, so getSymbol returns null. The pair
     * constructor leaves needJump false.
     */
    public static class ChangeCoin {

        public boolean needJump = false;
        public String base = null;
        public String quote = null;

        public ChangeCoin(boolean needJump) {
            this.needJump = needJump;
        }

        public ChangeCoin(String base, String quote) {
            this.base = base;
            this.quote = quote;
        }

        /**
         * Only null is tested, not empty strings. So "" and "USDT" give "USDT", and "BTC" and ""
         * give "BTC", rather than null.
         */
        public String getSymbol() {
            if (base == null || quote == null) {
                return null;
            }
            return base + quote;
        }
    }


    public static class AfterSymbolChanged {
    }

    public static class ClickBuyOrSell {

        public boolean isBuy;

        public ClickBuyOrSell(boolean isBuy) {
            this.isBuy = isBuy;
        }
    }

    public static class RefreshCurrSpotEntrust{

    }

    /**
     * Carries an int count with no range check, so zero or negative values pass through unchanged.
     */
    public static class SpotEntrustNumEvent{
        public int num;
        public SpotEntrustNumEvent(int num){
            this.num = num;
        }
    }

    public static class SpotEntrustCanceledEvent {
    }
}
