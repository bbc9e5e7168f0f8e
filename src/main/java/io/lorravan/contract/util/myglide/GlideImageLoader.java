/*
 * Hands callers Glide's RequestManager for a context; the private constructor leaves only the
 * static entry point.
 */
package io.lorravan.contract.util.myglide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载入口：返回 Glide 的 RequestManager，调用方再 load(...).placeholder(...).into(...)。
 */
public final class GlideImageLoader {

    private GlideImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
