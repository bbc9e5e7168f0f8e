/*
 * Shows the details of one red envelope: a header, an amount summary and a list of claim records,
 * and lets the user share it. start puts the id into the intent, and initViewsAndEvents reads it
 * back. If the id is present, it observes the view model's details LiveData and asks the view
 * model to load. Each value that arrives goes to renderDetails, which fills the header texts and
 * hands the records to the adapter. Sharing uses the latest LiveData value, so it does nothing
 * until details have arrived.
 */
package io.lorravan.contract.ui.activity.red_envelope

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import app.util.hide
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeDetailsBean
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeDetailsItemBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.share.ShareHelper
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.contract.view.MEmptyLayout

class RedEnvelopeDetailsActivity : BaseActivity() {
    companion object {
        /**
         * The "redEnvelopeId" extra key must match the key read in initViewsAndEvents, or the
         * screen closes at once.
         */
        fun start(context: Context, redEnvelopeId: String) {
            val intent = Intent(context, RedEnvelopeDetailsActivity::class.java)
            intent.putExtra("redEnvelopeId", redEnvelopeId)
            context.startActivity(intent)
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_red_envelope_details;
    }

    /**
     * Binds one claim record per row, using the same floor-and-strip formatting that the header
     * uses for amounts.
     */
    private val mAdapter = object :
        BaseQuickAdapter<RedEnvelopeDetailsItemBean, BaseViewHolder>(R.layout.item_red_envelope_details) {

        override fun convert(holder: BaseViewHolder, item: RedEnvelopeDetailsItemBean) {
            holder.setText(R.id.tvAccount, item.nickName)
            holder.setText(R.id.tvDate, TimeUtils.formatMillisDateTime(item.triggerTime))
            holder.setText(io.bilian.saas.ai_analysis.R.id.tvAmount, NumberUtils.stripZeros(NumberUtils.formatFloor(item.amount,4)))
            // The luckiest badge shows only when isLuckiest is exactly 1; any other value hides
            // it.
            holder.setVisible(R.id.tvLuckiest, item.isLuckiest == 1)
        }

    }

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }
        findViewById<CommonHeaderView>(R.id.chv).ivRight?.visibility = View.VISIBLE
        findViewById<CommonHeaderView>(R.id.chv).ivRight?.setImageResource(R.drawable.hyp_tiny_saas_icon_share)
        findViewById<CommonHeaderView>(R.id.chv).ivRight?.setOnClickListener {
            // mViewModel is still null until the id check passes, and the LiveData value is null
            // before the first load result, so early clicks are ignored.
            mViewModel?.getDetailsLiveData()?.value?.let { shareRedEnvelope(it) }
        }

        val stringExtra = intent.getStringExtra("redEnvelopeId")
        // With no id there is nothing to load, so the screen finishes; the return also skips the
        // view model and list setup.
        if (stringExtra == null) {
            finish()
            return
        }
        redEnvelopeId = stringExtra
        mViewModel = ViewModelProvider(this).get<RedEnvelopeViewModel>(RedEnvelopeViewModel::class.java)
        // Observing with the activity as owner delivers values only while it is started and drops
        // the observer when it is destroyed.
        mViewModel!!.getDetailsLiveData().observe(this) {
            renderDetails(it)
        }
        mViewModel!!.loadDetails(this.redEnvelopeId!!)
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    private fun renderDetails(detailsBean: RedEnvelopeDetailsBean) {
        findViewById<TextView>(R.id.tv_subject).text = detailsBean.subject
        findViewById<TextView>(R.id.tv_create_time).text =
            TimeUtils.formatMillisDateTime(detailsBean.createTime)
        val formattedAmount = NumberUtils.stripZeros(NumberUtils.formatFloor(detailsBean.totalAmount, 4))
        // Only the number is highlighted; "USDT" is added as plain text, and the whole string is
        // then parsed as HTML.
        val amountText = ColorTextHelper.highlight(formattedAmount, "#F26247") + "USDT"
        findViewById<TextView>(R.id.tvAmount)?.let { it.text = Html.fromHtml(amountText) }
        findViewById<TextView?>(R.id.tv_surplus)?.let {
            // The arguments go in the order number, totalNumber, amount, totalAmount, so the
            // placeholders in the string resource must follow that order.
            it.text = getString(
                R.string.hyp_tiny_saas_red_envelope_received_status,
                detailsBean.number.toString(),
                detailsBean.totalNumber.toString(),
                NumberUtils.stripZeros(NumberUtils.formatFloor(detailsBean.amount,4)).toString(),
                NumberUtils.stripZeros(NumberUtils.formatFloor(detailsBean.totalAmount,4)).toString()
            )
        }

        // Each load replaces the whole list; a null or empty list shows the empty layout, and any
        // records hide it.
        mAdapter.setNewData(detailsBean.records)
        if (detailsBean.records.isNullOrEmpty()) {
            findViewById<MEmptyLayout?>(R.id.emptyLayout)?.showEmpty()
        } else {
            findViewById<MEmptyLayout?>(R.id.emptyLayout)?.hide()
        }
    }


    /**
     * Set only after the intent check passes; both fields stay null if the screen finishes early.
     */
    private var redEnvelopeId: String? = null
    private var mViewModel: RedEnvelopeViewModel? = null

    private fun shareRedEnvelope(bean: RedEnvelopeDetailsBean) {
        // A null subject or invitation code becomes an empty string, and createTime is passed in
        // its string form.
        val share = ShareHelper.buildRedPacketUrl(bean.nickName, bean.subject?.toString() ?: "", bean.reid, bean.invitationCode?.toString() ?: "", bean.createTime.toString())
        // When the subject is null, the title falls back to the default letters string.
        val title = bean.subject ?: getString(R.string.hyp_tiny_saas_red_envelope_default_letters)
        val createTime = bean.createTime
        val coverImg = bean.coverImg
        ShareHelper.shareRedEnvelope(this, share, title, createTime, coverImg, window.decorView)
    }
}
