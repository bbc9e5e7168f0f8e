/*
 * Holds the process-wide performance policy as an int bit set. It starts the detection plugin for
 * each set flag when a policy is installed, and handles violation reports. The low eight bits
 * select features, and bits 16, 18 and 20 select the log, dialog and throw penalties. Every report
 * goes first to StrictModeMonitor and then through the enabled penalties in a fixed order. The
 * static policy starts as DEFAULT with no flags, so every isXEnabled check is false until
 * setPolicy runs.
 */
package com.taobao.monitor.olympic;

import com.taobao.monitor.olympic.plugins.bitmap.BitmapPlugin;
import com.taobao.monitor.olympic.plugins.bitmap.OverBitmapPluginImpl;
import com.taobao.monitor.olympic.plugins.block.MainBlockedPluginImpl;
import com.taobao.monitor.olympic.plugins.memleak.ActivityLeakedPluginImpl;
import com.taobao.monitor.olympic.plugins.memleak.MultiReceiverPluginImpl;
import com.taobao.monitor.olympic.plugins.memleak.MultiServicePluginImpl;
import com.taobao.monitor.olympic.plugins.preferences.SharedPreferencesPluginImpl;
import com.taobao.monitor.olympic.plugins.strictmode.StrictModeMonitor;
import debug.Reflect;

@SuppressWarnings("unused")
public class PerformanceMode {

    private static final String TAG = "OlympicPerformanceMode";

    /**
     * Each low flag is one bit, so they combine with OR. FLAG_CUSTOM_128 starts no plugin in
     * setPolicy but can be queried through isCustom128Enabled.
     */
    private static final int FLAG_OVER_BITMAP = 1;

    private static final int FLAG_BITMAP = 2;

    private static final int FLAG_ACTIVITY_LEAK = 4;

    private static final int FLAG_MULTI_RECEIVER = 8;

    private static final int FLAG_MULTI_SERVICE = 16;

    private static final int FLAG_MAIN_BLOCK = 32;

    private static final int FLAG_SHARED_PREFERENCES = 64;


    private static final int FLAG_CUSTOM_128 = 128;

    /**
     * 255 is 1+2+4+8+16+32+64+128, all eight low feature bits and none of the penalty bits.
     */
    private static final int FLAG_ALL = 255;


    /*Strict Flags*/
    private static final int FLAG_STRICT_LOG = 0x1 << 16;

    private static final int FLAG_UNUSED_131072 = 0x1 << 17;

    /**
     * The penalty bits sit above bit 7, so FLAG_ALL never enables or clears them.
     */
    private static final int FLAG_STRICT_THROW = 0x1 << 18;

    private static final int FLAG_STRICT_DIALOG = 0x1 << 20;


    /**
     * Replaced as a whole by setPolicy, and read by every check, so a check always sees one
     * complete policy.
     */
    private static PerformancePolicy policy = PerformancePolicy.DEFAULT;


    private static boolean isFlagSet(int flag) {
        // Passing a multi-bit mask gives true if any one of its bits is set.
        return (flag & policy.flags) != 0;
    }

    /**
     * The report always happens first. Throwing is the last step, so with LOG and THROW set, the
     * violation is logged and then a RuntimeException reaches the caller of reportViolationX.
     */
    private static void handleViolation(ViolationInfo info) {
        StrictModeMonitor.getInstance().report(info);

        if (isFlagSet(FLAG_STRICT_LOG)) {
            logViolation(info);
        }
        if (isFlagSet(FLAG_STRICT_DIALOG)) {
            showViolationDialog();
        }
        if (isFlagSet(FLAG_STRICT_THROW)) {
            throwViolation(info);
        }
    }

