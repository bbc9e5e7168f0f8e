/*
 * Shows the screen after a follow action, choosing the tip text from the "type" extra. Each button
 * finishes this screen before it starts the next one. The complete button sends the user to login
 * or to follow management, depending on UserManager.isLogin(). Both button backgrounds are solid
 * drawables built in code.
 */
package io.lorravan.contract.ui.activity.community

import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.ui.LoginActivity

class FollowResultActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.fragment_community_result

    }

    override fun initViewsAndEvents() {
        val resultFlag: Boolean = intent?.getBooleanExtra("result", true) == true
        // A missing extra or a missing intent gives 0, which selects the success text. Any
        // non-zero value selects the other tip.
        val type = intent?.getIntExtra("type", 0) ?: 0
        if (type == 0) {
            findViewById<TextView>(R.id.tvTip).text = getString(R.string.hyp_tiny_saas_follow_sucess)
        } else {
            findViewById<TextView>(R.id.tvTip).text = getString(R.string.hyp_tiny_saas_follow_smart_sync_4218)
        }
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvMore).setOnClickListener {
            // finish() only schedules this activity to close, so it can still serve as the context
            // for the launch that follows.
            finish()
            CommunityActivity.start(this)
        }
        findViewById<TextView>(R.id.tvComplete).setOnClickListener {
            finish()
            if (!UserManager.isLogin()) {
                LoginActivity.LoginLauncher.start(this, true)
            } else {
                FollowManageActivity.launch(this)
            }
        }

        // The second argument is 4dp scaled to pixels by the screen density. For example, a
        // density of 3 gives 12.
        findViewById<TextView>(R.id.tvMore).background = DrawableFactory.createSolid(
            getColor(R.color.hyp_tiny_saas_daynight_eff0f3_2e333c),
            4f * DensityUtils.getDensity(this)
        )

        findViewById<TextView>(R.id.tvComplete).background = DrawableFactory.createSolid(
            getColor(R.color.hyp_tiny_saas_main_theme),
            4f * DensityUtils.getDensity(this)
        )
    }
}
