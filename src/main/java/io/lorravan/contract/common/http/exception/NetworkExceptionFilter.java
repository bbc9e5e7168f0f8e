/*
 * Ignores connection failures (unknown host, socket errors, socket timeouts and SSL errors),
 * logging their message to BuglyLog instead of reporting them.
 */
package io.lorravan.contract.common.http.exception;

import com.tencent.bugly.crashreport.BuglyLog;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class NetworkExceptionFilter implements ExceptionFilter {
    @Override
    public boolean shouldIgnore(Throwable e) {
        // SocketTimeoutException is not a SocketException subclass, so it is listed on its own;
        // ConnectException falls under SocketException.
        if(e instanceof UnknownHostException
                || e instanceof SocketException
                || e instanceof SocketTimeoutException
                || e instanceof SSLException){
            BuglyLog.e("okhttp exception",e.getMessage());
            return true;
        }
        return false;
    }
}
