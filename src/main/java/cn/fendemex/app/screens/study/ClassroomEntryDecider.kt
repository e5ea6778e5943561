/*
 * Wraps the coordinator's classroom-entry call as a suspend function taking a coroutine scope, so
 * a caller can launch it and receive the session decision for the session kind fixed at
 * construction.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.app.model.StudySessionKind
import cn.fendemex.studyobserver.SessionDecision
import kotlinx.coroutines.CoroutineScope

/**
 * 课堂进入时调用 [StudyFeatureCoordinator.onClassroomEntered]，在协程里取得会话决定 [SessionDecision]。
 */
internal class ClassroomEntryDecider(
    private val coordinator: StudyFeatureCoordinator,
    private val kind: StudySessionKind,
) : suspend (CoroutineScope) -> SessionDecision {
    override suspend fun invoke(scope: CoroutineScope): SessionDecision {
        return coordinator.onClassroomEntered(kind = kind)
    }
}
