// Stand-in for the Alibaba olympic APM SDK (not served by any registry); only the members the project calls.
package converter;

import android.os.strictmode.Violation;

import com.taobao.monitor.olympic.ViolationInfo;

/** Turns a platform strict-mode Violation into the monitor's ViolationInfo. */
public class ViolationConverter {
    public ViolationInfo convert(Violation violation) {
        return new ViolationInfo(violation.getClass().getSimpleName() + ": " + violation.getMessage(), violation);
    }
}
