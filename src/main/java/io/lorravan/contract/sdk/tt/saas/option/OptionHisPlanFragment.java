/*
 * Plan history tab on the same paging base as the other history lists, with its whole filter row
 * hidden. Refresh and load-more both call PlanLoader.loadPage. That method builds ten fixed string
 * rows locally, with no network request, and decides from the fragment's pageIndex whether more
 * pages may follow. It then passes the rows to onLoadSuccess.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;

import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.LogUtil;

import java.util.ArrayList;

public class OptionHisPlanFragment extends OptionBaseHisFragment<String, OptionHisPlanFragment.PlanLoader> {

    @Override
    protected PlanLoader createPresenter() {
        return new PlanLoader();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_option_plan;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        // Hides the whole filter layout, not just the filter button as the money tab does.
        layout_filter.setVisibility(View.GONE);
    }

    @Override
    protected void onRefresh() {
        this.pageIndex = 1;
        presenter.loadPage(1, startTime, endTime);
    }

    @Override
    protected void onLoadMore(int pageIndex) {
        presenter.loadPage(pageIndex, startTime, endTime);
    }

    public class PlanLoader extends BasePresenter {
        // fills the list with placeholder rows; stops loading more after the third page
        public void loadPage(int pagerIndex, long startOrder, long endOrder) {
            LogUtil.logDebug("dev:load:"+pagerIndex);
            ArrayList<String> list= new ArrayList<>();
            list.add("1");
            list.add("2");
            list.add("3");
            list.add("4");
            list.add("5");
            list.add("6");
            list.add("7");
            list.add("8");
            list.add("9");
            list.add("10");
            // The check reads the fragment's pageIndex field, not the pagerIndex argument. After a
            // refresh pageIndex is 1, so canLoadMore becomes true and pageIndex becomes 2. If
            // nothing else changes it, the next call sees 2 and leaves 3, and the call after that
            // sees 3 and sets canLoadMore to false. The increment happens only after the rows have
            // been handed to onLoadSuccess.
            if (pageIndex==3){
                canLoadMore=false;
            }else {
                canLoadMore=true;
            }
            onLoadSuccess(list);
            pageIndex++;
        }
    }
}
