/*
 * Hosts C2CAdListWrapperFragment in its container and titles itself as the C2C entry; the rb3 tab
 * opens the payment-method screen instead of swapping content.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.content.Intent
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.databinding.ActivityOtcAdListBinding

/**
 * The C2C entry ("3"): its bottom tabs are the advert list and the user's payment methods.
 */
class C2CAdListWrapperActivity : MvvmBaseActivity<ActivityOtcAdListBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, C2CAdListWrapperActivity::class.java))
        }
    }

    override fun getContentViewId() = R.layout.activity_otc_ad_list

    override fun initViewsAndEvents() {
        binding.chv.tvTitle.setText(R.string.otc_entry_c2c)
        // Adds the fragment only into an empty container, so a recreated activity keeps its
        // restored fragment instead of stacking a second.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, C2CAdListWrapperFragment()).commit()
        }
        binding.rb3.setOnClickListener {
            startActivity(Intent(this, C2CPaymentActivity::class.java))
            // Re-checks the first tab so the advert tab stays selected when the user returns.
            binding.rb1.isChecked = true
        }
    }
}
