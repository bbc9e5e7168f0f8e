/*
 * Defines three int constants with the values 1, 2 and 3.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

public class OtcConstants {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

}
