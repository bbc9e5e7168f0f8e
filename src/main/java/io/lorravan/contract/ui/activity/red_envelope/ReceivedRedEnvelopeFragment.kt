/*
 * Shows a paged list of received red envelopes, driven by LiveData from RedEnvelopeViewModel.
 * Refresh and load-more both call loadPage. Loaded records go to the base list's onLoadSuccess,
 * and error messages become onLoadError. Each load also pushes the total count and amount to a
 * RedEnvelopeRecordsActivity host under the tab index pos. Tapping an envelope whose status is 1
 * opens a single reused ActivateDialog, which either activates the envelope or sends the user to
 * the main screen.
 */
package io.lorravan.contract.ui.activity.red_envelope

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.CommonListFragment
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeBean
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeRecordBean
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import org.greenrobot.eventbus.EventBus

open class ReceivedRedEnvelopeFragment : CommonListFragment<RedEnvelopeBean>() {
    protected var viewModel: RedEnvelopeViewModel? = null
    private var activateDialog: ActivateDialog? = null
    private var selectedBean: RedEnvelopeBean? = null

    override fun initViewsAndEvents(view: View?) {
        // ViewModelProvider(this) scopes the view model to this fragment, not to the host
        // activity.
        viewModel = ViewModelProvider(this).get<RedEnvelopeViewModel>(
            RedEnvelopeViewModel::class.java
        )

        // The records observer is tied to the view lifecycle. The error and count observers below
        // use the fragment itself as owner.
        viewModel?.getRecordData()?.observe(viewLifecycleOwner) { record: RedEnvelopeRecordBean? ->
            this.onRecordsLoaded(
                record
            )
        }
        viewModel?.getErrorLiveData()?.observe(
            this
        ) { msg: String? ->
            this.onErrorMessage(
                msg
            )
        }
        viewModel
            ?.getCountLiveData()?.observe(
                this
            ) { count: Int? ->
                this.onCountChanged(
                    count
                )
            }

        // The bean is looked up by adapter position and may be null; onItemSelected ignores null.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, itemView: View?, position: Int ->
            val bean = mAdapter.getItem(position)
            this.onItemSelected(bean)
        }

        super.initViewsAndEvents(view)
    }

    /**
     * The summary is updated before the page is handed to the base list. A null record passes null
     * records to onLoadSuccess.
     */
    private fun onRecordsLoaded(record: RedEnvelopeRecordBean?) {
        updateSummary()
        onLoadSuccess(record?.getRecords())
    }

    /**
     * Defaults to 0; subclasses override it so updateCounts knows which tab the totals belong to.
     */
    open val pos: Int
        get() = 0

    private fun onErrorMessage(message: String?) {
        onLoadError(RuntimeException(message))
    }

    /**
     * A count change only refreshes the activation dialog if one has already been created.
     */
    private fun onCountChanged(count: Int?) {
        if (activateDialog != null) {
            activateDialog!!.refresh()
        }
    }

    protected override fun onRefresh() {
        viewModel?.loadPage(curPage)
    }

    protected override fun onLoadMore(page: Int) {
        viewModel?.loadPage(page)
    }

    /**
     * Only status 1 items react to a tap. The dialog is built once, and its callback reads
     * selectedBean when it fires, so it always acts on the most recently tapped envelope.
     */
    open fun onItemSelected(bean: RedEnvelopeBean?) {
        if (bean == null || bean.getStatus() != 1) {
            return
        }
        selectedBean = bean
        if (activateDialog == null) {
            activateDialog =
                ActivateDialog(requireActivity()) { hideDialog ->
                    if (!hideDialog) {
                        if (viewModel == null) {
                            return@ActivateDialog
                        }
                        val redEnvelopId = selectedBean?.getRedEnvelopId() ?: return@ActivateDialog
                        viewModel!!.activate(redEnvelopId)
                    } else {
                        EventBus.getDefault().post("toAssetsBibi")
                        startActivity(LorravanMainActivity::class.java)
                        activateDialog?.dismiss()
                    }
                }
        }

        activateDialog?.show(bean.getId(), bean.getAmount().toString())
    }

    /**
     * Does nothing unless hosted by RedEnvelopeRecordsActivity. Missing data falls back to "0", so
     * before any load both the count and the amount are "0".
     */
    fun updateSummary() {
        val parent: Any? = activity
        if (parent is RedEnvelopeRecordsActivity) {
            parent.updateCounts(
                this.pos,
                (viewModel?.getRecordData()?.getValue()?.getTotalNumber() ?: "0").toString(),
                viewModel?.getRecordData()?.getValue()?.getTotalAmount() ?: "0"
            )
        }
    }

    protected override fun convert(holder: BaseViewHolder, item: RedEnvelopeBean) {
        holder.setText(R.id.tvAccount, item.getNickName())
        holder.setText(R.id.tvType, getTypeName(item.getType()))
        // A null trigger time is formatted as 0L.
        holder.setText(R.id.tvDate, TimeUtils.formatMillisDateTime(item.getTriggerTime() ?: 0L))
        holder.setText(R.id.tvAmount, NumberUtils.toDisplayString(NumberUtils.formatFloor(item.getAmount(), 4)))
        holder.setText(R.id.tvState, item.getStatusDesc())
        // State text is colored by status: 1 and 2 get their own colors, and any other status uses
        // the default color.
        when (item.getStatus()) {
            1 -> holder.setTextColor(
                R.id.tvState,
                resources.getColor(R.color.hyp_tiny_saas_color_F2A74B)
            )

            2 -> holder.setTextColor(
                R.id.tvState,
                resources.getColor(R.color.hyp_tiny_saas_color_f26247)
            )

            else -> holder.setTextColor(
                R.id.tvState,
                resources.getColor(R.color.hyp_tiny_saas_color_1111111)
            )
        }
    }

    protected override fun itemLayout(): Int {
        return R.layout.item_red_envelope_received
    }

    /**
     * Type 1 maps to normal, type 2 to lucky, and any other type to an empty string.
     */
    protected fun getTypeName(type: Int): String {
        return if (type == 1) {
            requireContext().getString(R.string.hyp_tiny_saas_red_envelope_normal)
        } else if (type == 2) {
            requireContext().getString(R.string.hyp_tiny_saas_red_envelope_lucky)
        } else {
            ""
        }
    }

    override fun pageSize(): Int {
        return 20
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun enableRefresh(): Boolean {
        return true
    }

    override fun addHeader(): View? {
        // Adds an empty full-width header 7.5dp high, converted to pixels, as top spacing above
        // the list.
        val view = View(requireContext())
        view.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(requireContext(), 7.5f)
            )
        )
        return view
    }
}
