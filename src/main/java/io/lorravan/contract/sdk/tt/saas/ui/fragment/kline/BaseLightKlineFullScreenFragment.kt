package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

/**
 * The lighting K-line on a full screen: the same bars, without the button that opens this screen.
 */
class BaseLightKlineFullScreenFragment : Light2KlineFragment() {

    override fun showFullscreenButton(): Boolean = false

    override fun onFullscreenClicked() {
        activity?.finish()
    }
}
