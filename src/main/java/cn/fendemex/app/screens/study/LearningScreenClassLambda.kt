/*
 * Renders the class-wide chat for the current classroom and user, and sends messages through a
 * handler that is remembered per context.
 */
package cn.fendemex.app.screens.study

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.ui.study.StudyRoomChatContent
import cn.fendemex.app.viewmodel.AppState

class LearningScreenClassLambda(val classroom: ClassroomItem?, val timestamp: Long?, val appState: AppState, val context: Context) {
    @Composable
    operator fun invoke(enabled: Boolean) {
        // A null classroom still yields a group id, the literal "c_null", because the string
        // template formats null.
        val groupId = "c_${classroom?.classId}"

        StudyRoomChatContent(
            groupId,
            timestamp,
            appState.currentUser,
            Modifier.fillMaxSize().padding(8.dp),
            onSendMessage = remember(context) {
                // Remembered per context, so recompositions reuse the same handler until the
                // context changes.
                @Suppress("UNCHECKED_CAST")
                (CaptureResultHandler(context, 1) as (String) -> Unit)
            },
        )
    }
}
