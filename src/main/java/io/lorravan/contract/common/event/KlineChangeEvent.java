/*
 * Describes a chart change as two strings: a chart type from the KLINE_TYPE constants and an
 * action from the KLINE_ACTION constants. The action is an indicator or a time interval. The
 * fields are plain Strings, so any value can be passed, not only these constants.
 */
package io.lorravan.contract.common.event;

public class KlineChangeEvent {

    /**
     * Chart type values. Each constant's value equals its own name.
     */
    public static final String KLINE_TYPE_PERMANENT = "KLINE_TYPE_PERMANENT";
    public static final String KLINE_TYPE_LIGHT = "KLINE_TYPE_LIGHT";
    public static final String KLINE_TYPE_LIGHT2 = "KLINE_TYPE_LIGHT2";

    /**
     * Indicator actions: moving average, MACD, KDJ, Bollinger bands and exponential moving
     * average.
     */
    public static final String KLINE_ACTION_MA = "KLINE_ACTION_MA";
    public static final String KLINE_ACTION_MACD = "KLINE_ACTION_MACD";
    public static final String KLINE_ACTION_KDJ = "KLINE_ACTION_KDJ";
    public static final String KLINE_ACTION_BOLL = "KLINE_ACTION_BOLL";
    public static final String KLINE_ACTION_EMA = "KLINE_ACTION_EMA";

    /**
     * Interval actions, from one minute up to one week. KLINE_ACTION_fen is kept as it stands.
     */
    public static final String KLINE_ACTION_1min = "KLINE_ACTION_1min";
    public static final String KLINE_ACTION_5min = "KLINE_ACTION_5min";
    public static final String KLINE_ACTION_15min = "KLINE_ACTION_15min";
    public static final String KLINE_ACTION_1H = "KLINE_ACTION_1H";
    public static final String KLINE_ACTION_4H = "KLINE_ACTION_4H";
    public static final String KLINE_ACTION_1D = "KLINE_ACTION_1D";
    public static final String KLINE_ACTION_1W = "KLINE_ACTION_1W";
    public static final String KLINE_ACTION_fen = "KLINE_ACTION_fen";

    public String kline_action;
    public String kline_type;

    /**
     * Takes the type first and the action second, the reverse of the field declaration order.
     * Swapping the arguments still compiles, because both are Strings.
     */
    public KlineChangeEvent(String kline_type, String kline_action) {
        this.kline_type = kline_type;
        this.kline_action = kline_action;
    }
}
