package io.livekit.android.room.participant

/**
 * Holds the callback and participant identity of a pending RPC request that is waiting for an ack.
 */
internal data class PendingRpcAck(
    val onResolve: () -> Unit,
    val participantIdentity: Participant.Identity,
)
