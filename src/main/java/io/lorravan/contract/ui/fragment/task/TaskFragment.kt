/*
 * Shows the task centre, either as a main tab or inside a TaskActivity, with a list of tasks and
 * the user's award totals. initViewsAndEvents wires the clicks and the list, then loadData asks
 * TaskPresenter for data. The presenter answers through the TaskView callbacks showTaskList,
 * showTotalAward, showTaskError and onAwardReceived. EventBus subscriptions reload the data on
 * login, blank the totals on logout, and close a TaskActivity host when a navigation event
 * arrives. The root view can arrive through setRootView or a TaskInflateFinishEvent, and only the
 * first one is kept.
 */
package io.lorravan.contract.ui.fragment.task

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.lorravan.contract.R
import io.lorravan.contract.base.AsyncInflateFragment
import io.lorravan.contract.ui.activity.checkin.CheckInActivity
import io.lorravan.contract.common.bean.task.TaskBean
import io.lorravan.contract.common.bean.task.TaskTotalAwardBean
import io.lorravan.contract.common.event.GoAssetInfiniteEvent
import io.lorravan.contract.common.event.GoContractInfiniteEvent
import io.lorravan.contract.common.event.TaskInflateFinishEvent
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.SpaceItemDecorationUtils
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.present.TaskPresenter
import io.lorravan.contract.ui.view.TaskView
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.util.NumberFormatUtils.DecimalFormatMode
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.contract.user.UserManager
import io.lorravan.login.LoginManager
import io.lorravan.login.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskFragment : AsyncInflateFragment<TaskPresenter>(), TaskView, View.OnClickListener, MainTab {

    /**
     * Read back by isNeedCheckLogin and left false; login is instead checked per action in onClick
     * and in loadData.
     */
    override var needCheckLogin = false
    private lateinit var adapter: TaskAdapter

    override val type: Int = 6

    override val tabName: Int = R.string.hyp_tiny_saas_task

    override val tabDrawable: Int = R.drawable.hyp_tiny_saas_tabbutton_4

    override fun getContentViewId(): Int = R.layout.fragment_task

    /**
     * bindEvents runs before loadData so that presenter.refreshLayout is already set when the
     * first requests start.
     */
    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        bindEvents()

        // Each of these three headings is a string template with the brand name passed as its
        // format argument.
        requireView().findViewById<TextView>(R.id.tvGiveaway).text = String.format(
            getString(R.string.hyp_tiny_saas_task_play_contract_easy),
            getString(R.string.hyp_tiny_saas_brand)
        )
        requireView().findViewById<TextView>(R.id.tv_app_title).text = String.format(
            getString(R.string.hyp_tiny_saas_task_my_reward),
            getString(R.string.hyp_tiny_saas_brand)
        )
        requireView().findViewById<TextView>(R.id.textview1).text = String.format(
            getString(R.string.hyp_tiny_saas_task_title),
            getString(
                R.string.hyp_tiny_saas_brand
            )
        )
        // The adapter starts with an empty list; showTaskList replaces its data whenever the
        // presenter delivers tasks.
        adapter = TaskAdapter(arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.viewTask).apply {
            layoutManager = LinearLayoutManager(mContext)
            // Converts 8 dp to pixels for this context and uses it as the spacing between task
            // rows.
            addItemDecoration(
                SpaceItemDecorationUtils(
                    DensityUtils.dp2px(
                        this@TaskFragment.context,
                        8f
                    )
                )
            )
        }
        adapter.bindToRecyclerView(requireView().findViewById(R.id.viewTask))
        // The position indexes adapter.data directly. The detail view opens a dialog for that
        // task, and the action view claims that task's award, passing its id as a string and null
        // as the second argument.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as TaskBean
            when (view.id) {
                R.id.viewTaskDetail -> TipDialogs().showTaskDetailDialog(context, bean)
                R.id.viewTaskAction -> presenter.receiveAward(bean.id.toString(), null)
                else -> {
                }
            }
        }
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindEvents() {
        // The back arrow is shown and wired only when a TaskActivity hosts the fragment; as a main
        // tab it is left untouched, and ?.run skips it if the layout lacks ivBack.
        if (requireActivity() is TaskActivity) {
            requireView().findViewById<ImageView>(R.id.ivBack)?.run {
                visibility = View.VISIBLE
                setOnClickListener { onBackClick(it) }
            }

        }
        requireView().findViewById<TextView>(R.id.viewRecord).setOnClickListener(this)
        // the daily check-in (CheckInActivity) is opened from the task centre
        requireView().findViewById<TextView>(R.id.viewCheckIn).setOnClickListener {
            CheckInActivity.start(requireActivity())
        }
        requireView().findViewById<View>(R.id.layoutHeader).apply {
            findViewById<TextView>(R.id.viewRewardAccount).setOnClickListener(this@TaskFragment)
            findViewById<TextView>(R.id.viewTrade).setOnClickListener(this@TaskFragment)
            findViewById<TextView>(R.id.viewTaskDesc).setOnClickListener(this@TaskFragment)
        }
        requireView().findViewById<TextView>(R.id.viewClaimQuick).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.viewActiveMore).setOnClickListener(this)
        // The presenter gets the same SwipeRefreshLayout, and a pull on it runs refreshTasks,
        // which reloads through loadData.
        presenter.refreshLayout = requireView().findViewById(R.id.refreshLayout)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            refreshTasks()
        }
    }

    private fun onBackClick(view: View?) {
        requireActivity().finish()
    }

    private fun refreshTasks() {
        loadData()
    }

    /**
     * Showing this tab again after it was hidden reloads the data, so switching back to it brings
     * the list and totals up to date.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData()
        }
    }

    /**
     * Used on logout: the three header amounts are replaced with dashes, and only the total keeps
     * the USDT unit.
     */
    private fun showEmptyRewards() {
        requireView().findViewById<View>(R.id.layoutHeader).apply {
            findViewById<TextView>(R.id.viewReward).text = "- - USDT"
            findViewById<TextView>(R.id.viewRewardUsed).text = "- -"
            findViewById<TextView>(R.id.viewRewardUnaccalimed).text = "- -"
        }
    }

    override fun showFinishedTasks(list: MutableList<TaskBean>?) {
        //do nothing
    }

    /**
     * The Claim-all button is enabled only if some task has finishStatus 2. For statuses [1, 2, 3]
     * it is enabled; for an empty or null list it is disabled.
     */
    override fun showTaskList(list: MutableList<TaskBean>?) {
        adapter.setNewData(list)
        val hasUnclaimed = list?.any { it.finishStatus == 2 } ?: false
        requireView().findViewById<TextView>(R.id.viewClaimQuick).isEnabled = hasUnclaimed
    }

    /**
     * A null bean leaves the header as it was. Each amount is formatted to 4 decimal places in
     * NotFillZeroNoComma mode, and only the total gets the " USDT" suffix.
     */
    override fun showTotalAward(bean: TaskTotalAwardBean?) {
        if (bean != null) {
            requireView().findViewById<View>(R.id.layoutHeader).apply {
                findViewById<TextView>(R.id.viewReward).text =
                    NumberFormatUtils.format(bean.totalAward, 4, DecimalFormatMode.NotFillZeroNoComma) + " USDT"
                findViewById<TextView>(R.id.viewRewardUsed).text =
                    NumberFormatUtils.format(bean.received, 4, DecimalFormatMode.NotFillZeroNoComma)
                findViewById<TextView>(R.id.viewRewardUnaccalimed).text =
                    NumberFormatUtils.format(bean.notReceive, 4, DecimalFormatMode.NotFillZeroNoComma)
            }
        }
    }

    override fun onPreLoadData() {
        //do nothing
    }

    override fun onPostLoadData() {
        //do nothing
    }

    override fun createPresenter(): TaskPresenter = TaskPresenter(this, requireActivity())

    /**
     * The task list is requested every time, but the totals only when logged in. A logged-out user
     * still sees tasks while the header keeps its previous or dashed values.
     */
    private fun loadData() {
        presenter.loadFinishRateList()
        if (UserManager.isLogin()) {
            presenter.loadTotalAward()
        }

    }

    override fun isNeedCheckLogin(): Boolean = needCheckLogin

    /**
     * The record, reward-account and trade actions need a login and otherwise start the login
     * flow. The description, claim-all and more-activities actions run without that check.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.viewRecord -> {
                if (UserManager.isLogin()) {
                    TaskRewardsActivity.Launcher.start(requireContext())
                } else {
                    LoginManager.loginCallback.toLogin(requireActivity())
                }
            }
            // When hosted in a TaskActivity, that activity is closed before the event is posted,
            // so the asset view shows on the screen underneath.
            R.id.viewRewardAccount -> {
                if (UserManager.isLogin()) {
                    if (requireActivity() is TaskActivity) requireActivity().finish()
                    EventBus.getDefault().post(GoAssetInfiniteEvent())
                } else {
                    LoginManager.loginCallback.toLogin(requireActivity())
                }
            }
            R.id.viewTrade -> {
                if (UserManager.isLogin()) {
                    if (requireActivity() is TaskActivity) requireActivity().finish()
                    EventBus.getDefault().post(GoContractInfiniteEvent())
                } else {
                    LoginManager.loginCallback.toLogin(requireActivity())
                }
            }
            R.id.viewTaskDesc -> {
                TipDialogs().showTaskDescDialog(context)
            }
            // No login check here; the button's enabled state, set in showTaskList, is the only
            // gate.
            R.id.viewClaimQuick -> {
                presenter.receiveAllAwards()
            }
            R.id.viewActiveMore -> {
                TaskHotActiveActivity.Launcher.start(requireContext())
            }
            else -> {
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * These run on the main thread because the fragment registers with EventBus, and either
     * navigation event finishes a TaskActivity host; as a main tab the main screen stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goAssetInfiniteEvent(event: GoAssetInfiniteEvent?) {
        if (requireActivity() is TaskActivity) requireActivity().finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goContractInfiniteEvent(event: GoContractInfiniteEvent) {
        if (requireActivity() is TaskActivity) requireActivity().finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        TagLogger.getInstance().logDebug("TaskFragment LoginEvent " + event.loginEnum.name)
        when (event.loginEnum) {
            LoginEvent.LoginEnum.LOGIN_IN -> {
                loadData()
            }
            LoginEvent.LoginEnum.LOGIN_OFF -> {
                showEmptyRewards()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInflate(event: TaskInflateFinishEvent) {
        if (view != null) {
            return
        }
        view = event.view
    }

    /**
     * A plain no-argument constructor; the fragment needs no arguments.
     */
    companion object Factory {
        fun createInstance(): TaskFragment {
            return TaskFragment()
        }
    }

    /**
     * Same first-wins rule as onInflate, so whichever of the two delivers a view first sets it.
     */
    override fun setRootView(view: View) {
        if (this.view != null) {
            return
        }
        this.view = view
    }

    /**
     * An error ends the refresh indicator; a pull to refresh loads the task list again.
     */
    override fun showTaskError() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    /** A claimed award moves the counts and the Claim buttons: reload them. */
    override fun onAwardReceived() {
        loadData()
    }
}
