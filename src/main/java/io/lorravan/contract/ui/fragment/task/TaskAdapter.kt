/*
 * Fills one task card per TaskBean in a list. Each card shows a type label, a level badge, the
 * first condition's progress bar and count, the start and end date range, the reward amount and
 * unit, and an action button. The button's text, background and enabled state follow finishStatus,
 * as does the reward box background. Clicks on the action button and the detail view are only
 * registered here as child clicks, and the adapter's owner handles them.
 */
package io.lorravan.contract.ui.fragment.task

import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.task.TaskBean
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.util.NumberFormatUtils.DecimalFormatMode
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.TaskProgressView

/**
 * The list may be null; it goes straight to the base adapter along with the row layout.
 */
class TaskAdapter(data: List<TaskBean>?) :
    BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.layout_item_task, data) {

    /**
     * Called for each row as it is bound. Rows are recycled, so any view left unset here keeps
     * what the previous item put there.
     */
    override fun convert(helper: BaseViewHolder, item: TaskBean) {

        // Only type ids 1, 2 and 3 set the label; any other id leaves the label's background and
        // text as the recycled row last had them.
        when (item.taskTypeId) {
            1 -> {
                helper.setBackgroundRes(
                    R.id.viewLabel,
                    R.drawable.hyp_tiny_saas_bg_task_label_green
                )
                helper.setText(R.id.viewLabel, R.string.hyp_tiny_saas_task_type_new_member)
            }
            2 -> {
                helper.setBackgroundRes(
                    R.id.viewLabel,
                    R.drawable.hyp_tiny_saas_bg_task_label_yellow
                )
                helper.setText(R.id.viewLabel, R.string.hyp_tiny_saas_task_type_grow_up)
            }
            3 -> {
                helper.setBackgroundRes(
                    R.id.viewLabel,
                    R.drawable.hyp_tiny_saas_bg_task_label_red
                )
                helper.setText(R.id.viewLabel, R.string.hyp_tiny_saas_task_type_active)
            }
        }

        helper.setText(R.id.viewTaskTitle, item.taskName)

        // Levels 1 to 4 map to the a, s, ss and sss badges; any other level leaves the badge image
        // untouched.
        when (item.level) {
            1 -> {
                helper.setImageResource(
                    R.id.viewTaskLevel,
                    R.drawable.hyp_tiny_saas_ic_task_level_a
                )
            }
            2 -> {
                helper.setImageResource(
                    R.id.viewTaskLevel,
                    R.drawable.hyp_tiny_saas_ic_task_level_s
                )
            }
            3 -> {
                helper.setImageResource(
                    R.id.viewTaskLevel,
                    R.drawable.hyp_tiny_saas_ic_task_level_ss
                )
            }
            4 -> {
                helper.setImageResource(
                    R.id.viewTaskLevel,
                    R.drawable.hyp_tiny_saas_ic_task_level_sss
                )
            }
        }

        // Only the first entry of taskItems drives the condition title, bar and count, and later
        // entries are not shown. An empty list leaves all three as they were.
        if (item.taskItems.isNotEmpty()) {
            helper.setText(R.id.viewTaskConditionTitle, item.taskItems[0].itemName)
            (helper.getView(R.id.viewTaskCondition) as TaskProgressView).setProgress(
                item.taskItems[0].finishValue,
                item.taskItems[0].itemValue
            )
            (helper.getView(R.id.tv_progress) as TextView).apply {
                // The count reads finished value, a slash, then target value, and both go through
                // the same formatter settings as the reward amount.
                text = NumberFormatUtils.formatNumber(
                    item.taskItems[0].finishValue,
                    4,
                    DecimalFormatMode.NotFillZeroNoComma
                ) + "/" + NumberFormatUtils.formatNumber(
                    item.taskItems[0].itemValue,
                    4,
                    DecimalFormatMode.NotFillZeroNoComma
                )
            }
        }

        // Both ends use the yyyy.MM.dd pattern and are joined by " - " into one line.
        val startTimeString: String =
            TimeUtils.formatMillisWith(item.startTime, "yyyy.MM.dd")
        val endTimeString: String =
            TimeUtils.formatMillisWith(item.endTime, "yyyy.MM.dd")
        val taskTime = "$startTimeString - $endTimeString"
        helper.setText(R.id.viewTaskTime, taskTime)
        helper.setText(
            R.id.viewTaskAmount,
            NumberFormatUtils.formatNumber(item.awardNum, 4, DecimalFormatMode.NotFillZeroNoComma)
        )
        helper.setText(R.id.viewUnit, item.award)
        TextStyleHelper.applyStyle(mContext, helper.getView(R.id.viewTaskAmount) as TextView)
        TextStyleHelper.applyStyle(mContext, helper.getView(R.id.viewUnit) as TextView)
        // 按钮不可点击
        (helper.getView(R.id.viewTaskAction) as TextView).isEnabled = false
        // The button is disabled first so that a recycled row last enabled for status 2 does not
        // stay clickable. Only status 2 turns it back on. A status outside 0 to 4 keeps the
        // previous text and backgrounds, but the button still ends up disabled.
        when (item.finishStatus) {
            // 未开始
            0 -> {
                // Statuses 0 and 1 differ only in button text; both use the same button and reward
                // box backgrounds.
                helper.setText(R.id.viewTaskAction, R.string.hyp_tiny_saas_task_unstart)
                helper.setBackgroundRes(
                    R.id.viewTaskAction,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_33ffffff
                )
                helper.setBackgroundRes(
                    R.id.layoutTaskAmount,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_1f2237
                )
            }
            // 未完成
            1 -> {
                helper.setText(R.id.viewTaskAction, R.string.hyp_tiny_saas_task_undone)
                helper.setBackgroundRes(
                    R.id.viewTaskAction,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_33ffffff
                )
                helper.setBackgroundRes(
                    R.id.layoutTaskAmount,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_1f2237
                )
            }
            // 可领取
            2 -> {
                // Only status 2 gets the 0bba99 button background and an enabled button.
                helper.setText(R.id.viewTaskAction, R.string.hyp_tiny_saas_task_unclaim)
                helper.setBackgroundRes(
                    R.id.viewTaskAction,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_0bba99
                )
                helper.setBackgroundRes(
                    R.id.layoutTaskAmount,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_1f2237
                )
                // 按钮可点击
                (helper.getView(R.id.viewTaskAction) as TextView).isEnabled = true
            }
            // 已完成
            3 -> {
                // Statuses 3 and 4 share the c2c3cb button and d1d2d7 reward box backgrounds,
                // which sets them apart from the earlier states.
                helper.setText(R.id.viewTaskAction, R.string.hyp_tiny_saas_task_done)
                helper.setBackgroundRes(
                    R.id.viewTaskAction,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_c2c3cb
                )
                helper.setBackgroundRes(
                    R.id.layoutTaskAmount,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_d1d2d7
                )
            }
            // 已结束
            4 -> {
                helper.setText(R.id.viewTaskAction, R.string.hyp_tiny_saas_c2c_order_status_finished)
                helper.setBackgroundRes(
                    R.id.viewTaskAction,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_c2c3cb
                )
                helper.setBackgroundRes(
                    R.id.layoutTaskAmount,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_d1d2d7
                )
            }
        }
        // 领取奖励
        helper.addOnClickListener(R.id.viewTaskAction)
        // 任务详情
        helper.addOnClickListener(R.id.viewTaskDetail)
    }
}
