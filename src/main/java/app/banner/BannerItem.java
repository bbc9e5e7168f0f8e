/*
 * A banner entry has an image source of any type and an optional title.
 */
package app.banner;

public interface BannerItem {
    Object getXBannerUrl();
    String getXBannerTitle();
}
