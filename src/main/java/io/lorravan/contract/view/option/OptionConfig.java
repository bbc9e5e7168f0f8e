/*
 * Holds process-wide static option settings and pricing formulas. initCoin loads the selected coin
 * and the display settings through SpUtils, falling back to "btc" and to settings that show delta
 * and position. changeCoin updates the coin and persists it. getMaxMinPrice chains getOMT,
 * getAdjustCoefficient and getMaxPrice/getMinPrice to build a price band around the strike,
 * raising the lower bound to PRICE_STEP. The remaining methods are standalone formulas for price
 * stepping, fees and position values.
 */
package io.lorravan.contract.view.option;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.util.GsonHelper;

public class OptionConfig {
    public static double CONT_STEP = 0.01;
    public static double PRICE_STEP = 5;
    public static String COIN = "btc";
    private static String option_name = "";
    public static String DATE = "";
    public static String OPTION_COIN = "OPTION_COIN";
    public static String OPTION_SETTING_CONFIG = "OPTION_SETTING_CONFIG";
    /**
     * Null until initCoin runs, so readers that run earlier see null.
     */
    public static OptionSettingBean settingBean;
    public static boolean enableOptionsBalanceAuthFlag = false; // 是否拉取期权权限

    public static int option_greek_priceprecision = 5;//希腊字母的精度
    public static int option_price_priceprecision = 1;//期权价格精度
    public static int option_vol_priceprecision = 2;//期权量精度
    public static int option_editprice_priceprecision = 0;//期权报单价格精度

    public static void changeCoin(String c){
        COIN = c;
        SpUtils.putString(OPTION_COIN,c);
    }

    public static void initCoin(){
        String config = SpUtils.getString(OPTION_COIN);
        if(!TextUtils.isEmpty(config)){
            COIN = config;
        }else{
            COIN = "btc";
        }

        String showConfig = SpUtils.getString(OPTION_SETTING_CONFIG);
        if(TextUtils.isEmpty(showConfig)){
            // Defaults used when nothing has been stored yet.
            settingBean = new OptionSettingBean();
            settingBean.setShowDelta(true);
            settingBean.setShowPostion(true);
            settingBean.setShowBuyVol(false);
            settingBean.setShowLastPrice(false);
            settingBean.setShow24Vol(false);
        }else{
            settingBean = GsonHelper.getInstance().fromJsonType(showConfig, new TypeToken<OptionSettingBean>(){}.getType());
            // A failed parse falls back to a bean with all flags false and an empty size map.
            if(settingBean == null){
                settingBean = new OptionSettingBean();
            }
        }
    }

    /**
     * 获取最大和最小成交价
     * @param isCall 决定OMT的计算方向
     * @param underPrice 标的指数价格
     * @param strike 交割价
     * @param cpPrice 沽购价格
     * @param delta 希腊字母Delta
     * @return pair.first-最小成交价，pair.second-最大成交价
     */
    public static Pair getMaxMinPrice(boolean isCall, double underPrice, double strike, double cpPrice, double delta){
        double omt = getOMT(isCall, underPrice, cpPrice);
        double adjustCoefficient = getAdjustCoefficient(underPrice, omt);
        double max = getMaxPrice(strike,adjustCoefficient,delta);
        double min = getMinPrice(strike,adjustCoefficient,delta);
        // Only the lower bound is clamped; the upper bound is returned as computed.
        if(min < PRICE_STEP) min = PRICE_STEP;
        return Pair.create(min, max);
    }

    /**
     * 调整系数
     * 取 标的指数价格(S)*6%+OMT*40% 与 S*6% 中的较小值
     */
    public static double getAdjustCoefficient(double S, double omt) {
        double AC = S * 0.06 + omt * 0.4;
        double rateAC = S * 0.06;
        return Math.min(AC, rateAC);
    }

    /**
     * 获取最大价格
     */
    public static double getMaxPrice(double X, double AC, double delta) {
        // The multiplier is at least 1. For example, delta 0.5 gives 2, so strike 100000 with AC
        // 6000 gives 112000, while delta 0.9 gives 0.4, which is raised to 1.
        double max_temp = Math.max(1, 4 * (1 - Math.abs(delta)));
        double max = X + AC * max_temp;
        return max;
    }

    /**
     * 获取最小价格
     */
    public static double getMinPrice(double X, double AC, double delta) {
        double min_temp = Math.max(1, 4 * (1 - Math.abs(delta)));
        double min = X - AC * min_temp;
        return min;
    }


    /**
     * 按照指定的步长获取价格
     *
     * @param price 价格
     * @param step  步长
     */
    public static int getPriceByStep(double price, double step) {
        // Rounds to the nearest multiple, with halves going up. Price 12.4 with step 5 gives 10,
        // and 12.5 gives 15. Price 1 rounds to 0, so step is returned instead. The result is
        // truncated to int, so price 1.5 with step 0.5 returns 1.
        double v = (int) (price / step) * step;
        if (price - v >= step / 2) v += step;
        return (int) (v != 0 ? v : step);
    }

    /**
     * Same rounding as above, using PRICE_STEP.
     */
    public static int getPriceByStep(double price) {
        double v = (int) (price / PRICE_STEP) * PRICE_STEP;
        if (price - v >= PRICE_STEP / 2) v += PRICE_STEP;
        return (int) (v != 0 ? v : PRICE_STEP);
    }

    /**
     * 计算OMT
     *
     * @param isCall   决定前缀+ 还是 -
     * @param S        标的指数价格
     * @param premium  权利金
     */
    public static double getOMT(boolean isCall, double S, double premium) {
        // Call gives S minus premium and put gives premium minus S; a negative result is floored
        // at 0.
        if (isCall) {
            return Math.max(0, S - premium);
        }
        return Math.max(0, premium - S);
    }

    /**
     * 计算权利金费
     *
     * @param fix 行权手续费固定配置
     * @param Q   报单数量
     * @param CP  期权卖价
     * @param IM  合约乘数
     */
    public static double getTradeFee(double fix, double Q, double CP, double IM) {
        // Smaller of fix*Q and 10% of CP, times IM: with fix 0.5, Q 2, CP 20 and IM 0.01, min(1,
        // 2) gives a fee of 0.01.
        return Math.min(fix * Q, CP * 0.1) * IM;
    }

    /**
     * 持仓市值
     * @param price 当前价
     * @param size 持仓量
     */
    public static double getPosMaketValue(double price, double size){
        return price * size;
    }

    /**
     * @param avg 当前持仓的成交均价
     * @param price 当前价
     * @param size 持仓的数量
     */
    public static double getPosProfit(double avg, double price, double size){
        // Positive when the price is below the average: avg 120, price 100 and size 2 give 40.
        return (avg - price) * size;
    }

    /**
     * @param avg 当前持仓的成交均价
     * @param price 当前价
     */
    public static double getPosRate(double avg, double price){
        // Percentage of the current price: avg 120 and price 100 give 20. Price 0 gives an
        // infinite or NaN double.
        return  (avg - price) * 100/price;
    }


    public static String getOptionName() {
        return option_name;
    }

    public static void setOptionName(String optionName) {
        option_name = optionName;
    }
}
