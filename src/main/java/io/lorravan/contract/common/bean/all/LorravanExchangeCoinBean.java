/*
 * Pairs a source coin name with its TargetBean entries, each holding an ExchangeCurrency and a
 * name; targets starts as an empty list rather than null.
 */
package io.lorravan.contract.common.bean.all;

import io.lorravan.contract.common.bean.exchange.ExchangeCurrency;

import java.util.ArrayList;

/**
 * 有多个币股的配置
 * 描述：举例币种btc，有多和target可以兑换
 */

public class LorravanExchangeCoinBean {

    public String name;
    public ArrayList<TargetBean> targets = new ArrayList<>();

    public static class TargetBean {

        public ExchangeCurrency currency;
        public String name;
    }
}
