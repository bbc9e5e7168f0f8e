/*
 * Shows a side-panel dialog with two tabbed pages in a ViewPager: the collection list at index 0
 * and the spot market list at index 1. An edit button opens the collection editor and closes the
 * dialog. The button's visibility is recalculated in three cases: once during setup, whenever a
 * page is selected, and whenever a CollectChangeEvent arrives on the main thread. The window
 * slides in from the start side chosen by layout direction, and onStart sizes it to 82% of the
 * screen width and the full height.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.lorravan.contract.base.BaseDialog
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.EditCollectActivity
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SwitchSpotSymbolFragment : BaseDialog() {

    companion object Factory {
        /**
         * The arguments Bundle is empty, so no extras reach the dialog.
         */
        fun newInstance(): SwitchSpotSymbolFragment = SwitchSpotSymbolFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Index 0 holds the collection page and index 1 the market page; these positions line up with
     * tabTitles and the adapter's fixed count of 2.
     */
    val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun getContentViewId() = R.layout.dialog_spot_switch_symbol

    override fun initViewsAndEvents(contentView: View?) {
        fragments.addAll(
            listOf(
                SwitchSpotCollectionFragment(),
                SwitchSpotMarketFragment()
            )
        )
        // There are only two pages, so a limit of 2 keeps both of them retained while swiping.
        view!!.findViewById<ViewPager>(R.id.vpMarket).offscreenPageLimit = 2
        tabTitles.add(getString(R.string.hyp_tiny_saas_collect))
        tabTitles.add(getString(R.string.hyp_tiny_saas_spot))

        view!!.findViewById<ViewPager>(R.id.vpMarket)?.apply {
            // The child fragment manager nests the pages inside this dialog's own fragment
            // lifecycle.
            adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getCount() = 2
                override fun getItem(position: Int) = fragments[position]
                override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
            }
        }
        view!!.findViewById<ViewPager>(R.id.vpMarket).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // No event exists here, so null is passed just to rerun the visibility check for the
            // newly selected page.
            override fun onPageSelected(position: Int) {
                onCollectionChanged(null)
            }

        })

        view!!.findViewById<ImageView>(R.id.ivEdit)?.setOnClickListener { openEditCollect(it) }
        // At this point currentItem is still 0, so the first visibility depends only on the cached
        // "spot" collection.
        onCollectionChanged(null)
        view!!.apply {
            // The tabs take their labels from the adapter's getPageTitle, which reads tabTitles.
            findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(findViewById<ViewPager>(R.id.vpMarket))
        }
    }

    private fun openEditCollect(view: View) {
        // The "spot" key matches the CollectManager lookup in onCollectionChanged.
        EditCollectActivity.Launcher.startWithHideTab(requireContext(), "spot", true)
        dismiss()
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * The handler is registered because isRegisterEventBus returns true, and it uses MAIN because
     * it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionChanged(event: CollectChangeEvent?) {
        // The edit button is only shown on the collection tab when it has entries
        if (view!!.findViewById<ViewPager>(R.id.vpMarket).currentItem == 0) {
            // For example, 3 cached items make the button VISIBLE, while 0 items make it GONE.
            if (CollectManager.getCachedItems("spot").size > 0) {
                view!!.findViewById<ImageView>(R.id.ivEdit).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.ivEdit).visibility = View.GONE
            }
        } else {
            view!!.findViewById<ImageView>(R.id.ivEdit).visibility = View.GONE
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Comparing against LAYOUT_DIRECTION_LTR gives false when the context is null, so that
        // case uses the right-side animation.
        val isLeftToRight: Boolean? = context?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_LTR
        if(isLeftToRight==true){
            dialog?.window?.attributes?.windowAnimations = R.style.DialogLeftAnimation;
        }else{
            dialog?.window?.attributes?.windowAnimations = R.style.DialogRightAnimation;
        }
        return inflater.inflate(R.layout.dialog_spot_switch_symbol, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is called after the base dismissal has run.
        dismissListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // Side panel covering most of the screen width
        params?.width = (metrics.widthPixels * 0.82).toInt()
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        val isLeftToRight: Boolean? = context?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_LTR
        // The anchor side matches the slide animation chosen in onCreateView: left for LTR and
        // right otherwise.
        params?.gravity = if(isLeftToRight==true) Gravity.TOP or Gravity.LEFT else Gravity.TOP or Gravity.RIGHT
        dialog?.window?.attributes = params as WindowManager.LayoutParams
        // This replaces the window's background with the transparent colour resource.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.hyp_tiny_saas_transparent
                )
            )
        )
    }
}
