package io.lorravan.contract.ui.activity.main.model

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Rounds the corners of the loaded image by radius pixels (the banner cards). */
fun <T> RequestBuilder<T>.roundRadius(radius: Int): RequestBuilder<T> = transform(RoundedCorners(radius))
