/*
 * Builds an Intent that opens FragmentContainerActivity with the fragment name under the
 * "fragment" extra, optionally on top of a caller-supplied Intent, and can launch it; start builds
 * only if buildIntent has not run yet.
 */
package io.lorravan.contract.ui.utils;

import android.content.Context;
import android.content.Intent;

import io.lorravan.contract.ui.activity.FragmentContainerActivity;

/**
 * 创建一个Intent，用于启动FragmentContainerActivity，然后可以直接在该Activity中加载一个Fragment
 *
 */
public class FragmentIntentBuilder {

    private static final String FRAGMENT_EXTRA = "fragment";
    private Context context;
    private String fragmentName;
    private Intent intent;
    /**
     * Set by buildIntent; once true, start launches the stored intent as it is, so setFragmentName
     * or setIntent calls made after building do not reach it.
     */
    private boolean built = false;

    public FragmentIntentBuilder(Context context, String fragmentName) {
        this.context = context;
        this.fragmentName = fragmentName;
    }

    public FragmentIntentBuilder setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
        return this;
    }

    public Intent buildIntent() {
        built = true;
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, FragmentContainerActivity.class);
        intent.putExtra(FRAGMENT_EXTRA, fragmentName);
        return intent;
    }

    /**
     * 通过传入一个intent可以获得额外的灵活性
     */
    public FragmentIntentBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * 启动对应的activity，如果没有构建intent的话，会先构建
     */
    public void start() {
        if (!built) {
            buildIntent();
        }
        context.startActivity(intent);
    }
}
