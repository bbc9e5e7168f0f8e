/*
 * Lists the saved addresses for the bizName and coinCode extras through AddressPresenter and
 * returns the tapped one. loadAddresses runs once the presenter exists and again whenever an
 * address-list RmexFreshEvent arrives. Subclasses override loadAddresses and onAddressClick to
 * change what is listed and what a tap does.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter.address

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.AddressBean
import io.lorravan.contract.common.event.RmexFreshEvent
import io.lorravan.contract.view.CommonHeaderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picks a saved withdraw address of one coin ("bizName") on one chain ("coinCode"); the chosen
 * address goes back as "addressBean". With "manage" set the list only shows and deletes addresses.
 */
open class AddressChooseActivity : MvpBaseActivity<AddressPresenter>(), AddressView {
    protected val adapter by lazy { ChooseAddressAdapter(ArrayList()) }

    override fun getContentViewId(): Int = R.layout.activity_address_list

    override fun createPresenter(): AddressPresenter = AddressPresenter(this, this)

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { finish() }
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.hyp_tiny_saas_mc_address)
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemClickListener { _, _, position -> onAddressClick(position) }
        // Registered here and unregistered in onDestroy, so refresh events reach the screen for
        // its whole life.
        EventBus.getDefault().register(this)
    }

    override fun afterInitPresenter() {
        // Loading starts here, after the presenter is created, rather than in initViewsAndEvents.
        loadAddresses()
    }

    protected open fun loadAddresses() {
        mPresenter.getAddressList(intent.getStringExtra("bizName"), intent.getStringExtra("coinCode"))
    }

    protected open fun onAddressClick(position: Int) {
        adapter.setSelectPositionAndNotify(position)
        // The tapped row is both marked in the list and returned as addressBean before the screen
        // closes.
        setResult(RESULT_OK, Intent().putExtra("addressBean", adapter.getItem(position)))
        finish()
    }

    override fun showAddressList(recordList: List<AddressBean>?) {
        // A null list clears the adapter, and the copy keeps the adapter's rows separate from the
        // caller's list.
        adapter.setNewData(ArrayList(recordList.orEmpty()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFresh(event: RmexFreshEvent) {
        // Other event types are ignored.
        if (event.type == RmexFreshEvent.FRESH_ADDRESSLIST) loadAddresses()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
