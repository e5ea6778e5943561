package androidx.camera.core.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.paper.PaperSourceId
import app.paper.SnapshotEntry
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import cn.fendemex.app.ui.study.paper.PaperToolSignal

/**
 * The paper board's two state stores, told apart by [kind].
 *
 * Kind 4, the mode state of the local paper session: [a] active flag, [b] panel visible flag,
 * [c] status, [d] display mode.
 *
 * Kind 5, the capture state: [a] last accepted tool sequence per source, [b] pointers per source,
 * [c] snapshots per source, [d] the message key shown under the board; plus the busy flag.
 */
class e_2(@JvmField val kind: Int) {
    @JvmField val a: Any = if (kind == 4) mutableStateOf(false) else LinkedHashMap<PaperSourceId, Long>()
    @JvmField val b: Any = if (kind == 4) mutableStateOf(false) else mutableStateOf(emptyMap<PaperSourceId, PaperToolSignal>())
    @JvmField val c: Any = if (kind == 4) mutableStateOf(PaperBoardStatus.IDLE) else mutableStateOf(emptyMap<PaperSourceId, SnapshotEntry>())
    @JvmField val d: Any = if (kind == 4) mutableStateOf(PaperDisplayMode.BLACK_WHITE) else mutableStateOf<String?>(null)
    private val busy = mutableStateOf(false)

    /** Sets the status and whether the session is active. */
    fun F(status: PaperBoardStatus, active: Boolean) {
        (c as MutableState<PaperBoardStatus>).value = status
        (a as MutableState<Boolean>).value = active
    }

    /** Whether the local paper session is active. */
    fun k(): Boolean = (a as MutableState<Boolean>).value

    /** The current status. */
    fun r(): PaperBoardStatus = (c as MutableState<PaperBoardStatus>).value

    /** Sets the message key shown under the board; null hides it. */
    fun A(messageKey: String?) {
        (d as MutableState<String?>).value = messageKey
    }

    fun y(value: Boolean) {
        busy.value = value
    }

    /** Whether a snapshot capture is running. */
    fun m(): Boolean = busy.value

    /** Pointers per source. */
    fun q(): Map<PaperSourceId, PaperToolSignal> = (b as MutableState<Map<PaperSourceId, PaperToolSignal>>).value

    /** Snapshots per source. */
    fun p(): Map<PaperSourceId, SnapshotEntry> = (c as MutableState<Map<PaperSourceId, SnapshotEntry>>).value

    /** Drops the snapshot and the pointer of [key]. */
    fun g(key: PaperSourceId) {
        (c as MutableState<Map<PaperSourceId, SnapshotEntry>>).value = p() - key
        (b as MutableState<Map<PaperSourceId, PaperToolSignal>>).value = q() - key
    }

    /**
     * Applies a pointer, snapshot or cleared signal from [identity] to a source in [liveKeys].
     * Pointers come only from a teacher, snapshots only from the owner, clears from either.
     * Sequence numbers must strictly increase per source. Returns whether the signal was applied.
     */
    fun a(signal: PaperToolSignal, identity: String, isTeacher: Boolean, liveKeys: Set<PaperSourceId>, now: Long): Boolean {
        val key = PaperSourceId(signal.ownerId, signal.trackName)
        if (key !in liveKeys) return false
        val isOwner = identity == signal.ownerId
        val allowed = when (signal.op) {
            "pointer" -> isTeacher
            "snapshot" -> isOwner && signal.snapshot != null
            "cleared" -> isOwner || isTeacher
            else -> false
        }
        if (!allowed) return false
        val sequences = a as LinkedHashMap<PaperSourceId, Long>
        if (signal.sequence <= (sequences[key] ?: 0L)) return false
        sequences[key] = signal.sequence
        when (signal.op) {
            "pointer" -> (b as MutableState<Map<PaperSourceId, PaperToolSignal>>).value = q() + (key to signal)
            "snapshot" -> (c as MutableState<Map<PaperSourceId, SnapshotEntry>>).value = p() + (key to SnapshotEntry(signal.snapshot!!, now))
            else -> g(key)
        }
        return true
    }
}
