/*
 * Hosts the screen for creating or editing a copy-trading follow. The launcher packs an optional
 * leader and an optional existing follow into the intent, and the activity reads them lazily to
 * fill the leader header and to choose which edit fragment the pager shows. Each fragment gets
 * this activity as its FollowEditCallback, so the fragments call back here to build the HTML tip
 * text, to ask for deletion and to submit parameters. Submission may first pass a stop-loss
 * warning, then goes to the update or create endpoint, while deletion goes through a confirm
 * dialog to the delete endpoint.
 */
package io.lorravan.contract.ui.activity.community

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import colorutil.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.toast.ToastUtils
import app.util.hide
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.CommunityLeaderBean.LeaderBean
import io.lorravan.contract.common.bean.all.FollowItemBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.FlowLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

/**
 * 跟单编辑页面
 */
class FollowEditActivity : BaseActivity(), FollowEditCallback {

    companion object {
        /**
         * 启动跟单编辑页面
         */
        fun start(context: Context, bean: LeaderBean? = null, followItemBean: FollowItemBean? = null) {
            // Both extras are optional; a null bean leaves its key absent, and the lazy readers
            // below turn that back into null.
            val intent = Intent(context, FollowEditActivity::class.java)
            bean?.let { intent.putExtra("leader_bean", it) }
            followItemBean?.let { intent.putExtra("follow_bean", it) }
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first access; a missing extra, or one of another type, yields null through the
     * safe cast.
     */
    private val leaderBean: LeaderBean? by lazy {
        intent?.getSerializableExtra("leader_bean") as? LeaderBean
    }

    private val editFollowBean: FollowItemBean? by lazy {
        intent?.getSerializableExtra("follow_bean") as? FollowItemBean
    }

    /**
     * Filled in initViewsAndEvents before the adapter is set. Fragments and titles stay
     * index-aligned, since the tab mediator reads titles[position] for the page at the same
     * position.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getContentViewId(): Int = R.layout.activity_edit_follow

    override fun initViewsAndEvents() {
        findViewById<TextView>(R.id.tvCrossType)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCrossTypeValue)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvProfitPercent)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.GONE
        // With a leader, a fixed-amount fragment is added and the tab strip and divider are
        // hidden, so only one mode is offered.
        leaderBean?.let {
            bindLeaderView(it.actual, it.userName, it.labelList)
            titles.add(getString(R.string.hyp_tiny_saas_follow_fixed_amount_4235))
            val fixedMoneyEditFragment = FollowFixedMoneyEditFragment.newInstance(leaderBean, editFollowBean)
            fixedMoneyEditFragment.setCallback(this)
            fragments.add(fixedMoneyEditFragment)
            findViewById<TabLayout>(R.id.tabLayout).hide()
            findViewById<View>(R.id.line).hide()
        }
        // When editing an existing follow, the fragment is picked from its followType: 0 or null
        // means fixed amount, and any other value means smart sync. If both extras were passed,
        // this adds a second page after the leader's page. If neither was passed, the pager has no
        // pages.
        editFollowBean?.let {
            updateCrossType()
            val followType = it.followType ?: 0
            if (followType == 0) {
                titles.add(getString(R.string.hyp_tiny_saas_follow_fixed_amount_4235))
                val fixedMoneyEditFragment = FollowFixedMoneyEditFragment.newInstance(leaderBean, editFollowBean)
                fixedMoneyEditFragment.setCallback(this)
                fragments.add(fixedMoneyEditFragment)
            } else {
                titles.add(getString(R.string.hyp_tiny_saas_follow_smart_sync_4236))
                val followRadioEditFragment = FollowRadioEditFragment.newInstance(leaderBean, editFollowBean)
                followRadioEditFragment.setCallback(this)
                fragments.add(followRadioEditFragment)
            }
            findViewById<TabLayout>(R.id.tabLayout).hide()
            findViewById<View>(R.id.line).hide()
        }
        // The adapter returns the prebuilt instances rather than creating new ones, so the
        // callback set above stays attached to each page.
        findViewById<ViewPager2>(R.id.vpCollect).adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // attach() runs after the adapter is set; the mediator then creates one tab per page and
        // labels it from titles.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.vpCollect)) { tab, position ->
            tab.text = titles[position]

            val textView = tab
                .customView?.findViewById<TextView>(android.R.id.text1)

            textView?.let { TextStyleHelper.styleTabText(it.context, it) }
        }.attach()

        // The {product} placeholder in the profit-sharing text is replaced with the capitalized
        // product key before the message dialog is shown.
        findViewById<TextView>(R.id.tvProfitPercent)?.setOnClickListener {
            val dialog = ConfirmDialog()
            dialog.showMessageDialog(
                this,
                getString(R.string.hyp_tiny_saas_follow_edit_profit_divide),
                getString(R.string.hyp_tiny_saas_follow_edit_profit_divide_content).replace(
                    "{product}",
                    "ai_analysis".capitalize()
                )
            )
        }
        findViewById<ImageView>(R.id.ibBack)?.setOnClickListener { finish() }
    }

    /**
     * Fills the leader header: the avatar shows the first letter of the name, the tag row is
     * cleared and then refilled, and the cross-type label is set from actual.
     */
    private fun bindLeaderView(actual: Int, name: String, labelList: List<String>?) {
        findViewById<TextView>(R.id.tvAvatar)?.text = CommunityViews.firstLetter(name)
        findViewById<TextView>(R.id.tvName)?.text = name
        findViewById<FlowLayout>(R.id.flowTags)?.removeAllViews()
        // Null or empty labels show one grey 10sp placeholder text in place of tags.
        if (labelList.isNullOrEmpty()) {
            val tv = TextView(mContext)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tv.setTextColor(0xFF878999.toInt())
            tv.text = getString(R.string.hyp_tiny_saas_community_empyt_label)
            findViewById<FlowLayout>(R.id.flowTags)?.addView(
                tv,
                ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
            )
        } else {
            // Each label gets a 5dp right margin and a 2dp bottom margin, converted to pixels. Its
            // index is passed to createLabelView along with the text.
            labelList.forEachIndexed { index, text ->
                findViewById<FlowLayout>(R.id.flowTags)?.addView(
                    CommunityViews.createLabelView(mContext, text, index),
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = DensityUtils.dp2px(mContext, 5f)
                        bottomMargin = DensityUtils.dp2px(mContext, 2f)
                    }
                )
            }
        }
        // An actual of 0 selects hyp_tiny_saas_warehouse; any other value, for example 1, selects
        // hyp_tiny_saas_whole_warehouse, which is shown after a colon.
        val crossType = getString(if (actual == 0) R.string.hyp_tiny_saas_warehouse else R.string.hyp_tiny_saas_whole_warehouse)
        findViewById<TextView>(R.id.tvCrossTypeValue).text = ": $crossType"
    }

    @SuppressLint("StringFormatInvalid")
    override fun buildTipSpanned(isRatio: Boolean): Spanned? {
        // 主题色转成 #RRGGBB，去掉开头的透明度 "ff"
        val colorHex = "#" + ColorUtils.toHexString(resources.getColor(R.color.hyp_tiny_saas_main_theme)).replaceFirst("ff", "")
        val contractStr = resources.getString(R.string.hyp_tiny_saas_follow_edit_tips)
        // The format string receives seven arguments in a fixed order: the mode-specific sentence
        // from buildTipText is third and the theme colour hex is last.
        val contractTips = String.format(
            contractStr,
            getString(R.string.hyp_tiny_saas_recharge_note0),
            getString(R.string.hyp_tiny_saas_follow_edit_tips1),
            buildTipText(isRatio),
            emptyRemark,
            getString(R.string.hyp_tiny_saas_follow_edit_tips4),
            getString(R.string.hyp_tiny_saas_follow_edit_tips5),
            colorHex
        )
        // The result is parsed as HTML, so markup in the formatted resource becomes styled spans
        // in the Spanned returned to the calling fragment.
        return Html.fromHtml(contractTips)
    }

    /**
     * Ratio mode and fixed-amount mode use different pattern resources, and both are filled with
     * the short contract name.
     */
    private fun buildTipText(isRatio: Boolean): String {
        return if (isRatio) {
            val numberFormatPattern = getString(R.string.hyp_tiny_saas_copy_trading_tip_4268)
            String.format(
                numberFormatPattern,
                getString(R.string.hyp_tiny_saas_lighting_contract_short)
            )
        } else {
            val tipsPattern = getString(R.string.hyp_tiny_saas_follow_edit_tips2)
            String.format(
                tipsPattern,
                getString(R.string.hyp_tiny_saas_lighting_contract_short)
            )
        }
    }

    private val emptyRemark: String
        get() = ""

    /**
     * Called by a fragment. Deletion runs only after the user confirms; cancel just dismisses the
     * dialog.
     */
    override fun onDeleteClick() {
        val dialog = ConfirmDialog()
        dialog.showConfirmDialog(
            mContext,
            getString(R.string.hyp_tiny_saas_follow_delete_4229),
            getString(R.string.hyp_tiny_saas_follow_delete_tips_4222),
            getString(R.string.hyp_tiny_saas_follow_cancel_btb1),
            getString(R.string.hyp_tiny_saas_confirm)
        )
        dialog.setDialogListener(object : ConfirmDialog.DialogListener {
            override fun onCancel(dialog1: Dialog, view: View) {
                dialog1.dismiss()
            }

            override fun onConfirm(dialog1: Dialog, view: View) {
                dialog1.dismiss()
                deleteFollow()
            }
        })
    }


    override fun onParamsSubmit(isUpdate: Boolean, params: Map<String, String>) {
        // A missing or non-numeric stopLossRate counts as 0.0 and goes straight to submission. For
        // example, "0.95" is above 0.9 and first shows a warning dialog, while "0.9" submits
        // directly.
        val stopLoss = params["stopLossRate"]?.toDoubleOrNull() ?: 0.0
        if (stopLoss > 0.9) {
            val dialog = ConfirmDialog()
            dialog.showIconDialog(
                this,
                getDrawable(R.drawable.hyp_tiny_saas_ic_spot_warn_theme),
                getString(R.string.hyp_tiny_saas_follow_tpsl_4219),
                getString(R.string.hyp_tiny_saas_follow_tpsl_4220),
                getString(R.string.hyp_tiny_saas_follow_tpsl_4221)
            )
            dialog.setDialogListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog1: Dialog, view: View) {
                    dialog1.dismiss()
                }

                // Confirming the warning submits the same params unchanged.
                override fun onConfirm(dialog1: Dialog, view: View) {
                    dialog1.dismiss()
                    submitFollow(isUpdate, params)
                }
            })
        } else {
            submitFollow(isUpdate, params)
        }
    }

    /**
     * 根据 isUpdate 参数决定调用更新或创建接口
     */
    private fun submitFollow(isUpdate: Boolean, params: Map<String, String>) {
        // isUpdate comes from the fragment that built params.
        if (isUpdate) {
            updateFollow(params)
        } else {
            createFollow(params)
        }
    }

    /**
     * 更新跟单接口
     */
    private fun updateFollow(params: Map<String, String>) {
        // The loading dialog stays up until doNext or error hides it.
        showDialogLoading()

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views and finish the activity.
        val castSingle = RetrofitClient.createService(ContractApi::class.java)
            .updateFollow(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        castSingle.subscribe(object : ErrorHandlingObserver<JSONObject>(mContext) {
            override fun doNext(data: JSONObject) {
                hideDialogLoading()
                // The text is read through the observer's context reference; if get() returns
                // null, the toast gets an empty string.
                ToastUtils.showShort(this.context.get()?.getString(R.string.hyp_tiny_saas_follow_update_success) ?: "")
                finish()
            }

            override fun error(e: Throwable) {
                hideDialogLoading()
            }
        })
    }

    /**
     * 删除跟单
     */
    private fun deleteFollow() {
        // Without an existing follow there is nothing to delete, so the method returns before
        // showing the loading dialog.
        editFollowBean ?: return
        showDialogLoading()
        val castSingle =
            RetrofitClient.createService(ContractApi::class.java).deleteFollow(editFollowBean?.id ?: return)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        castSingle.subscribe(object : ErrorHandlingObserver<String>(mContext) {
            override fun error(e: Throwable) {
                hideDialogLoading()
            }

            // On success the screen shows the toast and closes.
            override fun doNext(data: String) {
                hideDialogLoading()
                ToastUtils.showShort(
                    getString(R.string.hyp_tiny_saas_follow_delete_success)
                )
                finish()
            }
        })
    }

    /**
     * 创建跟单接口
     */
    private fun createFollow(params: Map<String, String>) {
        showDialogLoading()
        val castSingle = RetrofitClient.createService(ContractApi::class.java).follow(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // On success this screen closes and a result screen opens with result set to true and the
        // created follow's type, or 0 when that type is null.
        castSingle.subscribe(object : ErrorHandlingObserver<FollowItemBean>(mContext) {
            override fun doNext(data: FollowItemBean) {
                hideDialogLoading()
                finish()
                startActivity(FollowResultActivity::class.java, Bundle().apply {
                    putBoolean("result", true)
                    putInt("type", data.followType ?: 0)
                })
            }

            override fun error(e: Throwable) {
                // Unlike the update and delete paths, the create path also runs the base
                // observer's own error handling before hiding the loading dialog.
                super.error(e)
                hideDialogLoading()
            }
        })
    }

    /**
     * Called only from the editing branch. Without a leader extra, the header is filled from the
     * follow's own leader fields, with a null name treated as empty.
     */
    private fun updateCrossType() {
        editFollowBean?.let {
            if (leaderBean == null) {
                bindLeaderView(it.leaderActual ?: 0, it.leaderName ?: "", it.labelList)
            }
            // This runs after bindLeaderView and overwrites the label it set. A null leaderActual
            // is treated as 0 here, so it selects hyp_tiny_saas_warehouse.
            val crossType = getString(if ((it.leaderActual ?: 0) == 0) R.string.hyp_tiny_saas_warehouse else R.string.hyp_tiny_saas_whole_warehouse)
            findViewById<TextView>(R.id.tvCrossTypeValue).text = ": $crossType"
        }
    }
}
