/*
 * Fragment base for a swipe-refreshable, paged RecyclerView list, built on MvpBaseFragment.
 * initViewsAndEvents hands the refresh layout to the presenter, sets up the listeners and adapter,
 * and starts the first load. Subclasses fetch in onRefresh and onLoadMore and report through
 * onPageLoaded, onLoadSuccess, onLoadError or finishLoading. Pages count from FIRST_PAGE, and
 * while pageIndex equals it, results replace the list instead of being appended.
 */
package io.lorravan.contract.base;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import paging.PageData;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.R2;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.view.MEmptyLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T, P extends BasePresenter> extends MvpBaseFragment<P> implements PagedListView<T> {

    private static final int FIRST_PAGE = 1;

    @BindView(R2.id.sr_refresh)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R2.id.emptyLayout)
    protected MEmptyLayout emptyLayout;
    /**
     * When false, each onLoadSuccess or finishLoading call ends load-more.
     */
    protected boolean canLoadMore = true;
    protected int pageIndex = FIRST_PAGE;
    /**
     * Read once in initViewsAndEvents; setting it to false before then skips the divider.
     */
    public boolean showDivider = true;

    protected abstract int itemLayout();

    protected abstract void convert(BaseViewHolder helper, T item);

    protected abstract void onRefresh();

    protected abstract void onLoadMore(int index);

    /**
     * Ends loading when no items came back. On the first page it stops the spinner and shows the
     * empty view; on later pages it only completes the load-more request.
     */
    public void finishLoading() {
        if (pageIndex == FIRST_PAGE) {
            refreshLayout.setRefreshing(false);
            emptyLayout.showEmpty();
        } else {
            adapter.loadMoreComplete();
        }
        dataList = adapter.getData();
        if (!canLoadMore) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Resetting pageIndex first makes the next onLoadSuccess replace the list.
     */
    protected final void refreshFromStart() {
        pageIndex = FIRST_PAGE;
        onRefresh();
    }

    protected RecyclerView.ItemDecoration addItemDecoration() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider));
        return dividerItemDecoration;
    }

    ;

    @Override
    protected int getContentViewId() {
        return R.layout.hyp_tiny_saas_fragment_base_list;
    }

    /**
     * Re-read from adapter.getData() after each load, so the size check in onPageLoaded counts the
     * adapter's items.
     */
    protected List<T> dataList = new ArrayList<>();

    /**
     * Runs during base-class construction, before subclass fields are set, so itemLayout must not
     * depend on them.
     */
    protected final BaseQuickAdapter<T, BaseViewHolder> adapter = new BaseQuickAdapter<T, BaseViewHolder>(itemLayout(), dataList) {
        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // The call is qualified because an unqualified convert here would resolve to this
            // anonymous method and call itself.
            BaseListFragment.this.convert(helper, item);
        }
    };

    @Override
    public void onPageLoaded(PageData<T> page) {
        // onLoadSuccess runs before the increment because it reads pageIndex. For example, a
        // refresh delivers page 1, pageIndex becomes 2, and the next load-more asks for page 2.
        // With a total of 30 and pages of 10, sizes 10 and 20 keep loading open, and 30 ends it.
        this.onLoadSuccess(page.getList());
        pageIndex += 1;
        int size = dataList.size();
        int count = page.getTotal();
        boolean isAllDataLoaded = size >= count;
        if (isAllDataLoaded) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The super call creates the presenter, so it must stay first; the null check covers a
        // createPresenter that returns null.
        super.initViewsAndEvents(view);

        if (presenter != null) {
            presenter.refreshLayout = refreshLayout;
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFromStart();
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        if (showDivider) {
            recyclerView.addItemDecoration(addItemDecoration());
        }


        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passes pageIndex as it is, because onPageLoaded has already moved it past the
                // last loaded page.
                onLoadMore(pageIndex);
            }
        }, recyclerView);

        // No pull gesture starts the first load, so the spinner is shown here.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onLoadError(Throwable throwable) {
        emptyLayout.showError();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadSuccess(List<T> datas) {
        if (pageIndex == FIRST_PAGE) {
            refreshLayout.setRefreshing(false);
            if (datas == null || datas.size() == 0) {
                emptyLayout.showEmpty();
            } else {
                adapter.setNewData(datas);
                emptyLayout.showContent();
            }
        } else {
            // Later pages append only non-empty lists, and load-more is completed either way.
            if (datas != null && datas.size() > 0) {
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
