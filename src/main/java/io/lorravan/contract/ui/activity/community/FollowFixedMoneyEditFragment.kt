/*
 * Builds the copy-trade form shared by both follow types. newInstance stores the leader and the
 * optional follow in arguments, and initViewsAndEvents fills the three inputs from that follow.
 * The submit button checks the amount, collects the server parameters and hands them to the
 * FollowEditCallback. The ratio subclass overrides only isRatio and amountKey, which pick the
 * caption, the prefilled field, followType and the amount's parameter name. setCallback must run
 * before the view is built, because the tip text is read from the callback only once.
 */
package io.lorravan.contract.ui.activity.community

import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.toast.ToastUtils
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.CommunityLeaderBean.LeaderBean
import io.lorravan.contract.common.bean.all.FollowItemBean
import io.lorravan.contract.widget.FollowEditItemView

/**
 * 固定金额跟单: each copied order uses a fixed margin; stop-loss and take-profit are rates of the
 * follow's capital. With a follow bean the form edits that follow, else it creates one.
 */
open class FollowFixedMoneyEditFragment : BaseFragment() {

    companion object {
        fun newInstance(leaderBean: LeaderBean?, followItemBean: FollowItemBean?): FollowFixedMoneyEditFragment =
            FollowFixedMoneyEditFragment().apply {
                arguments = bundleOf("leader_bean" to leaderBean, "follow_bean" to followItemBean)
            }
    }

    /**
     * With false, as here, the form sends followType "0", shows the fixed-amount caption and
     * prefills positionAmount.
     */
    protected open val isRatio = false

    /** The server field the first input fills. */
    protected open val amountKey = "positionAmount"

    private var callback: FollowEditCallback? = null

    fun setCallback(callback: FollowEditCallback) {
        this.callback = callback
    }

    /**
     * Read from arguments on each access; a missing or mismatched entry gives null, which puts the
     * form in create mode.
     */
    private val followBean get() = arguments?.getSerializable("follow_bean") as? FollowItemBean
    private val leaderBean get() = arguments?.getSerializable("leader_bean") as? LeaderBean

    override fun getContentViewId(): Int = R.layout.fragment_follow_edit

    override fun initViewsAndEvents(view: View?) {
        val root = requireView()
        val amount = root.findViewById<FollowEditItemView>(R.id.fiAmount)
        val stopLoss = root.findViewById<FollowEditItemView>(R.id.fiStopLoss)
        val stopProfit = root.findViewById<FollowEditItemView>(R.id.fiStopProfit)
        val caption = getString(if (isRatio) R.string.hyp_tiny_saas_follow_smart_sync_4236 else R.string.hyp_tiny_saas_follow_fixed_amount_4235)
        amount.setHint1(caption)
        // captioned as the stop fields are, so a filled-in amount still says what it is
        amount.findViewById<TextView>(R.id.tvTxt1).text = caption
        listOf(amount, stopLoss, stopProfit).forEach { it.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) }
        val bean = followBean
        bean?.let {
            // The amount is prefilled from the field that matches the form's type, for example
            // maxCurrentFollowAmount when isRatio is true.
            val current = if (isRatio) it.maxCurrentFollowAmount else it.positionAmount
            current?.let { v -> amount.getEditContent()?.setText(v.toString()) }
            it.stopLossRate?.let { v -> stopLoss.getEditContent()?.setText(v.toString()) }
            it.stopProfitRate?.let { v -> stopProfit.getEditContent()?.setText(v.toString()) }
        }
        root.findViewById<TextView>(R.id.tvTips).text = callback?.buildTipSpanned(isRatio)
        // Delete is shown only when editing an existing follow.
        root.findViewById<View>(R.id.tvDelete).visibility = if (bean != null) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.tvDelete).setOnClickListener { callback?.onDeleteClick() }
        root.findViewById<View>(R.id.tvSubmit).setOnClickListener {
            val value = amount.getEditContent()?.text?.toString()?.toDoubleOrNull()
            // The flag passed is whether the amount is valid: "0", "-1" or "abc" give false, and
            // "10.5" gives true.
            amount.setErrorStatus(value != null && value > 0)
            if (value == null || value <= 0) {
                // The toast text is the input's hint, or empty if there is none.
                ToastUtils.showShort(amount.getEditContent()?.hint?.toString() ?: "")
                return@setOnClickListener
            }
            val params = HashMap<String, String>()
            params["followType"] = if (isRatio) "1" else "0"
            // value.toString() reformats the number, so a typed "100" is sent as "100.0".
            params[amountKey] = value.toString()
            // Stop rates are optional: empty fields are left out of params, and their text is sent
            // as typed, not parsed.
            stopLoss.getEditContent()?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { params["stopLossRate"] = it }
            stopProfit.getEditContent()?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { params["stopProfitRate"] = it }
            (leaderBean?.userId ?: bean?.leaderId)?.let { params["leaderId"] = it }
            // id is present only in edit mode, matching the isUpdate flag passed next.
            bean?.id?.let { params["id"] = it }
            callback?.onParamsSubmit(bean != null, params)
        }
    }
}
