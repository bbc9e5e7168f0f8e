/*
 * Lets the user pick an image through the system content picker, shrinks it to roughly screen size
 * and decodes a barcode from its pixels with ZXing's MultiFormatReader. onCreate opens the picker,
 * and onActivityResult decodes whatever comes back, sets the result and finishes.
 */
package io.lorravan.contract.util.zxing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Reads a QR code: the user picks a picture of it, and the decoded text goes back as
 * "result_string" (RESULT_OK); a picture without a readable code ends with RESULT_CANCELED.
 */
class MipcaActivityCapture : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation, such as a rotation, the picker is already open
        // and its result still arrives in onActivityResult, so launching it again would stack a
        // second picker.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null at any step (no intent, no uri, an unreadable stream or bitmap) leaves text null
        // and ends in RESULT_CANCELED. A decode that finds no code throws, and runCatching turns
        // that into null too.
        val text = data?.data?.let { uri ->
            decodeSampled(uri)
        }?.let { bitmap ->
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text }.getOrNull()
        }
        if (resultCode == RESULT_OK && text != null) {
            setResult(RESULT_OK, Intent().putExtra("result_string", text))
        } else {
            setResult(RESULT_CANCELED)
        }
        // Runs on every path, so the caller gets its answer as soon as the picker returns.
        finish()
    }

    /**
     * Decodes in two passes. The first reads only the size, and the second decodes with the chosen
     * sample size.
     */
    private fun decodeSampled(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first stream is closed by use and the bitmap it returns is dropped. That is why the
        // second decode opens the uri again.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val maxSide = maxOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        var sample = 1
        // Halves the image until its longer side fits the longer screen side. A 4000x3000 photo on
        // a 2400-pixel-high screen gets sample 2, since 4000/2 = 2000 is within 2400.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxSide) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    companion object {
        private const val PICK_IMAGE = 1
    }
}
