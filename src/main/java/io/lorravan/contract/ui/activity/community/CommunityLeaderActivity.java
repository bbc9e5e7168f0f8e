/*
 * Shows one community leader's profile, passed in through the Intent, plus a list of that leader's
 * trade history loaded from the server. initData reads the leader, then initView fills the header,
 * label rows and history tabs and creates the adapter, then initListener wires refresh, back,
 * share and follow, and finally the first history request is sent. Tabs are built from the history
 * kinds the leader has enabled, and the selected tab's text decides both which endpoint
 * loadHistory calls and which type the adapter renders. historyRequestId is shared by every
 * request, so only the newest response reaches the list.
 */
package io.lorravan.contract.ui.activity.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.CommunityLeaderBean;
import io.lorravan.contract.common.bean.all.CommunityLeaderDetailBean;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.share.ShareHelper;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.TextStyleHelper;
import io.lorravan.login.R;
import io.lorravan.login.ui.LoginActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class CommunityLeaderActivity extends MvpBaseActivity {

    /**
     * Leader read from the "leader" extra in initData; every later step reads its fields, so it
     * must be set before initView runs.
     */
    private CommunityLeaderBean.LeaderBean leader;

    @BindView(io.lorravan.contract.R.id.ib_back)
    View ib_back;

    @BindView(io.lorravan.contract.R.id.iv_share)
    View iv_share;

    @BindView(io.lorravan.contract.R.id.iv_head)
    TextView iv_head;

    @BindView(io.lorravan.contract.R.id.tv_name)
    TextView tv_name;

    @BindView(io.lorravan.contract.R.id.label_content)
    LinearLayout label_content;

    @BindView(io.lorravan.contract.R.id.tv_sign)
    TextView tv_sign;

    @BindView(io.lorravan.contract.R.id.tv_allProfitRate)
    TextView tv_allProfitRate;

    @BindView(io.lorravan.contract.R.id.tv_3weekProfitRate)
    TextView tv_3weekProfitRate;

    @BindView(io.lorravan.contract.R.id.tv_maxProfitRate)
    TextView tv_maxProfitRate;

    @BindView(io.lorravan.contract.R.id.tv_orderCount)
    TextView tv_orderCount;

    @BindView(io.lorravan.contract.R.id.tv_day)
    TextView tv_day;

    @BindView(io.lorravan.contract.R.id.tv_followCount)
    TextView tv_followCount;

    @BindView(io.bilian.saas.ai_analysis.R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(io.bilian.saas.ai_analysis.R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(io.lorravan.contract.R.id.tv_follow)
    TextView tv_follow;

    @BindView(io.bilian.saas.ai_analysis.R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;

    /**
     * Created in initView; the tab listener, selectHistoryType and loadHistory's results all use
     * it.
     */
    private CommunityLeaderHistoryAdapter adapter;

    /**
     * Incremented by each loadHistory call; a response is shown only while the id it captured
     * still equals this value.
     */
    private int historyRequestId;

    /**
     * Puts the leader as a Serializable extra under "leader", the key initData reads back.
     */
    public static void start(Context context, CommunityLeaderBean.LeaderBean leaderBean) {
        Intent intent = new Intent(context, CommunityLeaderActivity.class);
        intent.putExtra("leader", leaderBean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return io.lorravan.contract.R.layout.activity_community_leader;
    }

    /**
     * No presenter is used; history is fetched directly through RetrofitClient in loadHistory.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }


    /**
     * The order matters: initView must build the tabs and the adapter before loadHistory reads the
     * selected tab and before any response can reach the adapter.
     */
    @Override
    protected void initData() {
        super.initData();
        leader = (CommunityLeaderBean.LeaderBean) getIntent().getSerializableExtra("leader");
        initView();
        initListener();
        loadHistory(leader.getUserId());
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh reloads the list for whichever tab is selected at that
                // moment.
                loadHistory(leader.getUserId());
            }
        });

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.INSTANCE.shareLeader(CommunityLeaderActivity.this, iv_share, leader);
            }
        });

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login instead of the follow screen; the
                // follow screen is opened with this leader and a null third argument.
                if (!UserManager.isLoggedIn()) {
                    LoginActivity.start(CommunityLeaderActivity.this, true);
                    return;
                }
                FollowEditActivity.Companion.start(CommunityLeaderActivity.this, leader, null);
            }
        });
    }

    private void initView() {
        tv_name.setText(leader.getUserName());
        iv_head.setText(CommunityViews.firstLetter(leader.getUserName()));
        tv_sign.setText(leader.getDescription());
        // One LayoutParams object with a 5dp right margin is shared by every label view added
        // below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DensityUtils.dpToPx(mContext, 5f);


        if (leader.getLabelList() != null && leader.getLabelList().size() > 0) {
            LinearLayout linearLayout = null;
            // five labels per row
            for (int i = 0; i < leader.getLabelList().size(); i++) {
                // A new row starts at indices 0, 5, 10 and so on; with seven labels, row one holds
                // labels 0 to 4 and row two holds 5 and 6, and only rows after the first get a 5dp
                // top padding.
                if ((i % 5) == 0) {
                    linearLayout = new LinearLayout(this);
                    label_content.addView(linearLayout);
                    if (i > 0) {
                        linearLayout.setPadding(0, DensityUtils.dpToPx(mContext, 5f), 0, 0);
                    }
                }
                View view = CommunityViews.createWhiteLabelView(mContext, leader.getLabelList().get(i), i);
                linearLayout.addView(view, lp);

            }
        } else {
            // With a null or empty label list, a single small white text stands in for the labels.
            TextView empty = new TextView(mContext);
            empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            empty.setTextColor(Color.WHITE);
            empty.setText(io.lorravan.contract.R.string.hyp_tiny_saas_community_empyt_label);
            label_content.addView(empty);
        }
        // Rates arrive as fractions, so 0.1234 becomes 12.34 before being formatted to two
        // decimals with a percent sign; a rate of exactly zero takes the rise color.
        tv_allProfitRate.setText(NumberUtils.formatFloor(leader.getProfitRate() * 100, 2) + "%");

        if (leader.getProfitRate() >= 0) {
            tv_allProfitRate.setTextColor(mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
        } else {
            tv_allProfitRate.setTextColor(mContext.getResources().getColor(ColorTheme.getFallColorRes()));
        }
        tv_3weekProfitRate.setText(NumberUtils.formatFloor(leader.getWeek3WinRate() * 100, 2) + "%");
        tv_maxProfitRate.setText(NumberUtils.formatFloor(leader.getWeek3MaxLoseRate() * 100, 2) + "%");
        // Concatenating with "" turns the numeric counts into text.
        tv_orderCount.setText("" + leader.getPositionCount());
        tv_day.setText(CommunityViews.formatTradeUnit(mContext, leader.getTradeDays()));
        tv_followCount.setText("" + leader.getFollowerCount());

        TextStyleHelper.INSTANCE.applyTextStyle(mContext, tv_allProfitRate);
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, tv_3weekProfitRate);
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, tv_maxProfitRate);
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, tv_orderCount);
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, tv_day);
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, tv_followCount);
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, iv_head);

        // A tab is added only for each history kind the leader has enabled, so there may be zero,
        // one or two tabs.
        if (leader.isFlashEnable()) {
            TabLayout.Tab tabFlash = tabLayout.newTab();
            tabFlash.setText(getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_light_history));
            tabLayout.addTab(tabFlash);
        }
        if (leader.isSwapEnable()) {
            TabLayout.Tab tabSwap = tabLayout.newTab();
            tabSwap.setText(getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_perpetual_history));
            tabLayout.addTab(tabSwap);
        }

        // Registered after the tabs are added, so adding them does not fire it; a later tab change
        // sets the adapter type, clears the old rows, then reloads for the new tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectHistoryType(tab);
                adapter.setNewData(null);
                loadHistory(leader.getUserId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Created before any user tab change can fire the listener above, so the adapter exists
        // whenever that listener runs.
        adapter = new CommunityLeaderHistoryAdapter(null);

        // The initial selection never reaches the listener, so the type is set here; with no tabs
        // getTabAt returns null and type 0 is used.
        selectHistoryType(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));

        adapter.bindToRecyclerView(recyclerView);

        // Already-followed leaders get a disabled button with a different label.
        if (leader.isFollow()) {
            tv_follow.setEnabled(false);
            tv_follow.setText(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_share_community_text5));
        } else {
            tv_follow.setEnabled(true);
            tv_follow.setText(getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_str_follow_up));
        }

    }

    // type 1 for the perpetual history tab, 0 otherwise
    private void selectHistoryType(@Nullable TabLayout.Tab tab) {
        if (tab == null) {
            adapter.setType(0);
        } else {
            // The tab is matched by its displayed text, so the type follows the localized string
            // of the perpetual history tab.
            adapter.setType(TextUtils.equals((getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_perpetual_history)),
                    tab.getText()) ? 1 : 0);
        }

    }

    private void loadHistory(String userId) {
        // Each call takes a new id; if switching tabs twice quickly sends requests 1 and 2 and
        // request 1 answers last, its rows are dropped.
        final int requestId = ++historyRequestId;
        ContractApi api = RetrofitClient.createService(ContractApi.class);
        Observable<BaseHttpResult<CommunityLeaderDetailBean>> observable;
        TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        // The perpetual tab selects the swap history endpoint; any other tab, or no tab at all,
        // uses the leader detail endpoint.
        boolean isSwap = tabAt != null && TextUtils.equals(getString(io.lorravan.contract.R.string.hyp_tiny_saas_community_perpetual_history),
                tabAt.getText());
        if (isSwap) {
            observable = api.getSwapProfitHistory(userId);
        } else {
            observable = api.getCommunityLeaderDetail(userId);
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views are touched.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<CommunityLeaderDetailBean>(this) {
                    @Override
                    public void doNext(@NonNull CommunityLeaderDetailBean response) {
                        // The refresh spinner is stopped for every response, stale or not, and on
                        // errors as well.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Stale responses are ignored, as are responses arriving after the view
                        // bindings were cleared, when emptyLayout is null.
                        if (requestId != historyRequestId || emptyLayout == null) {
                            return;
                        }
                        showDetail(response);
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void showDetail(CommunityLeaderDetailBean response) {
        // A null or empty row list only reveals the empty layout and does not touch the adapter;
        // otherwise the empty layout is hidden and the rows replace the adapter's data.
        if (response.getRows() == null || response.getRows().isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
            adapter.setNewData(response.getRows());
        }

    }
}
