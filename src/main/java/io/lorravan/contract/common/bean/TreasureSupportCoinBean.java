package io.lorravan.contract.common.bean;

import java.util.List;

/**
 * A custody service (svc_id) and the coins it takes: coin for most services, and for blindbox the
 * coins that move each way between saas and asset accounts.
 */
public class TreasureSupportCoinBean {
    private String svc_id;
    private List<String> coin;
    private List<String> saasToAsset;
    private List<String> assetToSaas;

    public String getSvc_id() {
        return svc_id;
    }

    public List<String> getCoin() {
        return coin;
    }

    public List<String> getSaasToAsset() {
        return saasToAsset;
    }

    public List<String> getAssetToSaas() {
        return assetToSaas;
    }
}
