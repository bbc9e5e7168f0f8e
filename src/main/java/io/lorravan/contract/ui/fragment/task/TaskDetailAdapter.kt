/*
 * Binds each task condition row of a task's detail list to its name and progress text.
 */
package io.lorravan.contract.ui.fragment.task

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.task.TaskBean
import io.lorravan.contract.util.NumberFormatUtils

/**
 * 任务详情里的条件列表：每行为条件名与 “已完成/目标”。
 */
class TaskDetailAdapter(data: List<TaskBean.TaskItem>?) :
    BaseQuickAdapter<TaskBean.TaskItem, BaseViewHolder>(R.layout.layout_item_task_detail, data) {

    override fun convert(helper: BaseViewHolder, item: TaskBean.TaskItem) {
        helper.setText(R.id.viewItemName, item.itemName)
        // The finished and target values go through the same four-decimal NotFillZeroNoComma
        // format and are joined by "/", with the finished value first.
        helper.setText(
            R.id.viewItemProgress,
            NumberFormatUtils.format(item.finishValue, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma) + "/" +
                NumberFormatUtils.format(item.itemValue, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)
        )
    }
}
