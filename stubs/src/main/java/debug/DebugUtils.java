// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package debug;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.taobao.monitor.olympic.common.OlympicContext;

public class DebugUtils {
    /** Whether the monitored app is built debuggable. */
    public static boolean isDebuggableApp() {
        return OlympicContext.getInstance().getApplication() != null
                && (OlympicContext.getInstance().getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the system build is a debug (eng/userdebug) build. */
    public static boolean isDebugBuild() {
        return !"user".equals(Build.TYPE);
    }
}
