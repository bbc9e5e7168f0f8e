/*
 * Collects one coin's option data: a list of delivery dates and, keyed by date, the options for
 * each date. Dates and map keys are filled separately, through addDate and addOptionBean, and sort
 * then orders the date list and each date's options.
 */
package io.lorravan.contract.common.bean.all;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

//当前币期权合约内数据
public class OptionCoinBean {
    //币名称
    private String coinName = "";
    //交割日数组
    private ArrayList<String> dates = new ArrayList<>();
    //期权
    private Map<String, ArrayList<OptionBean>> optionsMap = new HashMap<>();

    /**
     * Appends without a duplicate check and leaves optionsMap untouched.
     */
    public void addDate(String date) {
        dates.add(date);
    }

    /**
     * Creates the list the first time a date is used; the date is not added to dates.
     */
    public void addOptionBean(String date, OptionBean optionBean) {
        if (!optionsMap.containsKey(date))
            optionsMap.put(date, new ArrayList<>());
        optionsMap.get(date).add(optionBean);
    }

    public boolean containsKey(String date) {
        return optionsMap.containsKey(date);
    }

    public String getCoinName() {
        return coinName;
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public Map<String, ArrayList<OptionBean>> getOptionsMap() {
        return optionsMap;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    /**
     * Dates sort in natural String order, so "9" comes after "10". Each listed date's options are
     * then ordered by strike, ascending, with a null entry counted as equal to anything. Lists
     * whose key is missing from dates stay unsorted.
     */
    public void sort() {
        Comparator<OptionBean> comparator = (o1, o2) -> {
            if (o1 == null || o2 == null)
                return 0;
            return Double.compare(o1.getStrike(), o2.getStrike());
        };

        Collections.sort(dates);
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            if (optionsMap.containsKey(date)) {
                ArrayList<OptionBean> optionBeans = optionsMap.get(date);
                if (optionBeans != null) {
                    optionBeans.sort(comparator);
                }
            }
        }
    }

}
