package io.lorravan.contract.common.bean.all;

/**
 * The latest app version from the version check: forceUpdate 2 means the update is forced, any
 * other value that it is optional.
 */
public class LorravanVersion {
    private String newVersion;
    private Integer forceUpdate;
    private String downloadUrl;
    private String content;

    public String getNewVersion() {
        return newVersion;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
