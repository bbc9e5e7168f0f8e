/*
 * Process-wide singleton that registers itself as RxJava's global error handler when the class is
 * initialized. It reports each throwable to Bugly's CrashReport unless one of its four filters
 * ignores it. Filters run in list order and the first match stops the loop, so ServerErrorFilter
 * only records an HttpException when no earlier filter matched.
 */
package io.lorravan.contract.common.http.exception;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

public class ErrorHandler {
    private static final List<ExceptionFilter> filters = new ArrayList<>();

    static {
        filters.add(new NetworkExceptionFilter());
        filters.add(new CanceledExceptionFilter());
        filters.add(new BusinessExceptionFilter());
        filters.add(new ServerErrorFilter());
    }

    /**
     * This is created eagerly after the filters above are filled in, so the first touch of the
     * class, e.g. getInstance(), installs the RxJava handler.
     */
    private static ErrorHandler instance = new ErrorHandler();

    private ErrorHandler() {
        RxJavaPlugins.setErrorHandler(this::handle);
    }

    public static ErrorHandler getInstance() {
        return instance;
    }

    public void handle(Throwable throwable) {
        if (!isIgnored(throwable)) {
            CrashReport.postCatchedException(throwable);
        }
    }

    public boolean isIgnored(Throwable throwable) {
        for (ExceptionFilter filter : filters) {
            // Returns at the first filter that ignores, which means later filters, and any side
            // effects they have, are skipped.
            if (filter.shouldIgnore(throwable)) {
                return true;
            }
        }
        return false;
    }
}
