/*
 * Banner item whose image source is a drawable resource id, returned boxed as an Integer, while
 * its title stays null.
 */
package app.banner;

import androidx.annotation.DrawableRes;

public class ResourceBannerItem extends AbstractBannerItem {

    @DrawableRes
    private int resId;

    public ResourceBannerItem(int resId) {
        this.resId = resId;
    }

    @Override
    public Integer getXBannerUrl() {
        return resId;
    }
}
