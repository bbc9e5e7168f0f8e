/*
 * Shows share records as a paged list with pull-to-refresh and load-more. Requests go through
 * ShareViewModel.loadRecords with the page counter. Results come back through its recordsLiveData,
 * where the observer either replaces the adapter data (page 0) or appends to it, then advances the
 * counter. Errors arrive on the view model's error LiveData and only stop the loading indicators,
 * showing the empty view when nothing has loaded yet. Both observers are registered before the
 * first request is sent.
 */
package io.lorravan.contract.ui.activity.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.ShareRecordBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.MEmptyLayout;

import java.util.ArrayList;

//分享记录
public class ShareRecordActivity extends BaseActivity{
    /**
     * Four views use ids from the login module's R and tv_title uses the contract R;
     * ShareRecordActivity_ViewBinding resolves them the same way and requires every one, so the
     * layout must define all five.
     */
    @BindView(io.lorravan.login.R.id.chv)
    protected CommonHeaderView chv;
    @BindView(io.lorravan.login.R.id.sr_refresh)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(io.lorravan.login.R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(io.lorravan.login.R.id.emptyLayout)
    protected MEmptyLayout emptyLayout;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    private ShareViewModel viewModel;

    /**
     * Next page number to request, starting at 0. It is reset to 0 before a refresh and
     * incremented after every list result, and the records observer reads it to choose between
     * replacing and appending.
     */
    private int page = 0;
    public static void start(Context context){
        Intent intent = new Intent(context,ShareRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts with no data. Each row shows the record's mobile as its title, and createdDate parsed
     * to a long and formatted as a millisecond date-time.
     */
    protected final BaseQuickAdapter<ShareRecordBean, BaseViewHolder> adapter = new BaseQuickAdapter<ShareRecordBean, BaseViewHolder>(R.layout.item_share_record, null) {
        @Override
        protected void convert(BaseViewHolder helper, ShareRecordBean item) {
            helper.setText(R.id.tv_title, item.getMobile());
            helper.setText(R.id.tv_date, TimeUtils.formatMillisDateTime(NumberUtils.toLong(item.getCreatedDate())));
        }
    };
    /**
     * Vertical divider between rows, drawn with the app's divider drawable.
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider));
        return itemDecoration;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_notice_list;
    }
    @Override
    protected void initViewsAndEvents() {
        tv_title.setText(R.string.hyp_tiny_saas_share_record_title);
        // the list layout it shares with the notice list keeps this title hidden (the notices title their header)
        tv_title.setVisibility(View.VISIBLE);
        viewModel = ViewModelProviders.of(this).get(ShareViewModel.class);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 so the observer replaces the list instead of
                // appending.
                page = 0;
                viewModel.loadRecords(page);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(addItemDecoration());
        recyclerView.setAdapter(adapter);
        //上拉加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
               page = 0;
               viewModel.loadRecords(page);
            }
        }, recyclerView);
        // The spinner is shown before the first request; the page 0 branch of the observer turns
        // it off.
        refreshLayout.setRefreshing(true);
        viewModel.recordsLiveData.observe(this, new Observer<ArrayList<ShareRecordBean>>() {
            @Override
            public void onChanged(ArrayList<ShareRecordBean> list) {
                // Page 0 means a first load or refresh: replace the data and choose the empty or
                // content view. A later page appends and closes the load-more footer.
                if (page == 0) {
                    adapter.setNewData(list);
                    refreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    if (list == null || list.size() == 0){
                        emptyLayout.showEmpty();
                    }else {
                        emptyLayout.showContent();
                    }
                } else {
                    if (list != null) adapter.addData(list);
                    adapter.loadMoreComplete();
                }
                // Pages hold at most 15 rows, the size ShareViewModel.loadRecords requests, so a
                // short or null page ends paging. A first page of 15 leaves paging open and moves
                // page to 1; a page of 7 ends it.
                if (list == null || list.size() < 15) {
                    adapter.loadMoreEnd(true);
                }
                // Runs after every result, short or null pages included.
                page++;
            }
        });
        viewModel.getErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A failed request only stops the refresh spinner and the load-more footer.
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // The empty view appears only when nothing has loaded, so a failed later page
                // leaves the rows already shown.
                if (adapter.getData() == null ||(adapter.getData() != null&&adapter.getData().size()==0)){
                    emptyLayout.showEmpty();
                }
            }
        });
        // First request, for page 0.
        viewModel.loadRecords(page);
        // Asks for the page the observer last advanced to: after a first page of 15 arrives, page
        // is 1 and this fetches page 1, which the observer appends.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                viewModel.loadRecords(page);
            }
        }, recyclerView);
        chv.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back icon closes the screen.
                finish();
            }
        });
    }
}
