package cn.fendemex.app.ui.study

import cn.fendemex.app.screens.study.StudyRoomSideEffectPort
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

private class StudyRoomEffectQueue(
    scope: CoroutineScope,
    private val channel: Channel<Batch>,
) {
    /**
     * Suspends until this batch has run. Batches run one at a time, in send order, and a failure
     * is rethrown to this caller.
     */
    suspend fun execute(effects: List<StudyRoomSideEffect>, port: StudyRoomSideEffectPort) {
        val completion = CompletableDeferred<Unit>()
        channel.send(Batch(effects, port, completion))
        completion.await()
    }

    init {
        scope.launch {
            for (batch in channel) {
                // Catching here keeps the consumer loop alive for later batches after one fails.
                runCatching { executeStudyRoomEffects(batch.effects, batch.port) }
                    .fold(
                        onSuccess = { batch.completion?.complete(Unit) },
                        onFailure = { error -> batch.completion?.completeExceptionally(error) },
                    )
            }
        }
    }
}
