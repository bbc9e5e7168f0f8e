/*
 * Shows the history screen for second contracts as two ViewPager tabs: one with SecondHisFragment
 * and one with SecondHisTransactionFragment. The filter icon in the title bar opens a date-range
 * dialog. It reads the starting range from whichever tab is showing and sends the chosen range
 * back to that same tab. The screen also listens for position-close events on the main thread and
 * shows a dialog for each one, but only while it is resumed.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.event.SecondEvent;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotSelectDateRangeDialog;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.ContractDialogs;
import io.lorravan.contract.widget.LorravanTabLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SecondHisActivity extends BaseActivity {


    /**
     * The back_iv click is wired to this method by the generated binding class.
     */
    @Override
    @OnClick(R2.id.back_iv)
    public void finish() {
        super.finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecondHisActivity.class));
    }

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.bottomTab)
    TabLayout bottomTab;
    @BindView(R2.id.bottomViewPager)
    ViewPager bottomViewPager;
    @BindView(R2.id.iv_right)
    ImageView ivRight;

    /**
     * Set in onPause and cleared in onResume. The close-position handler uses it to skip dialogs
     * while the screen is not in front.
     */
    private boolean paused = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_second_his;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(R.string.hyp_tiny_saas_second_his_title);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.hyp_tiny_saas_svg_time_filter);

        ivRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击日期，选择日期范围
                SpotSelectDateRangeDialog dialog = new SpotSelectDateRangeDialog();
                // Page 0 is the history tab and any other page is the transactions tab. The two
                // fragments take the range through differently named methods.
                SpotSelectDateRangeDialog.DateRangeCallback callback = new SpotSelectDateRangeDialog.DateRangeCallback() {
                    @Override
                    public long[] getDateRange() {
                        if (bottomViewPager.getCurrentItem() == 0) {
                            return hisFragment.getDateRange();
                        } else {
                            return transactionFragment.getDateRange();
                        }
                    }

                    @Override
                    public void onDateSelect(Long startTime, Long endTime) {
                        if (bottomViewPager.getCurrentItem() == 0) {
                            hisFragment.setDateRange(startTime, endTime);
                        } else {
                            transactionFragment.onDateSelect(startTime, endTime);
                        }
                    }
                };
                // The dialog opens on the active tab's current range, so getDateRange must return
                // at least two values: start then end.
                Bundle args = new Bundle();
                args.putLong("start", callback.getDateRange()[0]);
                args.putLong("end", callback.getDateRange()[1]);
                dialog.setArguments(args);
                dialog.setDateRangeCallback(callback);
                dialog.show(getSupportFragmentManager(), "time");
            }
        });

        // Created once here, before the adapter and the click path can use them.
        hisFragment = new SecondHisFragment();
        transactionFragment = new SecondHisTransactionFragment();

        String[] titles = {getString(R.string.hyp_tiny_saas_option_history_tab_3)
                , getString(R.string.hyp_tiny_saas_option_history_tab_5)};

        // A limit of 2 keeps both pages alive, so the fragment instances held in the fields stay
        // attached.
        bottomViewPager.setOffscreenPageLimit(2);
        // getItem always hands back the two stored instances rather than new ones. The callback
        // above relies on this to reach the visible page.
        bottomViewPager.setAdapter(new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return hisFragment;
                } else {
                    return transactionFragment;
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The titles array is indexed by the same positions that getItem uses.
                return titles[position];
            }
        });
        // Requires the bottomTab view in the layout to be a LorravanTabLayout.
        LorravanTabLayout tabLayout = (LorravanTabLayout) bottomTab;
        tabLayout.setSelectTabAppearance(R.style.TextView_Contract_History_tab_select);
        bottomTab.setupWithViewPager(bottomViewPager);
    }

    private SecondHisFragment hisFragment;
    private SecondHisTransactionFragment transactionFragment;


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Events that arrive while the screen is paused are dropped, not queued. The dismiss listener
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showClosePositionEvent(SecondEvent.SecondPostionCloseEvent event) {
        if (!paused) {
            new ContractDialogs().showSecondContractDialog(mContext, event.postionBean, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }

    }
}
