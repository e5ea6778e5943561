package androidx.compose.foundation.lazy

import androidx.compose.runtime.MutableState
import chat.StudyRoomChatMessage as ChatMessage
import cn.fendemex.app.AppRoute
import cn.fendemex.app.WordStudyRouteParams
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.components.ClassMembersInfo
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.model.UserGroupVerbose
import cn.fendemex.app.ui.logFeatureOpen

/** Runs one of several captured actions, chosen by [a], over the captured values [b], [c] and [d]. */
class j(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?,
) : Function0<Any?> {

    @Override
    override fun invoke(): Any? {
        // Each index expects its own types in b, c and d; a mismatch fails with
        // ClassCastException. The kinds that ran library code (Compose, OkHttp, PostHog) stay with
        // their libraries; any index not listed here does nothing.
        when (a) {
            5 -> {
                val membersState = b as MutableState<List<UserGroupVerbose>>
                val classVerbose = c as ClassVerbose
                val infoState = d as MutableState<ClassMembersInfo?>
                val members = membersState.value
                // A missing teacher name becomes an empty string, while the second teacher's
                // fields are passed as they are.
                infoState.value = ClassMembersInfo(
                    members,
                    classVerbose.teacherName ?: "",
                    classVerbose.teacherAvatar,
                    classVerbose.secondTeacherName,
                    classVerbose.secondTeacherAvatar,
                )
                return Unit
            }
            6 -> {
                val message = b as ActionMessage
                val screenState = c as MutableState<AppRoute?>
                val classroomState = d as MutableState<ClassroomItem?>
                // The analytics event is recorded only for the student learning screen, before the
                // route changes.
                if (message.screen == AppRoute.STUDY_ROOM_STUDENT_LEARNING) {
                    logFeatureOpen(AnalyticsFeature.STUDY_ROOM, "class_home")
                }
                screenState.value = message.screen
                // The safe cast means payloads of any other type, or none, reset the classroom to
                // null instead of throwing.
                classroomState.value = message.data as? ClassroomItem
                return Unit
            }
            7 -> {
                val pendingState = b as MutableState<Any?>
                val routeState = c as MutableState<AppRoute?>
                val selectedState = d as MutableState<AppRoute?>
                val pending = pendingState.value
                var route = routeState.value
                // A pending route request overrides the current route; otherwise fall back to homework.
                val paramsRoute = (pending as? WordStudyRouteParams)?.returnRoute
                if (paramsRoute != null) {
                    route = paramsRoute
                } else if (route == null) {
                    route = AppRoute.HOME_WORK
                }
                selectedState.value = route
                // Clearing the pending request after it is applied means a later run keeps the
                // current route instead of reapplying the same request.
                pendingState.value = null
                return Unit
            }
            8 -> {
                val message = b as ChatMessage
                val messageState = c as MutableState<ChatMessage?>
                val clearedState = d as MutableState<Any?>
                messageState.value = message
                // The other state is cleared whenever a new message is stored, so the two are
                // never set together by this branch.
                clearedState.value = null
                return Unit
            }
        }
        return Unit
    }
}
