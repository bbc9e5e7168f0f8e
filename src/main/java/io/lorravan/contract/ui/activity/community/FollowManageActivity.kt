/*
 * Shows a paged list of follow items from ContractApi.getFollowings and lets each row switch its
 * status on the server through updateFollowEnable. The activity, its loaders and the adapter share
 * followList and page. onResume, pull-to-refresh and load-more all call loadFollowList, whose
 * results pass through applyResponse to rebuild or extend the list. A row toggle calls
 * updateStatus, which changes only the matching local item once the server reports success,
 * without reloading the list.
 */
package io.lorravan.contract.ui.activity.community

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.saas.library.adapter.base.BaseQuickAdapter
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.FollowItemBean
import io.lorravan.contract.common.bean.all.FollowListResponse
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_follow_manage.*
import org.json.JSONObject
import app.toast.ToastUtils

/**
 * 跟随管理页面
 */
class FollowManageActivity : BaseActivity() {

    private var adapter: FollowManageAdapter? = null
    /**
     * Holds the number of the last page applied. applyResponse is the only place it changes, so
     * after a failed load-more the next attempt asks for the same page again.
     */
    private var page: Int = 1 // 当前请求页
    /**
     * This single instance is filled in place and also handed to the adapter, so both always see
     * the same rows.
     */
    private val followList = ArrayList<FollowItemBean>()

    override fun getContentViewId(): Int {
        return R.layout.activity_follow_manage
    }

    override fun initViewsAndEvents() {
        ibBack?.setOnClickListener { onBackClicked(it) }

        // 初始化列表适配器
        rvContent?.layoutManager = LinearLayoutManager(this)
        // Toggles between the two statuses: 1 becomes 2, and anything else becomes 1. For example,
        // a null status is read as 0 and sent as 1. A row with a null id is ignored.
        adapter = FollowManageAdapter(followList) { bean ->
            val id = bean.id ?: return@FollowManageAdapter
            val currentStatus = bean.status ?: 0
            val newStatus = if (currentStatus == 1) 2 else 1
            updateStatus(id, newStatus)
        }
        rvContent?.adapter = adapter
        adapter?.bindToRecyclerView(rvContent)
        adapter?.setEmptyView(R.layout.follow_manage_empty)

        // 初始化下拉刷新
        refreshLayout?.setOnRefreshListener {
            loadFollowList(true)
        }

        // 初始化上拉加载
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadFollowList(false)
        }, rvContent)
    }

    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, FollowManageActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * A refresh always asks for page 1, and a load-more asks for page + 1. For example, once page
     * 2 is applied, the next load-more sends "3". Each request asks for up to 1000 rows.
     */
    private fun loadFollowList(isClear: Boolean = false) {
        // Skips a refresh while the adapter reports a load-more in progress, so two page requests never
        // overlap.
        if (isClear && adapter != null && adapter!!.isLoading) {
            return
        }
        RetrofitClient.createService(ContractApi::class.java)
            .getFollowings((if (isClear) 1 else page + 1).toString(), 1000)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<FollowListResponse>(this) {
                override fun doNext(bean: FollowListResponse) {
                    refreshLayout?.isRefreshing = false
                    // Both the refresh spinner and the load-more footer are reset, because either
                    // kind of request may have started this call.
                    adapter?.loadMoreComplete()

                    applyResponse(isClear, bean)
                }

                override fun error(e: Throwable) {
                    refreshLayout?.isRefreshing = false
                    adapter?.loadMoreFail()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads from page 1, dropping any extra pages that were
        // loaded.
        loadFollowList(true)
    }

    private fun applyResponse(isClear: Boolean, response: FollowListResponse) {
        if (isClear) {
            page = 1
            followList.clear()
        } else {
            page++
        }

        followList.addAll(response.rows ?: emptyList())
        // Passes the same list back to the adapter, so this acts as a redraw rather than a swap of
        // data.
        adapter?.setNewData(followList)

        val total = response.total ?: 0
        // Load-more stays enabled only while fewer items are loaded than the server total.
        adapter?.setEnableLoadMore(followList.size < total)
    }

    /**
     * The dialog shown here is hidden in onError or onComplete, since exactly one of them ends the
     * stream.
     */
    private fun updateStatus(id: String, status: Int) {
        showDialogLoading()
        RetrofitClient.createService(ContractApi::class.java)
            .updateFollowEnable(id, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseHttpResult<JSONObject>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: BaseHttpResult<JSONObject>) {
                    if (t.isRequsetSuccess) {
                        // Looks the item up by id rather than by position, because a refresh may
                        // have rebuilt the list while the request was running. If the id is no
                        // longer present, nothing changes.
                        val item = followList.find { it.id == id }
                        if (item != null) {
                            item.status = status
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtils.showShort(t.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    hideDialogLoading()
                    ToastUtils.showShort(getString(R.string.hyp_tiny_saas_net_error))
                }

                override fun onComplete() {
                    hideDialogLoading()
                }
            })
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
