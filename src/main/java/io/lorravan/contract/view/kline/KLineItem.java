/*
 * Holds one candle as plain mutable fields with getters and setters. The price fields come with
 * the data, while every indicator field starts at NaN until written. KLineView leaves NaN values
 * out of its lines and shows "--" for them in its labels. copyFrom lets a newer push for the
 * newest period overwrite the object already in the chart's list, so that list keeps the same
 * instance.
 */
package io.lorravan.contract.view.kline;

/**
 * One candle of a k-line: its open time (ms), prices and volume, and the indicator values
 * KLineIndicators computes into it (NaN where there is not enough history).
 */
public class KLineItem {

    /**
     * KLineView treats an equal date as the same period when appending, and keeps its list in
     * rising date order.
     */
    private long date;
    private double open;
    private double high;
    private double low;
    private double close;
    private double volume;
    /**
     * Stored and carried by copyFrom. The info panel works out its own change from open and close
     * and does not read this field.
     */
    private double change;
    /**
     * KLineView draws ma5, ma10 and ma30 as the MA lines over the candles.
     */
    private double ma5 = Double.NaN;
    private double ma10 = Double.NaN;
    private double ma20 = Double.NaN;
    private double ma30 = Double.NaN;
    /**
     * The two lines drawn over the volume bars.
     */
    private double ma5Volume = Double.NaN;
    private double ma10Volume = Double.NaN;
    /**
     * dif and dea are the MACD sub-chart lines, and macd is drawn as bars under them.
     */
    private double dea = Double.NaN;
    private double dif = Double.NaN;
    private double macd = Double.NaN;
    /**
     * The K, D and J lines of the KDJ sub-chart.
     */
    private double kdjK = Double.NaN;
    private double kdjD = Double.NaN;
    private double kdjJ = Double.NaN;
    /**
     * The RSI6, RSI12 and RSI24 lines of the RSI sub-chart.
     */
    private double rsi6 = Double.NaN;
    private double rsi12 = Double.NaN;
    private double rsi24 = Double.NaN;
    /**
     * The UP, MB and DN lines of the BOLL main index.
     */
    private double bollUpper = Double.NaN;
    private double bollMid = Double.NaN;
    private double bollLower = Double.NaN;
    /**
     * ema5, ema10 and ema30 are the lines of the EMA main index.
     */
    private double ema5 = Double.NaN;
    private double ema10 = Double.NaN;
    private double ema30 = Double.NaN;
    private double ema12 = Double.NaN;
    private double ema26 = Double.NaN;
    /**
     * The single line of the SAR main index.
     */
    private double sar = Double.NaN;
    /**
     * The WR6 and WR10 lines of the WR sub-chart.
     */
    private double wr6 = Double.NaN;
    private double wr10 = Double.NaN;
    /**
     * Shown as OBV and MAOBV in the OBV sub-chart.
     */
    private double obv = Double.NaN;
    private double obvMa = Double.NaN;

    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }

    public double getOpen() { return open; }
    public void setOpen(double open) { this.open = open; }

    public double getHigh() { return high; }
    public void setHigh(double high) { this.high = high; }

    public double getLow() { return low; }
    public void setLow(double low) { this.low = low; }

    public double getClose() { return close; }
    public void setClose(double close) { this.close = close; }

    public double getVolume() { return volume; }
    public void setVolume(double volume) { this.volume = volume; }

    public double getChange() { return change; }
    public void setChange(double change) { this.change = change; }

    public double getMa5() { return ma5; }
    public void setMa5(double ma5) { this.ma5 = ma5; }

    public double getMa10() { return ma10; }
    public void setMa10(double ma10) { this.ma10 = ma10; }

    public double getMa20() { return ma20; }
    public void setMa20(double ma20) { this.ma20 = ma20; }

    public double getMa30() { return ma30; }
    public void setMa30(double ma30) { this.ma30 = ma30; }

    public double getMa5Volume() { return ma5Volume; }
    public void setMa5Volume(double ma5Volume) { this.ma5Volume = ma5Volume; }

    public double getMa10Volume() { return ma10Volume; }
    public void setMa10Volume(double ma10Volume) { this.ma10Volume = ma10Volume; }

    public double getDea() { return dea; }
    public void setDea(double dea) { this.dea = dea; }

    public double getDif() { return dif; }
    public void setDif(double dif) { this.dif = dif; }

    public double getMacd() { return macd; }
    public void setMacd(double macd) { this.macd = macd; }

    public double getKdjK() { return kdjK; }
    public void setKdjK(double kdjK) { this.kdjK = kdjK; }

    public double getKdjD() { return kdjD; }
    public void setKdjD(double kdjD) { this.kdjD = kdjD; }

    public double getKdjJ() { return kdjJ; }
    public void setKdjJ(double kdjJ) { this.kdjJ = kdjJ; }

    public double getRsi6() { return rsi6; }
    public void setRsi6(double rsi6) { this.rsi6 = rsi6; }

    public double getRsi12() { return rsi12; }
    public void setRsi12(double rsi12) { this.rsi12 = rsi12; }

    public double getRsi24() { return rsi24; }
    public void setRsi24(double rsi24) { this.rsi24 = rsi24; }

    public double getBollUpper() { return bollUpper; }
    public void setBollUpper(double bollUpper) { this.bollUpper = bollUpper; }

    public double getBollMid() { return bollMid; }
    public void setBollMid(double bollMid) { this.bollMid = bollMid; }

    public double getBollLower() { return bollLower; }
    public void setBollLower(double bollLower) { this.bollLower = bollLower; }

    public double getEma5() { return ema5; }
    public void setEma5(double ema5) { this.ema5 = ema5; }

    public double getEma10() { return ema10; }
    public void setEma10(double ema10) { this.ema10 = ema10; }

    public double getEma30() { return ema30; }
    public void setEma30(double ema30) { this.ema30 = ema30; }

    public double getEma12() { return ema12; }
    public void setEma12(double ema12) { this.ema12 = ema12; }

    public double getEma26() { return ema26; }
    public void setEma26(double ema26) { this.ema26 = ema26; }

    public double getSar() { return sar; }
    public void setSar(double sar) { this.sar = sar; }

    public double getWr6() { return wr6; }
    public void setWr6(double wr6) { this.wr6 = wr6; }

    public double getWr10() { return wr10; }
    public void setWr10(double wr10) { this.wr10 = wr10; }

    public double getObv() { return obv; }
    public void setObv(double obv) { this.obv = obv; }

    public double getObvMa() { return obvMa; }
    public void setObvMa(double obvMa) { this.obvMa = obvMa; }

    /**
     * Takes over the candle of a newer push for the same period: time, prices, volume and change.
     * Indicator values stay until KLineIndicators recomputes them.
     */
    public void copyFrom(KLineItem other) {
        // The date is copied as well, although KLineView calls this only when the dates already
        // match.
        date = other.date;
        open = other.open;
        high = other.high;
        low = other.low;
        close = other.close;
        volume = other.volume;
        change = other.change;
    }
}
