// Stand-in for com.alibaba.sdk.android.tbrest.utils.StringUtils of the Alibaba tbrest SDK (not served by any registry); only the members the project calls.
package com.alibaba.sdk.android.tbrest.utils;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
