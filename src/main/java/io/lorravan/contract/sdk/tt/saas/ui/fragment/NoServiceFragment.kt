/*
 * Shows a fixed layout with nothing bound and no events wired. It only gives its content layout to
 * the base fragment.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment

import android.view.View
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.sdk.tt.saas.R

class NoServiceFragment : BaseFragment() {
    override fun getContentViewId(): Int {
        return R.layout.fragment_no_service
    }

    override fun initViewsAndEvents(view: View?) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
