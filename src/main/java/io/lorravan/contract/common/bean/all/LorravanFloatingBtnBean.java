package io.lorravan.contract.common.bean.all;

/**
 * The home page's floating button configuration (home_floatbtn), handed to the feature view.
 */
public class LorravanFloatingBtnBean {
}
