package io.lorravan.contract.manager

import android.app.Activity
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.ui.activity.main.LorravanMainActivity

/**
 * 主页Activity追踪器
 * 1.判断主Activity是否可见
 * 2.获取当前Activity
 */
object MainActivityTracker {

    /**
     * 判断主Activity是否可见
     */
    fun isMainActivityVisible(): Boolean {
        // Looks the activity up by simple class name, so any class sharing that name would match.
        val mainCls = LorravanMainActivity::class.java.simpleName
        // Returns false when the main activity is not on the stack at all.
        val mainActivity = ActivityStack.getInstance().findByName(mainCls) ?: return false
        return ActivityStack.getInstance().isVisible(mainActivity)
    }

    /**
     * Forgets the tracked main screen before it is finished and started again (a theme switch), so
     * nothing reaches the old one; the new one registers itself when it is created.
     */
    fun reset() {
        LorravanMainActivity.instance = null
    }

    /**
     * 获取当前Activity
     */
    fun getTopActivity(): Activity? {
        return ActivityStack.getInstance().currentActivity()
    }
}
