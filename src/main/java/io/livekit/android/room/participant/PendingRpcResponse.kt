package io.livekit.android.room.participant

import io.livekit.android.rpc.RpcError

/**
 * Holds the callback and participant identity of a pending RPC request that is waiting for its
 * response.
 */
internal data class PendingRpcResponse(
    val onResolve: (payload: String?, error: RpcError?) -> Unit,
    val participantIdentity: Participant.Identity,
)
