/*
 * Gives the SDK's activities one start-up order: the base context takes the SDK's locale before
 * anything inflates, the SDK theme goes on before super.onCreate, then the layout, the title bar
 * and the subclass hooks run in turn.
 */
package com.fenrozo.option.lib.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrozo.option.lib.LegendOptionSdk;
import com.fenrozo.option.lib.R;

/**
 * Base of the SDK's screens: the SDK's language and theme, the layout of getContentViewId, the
 * title bar (tvTitle from initTitle, ibBack closes), then initView, initObserve and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getContentViewId();

    public abstract void initView();

    public String initTitle() {
        return null;
    }

    public void initObserve() {
    }

    public void initData() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A copy of the configuration is changed, so strings and layouts resolve in the SDK's
        // language rather than the device's.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(LegendOptionSdk.INSTANCE.getLang().getLocale());
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must precede super.onCreate and setContentView so that views inflate with it.
        LegendOptionSdk.INSTANCE.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        TextView title = findViewById(R.id.tvTitle);
        // A null from initTitle leaves the title empty.
        if (title != null) title.setText(initTitle());
        View back = findViewById(R.id.ibBack);
        if (back != null) back.setOnClickListener(v -> finish());
        // Views exist before observers attach, and observers before data loads, so results from
        // initData have somewhere to go.
        initView();
        initObserve();
        initData();
    }
}
