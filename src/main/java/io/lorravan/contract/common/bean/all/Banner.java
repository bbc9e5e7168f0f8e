package io.lorravan.contract.common.bean.all;

/** The notice banners; InnerBanner is one banner. */
public class Banner {

    public static class InnerBanner {
    }
}
