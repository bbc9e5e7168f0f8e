/*
 * Forwards the status bar height query to ScreenUtils and returns its result unchanged.
 */
package io.lorravan.contract.util.blank2;

import android.content.Context;

import io.lorravan.contract.common.utlis.ScreenUtils;

/**
 * 状态栏工具。
 */
public class BarUtils {

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
