/*
 * IOException whose constructor writes each entry of ServerErrorFilter's stored server-error log
 * to BuglyLog under the tag serverError. Creating one copies those entries into the crash log
 * without clearing them.
 */
package io.lorravan.contract.common.http.exception;

import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.List;

public class CacheLogException extends IOException {
    public CacheLogException() {
        super("BuglyCacheException");

        List<String> logs = ServerErrorFilter.getLogs();
        if (logs != null) {
            for (String log : logs) {
                BuglyLog.e("serverError", log);
            }
        }
    }
}