    /**
     * Always throws. The original throwable becomes the cause when present, otherwise the
     * description is the message.
     */
    private static void throwViolation(ViolationInfo info) {
        Throwable throwable = info.getThrowable();
        if (throwable == null) {
            throw new RuntimeException(info.getDescription());
        } else {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Does nothing if the window service could not be resolved. Exceptions from the call are
     * swallowed.
     */
    private static void showViolationDialog() {
        try {
            if (WindowServiceHolder.windowService != null) {
                WindowServiceHolder.windowService.callMethod("showStrictModeViolation", true);
            }

        } catch (Exception exception) {

        }
    }

    /**
     * Holder idiom. The static block runs once, on first access, which is the first dialog
     * penalty. It fetches the "window" binder through ServiceManager by reflection and wraps it
     * with IWindowManager$Stub.asInterface. On any failure the field stays null.
     */
    private static class WindowServiceHolder {
        private static Reflect windowService;

        static {
            try {
                Object binder = Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, "window");
                windowService = Reflect.wrap(Class.forName("android.view.IWindowManager$Stub")).callMethod("asInterface", binder);
            } catch (Exception exception) {
                exception.printStackTrace();
                windowService = null;
            }
        }
    }

    private static void logViolation(ViolationInfo info) {
        info.toString();
    }

    /**
     * These getters each test one bit of the current policy. They read the same state as
     * isFlagSet.
     */
    public static boolean isActivityLeakEnabled() {
        return (policy.flags & FLAG_ACTIVITY_LEAK) != 0;
    }

    public static boolean isCustom128Enabled() {
        return (policy.flags & FLAG_CUSTOM_128) != 0;
    }

    public static boolean isSharedPreferencesEnabled() {
        return (policy.flags & FLAG_SHARED_PREFERENCES) != 0;
    }

    public static boolean isBitmapEnabled() {
        return (policy.flags & FLAG_BITMAP) != 0;
    }

    public static boolean isMainBlockEnabled() {
        return (policy.flags & FLAG_MAIN_BLOCK) != 0;
    }

    public static boolean isMultiServiceEnabled() {
        return (policy.flags & FLAG_MULTI_SERVICE) != 0;
    }

    public static boolean isMultiReceiverEnabled() {
        return (policy.flags & FLAG_MULTI_RECEIVER) != 0;
    }

    public static boolean isOverBitmapEnabled() {
        return (policy.flags & FLAG_OVER_BITMAP) != 0;
    }

    public static PerformancePolicy getPolicy() {
        return policy;
    }

    /**
     * The eight reportViolation entry points behave the same way. Each one passes the info to
     * handleViolation.
     */
    public static void reportViolationA(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationB(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationC(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationD(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationE(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationF(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationG(ViolationInfo info) {
        handleViolation(info);
    }

    public static void reportViolationH(ViolationInfo info) {
        handleViolation(info);
    }

    /**
     * Null is rejected before anything changes. Under the class lock, one new plugin instance is
     * executed for each set feature flag, in a fixed order. Example: an enableAll policy executes
     * seven plugins, since Custom128 and the penalty flags start none, and applying it again
     * executes seven new instances.
     */
    public static void setPolicy(PerformancePolicy policy) {
        if(policy == null){
            throw new IllegalArgumentException("Policy must not null");
        }
        PerformanceMode.policy = policy;
        synchronized (PerformanceMode.class) {
            if (isFlagSet(FLAG_OVER_BITMAP)) {
                new OverBitmapPluginImpl().execute();
            }

            if (isFlagSet(FLAG_BITMAP)) {
                new BitmapPlugin().execute();
            }

            if (isFlagSet(FLAG_SHARED_PREFERENCES)) {
                new SharedPreferencesPluginImpl().execute();
            }

            if (isFlagSet(FLAG_ACTIVITY_LEAK)) {
                new ActivityLeakedPluginImpl().execute();
            }

            if (isFlagSet(FLAG_MULTI_RECEIVER)) {
                new MultiReceiverPluginImpl().execute();
            }

            if (isFlagSet(FLAG_MULTI_SERVICE)) {
                new MultiServicePluginImpl().execute();
            }

            if (isFlagSet(FLAG_MAIN_BLOCK)) {
                new MainBlockedPluginImpl().execute();
            }
        }
    }

    /**
     * Immutable. The constructor is private, so policies come only from DEFAULT or
     * PerformancePolicyBuilder.build.
     */
    public static class PerformancePolicy {

        private static final PerformancePolicy DEFAULT = new PerformancePolicy(0);

        private final int flags;

        private PerformancePolicy(int flags) {

            this.flags = flags;
        }


        @SuppressWarnings("unused")
        public static class PerformancePolicyBuilder {

            private int flags = 0;

            public PerformancePolicyBuilder() {

            }

            /**
             * Copies the flags of an existing policy as the starting point.
             */
            public PerformancePolicyBuilder(PerformancePolicy policy) {
                flags = policy.flags;
            }

            private PerformancePolicyBuilder clearFlag(int flag) {
                // Example: flags 6 with flag 4 cleared gives 2. Other bits are kept.
                this.flags &= ~flag;
                return this;
            }

            private PerformancePolicyBuilder addFlag(int flag) {
                // Setting a bit that is already set changes nothing, so repeated enables are
                // harmless.
                this.flags |= flag;
                return this;
            }

            public PerformancePolicy build() {
                return new PerformancePolicy(flags);
            }

            public PerformancePolicyBuilder enableActivityLeak() {
                return addFlag(FLAG_ACTIVITY_LEAK);
            }

            public PerformancePolicyBuilder enableAll() {
                return addFlag(FLAG_ALL);
            }


            public PerformancePolicyBuilder enableCustom128() {
                return addFlag(FLAG_CUSTOM_128);
            }

            public PerformancePolicyBuilder enableSharedPreferences() {
                return addFlag(FLAG_SHARED_PREFERENCES);
            }

            public PerformancePolicyBuilder enableBitmap() {
                return addFlag(FLAG_BITMAP);
            }

            public PerformancePolicyBuilder enableMainBlock() {
                return addFlag(FLAG_MAIN_BLOCK);
            }

            public PerformancePolicyBuilder enableMultiService() {
                return addFlag(FLAG_MULTI_SERVICE);
            }

            public PerformancePolicyBuilder enableMultiReceiver() {
                return addFlag(FLAG_MULTI_RECEIVER);
            }

            public PerformancePolicyBuilder enableOverBitmap() {
                return addFlag(FLAG_OVER_BITMAP);
            }

            /**
             * Penalty flags are added separately from the feature flags and are untouched by
             * enableAll and disableAll.
             */
            public PerformancePolicyBuilder enableStrictThrow() {

                return addFlag(FLAG_STRICT_THROW);
            }

            public PerformancePolicyBuilder enableStrictDialog() {

                return addFlag(FLAG_STRICT_DIALOG);
            }

            public PerformancePolicyBuilder enableStrictLog() {

                return addFlag(FLAG_STRICT_LOG);
            }

            public PerformancePolicyBuilder disableActivityLeak() {
                return clearFlag(FLAG_ACTIVITY_LEAK);
            }

            public PerformancePolicyBuilder disableAll() {
                return clearFlag(FLAG_ALL);
            }

            public PerformancePolicyBuilder disableCustom128() {
                return clearFlag(FLAG_CUSTOM_128);
            }

            public PerformancePolicyBuilder disableSharedPreferences() {
                return clearFlag(FLAG_SHARED_PREFERENCES);
            }

            public PerformancePolicyBuilder disableBitmap() {
                return clearFlag(FLAG_BITMAP);
            }

            public PerformancePolicyBuilder disableMainBlock() {
                return clearFlag(FLAG_MAIN_BLOCK);
            }

            public PerformancePolicyBuilder disableMultiService() {
                return clearFlag(FLAG_MULTI_SERVICE);
            }

            public PerformancePolicyBuilder disableMultiReceiver() {
                return clearFlag(FLAG_MULTI_RECEIVER);
            }

            public PerformancePolicyBuilder disableOverBitmap() {
                return clearFlag(FLAG_OVER_BITMAP);
            }
        }
    }
}
