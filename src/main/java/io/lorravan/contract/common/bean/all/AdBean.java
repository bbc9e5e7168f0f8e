/*
 * Holds one advert's status, title, link and image URL, each with a getter and none with a setter,
 * so callers can read the values but not change them.
 */
package io.lorravan.contract.common.bean.all;

/**
 * The open-screen advertisement (banner-notices/home/getOpenScreenAdvertisementlist); status "1"
 * shows it.
 */
public class AdBean {
    /**
     * Kept as text, so checks compare strings.
     */
    private String status;
    private String title;
    private String link;
    private String originalImageUrl;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }
}
