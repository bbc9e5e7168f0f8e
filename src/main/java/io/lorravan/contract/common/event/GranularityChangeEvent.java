package io.lorravan.contract.common.event;

import io.lorravan.contract.common.bean.all.KLineGranularityCacheBean;

/** A chart of one k-line type changed its period or line mode; charts of the same type follow. */
public class GranularityChangeEvent {

    private final String granularityType;
    private final KLineGranularityCacheBean granularityCacheBean;

    public GranularityChangeEvent(String granularityType, KLineGranularityCacheBean granularityCacheBean) {
        this.granularityType = granularityType;
        this.granularityCacheBean = granularityCacheBean;
    }

    public String getGranularityType() {
        return granularityType;
    }

    public KLineGranularityCacheBean getGranularityCacheBean() {
        return granularityCacheBean;
    }
}
