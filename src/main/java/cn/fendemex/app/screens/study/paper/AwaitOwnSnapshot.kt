package cn.fendemex.app.screens.study.paper

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitOwnSnapshot(
    run: PaperSession,
    request: CompletableDeferred<SnapshotBytes>
): SnapshotBytes {
    // Only one pending capture request may be registered at a time.
    while (!run.activeJob.compareAndSet(null, request)) {
        // The slot cleared after the failed swap, so retry; otherwise another request is pending.
        if (run.activeJob.get() == null) continue
        error("Check failed.")
    }
    return request.await()
}
