/*
 * A bottom-sheet dialog for picking one item from a list grouped by currency tabs. Subclasses
 * supply the tab titles, the items for each currency and how each row is drawn. The tab listener
 * is registered before the tabs are added, so selecting the default tab reloads the list and
 * restyles the tabs. One selected position in the adapter is shared by row binding, child clicks
 * and the confirm button. Confirm hands the current currency and the selected item to the
 * listener, then dismisses.
 */
package io.lorravan.contract.ui.dialog.select

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcConfig
import io.lorravan.contract.util.DrawableFactory

abstract class SelectAddPayMethodDialog<T> : BaseBottomSheetDialogFragment() {
    private var currentCurrency = ""
    /**
     * The value is read lazily through requireContext(), so it must not be touched before the
     * fragment is attached. The JvmName keeps the property getter from clashing on the JVM with
     * the private getDefaultLegalCurrency() function.
     */
    @get:JvmName("defaultLegalCurrencyLazy") private val defaultLegalCurrency by lazy {
        TinyOtcConfig.getDefaultPaycoin(requireContext())
    }
    private fun getDefaultLegalCurrency(): String {
        return defaultLegalCurrency
    }

    // Implemented by subclasses
    abstract fun getCurrencyTabs(): List<String>
    /**
     * May return null for a currency, and the adapter then receives null as its new data.
     */
    abstract fun getItemsForCurrency(currency: String?): List<T>?
    abstract fun bindItem(helper: BaseViewHolder, item: T, selectPosition: Int)

    interface OnPayMethodSelectListener<T> {
        fun onSelect(currency: String, item: T)
    }

    private var listener: OnPayMethodSelectListener<T>? = null

    fun getPayMethodSelectListener(): OnPayMethodSelectListener<T>? {
        return listener
    }

    fun setListener(listener: OnPayMethodSelectListener<T>?) {
        this.listener = listener
    }
    /**
     * Rows are bound with the shared selectedPosition, so each row can draw itself as selected or
     * not.
     */
    internal inner class MyAdapter : BaseQuickAdapter<T, BaseViewHolder>(R.layout.hyp_tiny_saas_item_pop_select) {
        private var selectedPosition = 0
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
            // Every row is rebound, not just the new one, so that the row selected before is
            // redrawn as unselected too.
            notifyItemRangeChanged(0, itemCount)
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        override fun setNewData(newList: List<T>?) {
            super.setNewData(newList)
            // Selection goes back to the first row on each reload, so an index from the previous
            // list is never used against the new one.
            setSelectedPosition(0)
        }

        override fun convert(helper: BaseViewHolder, item: T) {
            bindItem(helper, item, selectedPosition)
        }
    }
    private val adapter = MyAdapter().apply {
        // Selection follows clicks on child views of a row, not clicks on the whole row.
        setOnItemChildClickListener { _, _, position ->
            setSelectedPosition(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pop_add_pay_method, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(true)

        // The default currency is used until a tab is selected, which then overwrites it with that
        // tab's text.
        currentCurrency = getDefaultLegalCurrency()
        adapter.setNewData(getItemsForCurrency(defaultLegalCurrency))

        // Setup tab selection
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The items are loaded using the tab text, which the tab loop sets to the same
                // string as its currency title.
                adapter.setNewData(getItemsForCurrency(tab.text?.toString()))
                currentCurrency = tab.text.toString()
                // The cast relies on every tab getting a TextView custom view in the loop below.
                val textView = tab.customView as TextView
                textView.background = DrawableFactory.createSolid(
                    requireContext().getColor(R.color.hyp_tiny_saas_main_theme),
                    3f
                )
                textView.setTextColor(requireContext().getColor(R.color.hyp_tiny_saas_comm_btn_text))
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView as TextView
                textView.background = DrawableFactory.createSolid(
                    requireContext().getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
                    3f
                )
                textView.setTextColor(requireContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
            }
            // Reselecting a tab reloads its items, which also resets the selection to the first
            // row.
            override fun onTabReselected(tab: TabLayout.Tab) {onTabSelected(tab)}
        })

        val tabTitles = getCurrencyTabs()
        // If the default currency is not among the tabs, this is -1 and the first tab is selected
        // instead.
        val defaultTabPosition = tabTitles.indexOf(getDefaultLegalCurrency())

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabTitles.forEachIndexed { i, s ->
            val tab = tabLayout.newTab().apply {
                // Long press is disabled, and on versions above O the tooltip is cleared, so
                // pressing a tab shows no popup.
                this.view.isLongClickable = false
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    this.view.tooltipText = ""
                }
                // The plain tab text is kept as the currency key the listener reads, while the
                // custom view shows the same title.
                text = s
                customView = TextView(requireContext()).apply {
                    text = s
                    val paddingHorizontal = DensityUtils.dpToPx(requireContext(), 13f)
                    val paddingVertical = DensityUtils.dpToPx(requireContext(), 3f)
                    setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                    gravity = Gravity.CENTER
                    setTextColor(requireContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
                    background = DrawableFactory.createSolid(
                        requireContext().getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
                        3f
                    )
                }
            }
            tabLayout.addTab(tab)

            // Select default tab
            if (defaultTabPosition >= 0) {
                if (defaultTabPosition == i) {
                    tabLayout.selectTab(tab)
                }
            } else {
                if (i == 0) {
                    tabLayout.selectTab(tab)
                }
            }
        }

        // Setup RecyclerView
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // With no item animator, rebinding every row on each selection change is not animated.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter

        // Setup dividers
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = recyclerView.resources.getDrawable(R.drawable.hyp_tiny_saas_st_divider).run {
            if (this is GradientDrawable) {
                // A GradientDrawable gets a 1-pixel height so the divider is drawn as a thin line;
                // other drawable types are used unchanged.
                setSize(200, 1)
                this
            } else {
                this
            }
        }
        decoration.setDrawable(drawable)
        recyclerView.addItemDecoration(decoration)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Show four rows after layout
        recyclerView.post { adjustRecyclerHeight(recyclerView) }

        // Setup confirm and close buttons
        requireView().findViewById<TextView>(R.id.confirm).setOnClickListener { onConfirmClick(it) }
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick(it)}
    }

    private fun onConfirmClick(view: View) {
        // With an empty list nothing is delivered, but the dialog is still dismissed.
        adapter.data.takeIf { it.isNotEmpty() }?.let { data ->
            val selectedItem = data[adapter.getSelectedPosition()]
            listener?.onSelect(currentCurrency , selectedItem)
        }
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Runs after layout so the first row has a measured height. The list is sized to four rows
     * plus 3 px for the dividers between them; for example, 48 px rows give 195 px. With no rows
     * yet, the height is left unchanged.
     */
    private fun adjustRecyclerHeight(recyclerView: RecyclerView) {
        recyclerView.getChildAt(0)?.height?.let { childHeight ->
            recyclerView.layoutParams = recyclerView.layoutParams.apply {
                height = childHeight * 4 + 3
            }
        }
    }
}
