/*
 * Community tab that lists leaders, loaded 20 at a time from ContractApi.getProfitStatisticsAll
 * with the current user id and search text. Loads start on setup, on every onResume, on
 * pull-to-refresh, on each search edit, on a FreshEvent and on load-more; all of these except
 * load-more restart at page 1. Each request takes a number from requestSeq, and only the newest
 * request's response updates the list, spinner and footer, so overlapping loads cannot mix.
 * updateList replaces or appends rows and decides whether more pages exist; a failed later page
 * steps the counter back. A QR overlay can be opened and closed over the list.
 */
package io.lorravan.contract.ui.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.saas.library.adapter.base.BaseQuickAdapter;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.base.AsyncInflateFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.bean.all.CommunityLeaderBean;
import io.lorravan.contract.common.event.CommunityInflateFinishEvent;
import io.lorravan.contract.common.event.FreshEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.manager.RemoteConfig;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.share.ShareHelper;
import io.lorravan.contract.ui.activity.main.MainTab;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ThreadUtils;
import io.lorravan.login.ui.LoginActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends AsyncInflateFragment implements MainTab {

    @BindView(R.id.ib_back)
    View ib_back;
    @BindView(R.id.iv_qustion)
    View iv_qustion;
    @BindView(R.id.view_mine_order)
    View view_mine_order;
    @BindView(R.id.view_to_leader)
    View view_to_leader;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(io.bilian.saas.ai_analysis.R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(io.bilian.saas.ai_analysis.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_qr)
    View view_qr;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.view_title)
    View view_title;
    @BindView(R.id.view_title_line)
    View view_title_line;

    @Override
    public int getTabDrawable() {
        return R.drawable.hyp_tiny_saas_tabbutton_8;
    }

    @Override
    public int getTabName() {
        return R.string.hyp_tiny_saas_community;
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public boolean getNeedCheckLogin() {
        // The tab opens without login; the follow and follow-management actions check login
        // themselves and open LoginActivity instead.
        return false;
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    /**
     * Backing list handed to the adapter; later pages replace or extend it through the adapter.
     */
    private List<CommunityLeaderBean.LeaderBean> leaders = new ArrayList<>();
    private CommunityLeaderAdapter adapter;
    /**
     * Last page requested. Every reload resets it to 1, and a failed later page steps it back by
     * one.
     */
    private int page = 1;
    /**
     * Sequence of the latest request; responses from earlier requests are ignored.
     */
    private final AtomicInteger requestSeq = new AtomicInteger();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initViewsAndEvents(@NonNull View rootView) {
        super.initViewsAndEvents(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Without arguments, as with a plain new instance, the back button and title keep their
        // layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("shouBack")) {
                ib_back.setVisibility(View.VISIBLE);
            }
            if (bundle.getBoolean("hideTitle", false)) {
                view_title.setVisibility(View.GONE);
                view_title_line.setVisibility(View.GONE);
            }
        }

        //初始化数据
        adapter = new CommunityLeaderAdapter(leaders);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_empty_lorravan);
        // If onResume starts another load before this one answers, requestSeq makes this response
        // ignored.
        loadData(page);

        bindListeners();
    }

    private void bindListeners() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        iv_qustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert(getString(R.string.hyp_tiny_saas_community_guize) ,RemoteConfig.getInstance().getUrl("1026"), true);
            }
        });

        view_mine_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login instead of the follow-management screen.
                if (!UserManager.isLoggedIn()) {
                    LoginActivity.start(requireActivity(), true);
                }
                else {
                    FollowManageActivity.Launcher.launch(getContext());
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a fresh page-1 load on a ThreadUtils worker, and the search
                // text is read when the request is built. Typing "ab" fires two loads, and only
                // the one for "ab" updates the list, because requestSeq drops the earlier answer.
                ThreadUtils.INSTANCE.execute(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        page = 1;
                        loadData(page);
                        return null;
                    }
                });
            }
        });

        view_to_leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the QR overlay; both the close icon and a tap on the overlay itself hide
                // it again.
                view_qr.setVisibility(View.VISIBLE);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_qr.setVisibility(View.GONE);
            }
        });

        view_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_qr.setVisibility(View.GONE);
            }
        });

        //加载二维码图片
        String qrCodeUrl = null;
        try {
            // Builds the image URL from Constants.imgUrl. An exception thrown while building it or
            // starting the load is only printed, leaving the overlay without an image.
            qrCodeUrl = String.format(Constants.imgUrl + "/app/kf_%s.png", "ai_analysis");
            Glide.with(getActivity())
                    .load(qrCodeUrl)
                    .into(iv_qr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityLeaderBean.LeaderBean item = CommunityFragment.this.adapter.getItem(position);

                int id = view.getId();
                // Following needs login, the row layout opens the leader detail, and the share
                // icon shares this leader using the fragment's view.
                if (id == R.id.tv_follow) {
                    if (!UserManager.isLoggedIn()) {
                        LoginActivity.start(requireActivity(), true);
                        return;
                    }
                    FollowEditActivity.Companion.start(requireActivity(), item, null);
                } else if (id == R.id.layout) {
                    CommunityLeaderActivity.start(getContext(), item);
                } else if (id == R.id.iv_share) {
                    ShareHelper.INSTANCE.shareLeader(getActivity(), getView(), item);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndReload();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves ahead before the request and error rolls it back. A failed
                // page 3 sets it to 2, so the next load-more asks for page 3 again.
                page += 1;
                loadData(page);
            }
        }, recyclerView);
    }


    /**
     * The page parameter shadows the field, so the response callbacks use the page this request
     * was made for, not whatever the field holds when the answer arrives.
     */
    private void loadData(int page) {
        DummyLog.infoTagged("---+++", getClass().getSimpleName());
        DummyLog.info("wxy:loadData:");
        UserLorravan userLorravan = UserManager.getInstance().getUser();
        // With no logged-in user, an empty id is sent.
        String userId = "";
        if (userLorravan != null) {
            userId = "" + userLorravan.getUserId();
        }
        DummyLog.info("wxy:loadData:userId:" + userId);

        // Taken before the request is sent; any later loadData raises the counter and marks this
        // request stale.
        final int seq = requestSeq.incrementAndGet();
        // "20" is the page size; updateList treats fewer than 20 rows as the last page.
        RetrofitClient.createService(ContractApi.class).getProfitStatisticsAll("" + page, "20", userId, et_search.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<CommunityLeaderBean>(getContext()) {
                    @Override
                    public void doNext(@io.reactivex.rxjava3.annotations.NonNull CommunityLeaderBean leaderBean) {
                        // A stale response returns early and leaves the spinner and the load-more
                        // footer to the newer request.
                        if (seq != requestSeq.get())
                            return;
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        adapter.loadMoreComplete();
                        updateList(page, leaderBean);
                    }

                    @Override
                    public void error(@io.reactivex.rxjava3.annotations.NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        if (seq != requestSeq.get())
                            return;
                        // Only later pages roll back; a failed page 1 leaves the counter at 1.
                        if (page > 1)
                            CommunityFragment.this.page = page - 1;
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                    }
                });
    }

    private void updateList(int page, CommunityLeaderBean leaderBean) {
        // A null row list counts as the end of data and replaces nothing, so a page-1 refresh that
        // returns null rows keeps the old list.
        if (leaderBean.getRows() == null) {
            adapter.loadMoreEnd();
            return;

        }
        if (page == 1) {
            adapter.setNewData(leaderBean.getRows());
            // The scroll to the top runs 200 ms after setNewData, and recyclerView is checked
            // again because the bindings may have been cleared by then.
            if (recyclerView != null && leaderBean.getRows().size() != 0) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null)
                            recyclerView.scrollToPosition(0);
                    }
                }, 200);
            }
        } else {
            adapter.addData(leaderBean.getRows());
        }
        // Fewer than 20 rows counts as the last page. On page 1, loadMoreEnd(true) hides the end
        // footer.
        if (leaderBean.getRows().size() < 20) {
            if (page == 1)
                adapter.loadMoreEnd(true);
            else adapter.loadMoreEnd();
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInflate(CommunityInflateFinishEvent event) {
        // Keeps the first view delivered, whether it comes from this event or from setRootView;
        // any later one is ignored.
        if (view != null) {
            return;
        }
        view = event.view;
    }

    /**
     * Both flags are read back in initViewsAndEvents.
     */
    public static Fragment newInstance12(boolean shouBack, boolean hideTitle) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouBack", shouBack);
        bundle.putBoolean("hideTitle", hideTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(FreshEvent event) {
        // Reloads from page 1, so the list and the user id sent with the request follow the new
        // login state.
        resetAndReload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, which drops any extra pages loaded
        // earlier.
        resetAndReload();
    }

    private void resetAndReload() {
        page = 1;
        loadData(1);
    }

    @Override
    public void setRootView(@NonNull View rootView) {
        if (view != null) {
            return;
        }
        view = rootView;
    }
}
