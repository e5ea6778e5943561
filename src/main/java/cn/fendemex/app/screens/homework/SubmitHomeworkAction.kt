package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.HomeworkState

class SubmitHomeworkAction(val state: HomeworkState) : (Int, String, (Any?) -> Unit, () -> Unit) -> Unit {
    /**
     * The first argument is forwarded as durationMinutes and the second as groupId.
     */
    override operator fun invoke(id: Int, name: String, onSuccess: (Any?) -> Unit, onFailure: () -> Unit) {
        state.createWork(
            durationMinutes = id,
            groupId = name ,
            onSuccess = onSuccess,
            onFailure = onFailure
        )
    }
}
