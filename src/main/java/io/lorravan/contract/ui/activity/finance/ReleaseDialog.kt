package io.lorravan.contract.ui.activity.finance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.platform.AirdropInformationBean
import io.lorravan.contract.common.bean.platform.AirdropRuler
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel

/**
 * Releases airdrop points into platform tokens at the configured ratio; the amount to get is
 * asked of the server as the user types, and a release result reloads the airdrop page.
 */
class ReleaseDialog(private val information: AirdropInformationBean, private val config: AirdropRuler) : DialogFragment() {

    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get("PlatformProxyViewModel", PlatformProxyViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_airdrop_release, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val etPoints = view.findViewById<EditText>(R.id.etPoints)
        val tvConvert = view.findViewById<TextView>(R.id.tvConvert)
        view.findViewById<TextView>(R.id.tvAvailable).text = NumberUtils.formatAndSubZero(information.integralBalance, 2)
        view.findViewById<TextView>(R.id.tvRatio).text = config.integralUnfrozenRatio
        etPoints.doAfterTextChanged {
            val points = it.toString().toDoubleOrNull() ?: 0.0
            if (points > 0) viewModel.convertIntegral(points) else tvConvert.text = ""
        }
        viewModel.convertIntegralLiveData.observe(viewLifecycleOwner) {
            tvConvert.text = "${it ?: ""} ${information.currency.uppercase()}"
        }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // the server refuses an empty or too large release; its message is the page's toast
            viewModel.releasesAirdrop(etPoints.text.toString().toDoubleOrNull() ?: 0.0)
            dismiss()
        }
    }
}
