package io.lorravan.contract.common.http.utils;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

/** The response cache of the shared OkHttp client, in the app's cache directory. */
public class ClientOptionFactory {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    public static Cache create(Context context) {
        return new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE);
    }
}
