/*
 * Shows a task reward screen with a header of total, received and unclaimed amounts, a task list,
 * and a button that claims all finished rewards at once. loadData asks TaskPresenter for the task
 * items, and for the reward totals only when the user is logged in. The presenter answers through
 * the TaskView callbacks showFinishedTasks, showTotalAward and showTaskError. A failed load is
 * retried once by itself, using the mAutoRetried flag that the error callback and the
 * pull-to-refresh listener share. The header shortcuts to the asset and contract screens post an
 * EventBus event and close this screen, or send a guest to login first.
 */
package io.lorravan.contract.ui.fragment.task

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.saas.library.adapter.base.BaseQuickAdapter
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.task.TaskBean
import io.lorravan.contract.common.bean.task.TaskTotalAwardBean
import io.lorravan.contract.common.event.GoAssetInfiniteEvent
import io.lorravan.contract.common.event.GoContractInfiniteEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.SpaceItemDecorationUtils
import io.lorravan.contract.ui.present.TaskPresenter
import io.lorravan.contract.ui.view.TaskView
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.login.LoginManager
import kotlinx.android.synthetic.main.activity_task_rewards.*
import org.greenrobot.eventbus.EventBus

class TaskRewardsActivity : MvpBaseActivity<TaskPresenter>(), TaskView, View.OnClickListener {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, TaskRewardsActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var mAdapter : TaskAdapter

    /**
     * Set by showTaskError and cleared only in the refresh listener, never by a successful load.
     */
    private var mAutoRetried = false

    override fun initViewsAndEvents() {
        bindListeners()

        mAdapter = TaskAdapter(ArrayList())
        viewTask.layoutManager = LinearLayoutManager(mContext)
        viewTask.addItemDecoration(SpaceItemDecorationUtils(DensityUtils.dp2px(this, 8f)))
        mAdapter.bindToRecyclerView(viewTask)
        // Shown in place of the list whenever the adapter's data is empty, such as after
        // showFinishedTasks delivers an empty list.
        mAdapter.setEmptyView(R.layout.view_permanent_empty)
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as TaskBean
            when (view.id) {
                // The row's TaskBean is read from mAdapter.data by position, and its taskId and id
                // are passed to the presenter as strings.
                R.id.viewTaskAction -> mPresenter.receiveAward(item.taskId.toString(), item.id.toString()) // 领取奖励
                R.id.viewTaskDetail -> TipDialogs().showTaskDetailDialog(this, item)
            }
        }
    }

    override fun afterInitPresenter() {
        mPresenter.refreshLayout = refreshLayout
        loadData()
    }

    override fun createPresenter(): TaskPresenter {
        return TaskPresenter(this, this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_task_rewards
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.viewRewardAccount -> {
                // A guest is sent to the login flow and stays on this screen, and no event is
                // posted.
                if (!UserManager.isLoggedIn()) {
                    LoginManager.loginCallback.toLogin(this)
                    return
                }
                EventBus.getDefault().post(GoAssetInfiniteEvent())
                finish()
            }
            R.id.viewTrade -> {
                if (!UserManager.isLoggedIn()) {
                    LoginManager.loginCallback.toLogin(this)
                    return
                }
                EventBus.getDefault().post(GoContractInfiniteEvent())
                finish()
            }
            R.id.viewTaskDesc -> TipDialogs().showTaskDescDialog(this)
            R.id.viewBack -> finish()
            R.id.viewClaimQuick -> {
                mPresenter.receiveAllAwards()
            }
        }
    }

    private fun bindListeners() {
        layoutHeader.findViewById<TextView>(R.id.viewRewardAccount).setOnClickListener(this)
        layoutHeader.findViewById<TextView>(R.id.viewTrade).setOnClickListener(this)
        layoutHeader.findViewById<TextView>(R.id.viewTaskDesc).setOnClickListener(this)
        viewClaimQuick.setOnClickListener(this)
        viewBack.setOnClickListener(this)

        refreshLayout.setOnRefreshListener {
            // The flag is cleared before reloading, so an error from the refreshed requests again
            // gets one automatic retry.
            mAutoRetried = false
            loadData()
        }
    }

    private fun loadData() {
        mPresenter.loadAwardItems()
        // Task items load for everyone but totals only for a logged-in user, so a guest's header
        // keeps whatever it showed before.
        if (UserManager.isLoggedIn()) {
            mPresenter.loadTotalAward()
        }
    }

    override fun showTaskList(list: List<TaskBean>?) {
        // 奖励列表
    }

    /**
     * The first error after the screen opens or a pull to refresh reloads both requests once,
     * with no delay. Later errors wait for the next pull to refresh.
     */
    override fun showTaskError() {
        if (!mAutoRetried) {
            mAutoRetried = true
            loadData()
        }
    }

    /**
     * A null bean leaves the header unchanged. Each amount is formatted with 4 as the digit count
     * in NotFillZeroNoComma mode, and only the total gets the USDT suffix.
     */
    override fun showTotalAward(bean: TaskTotalAwardBean?) {
        bean?.let {
            layoutHeader.findViewById<TextView>(R.id.viewReward).text = NumberFormatUtils.format(bean.totalAward, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma) + " USDT"
            layoutHeader.findViewById<TextView>(R.id.viewRewardUsed).text = NumberFormatUtils.format(bean.received, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)
            layoutHeader.findViewById<TextView>(R.id.viewRewardUnaccalimed).text = NumberFormatUtils.format(bean.notReceive, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)
        }
    }

    override fun showFinishedTasks(list: List<TaskBean>?) {
        // 完成任务
        mAdapter.setNewData(list)
        // Claim-all is enabled when at least one task has finishStatus 2, and a null or empty list
        // disables it. For example, statuses [1, 2] enable it, while [1, 1] disable it.
        viewClaimQuick.isEnabled = list?.any { // 2：已完成
            it.finishStatus == 2
        } ?: false
    }

}
