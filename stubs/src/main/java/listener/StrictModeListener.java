// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package listener;

import com.taobao.monitor.olympic.ViolationInfo;

import log.Logger;

/** Logs each violation the monitor reports. */
public class StrictModeListener {
    public void onViolation(ViolationInfo info) {
        Logger.log("OlympicStrictMode", info);
    }
}
