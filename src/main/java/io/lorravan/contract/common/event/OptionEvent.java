/*
 * Groups the option-related events. Most of them are empty markers, and only two carry data.
 * OptionCoinBeforChangeEvent holds a currency string, and OptionChangeCoinEvent holds a coin and a
 * date string. Neither value is checked or parsed.
 */
package io.lorravan.contract.common.event;

public class OptionEvent {

    public static class OptionListUIEvent {
    }

    public static class OptionCoinBeforChangeEvent {
        public String currency;

        public OptionCoinBeforChangeEvent(String currency) {

            this.currency = currency;
        }
    }

    public static class OptionPlanUIEvent {
    }

    public static class OptionPostionUIEvent {
    }

    public static class OptionPostionEvent {
    }

    public static class OptionChangeCoinEvent {
        public String coin;
        public String date;

        public OptionChangeCoinEvent(String coin, String date) {
            this.coin = coin;
            this.date = date;
        }
    }
}
