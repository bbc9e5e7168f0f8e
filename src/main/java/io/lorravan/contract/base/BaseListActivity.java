/*
 * Activity base for a swipe-refreshable, paged RecyclerView list backed by a BaseQuickAdapter.
 * afterInitPresenter wires the refresh and load-more listeners and starts the first load.
 * Subclasses fetch data in onRefresh and onLoadMore and report back through onPageLoaded,
 * onLoadSuccess or onLoadError. pageIndex starts at 0 and decides whether incoming items replace
 * the list or are appended to it.
 */
package io.lorravan.contract.base;

import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.R2;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.MEmptyLayout;

import paging.PageData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T, P extends BasePresenter> extends MvpBaseActivity<P> implements PagedListView<T> {

    @BindView(R2.id.sr_refresh)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R2.id.emptyLayout)
    protected MEmptyLayout emptyLayout;
    @BindView(R2.id.chv)
    protected CommonHeaderView chv;
    @BindView(R2.id.tv_title)
    protected TextView tv_title;
    /**
     * When false, each onLoadSuccess call ends load-more, so no further pages are requested.
     */
    protected boolean canLoadMore = true;

    protected abstract int getItemLayoutId();

    protected abstract void convert2(BaseViewHolder helper, T item);

    protected abstract void onRefresh();

    protected abstract void onLoadMore(int index);

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.hyp_tiny_saas_activity_base_list;
    }

    /**
     * 0 marks the first page; pull-to-refresh resets it, and onPageLoaded adds one for each page.
     */
    protected int pageIndex = 0;
    /**
     * Reassigned from adapter.getData() after each load, so the size check in onPageLoaded counts
     * the items the adapter holds.
     */
    protected List<T> dataList = new ArrayList<>();

    /**
     * This initializer runs while BaseListActivity is being constructed, before subclass fields
     * are initialised. getItemLayoutId must therefore return a value that does not depend on them.
     */
    protected final BaseQuickAdapter<T, BaseViewHolder> adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId(), dataList) {
        @Override
        protected void convert(BaseViewHolder helper, T item) {
            convert2(helper, item);
        }
    };

    /**
     * An override that returns null leaves the list without a divider.
     */
    public RecyclerView.ItemDecoration addItemDecoration() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider));
        return dividerItemDecoration;
    };

    @Override
    protected void afterInitPresenter() {
        mPresenter.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageIndex first makes the next onLoadSuccess replace the list rather
                // than append to it.
                pageIndex = 0;
                BaseListActivity.this.onRefresh();
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        RecyclerView.ItemDecoration itemDecoration = addItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                TagLogger.getInstance().logInfoWithTag("goyoung", "BaseListFragment.onLoadMoreRequested");
                // The request carries one more than the current pageIndex. After the first page
                // arrives through onPageLoaded, pageIndex is 1, so this passes 2.
                onLoadMore(pageIndex + 1);
            }
        }, recyclerView);

        // No pull gesture starts the initial load, so the spinner is shown here; pageIndex is
        // still 0 at this point.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onPageLoaded(PageData<T> page) {
        // onLoadSuccess must run before the increment because it reads pageIndex to choose between
        // replace and append. With a total of 25 and pages of 10, sizes 10 and 20 keep load-more
        // open, and 25 ends it.
        this.onLoadSuccess(page.getList());
        pageIndex += 1;
        int size = dataList.size();
        int count = page.getTotal();
        boolean isAllDataLoaded = size >= count;
        if (isAllDataLoaded) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        // Clears both the pull-to-refresh and the load-more progress so either can be started
        // again.
        emptyLayout.showError();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadSuccess(List<T> datas) {
        // On the first page, a null or empty result shows the empty view and leaves the adapter
        // data untouched. Later pages append any non-null list.
        if (pageIndex == 0) {
            refreshLayout.setRefreshing(false);
            if (datas == null || datas.size() == 0) {
                emptyLayout.showEmpty();
            } else {
                adapter.setNewData(datas);
                emptyLayout.showContent();
            }
        } else {
            if (datas != null) {
                adapter.addData(datas);
            }
            adapter.loadMoreComplete();
        }
        dataList = adapter.getData();
        if (!canLoadMore) {
            adapter.loadMoreEnd(true);
        }
    }
}
