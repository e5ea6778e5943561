package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.HomeworkState

class SubmitHomeworkAction(val state: HomeworkState) : (Int, String, (String) -> Unit, () -> Unit) -> Unit {
    /**
     * Creates the homework of user id with the given content. The failure callback comes before the
     * success one, in createWork's order, so a trailing lambda is the success callback.
     */
    override operator fun invoke(id: Int, name: String, onFailure: (String) -> Unit, onSuccess: () -> Unit) {
        state.createWork(
            userId = id,
            content = name ,
            onFailure = onFailure,
            onSuccess = onSuccess
        )
    }
}
