/*
 * Builds and installs android StrictMode thread policies in a way that depends on the API level.
 * ThreadPolicyBuilder picks one of three internal builders by SDK_INT, and each forwards calls to
 * a platform ThreadPolicy.Builder. Detections the running API lacks are routed to logUnsupported
 * instead. build2 adds a reporting penalty and wraps the platform policy. applyPolicy installs it
 * on the calling thread, which is why Launcher runs it on the main thread.
 */
package com.taobao.monitor.olympic;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.os.strictmode.Violation;

import androidx.annotation.NonNull;

import com.taobao.monitor.olympic.common.OlympicContext;
import com.taobao.monitor.olympic.plugins.strictmode.StrictModeMonitor;
import log.Logger;
import converter.ViolationConverter;

import java.util.Locale;

public final class ThreadCompat {

    private static final String TAG = "OlympicThreadCompat";

    private static final String NOT_SUPPORTED_FORMAT = "%s:%s is not supported";

    /**
     * Static members only, so no instances.
     */
    private ThreadCompat() {
        // empty

    }

    private static void logUnsupported(@NonNull String policyName, @NonNull String flag) {
        String.format(Locale.US, NOT_SUPPORTED_FORMAT, policyName, flag);
    }

    /**
     * The policy takes effect only for the thread that calls this.
     */
    public static void applyPolicy(@NonNull ThreadPolicyWrapper policy) {
        StrictMode.setThreadPolicy(policy.policy);
    }

    /**
     * Only the internal builders can create one, through the private constructor, so every wrapper
     * carries the penalty added in build.
     */
    public static final class ThreadPolicyWrapper {

        private final ThreadPolicy policy;

        private ThreadPolicyWrapper(ThreadPolicy policy) {
            this.policy = policy;
        }

        /**
         * The shared surface of the three API-level builders. Its methods return nothing because
         * ThreadPolicyBuilder does the chaining.
         */
        private interface PolicyBuilder {

            String TAG = "ThreadPolicy";

            void penaltyDeath();

            void penaltyDropBox();

            void detectAll();

            void penaltyLog();

            void permitCustomSlowCalls();

            void detectUnbufferedIo();

            void detectDiskWrites();

            void permitUnbufferedIo();

            void permitResourceMismatches();

            void detectNetwork();

            void penaltyDeathOnNetwork();

            void permitDiskWrites();

            void detectDiskReads();

            void penaltyFlashScreen();

            void permitDiskReads();

            void permitAll();

            void detectResourceMismatches();

            void penaltyDialog();

            ThreadPolicyWrapper build();

            void permitNetwork();

            void detectCustomSlowCalls();
        }


        /**
         * The lowest level. The resource-mismatch and unbuffered-IO methods go to logUnsupported
         * rather than the platform builder, and the API 23 and API 26 subclasses override them to
         * forward.
         */
        private static class BasePolicyBuilder implements PolicyBuilder {

            /**
             * Package-private so subclasses call the platform builder directly. There is one per
             * instance.
             */
            @NonNull
            final ThreadPolicy.Builder builder;

            BasePolicyBuilder() {
                this.builder = new ThreadPolicy.Builder();
            }

            /**
             * Starts from the settings of an existing policy instead of an empty one.
             */
            BasePolicyBuilder(@NonNull ThreadPolicy policy) {
                this.builder = new ThreadPolicy.Builder(policy);
            }

            @Override
            public void penaltyDeath() {
                builder.penaltyDeath();
            }

            @Override
            public void penaltyDropBox() {
                builder.penaltyDropBox();
            }

            @Override
            public void detectAll() {
                builder.detectAll();
            }

            @Override
            public void penaltyLog() {
                builder.penaltyLog();
            }

            @Override
            public void permitCustomSlowCalls() {
                builder.permitCustomSlowCalls();
            }

            @Override
            public void detectUnbufferedIo() {
                logUnsupported(TAG, "Unbuffered IO");
            }

            @Override
            public void detectDiskWrites() {
                builder.detectDiskWrites();
            }

            @Override
            public void permitUnbufferedIo() {
                logUnsupported(TAG, "Unbuffered IO");
            }

            @Override
            public void permitResourceMismatches() {
                logUnsupported(TAG, "Resource mismatches");
            }

            @Override
            public void detectNetwork() {
                builder.detectNetwork();
            }

            @Override
            public void penaltyDeathOnNetwork() {
                builder.penaltyDeathOnNetwork();
            }

            @Override
            public void permitDiskWrites() {
                builder.permitDiskWrites();
            }

            @Override
            public void detectDiskReads() {
                builder.detectDiskReads();
            }

            @Override
            public void penaltyFlashScreen() {
                builder.penaltyFlashScreen();
            }

            @Override
            public void permitDiskReads() {
                builder.permitDiskReads();
            }

            @Override
            public void permitAll() {
                builder.permitAll();
            }

            @Override
            public void detectResourceMismatches() {
                logUnsupported(TAG, "Resource mismatches");
            }

            @Override
            public void penaltyDialog() {
                builder.penaltyDialog();
            }

