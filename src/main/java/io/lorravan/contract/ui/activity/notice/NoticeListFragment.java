/*
 * Lists notices from NoticeViewModel with pull to refresh, an empty state and a "read all" header
 * action. The view model's notices LiveData feeds the adapter, while read state lives in
 * NoticeReadManager, so marking read and calling notifyDataSetChanged is how rows get their dots
 * and colours updated. Tapping a row marks it read and opens the native detail screen for content
 * type 2 or a web view for other types. A load error only stops the spinner and shows the empty
 * layout.
 */
package io.lorravan.contract.ui.activity.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.NoticeBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.NoticeReadManager;
import io.lorravan.contract.ui.activity.MainWebviewActivity;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.MEmptyLayout;

import java.util.ArrayList;

import app.toast.ToastUtils;

public class NoticeListFragment extends BaseFragment {

    @BindView(io.lorravan.login.R.id.chv)
    protected CommonHeaderView chv;
    @BindView(io.lorravan.login.R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(io.lorravan.login.R.id.sr_refresh)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(io.lorravan.login.R.id.emptyLayout)
    protected MEmptyLayout emptyLayout;
    private NoticeViewModel viewModel;
    /**
     * Created with no data; rows appear only once the view model posts a list to setNewData.
     */
    protected final BaseQuickAdapter<NoticeBean, BaseViewHolder> adapter = new BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice_list, null) {
        @Override
        protected void convert(BaseViewHolder helper, final NoticeBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_subtitle, item.getSubtitle());
            helper.setText(io.lorravan.login.R.id.tv_time, TimeUtils.formatMillisDateTime(NumberUtils.toLong(item.getTime())));
            // Read state is taken from NoticeReadManager rather than the bean, so a
            // notifyDataSetChanged after marking is enough to hide the dot and grey both texts.
            if (NoticeReadManager.getInstance().isRead(item.getMpId())) {
                helper.setVisible(R.id.view_dot, false);
                helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.hyp_tiny_saas_FF878999));
                helper.setTextColor(R.id.tv_subtitle, mContext.getColor(R.color.hyp_tiny_saas_FF878999));
            } else {
                helper.setVisible(R.id.view_dot, true);
                helper.setTextColor(R.id.tv_title, mContext.getColor(R.color.hyp_tiny_saas_daynightFF111111));
                helper.setTextColor(R.id.tv_subtitle, mContext.getColor(R.color.hyp_tiny_saas_daynightFF111111_notice));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking read and rebinding every row happens first, so the dot is already
                    // gone when the user returns to the list.
                    NoticeReadManager.getInstance().markReadAndReport(item.getMpId());
                    NoticeListFragment.this.adapter.notifyDataSetChanged();
                    // Type 2 opens the native detail screen; for other types an empty content
                    // string means the tap only marks the notice read.
                    if (item.getContentType() == 2) {
                        NoticeDetialActivity.start(NoticeListFragment.this.getContext(), item);
                    } else {
                        if (!TextUtils.isEmpty(item.getMessageContent())) {
                            Intent intent = new Intent(NoticeListFragment.this.getContext(), MainWebviewActivity.class);
                            intent.putExtra("title", NoticeListFragment.this.getString(R.string.hyp_tiny_saas_notice_detail_title));
                            intent.putExtra("url", item.getMessageContent());
                            intent.putExtra("showTitle", true);
                            NoticeListFragment.this.startActivity(intent);
                        }
                    }
                }
            });
        }
    };

    /**
     * Builds a vertical divider using the app's divider drawable; subclasses may override it to
     * change the row separator.
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(mContext.getDrawable(R.drawable.hyp_tiny_saas_st_divider));
        return itemDecoration;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        chv.getTvTitle().setText(R.string.hyp_tiny_saas_notice_title);
        chv.getTvRight().setText(R.string.hyp_tiny_saas_notice_readall);
        chv.getTvRight().setVisibility(View.VISIBLE);
        // Scoped to the fragment, so the model and its last list survive the view being rebuilt
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);

        // Pull to refresh reloads the default type; the success and error observers below both
        // stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.loadNotices(NoticeViewModel.defaultType);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(addItemDecoration());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerView);
        // Paging stays off because the whole list arrives in one response.
        adapter.setEnableLoadMore(false);
        // The spinner starts before the first load and is cleared by whichever observer fires.
        refreshLayout.setRefreshing(true);

        // Bound to the view lifecycle so callbacks stop when the view is destroyed, even if the
        // fragment remains.
        viewModel.notices.observe(getViewLifecycleOwner(), new Observer<ArrayList<NoticeBean>>() {
            @Override
            public void onChanged(ArrayList<NoticeBean> data) {
                adapter.setNewData(data);
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                // A null list and an empty one both show the empty layout; for example, a response
                // whose entries all lack a msg gives zero rows.
                if (data == null || data.size() == 0) {
                    emptyLayout.showEmpty();
                } else {
                    emptyLayout.showContent();
                }
                // Marks loading as finished, since no later page is ever requested.
                adapter.loadMoreEnd(false);
            }
        });

        // Any failure, including an exception thrown while the model processes the response, ends
        // the spinner and shows the empty layout; the message string itself is never displayed.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                refreshLayout.setRefreshing(false);
                emptyLayout.showEmpty();
            }
        });

        // First load, matching the spinner started above.
        viewModel.loadNotices(NoticeViewModel.defaultType);

        chv.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when rows exist, but every notice is marked read either
                // way.
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    ToastUtils.showShortRes(R.string.hyp_tiny_saas_notice_toast_readall);
                }
                NoticeReadManager.getInstance().markAllRead();
                adapter.notifyDataSetChanged();
            }
        });
        // The back icon requires NoticeListActivity as the host; any other host fails the cast.
        chv.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NoticeListActivity) getContext()).finish();
            }
        });
    }
}
