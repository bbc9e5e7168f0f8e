package io.lorravan.contract.common.bean.socket.option;

/**
 * Live quote of one option: last (close/open), mark price mp, index price ip, best bid bo and ask
 * ao with their implied volatilities b and a and sizes bq and aq, volume vol, turnover amount,
 * market value mv, open interest o, 24h high/low and change rose, and the greeks delta d, gamma g,
 * theta t and vega v. A field the feed left out reads null.
 */
public class OptionSocketBean {
    private Double open;
    private Double close;
    private Double mp;
    private Double ip;
    private Double bo;
    private Double ao;
    private Double b;
    private Double a;
    private Double vol;
    private Double mv;
    private Double d;
    private Double g;
    private Double t;
    private Double v;
    private Double bq;
    private Double aq;
    private Double o;
    private Double high;
    private Double low;
    private Double rose;
    private Double amount;
    /** The instrument the quote belongs to (OptionManager fills it from the channel). */
    private String s;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public Double getOpen() {
        return open;
    }

    public Double getClose() {
        return close;
    }

    public Double getMp() {
        return mp;
    }

    public Double getIp() {
        return ip;
    }

    public Double getBo() {
        return bo;
    }

    public Double getAo() {
        return ao;
    }

    public Double getB() {
        return b;
    }

    public Double getA() {
        return a;
    }

    public Double getVol() {
        return vol;
    }

    public Double getMv() {
        return mv;
    }

    public Double getD() {
        return d;
    }

    public Double getG() {
        return g;
    }

    public Double getT() {
        return t;
    }

    public Double getV() {
        return v;
    }

    public Double getBq() {
        return bq;
    }

    public Double getAq() {
        return aq;
    }

    public Double getO() {
        return o;
    }

    public Double getHigh() {
        return high;
    }

    public Double getLow() {
        return low;
    }

    public Double getRose() {
        return rose;
    }

    public Double getAmount() {
        return amount;
    }
}
