/*
 * Shows a paged list of C2C adverts for one trade side in USDT and starts a trade when a row's
 * button is tapped. Pages are requested through TinyOtcViewModel, and its LiveData results come
 * back to the fragment, which trims each advert's payment methods to those offered for the current
 * fiat currency before passing the page to the list base class. The cached user profile, the saved
 * payment methods and the current filters are shared between the row buttons, the refresh path and
 * the trade checks. Loading waits for CurrencyPaymentHelper's payment templates. Unread-message
 * state is forwarded to the host activity when that activity implements UnReadListener.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.common.bean.otc.OTCMsgReadData
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.common.event.C2CUserModeChangeEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBinding
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.user.UserManager
import io.lorravan.login.LoginManager

import callback.CommonCallback

import app.toast.ToastUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class C2CAdListFragment : MvvmListBaseFragment<OTCCommdityBean.AdvertBean, ItemOtcBusinessAdvertisementBinding, OtcBusinessHolder>() {

    companion object {
        @JvmStatic
        fun create(side: String): C2CAdListFragment {
            return C2CAdListFragment().apply {
                arguments = Bundle().apply { putString("side_type", side) }
            }
        }
    }

    private var mViewModel: TinyOtcViewModel? = null
    var paymentBeans: ArrayList<PaymentBean> = ArrayList()
    /**
     * Read once when the fragment is constructed, so LoginManager.loginCallback must already be
     * set (the !! throws otherwise); onRefresh and ensureUserProfile replace it later.
     */
    var userProfile: LorravanUserProfile? = LoginManager.loginCallback!!.getUserProfile()
    var list: ArrayList<OTCCommdityBean.AdvertBean> = ArrayList()
    private val pageSize = 20

    /**
     * Price, payCoin, paymentType and allBusiness are the current filters; reloadAds overwrites
     * them and every page request reads them back.
     */
    private var price: Double? = null
    private var payCoin = ""
    private val symbol = "USDT"
    private var paymentType: String? = null
    private var allBusiness: Boolean = true
    /**
     * Replaced from the arguments in initViewsAndEvents, and sent as the side filter of each
     * advert request.
     */
    private var side = "BUY"

    private fun loadPaymentsIfLoggedIn() {
        // Payment methods are only requested for a logged-in user; otherwise paymentBeans stays as
        // it was.
        if (!UserManager.isLogin()) return
        mViewModel?.loadPaymentMethods("1")
    }

    private fun handleTrade(data: OTCCommdityBean.AdvertBean) {
        val advertId = data.advertId.toString()
        // This is the advert's own side, which shadows the fragment's side field inside this
        // method.
        val side = data.side
        if (!UserManager.checkLogin(requireContext())) return
        ensureUserProfile { profile ->
            if (profile == null) return@ensureUserProfile
            val needKyc = KycFlowManager.needsKycVerification(profile)
            // For a SELL advert only KYC is checked, and the purchase screen opens without the
            // user's payment methods.
            if (side == "SELL") {
                if (needKyc) {
                    OTCSecurityCheckDialog(
                        R.string.hyp_tiny_saas_c2c_no_kyc,
                        profile.kyc[0], profile, false, false, false, false
                    ).show(childFragmentManager, "OTCSecurityCheckDialog")
                } else if (!canTrade(data)) {
                    ToastUtils.showShortRes(R.string.hyp_tiny_saas_otc_Yourtransaction)
                } else {
                    OTCShortcutBuyActivity.launch(requireContext(), data, null)
                }
            } else {
                // Any other side needs a saved payment method in the current fiat currency,
                // finished KYC and an asset password. If one is missing, the dialog is told which
                // checks already pass.
                val hasPaycoin = paymentBeans.filter { it.paycoin == payCoin }.isNotEmpty()
                if (!hasPaycoin || needKyc || profile.hasAssetPwd == 0) {
                    OTCSecurityCheckDialog(
                        R.string.hyp_tiny_saas_c2c_security_title,
                        profile.kyc[0], profile, true, hasPaycoin, true, profile.hasAssetPwd != 0
                    ).show(childFragmentManager, "OTCSecurityCheckDialog")
                } else if (!canTrade(data)) {
                    ToastUtils.showShortRes(R.string.hyp_tiny_saas_otc_Yourtransaction)
                } else {
                    OTCShortcutBuyActivity.launch(requireContext(), data, paymentBeans)
                }
            }
        }
    }

    private fun onAdListLoaded(result: OTCCommdityBean?) {
        if (result == null) return
        var data = result.advertList
        // Keep only the payment methods offered for the current fiat currency
        val paymentLists = ArrayList<String>()
        // If the templates have not arrived, paymentLists stays empty and every advert below ends
        // up with no payment methods.
        CurrencyPaymentHelper.paymentsLiveData.value?.let { paymentsLiveData ->
            for (payment in paymentsLiveData) {
                if (payment.currency == TinyOtcConfig.getDefaultPaycoin(requireContext())) {
                    paymentLists.addAll(payment.payments.map { it.payment })
                }
            }
        }
        // The list is filtered in place, so each nested row adapter later binds to the trimmed
        // payments. Example: templates offer A and B and an advert lists A and C, so only A is
        // kept.
        data?.forEach { advertBean ->
            val filteredPayments = advertBean.payments.filter { paymentLists.contains(it.key) }
            advertBean.payments.clear()
            advertBean.payments.addAll(filteredPayments)
        }
        onLoadSuccess(data)
    }

    private fun onLoadFailed(message: String) {
        // A failed load clears the list rather than keeping the previous page.
        adapter.setNewData(ArrayList())
        ToastUtils.showShort(message)
    }

    private fun onPaymentsLoaded(payments: ArrayList<PaymentBean>?) {
        paymentBeans = payments ?: ArrayList()
    }

    private fun showToast(toast: String) {
        ToastUtils.showShort(toast)
    }

    private var unReadListener: UnReadListener? = null

    private fun onUnReadVisibility(isVisible: Boolean) {
        // With no listener attached through onAttach, the visibility change is dropped.
        if (unReadListener != null) {
            if (isVisible) {
                unReadListener!!.setVisibility(View.VISIBLE)
            } else {
                unReadListener!!.setVisibility(View.GONE)
            }
        }
    }

    private fun notifyUnRead(unReadMsgList: ArrayList<OTCMsgReadData>) {
        unReadListener?.showUnReadMessages(unReadMsgList)
    }

    interface UnReadListener {
        fun setVisibility(visibility: Int)
        fun showUnReadMessages(data: ArrayList<OTCMsgReadData>)
    }

    fun reloadAds(paycoin: String, price: Double?, paymentType: String?, allBusiness: Boolean) {
        // Resetting to the first page first means the base class treats the next result as a fresh
        // list and not as an appended page.
        curPage = DEFAULT_FRESH_PAGE
        this.price = price
        this.payCoin = paycoin
        this.paymentType = paymentType
        this.allBusiness = allBusiness
        onRefresh()
    }

    fun loadAds(price: Double?, paymentType: String?, allBusiness: Boolean, pageSize: Int, page: Int) {
        val paymentsData = CurrencyPaymentHelper.paymentsLiveData.value
        // Without payment templates no request is sent. The templates observer in
        // initViewsAndEvents triggers the load later.
        if (paymentsData == null) return
        mViewModel?.loadOtcCommodities(
            side = side,
            commodity = symbol,
            payCoin = payCoin,
            paymentType = paymentType,
            allBusiness = allBusiness,
            amount = null,
            price = price,
            pageSize = pageSize,
            pageNum = page
        )
    }

    fun checkC2cMode() {
        if (!UserManager.isLogin()) return
        val isLoggedIn = LoginManager.loginCallback?.isLoggedIn() == true
        // Mode 1 in the key-value store selects the sell-side unread query; any other value, or a
        // logged-out user, uses the general unread query.
        if (isLoggedIn && ContractCache.getKvStore().getInt("c2c_user_mode", 0) == 1) {
            mViewModel?.loadSellUnreadMessages()
        } else {
            mViewModel?.loadUnReadMessages("", 0)
        }
    }

    /**
     * Calls back with a profile that passes both KYC and asset-password checks when one is
     * available, either cached or freshly read from loginCallback. Otherwise it opens the login
     * flow and calls back with its result, which may still fail those checks, or with null on
     * error.
     */
    fun ensureUserProfile(callback: (LorravanUserProfile?) -> Unit) {
        userProfile?.let {
            if (!KycFlowManager.needsKycVerification(it) && it.hasAssetPwd != 0) {
                return callback(it)
            }
        }
        val loginCallback = LoginManager.loginCallback
        userProfile = loginCallback!!.getUserProfile()
        userProfile?.let {
            if (!KycFlowManager.needsKycVerification(it) && it.hasAssetPwd != 0) {
                return callback(it)
            }
        }
        // This path is reached even when a profile exists but lacks KYC or an asset password, so
        // callers still run their own checks on what comes back.
        LoginManager.loginCallback.showLogin(requireContext(), object : CommonCallback<LorravanUserProfile>() {
            override fun onSuccess(bean: LorravanUserProfile) {
                userProfile = bean
                callback(userProfile)
            }

            override fun onError(throwable: Throwable) {
                callback(null)
            }
        })
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * The base class uses this size to page requests; onRefresh and onLoadMore both pass it
     * through loadAds.
     */
    override fun getPageSize(): Int = pageSize

    override fun isLoadMoreEnabled(): Boolean = true

    override fun isRefreshEnabled(): Boolean = true

    override fun onPreRefresh() {
        // The empty view is rebuilt on each refresh, with the "no data" text shown and the login
        // prompt hidden.
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_spot_empty, binding.recyclerView, false)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tvNoData)
        val tvNoLogin = emptyView.findViewById<TextView>(R.id.tvNoLogin)
        tvNoData.setText(R.string.hyp_tiny_saas_option_kline_nodata)
        tvNoLogin.setText(R.string.hyp_tiny_saas_logined_can_see)
        tvNoData.visibility = View.VISIBLE
        tvNoLogin.visibility = View.GONE

        adapter.emptyView = emptyView
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // Every observer is bound to viewLifecycleOwner, so results that arrive after the view is
        // destroyed are not delivered.
        mViewModel = ViewModelProvider(this).get(TinyOtcViewModel::class.java)
        mViewModel?.otcSearchLiveData?.observe(viewLifecycleOwner) { result: OTCCommdityBean? -> onAdListLoaded(result) }
        mViewModel?.otcSearchErrorLiveData?.observe(viewLifecycleOwner) { message: String -> onLoadFailed(message) }
        mViewModel?.paymentListLiveData?.observe(viewLifecycleOwner) { payments: ArrayList<PaymentBean>? -> onPaymentsLoaded(payments) }
        mViewModel?.errorLiveData?.observe(viewLifecycleOwner) { toast: String -> showToast(toast) }
        mViewModel?.unReadMsgLiveData?.observe(viewLifecycleOwner) { isVisible: Boolean -> onUnReadVisibility(isVisible) }
        mViewModel?.sellUnReadMsgLiveData?.observe(viewLifecycleOwner) { unReadMsgList: ArrayList<OTCMsgReadData> -> notifyUnRead(unReadMsgList) }
        // Adverts wait for the payment templates (loadAds): reload once they arrive. Templates already there when
        // the page starts are left to onResume's load (two loads at once could answer out of order).
        CurrencyPaymentHelper.paymentsLiveData.observe(viewLifecycleOwner) { if (it != null && isResumed) onRefresh() }

        // The default fiat currency is set again each time the view is created, which replaces any
        // payCoin set earlier by reloadAds.
        payCoin = TinyOtcConfig.getDefaultPaycoin(requireContext())
        arguments?.let { side = it.getString("side_type") ?: "BUY" }
    }

    override fun isRegisterEventBus(): Boolean = true

    fun canTrade(bean: OTCCommdityBean.AdvertBean): Boolean {
        val isLoggedIn = LoginManager.loginCallback?.isLoggedIn() ?: false
        // A user can trade while logged in unless their completed C2C orders are below the
        // advert's dealVolume. Example: 3 completed orders against a dealVolume of 5 gives false.
        // A null profile does not block trading.
        return isLoggedIn && !(userProfile != null && userProfile!!.c2cCompleteOrders < bean.dealVolume)
    }

    override fun createAdapter(): OtcBusinessAdapter {
        return object : OtcBusinessAdapter() {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: OtcBusinessHolder, item: OTCCommdityBean.AdvertBean) {
                super.convert(holder, item)
                val binding = holder.M()
                // The button style is recomputed on every bind because canTrade depends on the
                // current profile, not only on the item.
                updateButton(binding.subtitleView, item)
                binding.countView.text = "${requireContext().getString(R.string.hyp_tiny_saas_volume)} ${item.completeOrders}"
                // Each limit is a per-unit trade bound times the advert price, passed through
                // NumberUtils.formatFloor to two decimals and followed by the fiat currency.
                binding.limitView.text = "${NumberUtils.formatFloor(item.minTrade * item.price, 2)}-${NumberUtils.formatFloor(item.maxTrade * item.price, 2)} ${item.payCoin}"
                // The rate shows (1 - creditGrade) × 100 with no decimals. Example: a creditGrade
                // of 0.05 shows 95%.
                binding.rateView.text = "${NumberUtils.setScaleString(((1 - item.creditGrade) * 100).toString(), 0)}%"
                // A null or empty nickname leaves the title view as it was.
                item.otcNickName?.takeIf { it.isNotEmpty() }?.let {
                    binding.titleView.text = it.first().toString()
                    binding.titleView.background = DrawableFactory.createSolid(
                        OtcHelper.getLetterColor(it),
                        DensityUtils.dpToPx(requireContext(), 11f)
                    )
                }
                val rv = binding.recyclerView
                rv.layoutManager = LinearLayoutManager(requireContext())
                for (i in 0 until rv.itemDecorationCount) {
                    rv.removeItemDecorationAt(i)
                }
                // Each payment row gets a 4 dp top offset.
                rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        outRect.set(0, DensityUtils.dpToPx(requireContext(), 4f), 0, 0)
                    }
                })
                // The nested list binds to item.payments, which onAdListLoaded has already trimmed
                // to the current currency's templates.
                rv.adapter = object : BaseQuickAdapter<OTCCommdityBean.AdvertBean.PaymentsBean, BaseViewHolder>(R.layout.item_ctc_shortcut_payment, item.payments) {
                    override fun convert(holder: BaseViewHolder, item: OTCCommdityBean.AdvertBean.PaymentsBean) {
                        holder.setText(
                            io.bilian.saas.ai_analysis.R.id.tvPayment,
                            CurrencyPaymentHelper.getPaymentOptionName(TinyOtcConfig.getDefaultPaycoin(requireContext()), item.key)
                        )
                        holder.getView<View>(R.id.viewTag).background = DrawableFactory.createSolid(
                            CurrencyPaymentHelper.getPaymentColor(requireContext(), item.key),
                            DensityUtils.dpToPxSmall(requireContext())
                        )
                    }
                }

                binding.subtitleView.setOnClickListener {
                    // Taps within 1000 ms of the previous one are ignored.
                    if (ClickGuard.isWithinInterval(1000)) return@setOnClickListener

                    if (!UserManager.checkLogin(this@C2CAdListFragment.requireContext())) return@setOnClickListener

                    handleTrade(item)
                }
            }

            fun updateButton(tv: TextView, item: OTCCommdityBean.AdvertBean) {
                // There are three styles: grey when canTrade is false, the rise colour for SELL
                // adverts, and the fall colour for every other advert.
                if (!canTrade(item)) {
                    tv.background = DrawableFactory.createSolid(
                        resources.getColor(R.color.hyp_tiny_saas_daynight_eff0f3_2e333c),
                        DensityUtils.dpToPx(requireContext(), 4f)
                    )
                    tv.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
                } else if (item.side == "SELL") {
                    tv.background = DrawableFactory.createSolid(
                        resources.getColor(ColorTheme.getRiseColorRes()),
                        DensityUtils.dpToPx(requireContext(), 4f)
                    )
                    tv.setTextColor(resources.getColor(R.color.hyp_tiny_saas_FFFFFF))
                } else {
                    tv.background = DrawableFactory.createSolid(
                        resources.getColor(ColorTheme.getFallColorRes()),
                        DensityUtils.dpToPx(requireContext(), 4f)
                    )
                    tv.setTextColor(resources.getColor(R.color.hyp_tiny_saas_FFFFFF))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity becomes the unread listener only if it implements UnReadListener.
        if (activity is UnReadListener) unReadListener = activity as UnReadListener
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onC2CUserModeChangeEvent(event: C2CUserModeChangeEvent) {
        checkC2cMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(page: Int) {
        // The page number comes from the base class, and the filters come from the fields set by
        // the last reloadAds.
        loadAds(
            this@C2CAdListFragment.price,
            this.paymentType,
            this.allBusiness,
            this.pageSize,
            page
        )
        checkC2cMode()
    }

    override fun onRefresh() {
        // The profile fetch runs alongside the advert load and does not gate it. On success the
        // profile is cached and written to StorageCache, and errors are ignored.
        if (UserManager.isLogin()) {
            mViewModel?.let { viewModel: TinyOtcViewModel ->
                viewModel.fetchUserProfile(
                    requireContext(),
                    object : CommonCallback<LorravanUserProfile>() {
                        override fun onError(throwable: Throwable) {
                        }

                        override fun onSuccess(bean: LorravanUserProfile) {
                            userProfile = bean
                            StorageCache.setUserProfile(userProfile)
                            StorageCache.setCheckItems(userProfile!!.checkItems)
                        }
                    })
            }
        }
        // A refresh always requests page 1 and then re-runs the unread query.
        loadAds(
            this@C2CAdListFragment.price,
            this.paymentType,
            this.allBusiness,
            this.pageSize,
            1
        )
        checkC2cMode()
    }

    override fun onResume() {
        super.onResume()
        val isLoggedIn = LoginManager.loginCallback?.isLoggedIn() ?: false
        // A logged-out user always gets allBusiness = true. Because reloadAds stores it, that
        // value persists into later pages.
        when (isLoggedIn) {
            true -> reloadAds(payCoin, price, paymentType, allBusiness)
            else -> reloadAds(payCoin, price, paymentType, true)
        }
        // Payment methods are requested after the reload, so handleTrade may see an empty
        // paymentBeans until they arrive.
        loadPaymentsIfLoggedIn()
    }
}
