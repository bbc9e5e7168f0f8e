/*
 * Pages the check-in reward records into a list. The base list fragment calls onRefresh or
 * onLoadMore, and both go through load. load asks ContractApi.getCheckInRecords for one page on
 * the io thread and hands the rows to onLoadSuccess on the main thread. Holder draws each row
 * through data binding.
 */
package io.lorravan.contract.ui.activity.checkin

import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.CheckInRewordRecordBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.RowsHttpResult
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.databinding.ItemCheckinRewardListBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The check-in rewards paid out so far, newest first, a page at a time. */
class CheckInRewardListFragment :
    MvvmListBaseFragment<CheckInRewordRecordBean, ItemCheckinRewardListBinding, CheckInRewardListFragment.Holder>() {

    class Holder(view: View) : MvvmHolder<CheckInRewordRecordBean, ItemCheckinRewardListBinding>(view) {
        override fun bind(bean: CheckInRewordRecordBean) {
            binding.rewardRecord = bean
            binding.precision = 2
            // executePendingBindings applies both variables at once, so a recycled row does not
            // briefly show the previous record.
            binding.executePendingBindings()
        }
    }

    // a subclass, so that the adapter finds its holder class from its type arguments
    override fun createAdapter() = object : MvvmAdapter<CheckInRewordRecordBean, ItemCheckinRewardListBinding, Holder>(R.layout.item_checkin_reward_list) {}

    override fun isRefreshEnabled() = true

    override fun isLoadMoreEnabled() = true

    override fun getItemDecoration() = null

    /**
     * A refresh always asks for page 1 again, whatever page the list had reached.
     */
    override fun onRefresh() = load(1)

    override fun onLoadMore(page: Int) = load(page)

    private fun load(page: Int) {
        // page and pageSize are sent as strings; for example, page 3 with a page size of 20
        // becomes {"page":"3","pageSize":"20"}.
        RetrofitClient.createService(ContractApi::class.java)
            .getCheckInRecords(mapOf("page" to page.toString(), "pageSize" to getPageSize().toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<RowsHttpResult<CheckInRewordRecordBean>>(requireContext()) {
                override fun doNext(data: RowsHttpResult<CheckInRewordRecordBean>) = onLoadSuccess(data.rows)

                // After the base observer handles the error, null rows still go to onLoadSuccess,
                // so the base list hears back after a failed request too.
                override fun error(e: Throwable) {
                    super.error(e)
                    onLoadSuccess(null)
                }
            })
    }
}
