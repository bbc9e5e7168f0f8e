/*
 * Starts the monitoring library as a Runnable. run stores the application in OlympicContext,
 * merges the saved "olympic" preferences into OlympicConfig, and executes a CriticalTask on API 26
 * to 28. A random draw then decides whether the rest runs. On a sampled start it enables the
 * context, records the debug flag, installs the performance, thread and tracer policies, wires up
 * the strict-mode monitor and may start block detection.
 */
package com.taobao.monitor.olympic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.taobao.monitor.olympic.common.OlympicConfig;
import com.taobao.monitor.olympic.common.OlympicContext;
import com.taobao.monitor.olympic.plugins.block.BlockMonitorTask;
import com.taobao.monitor.olympic.plugins.critical.CriticalTask;
import com.taobao.monitor.olympic.plugins.strictmode.StrictModeMonitor;
import log.Logger;
import debug.DebugUtils;
import listener.StrictModeListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Launcher implements Runnable {

    private static final String TAG = "OlympicLauncher";

    private final Application application;
    private final Map<String, Object> params;


    /**
     * Rejects a null application or map with IllegalArgumentException. The map is kept by
     * reference, so later edits by the caller are seen by getParam.
     */
    public Launcher(Application application, Map<String, Object> params) {
        if ((application == null) || (params == null)) {
            throw new IllegalArgumentException("application or params must not null!");
        }
        this.application = application;
        this.params = params;
    }


    /**
     * nextFloat is in [0, 1), so a rate of 1.0 always samples, 0.0 never does, and 0.005 samples
     * about one start in 200. A stored "OlympicSample" value overrides the computed rate.
     */
    private boolean shouldSample() {
        Random random = new Random();
        float rate = getSampleRate();
        Logger.log(TAG, rate);
        if (random.nextFloat() < OlympicConfig.getFloat("OlympicSample", rate)) {
            return true;
        }
        return false;
    }

    private float getSampleRate() {

        if (getParam("isDebuggable", false) && DebugUtils.isDebuggableApp()) {
            return 1.0F;
        }

        String appVersion = getParam("appVersion", "1.0.0.0");
        String[] sp = appVersion.split("\\.");
        if (sp.length > 3) {
            if (sp[3].length() > 3) {
                return 1.0F;
            } else {
                return OlympicConfig.getFloat("GrayScaleExperiment", 0.005f);
            }
        } else {
            return OlympicConfig.getFloat("Release", 0.0f);
        }
    }

    private void startBlockDetection() {
        // Block monitoring is started only when this marker file exists on the device.
        if (new File("/data/local/tmp/.olympic_message_looper_hook").exists()) {
            new BlockMonitorTask().execute();
        }
    }

    private void startMonitors() {
        if (OlympicConfig.getBoolean("Performance", true)) {
            PerfCompat.applyPolicy(new PerfCompat.PerfPolicyWrapper.PerfPolicyBuilder().enableAll().build());
        }
        // StrictMode thread policies apply to the calling thread, so the policy is installed
        // directly on the main thread or posted to its looper from any other thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ThreadCompat.applyPolicy(new ThreadCompat.ThreadPolicyWrapper.ThreadPolicyBuilder().detectAll().build2());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThreadCompat.applyPolicy(new ThreadCompat.ThreadPolicyWrapper.ThreadPolicyBuilder().detectAll().build2());
                }
            });
        }
        Tracer.TracerConfig.TracerConfigBuilder tracerConfigBuilder =
                new Tracer.TracerConfig.TracerConfigBuilder();
        tracerConfigBuilder.detectLeakedClosableObjects().detectActivityLeaks().detectLeakedRegistrationObjects()
                .detectLeakedSqlLiteObjects().detectFileUriExposure();
        Tracer.applyConfig(tracerConfigBuilder.build());
    }

    private void initReporting() {
        // The flag is stored as the string "true" or "false", matching the string values that come
        // from preferences.
        HashMap<String, Object> cars = new HashMap<>();
        cars.put("isDebuggable", String.valueOf(getParam("isDebuggable", Boolean.FALSE).booleanValue()));
        OlympicConfig.putAll(cars);

        Logger.setDebug(DebugUtils.isDebugBuild());
    }

    private void initStrictMode() {
        StrictModeMonitor.getInstance().setExecutor(OlympicContext.getInstance().getExecutor());
        StrictModeMonitor.getInstance().setListener(new StrictModeListener());
    }

    private void loadPreferences() {
        // Failures while merging are logged and swallowed, so a bad stored entry does not stop the
        // start.
        SharedPreferences sharedPreferences = application.getSharedPreferences("olympic", Context.MODE_PRIVATE);
        try {
            OlympicConfig.putAll((Map) sharedPreferences.getAll());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private <T> T getParam(String key, T defaultValue) {
        Object value = params.get(key);
        // The cast is unchecked, and a missing key or a null value yields defaultValue.
        return value != null ? (T) value : defaultValue;
    }

    @Override
    public void run() {
        OlympicContext.getInstance().setApplication(application);
        int sdk = Build.VERSION.SDK_INT;
        loadPreferences();
        // Runs before the sampling check, so this task executes on every start within this SDK
        // range.
        if (sdk >= 26 && sdk <= 28) {
            new CriticalTask().execute();
        }
        if (shouldSample()) {
            OlympicContext.getInstance().enable();
            initReporting();
            startMonitors();
            initStrictMode();
            startBlockDetection();

        }

    }
}
