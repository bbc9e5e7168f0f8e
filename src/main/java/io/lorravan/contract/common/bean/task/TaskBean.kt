package io.lorravan.contract.common.bean.task

/**
 * A task of the task centre (ApiPaths task list / finished list): type (1 new member, 2 grow up,
 * 3 active), level (1 a … 4 sss), its conditions with progress, the award and the finish status
 * (0 not started … 2 award ready … 4).
 */
class TaskBean {
    var id: Long = 0
    var taskId: Long = 0
    var taskTypeId: Int = 0
    var taskName: String? = null
    var description: String? = null
    var level: Int = 0
    var taskItems: List<TaskItem> = ArrayList()
    var startTime: Long = 0
    var endTime: Long = 0
    var awardNum: String? = null
    /** Award coin. */
    var award: String? = null
    var finishStatus: Int = 0

    /** One condition of a task: what is counted, the target and how far the user got. */
    class TaskItem {
        var itemName: String? = null
        var itemValue: String? = null
        var finishValue: String? = null
    }
}
