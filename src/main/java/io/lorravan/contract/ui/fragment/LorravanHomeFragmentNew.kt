/*
 * Builds the home tab from a fixed set of home components: each is registered in components and
 * its view is appended to one of two containers, in the order added. All components share the
 * activity-scoped HomeViewModel, through which this fragment pushes refresh and login changes.
 * Pull-to-refresh asks each refreshable component to reload, and hiding the tab notifies every
 * component. The title bar's notice, invite, support and avatar buttons open their screens, with
 * the avatar choosing between the personal centre and login by the current login state.
 */
package io.lorravan.contract.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.databinding.FragmentHomepageLorravanNewBinding
import io.lorravan.contract.manager.RemoteConfig
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.activity.main.model.BaseHomeComponent
import io.lorravan.contract.ui.activity.main.model.HomeViewModel
import io.lorravan.contract.ui.activity.main.model.MainCoinComponent
import io.lorravan.contract.ui.activity.main.model.MultiBannerComponent
import io.lorravan.contract.ui.activity.main.model.SingleBannerComponent
import io.lorravan.contract.ui.activity.main.model.TradingSupermanCommponent
import io.lorravan.contract.ui.activity.main.model.markets.HomeMarketsComponent
import io.lorravan.contract.ui.activity.notice.NoticeListActivity
import io.lorravan.contract.ui.activity.rmex_mycenter.MyCenterActivity
import io.lorravan.contract.ui.activity.share.ShareActivity
import io.lorravan.contract.user.UserManager
import io.lorravan.login.event.LoginEvent
import io.lorravan.login.ui.LoginActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页（组件化）：标题栏 + 按顺序排列的首页组件（轮播、主流币；单图、策略达人、行情），
 * 下拉刷新所有可刷新的组件。Tab HOME of the main screen.
 */
class LorravanHomeFragmentNew : BaseFragment(), MainTab {

    override val type: Int = 1
    override val tabName: Int = R.string.hyp_tiny_saas_brand
    override val tabDrawable: Int = R.drawable.hyp_tiny_saas_tabbutton_1

    private lateinit var binding: FragmentHomepageLorravanNewBinding
    private lateinit var viewModel: HomeViewModel
    /**
     * Kept in the same order as the components were added; the refresh and hidden handlers walk
     * this list.
     */
    private val components = ArrayList<BaseHomeComponent<*>>()

    override fun isRegisterEventBus(): Boolean = true

    override fun getContentViewId(): Int = R.layout.fragment_homepage_lorravan_new

    /**
     * The binding and viewModel are set here first, because addComponent and the handlers below
     * rely on them.
     */
    override fun initViewsAndEvents(view: View) {
        binding = FragmentHomepageLorravanNewBinding.bind(view)
        val activity = requireActivity()
        // Shared with the components: they observe its LiveData on the activity's lifecycle.
        viewModel = ViewModelProvider(activity).get(HomeViewModel::class.java)
        // The login state is read once here; later changes arrive through onLoginEvent.
        binding.loggedIn = UserManager.isLogin()

        // The first two components go into list1Layout and the rest into list2Layout; swapping
        // calls changes their order on screen.
        addComponent(binding.list1Layout, MultiBannerComponent(activity, viewModel))
        // Type 0: the live prices of the recommended coins.
        addComponent(binding.list1Layout, MainCoinComponent(activity, viewModel, 0))
        addComponent(binding.list2Layout, SingleBannerComponent(activity, viewModel))
        addComponent(binding.list2Layout, TradingSupermanCommponent(activity, viewModel, true))
        // The markets component alone also receives this fragment.
        addComponent(binding.list2Layout, HomeMarketsComponent(activity, viewModel, this))

        binding.refreshLayout.setOnRefreshListener {
            // Only components reporting isRefreshable are asked to reload; the others keep their
            // data.
            components.filter { c -> c.isRefreshable }.forEach { c -> c.refreshData() }
            // The refresh indicator is finished after a fixed 1000 ms, not when the components'
            // loads complete.
            it.finishRefresh(1000)
        }
        binding.noticeView.setOnClickListener { NoticeListActivity.start(requireContext()) }
        binding.inviteFriendIcon.setOnClickListener { ShareActivity.start(requireContext(), "0") }
        binding.customerServiceIcon.setOnClickListener {
            // The support page's address is looked up in RemoteConfig by its key and opened
            // through the view model with the support-centre title.
            viewModel.openWebPage(requireContext(), getString(R.string.hyp_tiny_saas_support_center),
                RemoteConfig.getInstance().getUrl("1002"), true)
        }
        binding.avatarIcon.setOnClickListener {
            // Login state is read at tap time, so a login made elsewhere takes effect without
            // rebuilding the view.
            if (UserManager.isLogin()) startActivity(MyCenterActivity::class.java)
            else LoginActivity.LoginLauncher.start(requireActivity(), true)
        }
    }

    /**
     * Registration comes before the view is added, so the refresh and visibility handlers reach
     * every component that is on screen.
     */
    private fun addComponent(parent: LinearLayout, component: BaseHomeComponent<*>) {
        components.add(component)
        parent.addView(component.createView(LayoutInflater.from(requireContext())))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding tells each component in turn; showing again posts Unit to the shared
        // refreshLiveData for the components observing it.
        if (hidden) components.forEach { it.onHidden() } else viewModel.refreshLiveData.value = Unit
    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true; the state is read back
     * from UserManager, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        val login = UserManager.isLogin()
        binding.loggedIn = login
        // Setting the value on the main thread updates every component observing loginLiveData.
        viewModel.loginLiveData.value = login
    }
}
