/*
 * Keeps the "Olympic" OrangeConfig group in sync with the library's settings. On each update the
 * whole group is fetched again, merged into OlympicConfig and written to the "olympic"
 * SharedPreferences. Launcher.loadPreferences reads that file back on a later start.
 */
package com.taobao.monitor.olympic;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.monitor.olympic.common.OlympicConfig;
import com.taobao.monitor.olympic.common.OlympicContext;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import log.Logger;

import java.util.Map;

public class OrangeConfigRegistrar {

    private static final String TAG = "OlympicOrangeLauncher";

    private static final String CONFIG_GROUP = "Olympic";


    private static class OrangeConfigListener implements OConfigListener {

        /**
         * A ClassCastException from the in-memory merge is logged, and the values are still
         * written to preferences. apply writes them asynchronously.
         */
        private void applyConfigs(Map<String, String> configs) {
            try {
                OlympicConfig.putAll((Map) configs);
            } catch (ClassCastException exception) {
                Logger.logError(exception);
            }

            SharedPreferences sharedPreferences = OlympicContext.getInstance().getApplication().getSharedPreferences("olympic", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (Map.Entry<String, String> config : configs.entrySet()) {
                try {
                    editor.putString(config.getKey(), config.getValue());
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
            editor.apply();
        }

        @Override
        public void onConfigUpdate(String s, Map<String, String> map) {
            // The changed-values map passed in is ignored. The full group is read again, and a
            // null or empty result leaves both config and preferences untouched.
            Map<String, String> configs = OrangeConfig.getInstance().getConfigs(CONFIG_GROUP);
            if (configs != null && configs.size() > 0) {
                applyConfigs(configs);
            }
        }
    }

    public void register() {
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(CONFIG_GROUP);
        OrangeConfig.getInstance().registerListener(new String[]{CONFIG_GROUP}, new OrangeConfigListener(), true);
    }
}
