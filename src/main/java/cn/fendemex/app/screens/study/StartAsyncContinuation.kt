/*
 * When observation is enabled, takes the host from the controller's cache, or builds and caches
 * one. It then opens a new observation session on that host as homework study.
 */
package cn.fendemex.app.screens.study

import cn.fendemex.studyobserver.StudyObservationSession
import cn.fendemex.studyobserver.StudySessionKind

/**
 * 启用观察时创建（或复用）观察端口，并以作业学习类型建立观察会话。
 */
internal class StartAsyncContinuation(
    private val `decider`: StudyObserverHostController,
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (!decider.observationEnabled()) return
        var host = decider.cachedHost
        if (host == null) {
            host = decider.sessionFactory()
            decider.cachedHost = host
        }
        val observer2 = StudyObservationSession(android.javax.sip.a(host))
        // Each run replaces the controller's observer with the new session.
        decider.observer = observer2
        observer2.decideSession(StudySessionKind.HOMEWORK_STUDY)
    }
}
