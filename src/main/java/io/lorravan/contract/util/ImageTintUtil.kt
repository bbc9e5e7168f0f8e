package io.lorravan.contract.util

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import io.lorravan.contract.R

/** Marks an icon as active by tinting it in the theme colour, and clears that tint again. */
object ImageTintUtil {
    fun tint(imageView: ImageView?, context: Context) {
        imageView ?: return
        ImageViewCompat.setImageTintList(
            imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_theme))
        )
    }

    fun resetTint(imageView: ImageView?, context: Context) {
        imageView ?: return
        ImageViewCompat.setImageTintList(imageView, null)
    }
}
