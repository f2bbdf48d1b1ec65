/*
 * Each part is nullable, so a reply may carry any of the three. The tasks sit one level deeper, in
 * TaskList.items.
 */
package model

import com.lorsalin.video.entity.Task

/**
 * Reply of GET api/v1/task: the task list, the user's balances and the check-in state.
 */
class TaskResponse {
    var taskList: TaskList? = null
    var userInfo: UserInfo? = null
    var signInfo: SignInfo? = null

    class TaskList {
        var items: List<Task>? = null
    }
}
