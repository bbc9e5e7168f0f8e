/*
 * Hosts SpotHistoryDetailsFragment under a common header whose back button closes the activity.
 * The spot deal details arrive as a parcelable list under the intent key "details". They are
 * passed on unchanged in the fragment's arguments under the same key, which the fragment reads
 * back.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.SpotDealDetail
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.view.CommonHeaderView

@RouteName("现货历史成交-明细")
class SpotHistoryDetailsActivity :
    BaseActivity(){

    override fun getContentViewId(): Int = R.layout.activity_spot_history_details

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.hyp_tiny_saas_spot_transaction_details)
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { onBackClicked(it) }
        // This is null when the extra is absent, and the null is still put into the bundle.
        val ds: ArrayList<SpotDealDetail>? = intent.getParcelableArrayListExtra("details")
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        var fg: Fragment
        fg = SpotHistoryDetailsFragment()
        val bundle = Bundle()
        bundle.putParcelableArrayList("details", ds)
        fg.setArguments(bundle)
        ft.replace(R.id.flContainer, fg).commit()
    }

    private fun onBackClicked(it: View?) {
        finish()
    }
}
