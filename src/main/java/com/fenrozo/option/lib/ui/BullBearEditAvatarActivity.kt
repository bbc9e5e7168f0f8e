/*
 * Shows the avatar images that BullBearViewModel fetches in a four-column grid, lets the user pick
 * one, and submits that image's id to change the profile picture. initData requests the list, and
 * initObserve fills the adapter when that request succeeds. initObserve also handles the edit
 * result: success shows a toast and closes the screen, and failure toasts the returned message.
 * The adapter holds the only selection state, and the confirm button reads it.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseViewHolder
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.ActivityViewModelFactoryProvider
import com.fenrozo.option.lib.core.LazyViewModelDelegate
import com.fenrozo.option.lib.core.ViewModelStoreProvider
import com.fenrozo.option.lib.core.loadAvatar
import com.fenrozo.option.lib.model.BullBearUserImageBean
import com.fenrozo.option.lib.ui.base.BaseActivity
import com.fenrozo.option.lib.ui.base.BaseAdapter
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel

class BullBearEditAvatarActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with a plain intent and no extras, so everything it shows comes from
         * the view model.
         */
        fun launch(context: Context) {
            val intent = Intent(context, BullBearEditAvatarActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel: BullBearViewModel by LazyViewModelDelegate(
        BullBearViewModel::class,
        ViewModelStoreProvider,
        ActivityViewModelFactoryProvider(this)
    )

    private val adapter = object : BaseAdapter<BullBearUserImageBean>(
        R.layout.legend_option_item_bull_bear_edit_avatar
    ) {

        // The selection lives in the adapter and is matched by equality in convert, so one tap
        // leaves at most one highlighted row. It stays null until the first tap.
        var selectedItem: BullBearUserImageBean? = null

        init {
            setOnItemClickListener { _, _, position ->
                val item = data.getOrNull(position)
                selectedItem = item
                // Every row must be rebound so the previously selected row loses its highlight
                // along with the new one gaining it.
                notifyDataSetChanged()
                findViewById<Button>(R.id.btnConfirm).isEnabled = selectedItem != null
            }
        }

        override fun convert(holder: BaseViewHolder, item: BullBearUserImageBean) {
            val itemView = holder.itemView
            val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
            ivAvatar.loadAvatar(item.imgUrl)
            ivAvatar.setBackgroundResource(
                if (item == selectedItem) R.drawable.legend_option_bg_round_solid_accent
                else R.color.legend_option_transparent
            )
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.legend_option_activity_bull_bear_edit_avatar
    }

    override fun initTitle(): String {
        return getString(R.string.legend_option_edit_profile_picture)
    }

    override fun initData() {
        super.initData()
        viewModel.getBullBearUserImgs()
    }

    override fun initObserve() {
        super.initObserve()
        viewModel.bullBearUserImgsData.observe(this) {
            if (it.isSuccess) {
                // Only a successful response replaces the items. On failure the old grid stays,
                // and a null payload gives an empty grid.
                adapter.data.clear()
                adapter.addData(it.data ?: emptyList())
            }
        }

        viewModel.editBullBearUserData.observe(this) {
            if (it.isSuccess) {
                LegendOptionSdk.provider.onToastMessage(
                    this@BullBearEditAvatarActivity,
                    getString(R.string.legend_option_edit_avatar_success)
                )
                finish()
            } else {
                LegendOptionSdk.provider.onToastMessage(this@BullBearEditAvatarActivity, it.message)
            }
        }
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvList).apply {
            // Four columns per row. For example, ten images fill two full rows and leave two on a
            // third.
            layoutManager = GridLayoutManager(this@BullBearEditAvatarActivity, 4)
            adapter = this@BullBearEditAvatarActivity.adapter
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            if (adapter.selectedItem != null) {
                viewModel.editBullBearUserImg(adapter.selectedItem!!.id)
            }
        }
        // Confirm starts disabled and is enabled only by a tap that selects an item.
        findViewById<Button>(R.id.btnConfirm).isEnabled = false
    }
}
