/*
 * Fixed facts about this SDK, an enabled flag, version name, build mode and package name, held as
 * compile-time constants that readers inline.
 */
package com.alibaba.motu.crashreporter;

final public class SdkInfo
{
    /**
     * SDK是否已启用
     */
    public static final boolean ENABLED = true;
    
    /**
     * SDK版本名称
     */
    public static final String  VERSION_NAME = "1.3.0";
    
    /**
     * 构建类型
     */
    public static final String  BUILD_MODE = "debug";
    
    /**
     * SDK包名
     */
    public static final String  PACKAGE_NAME = "com.alibaba.motu.crashreporter";
}
