/*
 * Hosts the seconds-contract trading page: a top area whose nested kline fragment is switched on
 * and off, and a bottom ViewPager2 with a single positions tab. Data comes from an activity-scoped
 * SecondsViewModel, which refreshData and onResume ask to reload. Main-thread EventBus handlers
 * keep the tab's position count current, show closed-position dialogs, switch the current symbol
 * and expand the app bar. The hide and pause flags, set by lifecycle callbacks and home-page
 * events, decide whether a close dialog may appear.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import android.view.View
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.HomePageSelectedEvent
import io.lorravan.contract.common.event.SecondEvent
import io.lorravan.contract.manager.SecondsSymbolManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentSecondsContractBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradePage
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.viewmodel.SecondsViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondHisActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondPostionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondPostionsFragment
import io.lorravan.contract.sdk.tt.saas.ui.dialog.ContractDialogs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecondsContractFragment : MvvmBaseFragment<FragmentSecondsContractBinding>(),
    ContractTradePage {

    /**
     * Set true by refreshData and false by resetKline; onResume reloads the view model only while
     * it is true.
     */
    var appear: Boolean = false

    override fun refreshData() {
        // Before the fragment is attached, neither childFragmentManager nor the activity-scoped
        // view model can be used, so the call is ignored.
        if (!isAdded){
            return
        }
        appear = true
        // If a symbol is already loaded, the same value is posted again so observers run once
        // more; only when it is null does the view model fetch anew using the login state.
        viewModel.symbolLiveData().value?.let {
            viewModel.symbolLiveData().postValue(it)
        }?: kotlin.run {
            viewModel.refresh(LoginManager.isLogin())
        }
        //刷新子view
        val parentFragment =
            childFragmentManager.findFragmentById(R.id.topFragment)
        // The kline fragment sits two levels down, in topFragment's own child manager; if either
        // is not attached yet, the lookup yields null and no refresh is enabled.
        val frag =
            parentFragment?.childFragmentManager?.findFragmentById(
                R.id.klineFragment
            )
        if (frag is SecondContractKlineFragment) {
        frag.enableRefresh()
    }
    }

    /**
     * Undoes refreshData: clears appear so onResume stops reloading, and stops the nested kline
     * fragment's refreshing.
     */
    override fun resetKline() {
        appear = false
        //刷新子view
        val parentFragment =
            childFragmentManager.findFragmentById(R.id.topFragment)
        val frag =
            parentFragment?.childFragmentManager?.findFragmentById(
                R.id.klineFragment
            )
        if (frag is SecondContractKlineFragment) {
            frag.disableRefresh()
        }
    }


    companion object {

        fun newInstance(): BaseFragment {
            return SecondsContractFragment()
        }
    }
    /**
     * Shared with other fragments of the same activity, so a symbol loaded elsewhere is already
     * present when refreshData checks it.
     */
    val viewModel: SecondsViewModel by activityViewModels()

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_seconds_contract
    }

    override fun initViewsAndEvents(rootView: View?) {
        binding.secondsSymbol = SecondsSymbolManager.getCurrentSymbolConfig()
        // Logged-in users open the history screen; others are sent to the login flow.
        requireView().findViewById<ImageView>(R.id.ivPermanentHistory).setOnClickListener {
            if (LoginManager.isLogin()) {
                SecondHisActivity.start(mContext)
            } else {
                LoginManager.appHelper.toLogin(requireContext())
            }
        }
        //bottom VIEW pager
        requireView().findViewById<ViewPager2>(R.id.bottomViewPager).offscreenPageLimit = 1
        // One page only, the positions list; titles must hold as many entries as fragments or
        // TabLayoutMediator will index past the end.
        requireView().findViewById<ViewPager2>(R.id.bottomViewPager).adapter =
            object : FragmentStateAdapter(this) {
                private val fragments = arrayOf<Fragment>(
                    SecondPostionsFragment()
                )

                override fun getItemCount(): Int {
                    return fragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

            }
        // Tabs start as "(0)" from titles until refreshPositionUI or showClosePositionEvent writes
        // the real count.
        TabLayoutMediator(
            requireView().findViewById(R.id.bottomTab),
            requireView().findViewById<ViewPager2>(R.id.bottomViewPager)
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = titles[position]
        }.attach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageChange(event: HomePageSelectedEvent?) {
        // Only an event whose type is 4 marks this page visible and reloads positions; a null
        // event or any other type sets hide, which blocks close dialogs.
        if (event == null || event.type != 4) {
            hide = true
        } else {
            hide = false
            SecondPostionManager.getInstance().requestPositions(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val parentFragment =
            childFragmentManager.findFragmentById(R.id.topFragment)
        if (parentFragment != null) {
            // Drops the top fragment after the view is gone; commitAllowingStateLoss avoids the
            // exception a plain commit throws once state has been saved.
            childFragmentManager.beginTransaction().remove(parentFragment).commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only if the page was shown through refreshData, so a resume while the page is
        // hidden costs no request.
        if (appear) {
            viewModel.refresh(LoginManager.isLogin())
        }
        pause = false
    }

    override fun onPause() {
        super.onPause()
        pause = true
    }

    override val contractType = 6

    override val contractName = R.string.hyp_tiny_saas_second_title


    /**
     * Called for show/hide transactions; when the page becomes visible again the position list is
     * fetched so the count is current.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hide = hidden
        if (!hide) {
            SecondPostionManager.getInstance().requestPositions(null)
        }
    }


    private val titles: Array<String> by lazy {
        arrayOf(
            resources.getString(R.string.hyp_tiny_saas_holds_position) + "(0)"
        )
    }

    /**
     * Together these gate showClosePositionEvent; pause starts true, so no dialog appears before
     * the first onResume.
     */
    var hide = false
    var pause = true

    // Shows the queued closed positions one dialog after another
    fun showNextClosePosition() {
        if (SecondPostionManager.getInstance().hasNoPendingPositions()) {
            return
        }
        // The dismiss callback removes the head of the queue and calls this method again, so with
        // three pending positions three dialogs appear in turn and the recursion ends when the
        // queue is empty.
        ContractDialogs().showSecondContractDialog(
            mContext,
            SecondPostionManager.getInstance().firstPendingPosition
        ) {
            SecondPostionManager.getInstance().removeFirstPendingPosition()
            showNextClosePosition()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPositionUI(event: SecondEvent.SecondPostionUIEvent?) {
        // Writes the live count into the only tab, e.g. two positions give the label followed by
        // "(2)".
        requireView().findViewById<TabLayout>(R.id.bottomTab).getTabAt(0)?.let {
            it.text = getString(R.string.hyp_tiny_saas_holds_position) +
                    "(" + SecondPostionManager.getInstance().positions.size + ")"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showClosePositionEvent(event: SecondEvent.SecondPostionCloseEvent) {
        // With an empty list both branches give the same "(0)" label.
        if (SecondPostionManager.getInstance().positions.size == 0) {
            requireView().findViewById<TabLayout>(R.id.bottomTab).getTabAt(0)?.let {
                it.text = getString(R.string.hyp_tiny_saas_holds_position) +
                        "(0)"
            }
        } else {
            requireView().findViewById<TabLayout>(R.id.bottomTab).getTabAt(0)?.let {
                it.text = getString(R.string.hyp_tiny_saas_holds_position) +
                        "(" + SecondPostionManager.getInstance().positions.size + ")"
            }
        }
        // The closed position is shown only while the page is visible and resumed; the empty
        // callback means this path does not touch the pending queue.
        if (!hide && !pause) {
            ContractDialogs().showSecondContractDialog(
                mContext,
                event.postionBean
            ) {

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SecondEvent.ChangeCoin) {
        // Choosing the symbol already in use changes nothing and posts no follow-up event.
        if (SecondsSymbolManager.currentSymbol == event.symbol) {
            return
        }

        SecondsSymbolManager.currentSymbol = event.symbol
        binding.secondsSymbol = SecondsSymbolManager.getCurrentSymbolConfig()
        // Posted only after currentSymbol and the binding are updated, so subscribers that read
        // SecondsSymbolManager see the new symbol.
        EventBus.getDefault().post(
            SecondEvent.ChangeCoinAfterEvent(
                event.base,
                event.quote
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(event: LorravanPermanentScoketEvent) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun togglePostion(event: SecondEvent.SecondTogglePostionEvent) {
        // Goes through onChangeCoin, so toggling a position on the current coin skips the symbol
        // switch but still expands the app bar.
        onChangeCoin(SecondEvent.ChangeCoin(event.postionBean.base, event.postionBean.quote))
        val scroll =
            requireView().findViewById<AppBarLayout>(R.id.scrollOuterView).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = scroll.behavior
        if (behavior is AppBarLayout.Behavior) {
            val appBarLayoutBehavior = behavior
            // An offset of 0 means the AppBarLayout is fully expanded, which brings the top area
            // back into view after scrolling.
            if (appBarLayoutBehavior.topAndBottomOffset != 0) {
                appBarLayoutBehavior.topAndBottomOffset = 0
            }
        }
    }

}
