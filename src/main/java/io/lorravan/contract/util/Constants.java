/*
 * Holds the constants that the app's screens and helpers share, grouped into nested classes and
 * interfaces by topic, plus a few public static fields that any class can reassign at run time.
 * These mutable fields carry the balance mask, the language key, the selected symbol and the
 * latest socket and balance-rate data; reads return whatever was assigned last, and the object
 * fields are null until something sets them. The nested groups only hold values: several groups
 * reuse the same strings or numbers, so a value alone does not tell which group it came from.
 */
package io.lorravan.contract.util;

import io.lorravan.contract.common.bean.all.permanent.BalanceRateBean;
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 界面常量。
 * Shared constants and static state
 */
public class Constants {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;

    /**
     * Not final, so a reassignment changes only this field: MASK_TEXT and HIDDEN_TEXT keep
     * "******".
     */
    public static String maskText = "******";

    /** Shown in place of a balance while balances are hidden. */
    public static final String MASK_TEXT = "******";

    /**
     * The same compile-time constant as MASK_TEXT, so the two compare equal, including with ==.
     */
    public static final String HIDDEN_TEXT = Constants.MASK_TEXT;

    public static final String hideAssetsKey = "HIDE_ASSETS_SET";

    /**
     * ColorTheme reads its own "KEY_LANG" literal through SpUtils, so reassigning this field does
     * not change the key that ColorTheme uses; the two texts must stay equal.
     */
    public static String langKey = "KEY_LANG";

    public static String defaultText = "";

    public static final int STATUS_NONE = 0;

    public static final int STATUS_ACTIVE = 1;

    /**
     * Starts at 0 and changes only when some class assigns it.
     */
    public static int currentIndex = 0;

    public static final String QUOTE_COIN = "USDT";

    public static final String BASE_COIN = "BTC";

    public static final String EMPTY_PRICE = "--";

    public static final int PRECISION_PRICE = 2;

    public static final int PRECISION_QTY = 2;

    public static final int PRECISION_MAX = 5;

    /**
     * One billion, written with underscores only to make the digits easier to read; it is a
     * double, not a long.
     */
    public static final double MAX_VALUE = 1_000_000_000.0;

    /**
     * Null until assigned; a reader has to check it before use.
     */
    public static LorravanPermanentScoketEvent.DataBean permanentDataA;

    public static LorravanPermanentScoketEvent.DataBean permanentDataB;

    /** The latest ticker of the open contract, as SocketDataParser last posted it. */
    public static LorravanPermanentScoketEvent.DataBean permanentTickerData;

    /**
     * Null until assigned, like the socket data fields above.
     */
    public static BalanceRateBean balanceRate;

    /**
     * Empty rather than null at start, so callers can call string methods on it before any symbol
     * is chosen.
     */
    public static String selectedSymbol = "";

    public static final int PAGE_SIZE = 10;

    public static final int SPAN_DEFAULT = 2;

    public static final int MAX_SIZE = 8;

    public static final int GRID_COLUMNS = 2;

    public static final int GRID_SPAN = 4;

    public static final int TEXT_SIZE = 14;

    public static final int STYLE_ONE = 1;

    public static final int STYLE_TWO = 2;

    /**
     * Fields of an interface are implicitly public, static and final, so these behave like the
     * class constants above.
     */
    public interface StepCodes {
        int STEP_1 = 1;
        int STEP_2 = 2;
        int STEP_3 = 3;
        int STEP_4 = 4;
        int STEP_5 = 5;
        int STEP_6 = 6;
        int STEP_7 = 7;
        int STEP_8 = 8;
        int STEP_9 = 9;
    }

    public interface ActionCodes {
        int ACTION_1 = 1;
        int ACTION_2 = 2;
        int ACTION_3 = 3;
        int ACTION_4 = 4;
        int ACTION_5 = 5;
        int ACTION_6 = 6;
        int ACTION_7 = 7;
        int ACTION_8 = 8;
        int ACTION_9 = 9;
    }

    public interface StateCodes {
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
        int STATE_5 = 5;
        int STATE_6 = 6;
        int STATE_7 = 7;
    }

    public static final class PlanParams {
        public static final String POSITION_TYPE = "positionType";
        public static final String PLAN_TRIGGER = "planTrigger";
        public static final String EXECUTE = "execute";
        public static final String PLAN = "plan";
        public static final String EXECUTE_PLAN = "execute_plan";
    }

    public @interface ValueAnnotation {
    }

    public @interface FlagAnnotation {
    }

    public @interface MarkerAnnotation {
    }

