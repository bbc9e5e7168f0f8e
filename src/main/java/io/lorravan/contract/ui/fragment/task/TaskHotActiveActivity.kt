/*
 * Shows a pull-to-refresh screen with a vertical list of task items drawn by TaskAdapter, spaced
 * by an item decoration, and a back button that closes it. The screen is set up through
 * MvpBaseActivity's hooks. initViewsAndEvents wires the listeners and the adapter.
 * afterInitPresenter gives the refresh layout to the presenter and runs loadData. Pull to refresh
 * also goes through loadData, so both the first load and each refresh share that one entry point.
 */
package io.lorravan.contract.ui.fragment.task

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.saas.library.adapter.base.BaseQuickAdapter
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.task.TaskBean
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.SpaceItemDecorationUtils
import io.lorravan.contract.ui.present.TaskHotActivePresenter
import io.lorravan.contract.ui.view.SplashView
import kotlinx.android.synthetic.main.activity_task_hot_activity.*

class TaskHotActiveActivity : MvpBaseActivity<TaskHotActivePresenter>(), SplashView,
    View.OnClickListener
{

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, TaskHotActiveActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Assigned only in initViewsAndEvents, so any read before that hook runs throws
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: TaskAdapter


    private fun bindListeners() {
        viewBack.setOnClickListener(this)
        refreshLayout.setOnRefreshListener { loadData() }
    }

    private fun loadData() {

    }

    override fun afterInitPresenter() {
        // The presenter gets the same refresh layout whose listener bindListeners set up.
        mPresenter.refreshLayout = refreshLayout
        loadData()
    }

    override fun createPresenter(): TaskHotActivePresenter {
        return TaskHotActivePresenter(this, this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_task_hot_activity
    }

    override fun initViewsAndEvents() {
        bindListeners()

        mAdapter = TaskAdapter(ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(SpaceItemDecorationUtils(DensityUtils.dp2px(this, 8f)))
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as TaskBean
        }
    }

    // Only viewBack is handled, and clicks from any other view registered with this listener are
    // ignored.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.viewBack -> finish()
        }
    }


}