            @Override
            public ThreadPolicyWrapper build() {
                // From API 28 violations go to the strict mode monitor, before that to the drop box
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // If attaching the listener throws, the error is logged and the policy is
                    // still built, with neither the listener nor the drop-box penalty.
                    try {
                        StrictMode.OnThreadViolationListener listener = new StrictMode.OnThreadViolationListener() {

                            // One converter per listener, reused for every violation it receives.
                            ViolationConverter converter = new ViolationConverter();

                            @Override
                            public void onThreadViolation(Violation violation) {
                                // Runs on the OlympicContext executor, not on the thread that
                                // broke the policy.
                                StrictModeMonitor.getInstance().report(converter.convert(violation));
                            }
                        };
                        builder.penaltyListener(OlympicContext.getInstance().getExecutor(), listener);
                    } catch (Throwable throwable) {
                        Logger.logError(throwable);
                    }
                } else {
                    // Added below API 28 whatever penalties the caller chose.
                    builder.penaltyDropBox();
                }
                return new ThreadPolicyWrapper(builder.build());
            }

            @Override
            public void permitNetwork() {
                builder.permitNetwork();
            }

            @Override
            public void detectCustomSlowCalls() {
                builder.detectCustomSlowCalls();
            }
        }

        /**
         * Forwards resource-mismatch detection and permission to the platform builder. All other
         * calls behave as in the base builder.
         */
        @TargetApi(23)
        private static class Api23PolicyBuilder extends BasePolicyBuilder {

            Api23PolicyBuilder() {
                super();
            }

            Api23PolicyBuilder(@NonNull ThreadPolicy policy) {
                super(policy);
            }

            @Override
            public void permitResourceMismatches() {
                builder.permitResourceMismatches();
            }

            @Override
            public void detectResourceMismatches() {
                builder.detectResourceMismatches();
            }

        }

        /**
         * Also forwards the unbuffered-IO calls, and inherits resource-mismatch handling from the
         * API 23 builder.
         */
        @TargetApi(26)
        private static class Api26PolicyBuilder extends Api23PolicyBuilder {

            Api26PolicyBuilder() {
                super();
            }

            Api26PolicyBuilder(@NonNull ThreadPolicy policy) {
                super(policy);
            }

            @Override
            public void detectUnbufferedIo() {
                builder.detectUnbufferedIo();
            }

            @Override
            public void permitUnbufferedIo() {
                builder.permitUnbufferedIo();
            }
        }

        /**
         * Public entry point. It picks the API 26 builder on 26 and later, the API 23 builder on
         * 23 to 25, and the base builder below 23.
         */
        public static final class ThreadPolicyBuilder {

            /**
             * Fixed in the constructor from the device's SDK_INT. The same call chain can do less
             * on older devices: detectUnbufferedIo on API 25 reaches logUnsupported only.
             */
            @NonNull
            private final PolicyBuilder builder;

            public ThreadPolicyBuilder() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new Api26PolicyBuilder();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder = new Api23PolicyBuilder();
                } else {
                    builder = new BasePolicyBuilder();
                }
            }

            /**
             * Same choice of builder as the default constructor, but seeded with an existing
             * policy.
             */
            public ThreadPolicyBuilder(@NonNull ThreadPolicy policy) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new Api26PolicyBuilder(policy);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    builder = new Api23PolicyBuilder(policy);
                } else {
                    builder = new BasePolicyBuilder(policy);
                }
            }

            /**
             * The only way to finish. Each call runs the selected builder's build, which adds the
             * listener or drop-box penalty before wrapping.
             */
            public ThreadPolicyWrapper build2() {
                return builder.build();
            }

            public ThreadPolicyBuilder detectAll() {
                builder.detectAll();
                return this;
            }

            public ThreadPolicyBuilder detectCustomSlowCalls() {
                builder.detectCustomSlowCalls();
                return this;
            }

            public ThreadPolicyBuilder detectDiskReads() {
                builder.detectDiskReads();
                return this;
            }

            public ThreadPolicyBuilder detectDiskWrites() {
                builder.detectDiskWrites();
                return this;
            }

            public ThreadPolicyBuilder detectNetwork() {
                builder.detectNetwork();
                return this;
            }

            public ThreadPolicyBuilder detectResourceMismatches() {
                builder.detectResourceMismatches();
                return this;
            }

            /**
             * Has no platform effect below API 26. Below API 23 the same holds for both
             * resource-mismatch methods.
             */
            public ThreadPolicyBuilder detectUnbufferedIo() {
                builder.detectUnbufferedIo();
                return this;
            }

            public ThreadPolicyBuilder penaltyDeath() {
                builder.penaltyDeath();
                return this;
            }

            public ThreadPolicyBuilder penaltyDeathOnNetwork() {
                builder.penaltyDeathOnNetwork();
                return this;
            }

            public ThreadPolicyBuilder penaltyDialog() {
                builder.penaltyDialog();
                return this;
            }

            public ThreadPolicyBuilder penaltyDropBox() {
                builder.penaltyDropBox();
                return this;
            }

            public ThreadPolicyBuilder penaltyFlashScreen() {
                builder.penaltyFlashScreen();
                return this;
            }

            public ThreadPolicyBuilder penaltyLog() {
                builder.penaltyLog();
                return this;
            }

            public ThreadPolicyBuilder permitAll() {
                builder.permitAll();
                return this;
            }

            public ThreadPolicyBuilder permitCustomSlowCalls() {
                builder.permitCustomSlowCalls();
                return this;
            }

            public ThreadPolicyBuilder permitDiskReads() {
                builder.permitDiskReads();
                return this;
            }

            public ThreadPolicyBuilder permitDiskWrites() {
                builder.permitDiskWrites();
                return this;
            }

            public ThreadPolicyBuilder permitNetwork() {
                builder.permitNetwork();
                return this;
            }

            public ThreadPolicyBuilder permitResourceMismatches() {
                builder.permitResourceMismatches();
                return this;
            }

            public ThreadPolicyBuilder permitUnbufferedIo() {
                builder.permitUnbufferedIo();
                return this;
            }
        }
    }
}
