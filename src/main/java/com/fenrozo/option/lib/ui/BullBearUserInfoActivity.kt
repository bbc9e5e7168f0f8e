/*
 * Shows a bull-bear user's avatar and nickname plus history stats: total count, consecutive
 * victories and win rate. initData asks the view model for the profile and the history, and
 * initObserve writes each result into the views only when it succeeded and carries data. initView
 * wires the back button and opens the avatar and username edit screens from their views.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.content.Intent
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.ActivityViewModelFactoryProvider
import com.fenrozo.option.lib.core.LazyViewModelDelegate
import com.fenrozo.option.lib.core.ViewModelStoreProvider
import com.fenrozo.option.lib.core.loadAvatar
import com.fenrozo.option.lib.ui.base.BaseActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import kotlinx.android.synthetic.main.legend_option_activity_bull_bear_user_info.*

class BullBearUserInfoActivity : BaseActivity() {

    // Resolved lazily through the delegate, from the shared store provider and a factory bound to
    // this activity.
    private val viewModel: BullBearViewModel by LazyViewModelDelegate(
        BullBearViewModel::class,
        ViewModelStoreProvider,
        ActivityViewModelFactoryProvider(this)
    )

    override fun getContentViewId() = R.layout.legend_option_activity_bull_bear_user_info

    override fun initData() {
        super.initData()

        viewModel.getBullBearUserInfo()
        viewModel.getBullBearHistoryConsecutive()
    }

    override fun initObserve() {
        super.initObserve()

        // A failed or empty result leaves the views as they were.
        viewModel.bullBearUserData.observe(this) {
            if (it.isSuccess && it.data != null) {
                ivAvatar.loadAvatar(it.data!!.imgUrl)
                tvNickname.text = it.data!!.userName
            }
        }

        viewModel.bullBearHistoryConsecutiveData.observe(this) {
            if (it.isSuccess && it.data != null) {
                val bullBearHistoryConsecutiveBean = it.data!!
                tvCount.text = bullBearHistoryConsecutiveBean.count
                tvVictory.text = bullBearHistoryConsecutiveBean.consecutiveVictories
                // The win rate gets a percent sign appended, so 62 shows as "62%".
                tvWinRate.text = "${bullBearHistoryConsecutiveBean.winRate}%"
            }
        }
    }

    override fun initView() {
        ibBack.setOnClickListener {
            finish()
        }

        ivAvatar.setOnClickListener {
            BullBearEditAvatarActivity.launch(this)
        }

        tvNickname.setOnClickListener {
            BullBearEditUsernameActivity.launch(this)
        }

        // Fills the profile from whatever value the LiveData already holds; this is null if
        // nothing has loaded yet.
        val userInfo = viewModel.bullBearUserData.value?.data
        if (userInfo != null) {
            ivAvatar.loadAvatar(userInfo.imgUrl)
            tvNickname.text = userInfo.userName
        }
    }

    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, BullBearUserInfoActivity::class.java))
        }
    }

}
