/*
 * Shows an airdrop dashboard: a header with the airdropped balance, points and released amount,
 * above a list of airdrop activities with no paging. All data lives in a PlatformProxyViewModel
 * shared with the host activity. onRefresh asks it to load config, information and activities, and
 * observers registered in initViewsAndEvents feed the results to the list and header. Header
 * buttons read the latest cached config and information, opening a screen or dialog when the data
 * is present and asking for a reload otherwise. Login reloads everything, while logout clears the
 * cached header data and resets the header to zeros.
 */
package io.lorravan.contract.ui.activity.finance

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.toast.ToastUtils
import androidx.lifecycle.ViewModelProviders
import com.robinhood.ticker.TickerView
import com.robinhood.ticker.TickerUtils
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.common.bean.platform.AirdropInformationBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.databinding.LayoutItemAirdropBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.login.event.LoginEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlatformAirdropFragment(private val pageSize: Int = 10) :
	MvvmListBaseFragment<AirdropActivityBean, LayoutItemAirdropBinding, AirdropActivityHolder>() {

	/**
	 * Decimal places passed to formatAndSubZero for every amount in the header.
	 */
	private val decimalDigits = 2

	// Shared with the host activity under a fixed key
	val viewModel by lazy {
		// requireActivity throws if the fragment is not attached, so the first access to this lazy
		// value must come after attach.
		ViewModelProviders.of(requireActivity()).get("PlatformProxyViewModel", PlatformProxyViewModel::class.java)
	}

	/**
	 * Inflates the header with no parent, wires its buttons and adds it to the adapter, so the
	 * adapter must already exist. updateHeader later finds these views through
	 * adapter.headerLayout.
	 */
	private fun initHeaderView() {
		val headerView = LayoutInflater.from(requireContext())
			.inflate(R.layout.layout_item_airdrop_header, null, false)

		headerView.findViewById<View>(R.id.tvPoints).setOnClickListener {
			// The points, release and record entries pass 2, 3 and 1 to AirdropActivity. The
			// currency falls back to an empty string until information has loaded.
			AirdropActivity.start(requireContext(), 2,
				viewModel.airdropInformationLiveData.value?.currency ?: "")
		}

		headerView.findViewById<View>(R.id.tvRelease).setOnClickListener {
			AirdropActivity.start(requireContext(), 3,
				viewModel.airdropInformationLiveData.value?.currency ?: "")
		}

		headerView.findViewById<View>(R.id.ivRecord).setOnClickListener {
			AirdropActivity.start(requireContext(), 1, viewModel.airdropInformationLiveData.value?.currency ?: "")
		}

		// Release needs both config and information. If either is missing, only the first missing
		// one is requested and no dialog opens, so the user must tap again once it loads.
		headerView.findViewById<View>(R.id.tvDoRelease).setOnClickListener {
			val airdropConfig = viewModel.airdropConfigLiveData.value
			val airdropInformation = viewModel.airdropInformationLiveData.value
			if (airdropConfig == null) {
				viewModel.loadAirdropConfig()
			} else if (airdropInformation == null) {
				viewModel.loadAirdropInformation()
			} else {
				val dialog = ReleaseDialog(airdropInformation, airdropConfig)
				dialog.show(childFragmentManager, "")
			}
		}

		// Without cached config, the rules screen does not open and only a reload is requested.
		headerView.findViewById<View>(R.id.tvAirdropRuler).setOnClickListener {
			val config = viewModel.airdropConfigLiveData.value
			if (config != null) {
				AirdropRulerActivity.start(requireContext(), config)
			} else {
				viewModel.loadAirdropConfig()
			}
		}

		// A digits-only character list lets the ticker animate between the numeric strings set in
		// updateHeader.
		headerView.findViewById<TickerView>(io.bilian.saas.ai_analysis.R.id.balanceView).run {
			typeface = TextStyleHelper.getTypeface(context)
			setCharacterLists(TickerUtils.provideNumberList())
		}

		adapter.addHeaderView(headerView)
	}

	/**
	 * The three loads are independent, and each delivers to its own LiveData observed in
	 * initViewsAndEvents. Besides refresh, this also runs after a successful release and on login.
	 */
	override fun onRefresh() {
		viewModel.loadAirdropConfig()
		viewModel.loadAirdropInformation()
		viewModel.loadAirdropActivitys()
	}

	override fun getItemDecoration(): Nothing? {
		return null
	}

	/**
	 * Nothing to page: isLoadMoreEnabled is false and the whole activity list arrives in one load.
	 */
	override fun onLoadMore(page: Int) = Unit

	override fun getPageSize(): Int = pageSize

	override fun createAdapter(): MvvmAdapter<AirdropActivityBean, LayoutItemAirdropBinding, AirdropActivityHolder> {
		// Returning an AirdropActivityAdapter subclass lets the cast in updateHeader succeed, so
		// the currency reaches the rows.
		return object : AirdropActivityAdapter() {
			override fun convert(holder: AirdropActivityHolder, item: AirdropActivityBean) {
				super.convert(holder, item)
			}
		}
	}

	override fun isLoadMoreEnabled(): Boolean = false

	/**
	 * A fresh empty view is installed before each refresh.
	 */
	override fun onPreRefresh() {
		val emptyView =
			LayoutInflater.from(requireContext()).inflate(R.layout.view_empty_spot, null, false)
		adapter.setEmptyView(emptyView)
	}

	override fun isRefreshEnabled(): Boolean = true

	override fun initViewsAndEvents(view: View?) {
		super.initViewsAndEvents(view)

		// Keeps the header visible when the list is empty, so the balances still show with no
		// activities.
		adapter.setHeaderAndEmpty(true)
		initHeaderView()

		viewModel.airdropActivitysLiveData.observe(viewLifecycleOwner) { airdropActivityBeans ->
			onLoadSuccess(airdropActivityBeans)
		}

		viewModel.toastLiveData.observe(viewLifecycleOwner) { ToastUtils.showShort(it) }

		viewModel.airdropInformationLiveData.observe(viewLifecycleOwner) { airdropInformationBean ->
			updateHeader(airdropInformationBean)
		}

		// A true release result reloads all data so the balances reflect it. A false or null
		// result is ignored.
		viewModel.airdropDoReleasesLiveData.observe(viewLifecycleOwner) {
			if (it == true) {
				onRefresh()
			}
		}
	}

	/**
	 * With information, the currency is uppercased and handed to the adapter. Each amount is then
	 * formatted to two decimals with trailing zeros removed and thousands separators added. A null
	 * bean resets the three values to 0 but leaves the coin label as it was.
	 */
	private fun updateHeader(airdropInformationBean: AirdropInformationBean?) {
		val headerView = adapter.headerLayout

		val balanceView: TickerView = headerView.findViewById(io.bilian.saas.ai_analysis.R.id.balanceView)
		val pointsView: TextView = headerView.findViewById(R.id.tvPointsValue)
		val releaseView: TextView = headerView.findViewById(R.id.tvReleaseValue)
		val airdropCoinView: TextView = headerView.findViewById(R.id.tvAirdropCoin)

		if (airdropInformationBean != null) {
			val airdropCoin = airdropInformationBean.currency.uppercase()

			val airdropActivityAdapter = adapter as? AirdropActivityAdapter
			airdropActivityAdapter?.currency = airdropCoin

			// Clearing without animation first makes the next setText animate from empty rather
			// than from the previous value.
			balanceView.setText("", false)
			// A zero or negative balance shows a fixed 0.00 instead of a formatted value.
			val amount = if (airdropInformationBean.airdroppedBalance > 0) {
				val formatPlustext =
					NumberUtils.formatAndSubZero(airdropInformationBean.airdroppedBalance,
						decimalDigits)
				NumberFormatter.insertThousandsSeparators(formatPlustext)
			} else {
				"0.00"
			}
			balanceView.setText(amount, true)
			airdropCoinView.text = airdropCoin

			val integralBalance = NumberUtils.formatAndSubZero(airdropInformationBean.integralBalance,
				decimalDigits)
			pointsView.text =
				NumberFormatter.insertThousandsSeparators(integralBalance)

			val convertAmount = NumberUtils.formatAndSubZero(airdropInformationBean.convertAmount,
				decimalDigits)
			releaseView.text =
				NumberFormatter.insertThousandsSeparators(convertAmount) + " " + airdropCoin
		} else {
			balanceView.setText("0")
			pointsView.text = "0"
			releaseView.text = "0"
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun isRegisterEventBus(): Boolean {
		return true
	}

	/**
	 * Runs on the main thread, registered because isRegisterEventBus returns true. On logout,
	 * postValue clears the LiveData later, while updateHeader(null) resets the header at once. The
	 * posted null also reaches the information observer, which resets the header again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onLoginEvent(event: LoginEvent) {
		if (event.loginEnum == LoginEvent.LoginEnum.LOGIN_IN) {
			onRefresh()
		} else if (event.loginEnum == LoginEvent.LoginEnum.LOGIN_OFF) {
			viewModel.airdropInformationLiveData.postValue(null)
			viewModel.airdropConfigLiveData.postValue(null)
			updateHeader(null)
		}
	}

	companion object {
		fun newInstance(): PlatformAirdropFragment {
			return PlatformAirdropFragment()
		}
	}
}
