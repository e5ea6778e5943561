/*
 * Builds a wrong-question query from the current user, mentor flag and selected subject, then asks
 * the state to refresh with it.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableIntState
import cn.fendemex.app.model.User
import cn.fendemex.app.model.WrongQuestionQuery
import cn.fendemex.app.viewmodel.WrongQuestionState

private suspend fun refreshWrongQuestions(
    currentUser: User?,
    wrongQuestionState: WrongQuestionState,
    isMentor: Boolean,
    selectedSubjectId: MutableIntState,
) {
    // Without a signed-in user, no query is sent.
    val user = currentUser ?: return
    wrongQuestionState.refresh(
        WrongQuestionQuery(
            // Mentors see all users' wrong questions, others only their own
            userId = if (isMentor) null else user.id,
            subject = selectedSubjectId.intValue,
        )
    )
}
