/*
 * Base class for OkHttp responses that screens server result codes and then delivers results on
 * the Android main thread. onResponse reads the body and, for HTTP 200, parses a BaseHttpResult
 * and asks each registered matcher in list order whether it claims the code. A claimed response is
 * dropped without calling onSuccess or onFailure; any other body is posted to a main-looper
 * Handler that calls onSuccess. A non-200 code that CodeHandler.handle does not take becomes an
 * HttpException, which reaches onFailure through the same Handler, and exceptions thrown by either
 * hook are logged instead of being rethrown.
 */
package io.lorravan.contract.common.http.request1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.BuglyLog;
import com.bumptech.glide.load.HttpException;

import io.lorravan.contract.common.http.exception.CodeHandler;
import io.lorravan.contract.common.http.exception.DefaultCodeHandler;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.common.http.interceptor.CodeMatchInterceptor;
import io.lorravan.contract.common.http.interceptor.ResultMatcher;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.TagLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResponseCallback {
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    /**
     * Shared by every instance and checked first to last; the first match ends the scan, so
     * earlier entries take precedence.
     */
    public static final List<ResultMatcher> interceptors = new ArrayList<>();
    public static final List<CodeHandler> codeHandlers = new ArrayList<>();

    static {
        // onMatch runs on the thread that called onResponse, not on the main thread, because
        // matching happens before the Handler post.
        interceptors.add(new CodeMatchInterceptor("800") {
            @Override
            protected void onMatch() {
                AccountProvider.AppRuntime.getInstance().handleServerCode("800", null);
            }
        });
        interceptors.add(new CodeMatchInterceptor("4079") {
            @Override
            protected void onMatch() {
                AccountProvider.AppRuntime.getInstance().handleServerCode("4079", null);
            }
        });

        codeHandlers.add(new DefaultCodeHandler());
    }


    public abstract void onSuccess(String respContent) throws Exception;

    public abstract void onFailure(Call call, IOException e);

    /**
     * Bound to the main looper, so the onSuccess and onFailure calls it dispatches run on the UI
     * thread, one message at a time.
     */
    private static final Handler btHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    try {
                        @SuppressWarnings("unchecked")
                        Pair<ResponseCallback, String> obj = (Pair<ResponseCallback, String>) msg.obj;
                        ResponseCallback callBack = obj.first;
                        callBack.onSuccess(obj.second);
                    } catch (Exception e) {
                        BuglyLog.e("callBackSuccess", e.getMessage());
                        AccountProvider.AppRuntime.getInstance().reportException(e);
                        TagLogger.getInstance().logDebug(e.getMessage());
                    }
                    break;
                case FAIL:
                    try {
                        @SuppressWarnings("unchecked")
                        Triple<ResponseCallback, Call, IOException> obj = (Triple<ResponseCallback, Call, IOException>) msg.obj;
                        ResponseCallback callBack = obj.getFirst();
                        callBack.onFailure(obj.getSecond(), obj.getThird());
                    } catch (NullPointerException e) {
                        // A NullPointerException, such as one from a null callback in the triple,
                        // is only logged, not reported.
                        BuglyLog.e("callBackFail", e.getMessage());
                    } catch (Exception e) {
                        BuglyLog.e("callBackFail", e.getMessage());
                        AccountProvider.AppRuntime.getInstance().reportException(e);
                        TagLogger.getInstance().logDebug(e.getMessage());
                    }
                    break;
            }
        }
    };

    public void onResponse(Call call, Response response) throws Exception {
        // Reading the body here consumes the response, and a null body throws NullPointerException
        // out to the caller.
        String result = response.body().string();
        int code = response.code();
        if (code == 200) {
            try {
                //拦截器，拦截我们自定义返回的错误码
                BaseHttpResult baseHttpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult>() {
                }.getType());

                if (baseHttpResult != null) {
                    boolean isInterceptor = false;
                    for (ResultMatcher interceptor : interceptors) {
                        if (interceptor.matches(baseHttpResult.code)) {
                            isInterceptor = true;
                            break;
                        }
                    }
                    if (isInterceptor) {
                        return;
                    }
                }
            } catch (Exception e) {
                // A body that does not parse as BaseHttpResult is only printed here and is still
                // delivered to onSuccess as raw text.
                e.printStackTrace();
            }

            Message msg = btHandler.obtainMessage();
            msg.what = SUCCESS;
            msg.obj = new Pair<ResponseCallback, String>(this, result);
            btHandler.sendMessage(msg);
        } else if (!CodeHandler.handle(code)) {
            onRequstFailure(call, new HttpException(response.request().url().toString(), code));
        }
    }

    public void onRequstFailure(Call call, HttpException e) {
        Message msg = Message.obtain(btHandler);
        msg.what = FAIL;
        msg.obj = new Triple<>(this, call, e);
        msg.sendToTarget();
    }

    public void onRequstFailure(Call call, IOException e, String path) {
        Message msg = Message.obtain(btHandler);
        msg.what = FAIL;
        msg.obj = new Triple<>(this, call, e);
        msg.sendToTarget();
        // Unlike the HttpException overload, this path also reports the exception, right after the
        // failure message is queued.
        AccountProvider.AppRuntime.getInstance().reportException(e);
    }
}
