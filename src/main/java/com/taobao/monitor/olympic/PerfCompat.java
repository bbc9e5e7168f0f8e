/*
 * Public wrapper around PerformanceMode.PerformancePolicy and its builder. Each PerfPolicyBuilder
 * call forwards to an inner PerformancePolicyBuilder and returns this for chaining. build wraps
 * the resulting immutable policy. applyPolicy hands it to PerformanceMode.setPolicy, which starts
 * the plugins for the set flags. Launcher calls enableAll().build() when the "Performance" config
 * is true.
 */
package com.taobao.monitor.olympic;

import androidx.annotation.NonNull;

import java.util.Locale;

public class PerfCompat {

    private static final String TAG = "OlympicPerfCompat";

    private static final String NOT_SUPPORTED_FORMAT = "%s:%s is not supported";

    private static void logUnsupported(@NonNull String policyName, @NonNull String flag) {
        String.format(Locale.US, NOT_SUPPORTED_FORMAT, policyName, flag);
    }

    /**
     * Plugins start here, inside PerformanceMode.setPolicy, not when the policy is built.
     */
    public static void applyPolicy(@NonNull PerfPolicyWrapper policy) {
        PerformanceMode.setPolicy(policy.policy);
    }

    @SuppressWarnings("unused")
    public static class PerfPolicyWrapper {

        /**
         * An immutable flag set, so a wrapper can be applied again without being affected by later
         * builder changes.
         */
        private final PerformanceMode.PerformancePolicy policy;

        public PerfPolicyWrapper(PerformanceMode.PerformancePolicy policy) {
            this.policy = policy;
        }

        /**
         * Mutable. Enable and disable calls on the same flag overwrite one another in call order,
         * so enableBitmap().disableBitmap() leaves bitmap off.
         */
        public static final class PerfPolicyBuilder {

            PerformanceMode.PerformancePolicy.PerformancePolicyBuilder builder;

            public PerfPolicyBuilder() {
                builder = new PerformanceMode.PerformancePolicy.PerformancePolicyBuilder();
            }

            /**
             * Starts from the flags of an existing policy, so it can tweak a policy already in
             * use.
             */
            public PerfPolicyBuilder(PerformanceMode.PerformancePolicy policy) {
                builder = new PerformanceMode.PerformancePolicy.PerformancePolicyBuilder(policy);
            }

            /**
             * Copies the current flags into a new policy. The builder can keep being changed
             * afterwards without altering what was built.
             */
            public PerfPolicyWrapper build() {
                return new PerfPolicyWrapper(builder.build());
            }

            public PerfPolicyBuilder enableActivityLeak() {
                builder.enableActivityLeak();
                return this;
            }

            /**
             * Sets only the eight low plugin flags (mask 255). The log, dialog and throw penalties
             * still need their own calls.
             */
            public PerfPolicyBuilder enableAll() {
                builder.enableAll();
                return this;
            }

            public PerfPolicyBuilder enableCustom128() {
                builder.enableCustom128();
                return this;
            }

            public PerfPolicyBuilder enableSharedPreferences() {
                builder.enableSharedPreferences();
                return this;
            }

            public PerfPolicyBuilder enableBitmap() {
                builder.enableBitmap();
                return this;
            }

            public PerfPolicyBuilder enableMainBlock() {
                builder.enableMainBlock();
                return this;
            }

            public PerfPolicyBuilder enableMultiService() {
                builder.enableMultiService();
                return this;
            }

            public PerfPolicyBuilder enableMultiReceiver() {
                builder.enableMultiReceiver();
                return this;
            }

            public PerfPolicyBuilder enableOverBitmap() {
                builder.enableOverBitmap();
                return this;
            }

            /**
             * With this flag on, each reported violation ends in a RuntimeException thrown to the
             * reporter, after logging and the dialog.
             */
            public PerfPolicyBuilder enableStrictThrow() {
                builder.enableStrictThrow();
                return this;
            }

            public PerfPolicyBuilder enableStrictDialog() {
                builder.enableStrictDialog();
                return this;
            }

            public PerfPolicyBuilder enableStrictLog() {
                builder.enableStrictLog();
                return this;
            }

            public PerfPolicyBuilder disableActivityLeak() {
                builder.disableActivityLeak();
                return this;
            }

            /**
             * Clears only the same eight low flags, so enableStrictLog().disableAll() keeps strict
             * logging on.
             */
            public PerfPolicyBuilder disableAll() {
                builder.disableAll();
                return this;
            }

            public PerfPolicyBuilder disableCustom128() {
                builder.disableCustom128();
                return this;
            }

            public PerfPolicyBuilder disableSharedPreferences() {
                builder.disableSharedPreferences();
                return this;
            }

            public PerfPolicyBuilder disableBitmap() {
                builder.disableBitmap();
                return this;
            }

            public PerfPolicyBuilder disableMainBlock() {
                builder.disableMainBlock();
                return this;
            }

            public PerfPolicyBuilder disableMultiService() {
                builder.disableMultiService();
                return this;
            }

            public PerfPolicyBuilder disableMultiReceiver() {
                builder.disableMultiReceiver();
                return this;
            }

            public PerfPolicyBuilder disableOverBitmap() {
                builder.disableOverBitmap();
                return this;
            }
        }
    }
}
