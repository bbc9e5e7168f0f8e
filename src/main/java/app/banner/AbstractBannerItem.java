/*
 * Base banner item whose title defaults to null, so subclasses supply only the image.
 */
package app.banner;

abstract public class AbstractBannerItem implements BannerItem {
    /**
     * 获取标题，默认没有标题
     *
     * @return Title
     */
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
