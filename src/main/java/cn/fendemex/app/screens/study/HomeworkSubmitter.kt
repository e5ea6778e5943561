/*
 * Turns an uploaded image URL into a homework work record by calling HomeworkState.createWork and
 * bridging its two callbacks into a suspending Boolean. The class and lesson IDs come from the
 * optional classroom item and are passed as null when it is absent.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.HomeworkState
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * 把上传好的图片 URL 提交成作答，work: [{ url }]。
 * 当前没有登录用户时返回 false。
 */
internal class HomeworkSubmitter(
    private val appState: AppState,
    private val homeworkState: HomeworkState,
    private val classroomItem: ClassroomItem?,
) {
    suspend operator fun invoke(url: String): Boolean {
        // Without a logged-in user, false is returned before any request is made.
        val uid = appState.currentUser?.id ?: return false
        // The isActive checks in the callbacks stop a callback that arrives after cancellation
        // from resuming the continuation, which would otherwise throw.
        return suspendCancellableCoroutine { cont ->
            homeworkState.createWork(
                classId = classroomItem?.classId,
                lessonId = classroomItem?.lessonId,
                userId = uid,
                content =
                    buildJsonObject {
                            // The serialized content takes the form {"work":[{"url":"<url>"}]}, a
                            // single-element array.
                            put(
                                "work",
                                buildJsonArray {
                                    add(buildJsonObject { put("url", JsonPrimitive(url)) })
                                },
                            )
                        }
                        .toString(),
                onFailure = { if (cont.isActive) cont.resume(false) },
                onSuccess = { if (cont.isActive) cont.resume(true) },
            )
        }
    }
}
