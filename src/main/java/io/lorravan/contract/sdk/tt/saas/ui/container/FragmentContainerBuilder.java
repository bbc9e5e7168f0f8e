/*
 * Builds an explicit intent that opens FragmentContainerActivity with the fragment name stored
 * under the "fragment" extra, then can start it from the held context. The setters change the name
 * or supply a base intent, and they only take effect if called before the first buildIntent or
 * launch.
 */
package io.lorravan.contract.sdk.tt.saas.ui.container;

import android.content.Context;
import android.content.Intent;

public class FragmentContainerBuilder {
    /**
     * Set by buildIntent; once it is true, launch reuses the existing intent instead of building
     * it again.
     */
    private boolean built = false;
    private Context context;
    private String fragmentName;
    private Intent intent;
    private static final String EXTRA_FRAGMENT = "fragment";

    public FragmentContainerBuilder(Context context, String fragmentName) {
        this.context = context;
        this.fragmentName = fragmentName;
    }


    public Intent buildIntent() {
        built = true;
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentName);
        return intent;
    }

    public FragmentContainerBuilder setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
        return this;
    }

    public FragmentContainerBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public void launch() {
        if (!built) {
            buildIntent();
        }
        context.startActivity(intent);
    }
}
