/*
 * Opens a full-screen viewer for one image address: start puts the address in the "url" extra, and
 * initViewsAndEvents passes that extra to GlideImageLoader for the ivImage view.
 */
package io.lorravan.contract.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.util.myglide.GlideImageLoader

/** Shows one image (the "url" extra) over the whole screen; a tap closes it. */
class ShowImageActivity : BaseActivity() {
    companion object {
        /**
         * The "url" key here must match the key initViewsAndEvents reads back.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, ShowImageActivity::class.java).putExtra("url", url))
        }
    }

    override fun getContentViewId() = R.layout.activity_show_image

    override fun initViewsAndEvents() {
        val image = findViewById<ImageView>(R.id.ivImage)
        GlideImageLoader.with(this).load(intent.getStringExtra("url")).into(image)
        image.setOnClickListener { finish() }
    }
}
