/*
 * Groups the events for the Second section. There are two coin-change payloads that build a symbol
 * from base and quote, several empty marker events, and three events that carry a
 * SecondPostionBean reference. The two symbol builders differ only in case handling, so a consumer
 * must use the one that matches the format it compares against.
 */
package io.lorravan.contract.common.event;

import android.text.TextUtils;

import io.lorravan.contract.common.bean.all.SecondPostionBean;

public class SecondEvent {

    /**
     * The constructor overwrites the "" defaults, so base and quote may end up null.
     */
    public static class ChangeCoinAfterEvent {
        public String base = "";
        public String quote = "";

        public ChangeCoinAfterEvent(String base, String quote) {
            this.base = base;
            this.quote = quote;
        }

        /**
         * Returns null when either part is null or empty. Otherwise it joins them with case kept,
         * so "BTC" and "USDT" give "BTCUSDT".
         */
        public String getSymbol() {
            if (TextUtils.isEmpty(base) || TextUtils.isEmpty(quote)) {
                return null;
            }
            return base + quote;
        }
    }

    public static class ChangeCoin {

        public String base = "";
        public String quote = "";

        public ChangeCoin(String base, String quote) {
            this.base = base;
            this.quote = quote;
        }

        /**
         * Lowercases the joined result, so "BTC" and "USDT" give "btcusdt". ChangeCoinAfterEvent
         * would give "BTCUSDT" for the same input.
         */
        public String getSymbol() {
            if (TextUtils.isEmpty(base) || TextUtils.isEmpty(quote)) {
                return null;
            }
            return (base + quote).toLowerCase();
        }
    }

    /**
     * Carries the position bean that was found, stored as given.
     */
    public static class SecondDesignatedPostionFound {
        public SecondPostionBean bean;

        public SecondDesignatedPostionFound(SecondPostionBean bean) {
            this.bean = bean;
        }
    }

    //刷新持仓时间UI
    public static class SecondPostionTimeEvent {
    }

    /**
     * A marker event with no fields.
     */
    public static class SecondOpenPositionEvent {
    }

    //刷新持仓ui
    public static class SecondPostionUIEvent {
    }

    //刷新持仓
    public static class SecondPostionEvent {
    }

    //切换持仓
    public static class SecondTogglePostionEvent {

        public SecondPostionBean postionBean;

        public SecondTogglePostionEvent(SecondPostionBean postionBean) {
            this.postionBean = postionBean;
        }
    }

    //关闭item
    public static class SecondPostionCloseEvent {

        public SecondPostionBean postionBean;

        public SecondPostionCloseEvent(SecondPostionBean postionBean) {
            this.postionBean = postionBean;
        }
    }
}
