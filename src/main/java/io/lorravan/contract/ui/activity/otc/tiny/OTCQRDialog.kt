/*
 * Loads the given image into the dialog's single ImageView and closes on any tap.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import io.lorravan.contract.R
import io.lorravan.contract.util.myglide.GlideImageLoader

/** Shows a payment method's QR code image; a tap closes it. */
class OTCQRDialog(private val qrcodeImg: String?) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_otc_qr, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val image = view.findViewById<ImageView>(R.id.ivQrCode)
        // A null qrcodeImg is passed to the loader as is.
        GlideImageLoader.with(requireContext()).load(qrcodeImg).into(image)
        // The listener sits on the root view, so a tap anywhere on it closes the dialog.
        view.setOnClickListener { dismiss() }
    }
}
