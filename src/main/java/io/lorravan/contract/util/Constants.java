package io.lorravan.contract.util;

/**
 * 界面常量。
 */
public class Constants {

    /** Shown in place of a balance while balances are hidden. */
    public static final String MASK_TEXT = "******";
}
