/*
 * Stand-alone host for the community list. initViewsAndEvents adds a CommunityFragment to the
 * container with "shouBack" set, so the fragment shows its back button, and that button finishes
 * this activity. No presenter is created.
 */
package io.lorravan.contract.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;

public class CommunityActivity extends MvpBaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, CommunityActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_community;
    }

    @Override
    protected void initViewsAndEvents() {
        Fragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        // The key must keep the exact spelling the fragment reads, "shouBack".
        bundle.putBoolean("shouBack", true);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragemnt_content, fragment).commit();
    }
}
