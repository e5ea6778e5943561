/*
 * Waits two seconds, then reports through the callback that the one-to-one session has ended, as
 * an action message for the student learning screen carrying the target metadata.
 */
package cn.fendemex.app.rtc

import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.rtc.model.MetaDataModel
import kotlinx.coroutines.delay

suspend fun notifyClassClosed(
    messageCallback: (ActionMessage) -> Unit,
    toMetaDataModel: MetaDataModel,
) {
    delay(2_000)
    messageCallback(
        ActionMessage(
            name = "结束1v1",
            action = "class_one_to_one_close",
            screen = AppRoute.STUDY_ROOM_STUDENT_LEARNING,
            data = toMetaDataModel
        )
    )
}
