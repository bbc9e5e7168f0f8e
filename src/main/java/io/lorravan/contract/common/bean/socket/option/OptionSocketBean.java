package io.lorravan.contract.common.bean.socket.option;

/**
 * Live quote of one option: last (close/open), mark price mp, index price ip, best bid bo and ask
 * ao with their implied volatilities b and a, volume vol, market value mv and delta d.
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

    public double getOpen() {
        return open == null ? 0 : open;
    }

    public double getClose() {
        return close == null ? 0 : close;
    }

    public double getMp() {
        return mp == null ? 0 : mp;
    }

    public double getIp() {
        return ip == null ? 0 : ip;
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

    public double getVol() {
        return vol == null ? 0 : vol;
    }

    public Double getMv() {
        return mv;
    }

    public Double getD() {
        return d;
    }
}
