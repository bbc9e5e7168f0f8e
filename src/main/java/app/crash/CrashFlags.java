package app.crash;

/**
 * 崩溃标志位管理类
 * 用于管理不同类型的崩溃标志位，支持Java、Native、ANR、未预期错误等类型
 */
public class CrashFlags {

    // ========== 基础类型标志位 ==========
    /** Java崩溃标志位 */
    public static final int FLAG_JAVA = 0x1;
    /** Native崩溃标志位 */
    public static final int FLAG_NATIVE = 0x10;
    /** ANR标志位 */
    public static final int FLAG_ANR = 0x100;
    /** 未预期错误标志位 */
    public static final int FLAG_UNEXPECTED = 0x100000;

    // ========== 组合标志位（均含ANR标志位） ==========
    public static final int MASK_JAVA_ANR = 768;

    /**
     * Each mask from here on is FLAG_ANR (0x100) plus one extra bit. For example, 1280 = 0x500 =
     * 0x400 | 0x100, and 16640 = 0x4100.
     */
    public static final int MASK_ANR_WARN = 1280;

    public static final int MASK_JAVA_WARN = 2304;

    public static final int MASK_NATIVE_WARN = 4352;

    public static final int MASK_NATIVE_ANR = 8448;

    public static final int MASK_UNEXPECTED_WARN = 16640;

    public static final int DEFAULT_MAX_SIZE = 32000;
    public static final int MAX_SIZE_LIMIT = 32512;

    // ========== 类型字符串常量 ==========
    /** Java类型标识 */
    public static final String TYPE_JAVA = "java";
    /** Native类型标识 */
    public static final String TYPE_JNI = "jni";
    /** ANR类型标识 */
    public static final String TYPE_ANR = "anr";
    /** 未预期错误类型标识 */
    public static final String TYPE_UNEXP = "unexp";

    /**
     * 合并标志位
     *
     * @param baseFlags 基础标志位
     * @param newFlags  要合并的新标志位
     * @return 合并后的标志位（会屏蔽非法标志位）
     */
    public static int mergeFlags(int baseFlags, int newFlags) {
        // 0x100111 is the OR of the four FLAG_ constants, so only those bits survive. For example,
        // merging MASK_ANR_WARN (0x500) adds just 0x100.
        int validMask = 0x100111;
        return (baseFlags | newFlags) & validMask;
    }

    /**
     * 检查是否包含未预期错误标志
     *
     * @param flags 标志位
     * @return true表示包含未预期错误标志
     */
    public static boolean isUnexpected(int flags) {
        // FLAG_UNEXPECTED is bit 20 (0x100000), far above the other flags.
        return (flags & FLAG_UNEXPECTED) != 0;
    }

    /**
     * 检查是否包含Native崩溃标志
     *
     * @param flags 标志位
     * @return true表示包含Native标志
     */
    public static boolean isNative(int flags) {
        return (flags & FLAG_NATIVE) != 0;
    }

    /**
     * 检查是否包含Java崩溃标志
     *
     * @param flags 标志位
     * @return true表示包含Java标志
     */
    public static boolean isJava(int flags) {
        return (flags & FLAG_JAVA) != 0;
    }

    /**
     * 检查是否包含ANR标志
     *
     * @param flags 标志位
     * @return true表示包含ANR标志
     */
    public static boolean isAnr(int flags) {
        return (flags & FLAG_ANR) != 0;
    }

    /**
     * 清除指定标志位
     *
     * @param flags       标志位
     * @param clearMask   要清除的掩码
     * @return 清除后的标志位（只清除合法范围内的标志位）
     */
    public static int clearFlags(int flags, int clearMask) {
        // Bits of clearMask outside the four base flags are ignored. Clearing with MASK_JAVA_WARN
        // (0x900) removes only FLAG_ANR, and every other bit already set in flags is kept.
        int validMask = 0x100111;
        return flags & ~(clearMask & validMask);
    }
}
