package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.task.TaskBean;
import io.lorravan.contract.common.bean.task.TaskTotalAwardBean;

import java.util.List;

/**
 * Task callbacks. showTaskError passes no message, so the view picks its own text.
 */
public interface TaskView extends MvpView{

    void showTaskList(List<TaskBean> list);

    void showFinishedTasks(List<TaskBean> list);

    void showTaskError();

    void showTotalAward(TaskTotalAwardBean taskTotalAwardBean);

    /** After an award was claimed; a view that shows the balance reloads it. */
    default void onAwardReceived() {
    }

    /** The award items (finished tasks) the presenter loaded: the rewards list. */
    default void showAwardItems(List<TaskBean> list) {
        showFinishedTasks(list);
    }

    /** The tasks with their finish rates the presenter loaded: the task list. */
    default void showFinishRateList(List<TaskBean> list) {
        showTaskList(list);
    }
}
