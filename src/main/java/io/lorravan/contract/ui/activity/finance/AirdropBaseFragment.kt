/*
 * Abstract list fragment that supplies the airdrop adapter and enables refresh and load-more. It
 * leaves data loading and extra per-row binding to subclasses. The view model is taken from the
 * host activity under a fixed key, so fragments in the same activity share one instance. The coin
 * name comes from the "airdropCoin" argument and is pushed into the adapter after the base view
 * setup, which has to create the adapter first.
 */
package io.lorravan.contract.ui.activity.finance

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProviders
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.databinding.LayoutItemAirdropBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel

abstract class AirdropBaseFragment(override val PAGE_SIZE: Int = 20) :
    MvvmListBaseFragment<AirdropActivityBean, LayoutItemAirdropBinding, AirdropActivityHolder>() {

    val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(
            "PlatformProxyViewModel",
            PlatformProxyViewModel::class.java
        )
    }

    /**
     * A missing bundle or key gives an empty string, so the coin label shows nothing.
     */
    val airdropCoin by lazy {
        arguments?.getString("airdropCoin") ?: ""
    }

    override fun createAdapter(): MvvmAdapter<AirdropActivityBean, LayoutItemAirdropBinding, AirdropActivityHolder> {
        // The anonymous subclass runs the shared row binding first and then convertItem, so
        // subclasses can overwrite any field it set.
        return object : AirdropActivityAdapter() {

            override fun convert(holder: AirdropActivityHolder, item: AirdropActivityBean) {
                super.convert(holder, item)
                convertItem(holder, item)
            }
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun isLoadMoreEnabled(): Boolean = true

    override fun getItemDecoration(): Nothing? {
        return null
    }

    abstract fun convertItem(holder: AirdropActivityHolder, item: AirdropActivityBean)

    override fun onPreRefresh() {
        // Inflates a fresh empty-state view before each refresh, for the adapter to show when the
        // loaded list is empty.
        adapter.emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.view_empty_spot, null, false)
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        (adapter as? AirdropActivityAdapter)?.currency = airdropCoin
    }
}
