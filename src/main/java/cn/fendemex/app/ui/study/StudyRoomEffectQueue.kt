package cn.fendemex.app.ui.study

import cn.fendemex.app.screens.study.StudyRoomEffectPort
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class StudyRoomEffectQueue(scope: CoroutineScope) {
    /**
     * With unlimited capacity, trySend in enqueue fails only once the channel is closed.
     */
    private val channel = Channel<Batch>(Channel.UNLIMITED)

    init {
        // Batches are processed one at a time, in the order they were queued
        scope.launch {
            for (batch in channel) {
                // Failures are caught so that later batches still run. For batches queued without
                // a completion, the error is dropped.
                runCatching { executeStudyRoomEffects(batch.effects, batch.port) }
                    .onSuccess { batch.completion?.complete(Unit) }
                    .onFailure { error ->
                        if (batch.completion != null) batch.completion.completeExceptionally(error)
                    }
            }
        }
    }

    fun enqueue(effects: List<StudyRoomBase>, port: StudyRoomEffectPort): Boolean {
        if (effects.isEmpty()) return true
        return channel.trySend(Batch(effects, port, null)).isSuccess
    }

    /**
     * Suspends until this batch has run. Batches run one at a time, in send order, and a failure
     * is rethrown to this caller.
     */
    suspend fun execute(effects: List<StudyRoomBase>, port: StudyRoomEffectPort) {
        if (effects.isEmpty()) return
        val completion = CompletableDeferred<Unit>()
        channel.send(Batch(effects, port, completion))
        // Suspends until this batch and every batch queued before it have run, and rethrows this
        // batch's failure.
        completion.await()
    }
}

/** The interaction controller's action side: effect batches queued here run one at a time in [scope]. */
class StudyRoomInteractionActions(scope: CoroutineScope) {
    internal val callbackQueue = StudyRoomEffectQueue(scope)
}
