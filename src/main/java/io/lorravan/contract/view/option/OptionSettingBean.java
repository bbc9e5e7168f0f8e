/*
 * Gson-serialisable display settings for the option list: five visibility flags and a map of
 * per-key sizes. OptionConfig.initCoin builds it from stored JSON or from defaults. Keys are
 * lowercased on both read and write, so "BTC" and "btc" share one entry.
 */
package io.lorravan.contract.view.option;

import java.util.HashMap;

public class OptionSettingBean {
    /**
     * Deserialised JSON can leave this null; getShowSizeBy and saveShowSize handle that case.
     */
    private HashMap<String, Integer> showSize = new HashMap<>();
    private boolean showDelta;
    private boolean showLastPrice;
    private boolean showPostion;
    private boolean showBuyVol;
    private boolean show24Vol;


    public HashMap<String, Integer> getShowSize() {
        return showSize;
    }

    public boolean isShow24Vol() {
        return show24Vol;
    }

    public boolean isShowBuyVol() {
        return showBuyVol;
    }

    public boolean isShowDelta() {
        return showDelta;
    }

    public boolean isShowLastPrice() {
        return showLastPrice;
    }

    public boolean isShowPostion() {
        return showPostion;
    }

    public int getShowSizeBy(String key){
        // Lowercasing happens first, so a null key throws NullPointerException. A null map or a
        // missing key returns 0.
        key = key.toLowerCase();
        if(showSize == null) return 0;
        if(!showSize.containsKey(key)) return 0;

        return showSize.get(key);
    }

    public void saveShowSize(String key,int showSize) {
        // Recreates the map if deserialisation left it null.
        if(this.showSize == null) {
            this.showSize = new HashMap<>();
        }
        String keyLowerCase = key.toLowerCase();
        this.showSize.put(keyLowerCase,showSize);
    }

    public void setShow24Vol(boolean show24Vol) {
        this.show24Vol = show24Vol;
    }

    public void setShowBuyVol(boolean showBuyVol) {
        this.showBuyVol = showBuyVol;
    }

    public void setShowDelta(boolean showDelta) {
        this.showDelta = showDelta;
    }

    public void setShowLastPrice(boolean showLastPrice) {
        this.showLastPrice = showLastPrice;
    }

    public void setShowPostion(boolean showPostion) {
        this.showPostion = showPostion;
    }

    public void setShowSize(HashMap<String, Integer> showSize) {
        this.showSize = showSize;
    }
}