    /**
     * Unlike the three annotations above, it may be placed only on types, parameters, fields and
     * type uses.
     */
    @Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.FIELD, ElementType.TYPE_USE})
    public @interface TargetAnnotation {
    }

    public static final class PermanentEventTypes {
        public static final String PERMANENT_LIMIT = "permanent_limit";
        public static final String PERMANENT_PROFIT_LOSS = "permanent_profit_loss";
    }

    /**
     * Holds the same "buy" and "sell" strings as TradeDirection, so values from either class
     * compare equal.
     */
    public static class OrderSide {
        public static final String BUY = "buy";
        public static final String SELL = "sell";
    }

    public static class TradeDirection {
        public static final String BUY = "buy";
        public static final String SELL = "sell";
    }

    public static class PaymentMethods {
        public static final String OTC_ALI_PAY = "otcAliPay";
        public static final String OTC_WECHAT = "otcWeChat";
        public static final String OTC_BANK = "otcBank";
        public static final String WITHDRAW = "withdraw";
        public static final String OTC_SELL = "otcSell";
    }

    /**
     * These strings equal the matching ones in BusinessTypes, so an activity type can be checked
     * against either class; "StTr" is compared with case, as String.equals does.
     */
    public static class ActivityTypes {
        public static final String BLINDBOX = "blindbox";
        public static final String BULLBEAR = "bullbear";
        public static final String WORLDCUP = "worldcup";
        public static final String HYPER_CARD = "hyper-card";
        public static final String STTR = "StTr";
    }

    /**
     * Listed out of numeric order and with gaps; each constant is simply its own number.
     */
    public static class ErrorCodes {
        public static final int ERROR_3 = 3;
        public static final int ERROR_2 = 2;
        public static final int ERROR_1 = 1;
        public static final int ERROR_4 = 4;
        public static final int ERROR_5 = 5;
        public static final int ERROR_6 = 6;
        public static final int ERROR_8 = 8;
        public static final int ERROR_29 = 29;
        public static final int ERROR_30 = 30;
        public static final int ERROR_31 = 31;
        public static final int ERROR_32 = 32;
        public static final int ERROR_7 = 7;
        public static final int ERROR_10 = 10;
        public static final int ERROR_11 = 11;
        public static final int ERROR_13 = 13;
    }

    public static class ItemTypes {
        public static final int ITEM_1 = 1;
        public static final int ITEM_2 = 2;
        public static final int ITEM_3 = 3;
    }

    public static class BusinessTypes {
        public static final String CFD = "cfd";
        public static final String CFD_REVOKE = "cfd_revoke";
        public static final String OTC = "otc";
        public static final String OTC_REVOKE = "otc_revoke";
        public static final String ASSET = "asset";
        public static final String BLINDBOX = "blindbox";
        public static final String BULLBEAR = "bullbear";
        public static final String WORLDCUP = "worldcup";
        public static final String OPTIONS = "options";
        public static final String SPOT = "spot";
        public static final String SPOT_REVOKE = "spot_revoke";
        public static final String HYPER_CARD = "hyper-card";
        public static final String STTR = "StTr";
    }

    /**
     * The values run down from A to C (2, 1, 0), opposite to the letter order.
     */
    public static class ModeType {
        public static final int MODE_A = 2;
        public static final int MODE_B = 1;
        public static final int MODE_C = 0;
    }

    public static class CoinResourceKeys {
        public static final String COIN_ICONS = "coinIcons";
        public static final String COIN_CONFIG = "coinConfig";
    }

    public static class ToggleFlags {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    public static class PairFlags {
        public static final int PAIR_1 = 1;
        public static final int PAIR_2 = 2;
    }

    public static class IntervalConstants {
        /**
         * Each MILLIS value is a duration in milliseconds built from 1000 per second, e.g. 5 min =
         * 5 × 60 × 1000 = 300000 and 1 day = 24 × 3600000 = 86400000.
         */
        public interface KlineInterval {
            long MILLIS_1S = 1000;
            long MILLIS_1MIN = 60000;
            long MILLIS_5MIN = 300000;
            long MILLIS_15MIN = 900000;
            long MILLIS_1H = 3600000;
            long MILLIS_4H = 14400000;
            long MILLIS_1D = 86400000;
            long MILLIS_1W = 604800000;
            /**
             * 30 days = 30 × 86400000 = 2592000000, which is more than Integer.MAX_VALUE
             * (2147483647), so this value needs the L suffix.
             */
            long MILLIS_30D = 2592000000L;
            String LABEL_1S = "1s";
            String LABEL_1MIN = "1min";
            String LABEL_5MIN = "5min";
            String LABEL_15MIN = "15min";
            String LABEL_60MIN = "60min";
            String LABEL_4HOUR = "4hour";
            String LABEL_1DAY = "1day";
            String LABEL_1WEEK = "1week";
            String LABEL_1MONTH = "1month";
        }

        /**
         * The PRIMARY and SECONDARY groups use the same values 0, 1 and 2, so an int alone does
         * not tell which group it belongs to.
         */
        public static final int PRIMARY_START = 0;
        public static final int PRIMARY_MID = 1;
        public static final int PRIMARY_END = 2;
        public static final int SECONDARY_START = 0;
        public static final int SECONDARY_MID = 1;
        public static final int SECONDARY_END = 2;
        public static final int LIMIT = 300;
    }

    public static class SortFlags {
        public static final int SORT_1 = 1;
        public static final int SORT_2 = 2;
    }

    public static class RangeTypes {
        public static final int RANGE_1 = 1;
        public static final int RANGE_2 = 2;
        public static final int RANGE_3 = 3;
        public static final int RANGE_4 = 4;
        public static final int RANGE_5 = 5;
        public static final int RANGE_6 = 6;
    }

    public static class LevelTypes {
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
    }

    /**
     * Runs from -1 to 6; STATUS_ZERO and STATUS_ONE equal STATUS_NONE and STATUS_ACTIVE at the top
     * of the class.
     */
    public static class StatusValues {
        public static final int STATUS_MINUS_ONE = -1;
        public static final int STATUS_ZERO = 0;
        public static final int STATUS_ONE = 1;
        public static final int STATUS_TWO = 2;
        public static final int STATUS_THREE = 3;
        public static final int STATUS_FOUR = 4;
        public static final int STATUS_FIVE = 5;
        public static final int STATUS_SIX = 6;
    }

    /**
     * Ints, not booleans: 1 for true and 0 for false, the same values as ToggleFlags ON and OFF.
     */
    public static class BooleanFlags {
        public static final int TRUE_VALUE = 1;
        public static final int FALSE_VALUE = 0;
    }
}
