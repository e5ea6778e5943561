/*
 * Turns a session and snapshot into a no-argument callback whose kind number picks the session
 * operation run on each invoke. Kinds 0, 1, 2, 4 and 5 assert that both references are non-null.
 * Kind 3 does nothing on a null snapshot, and kinds above 5 do nothing unless both are present.
 * Kind 0 is the capture flow: it captures locally or, for a host, starts a background job.
 */
package cn.fendemex.app.screens.study.paper

import kotlinx.coroutines.launch

class PaperBoardAction(
    val session: PaperBoardSession?,
    val snapshot: PaperSource?,
    val kind: Int,
) : () -> Unit {

    /**
     * Takes the snapshot first, unlike the primary constructor, and always builds a kind 3 stop
     * request.
     */
    constructor(snapshot: PaperSource?, session: PaperBoardSession?) : this(session, snapshot, 3)

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val session = this.session!!
                val captureState = session.captureState
                if (captureState.m()) {
                    return
                }
                val trackKeys = session.getTiles().map { it.toTrackKey() }
                val snapshot = this.snapshot!!
                // A snapshot whose track key matches no current tile is ignored, so a stale
                // snapshot never starts a capture.
                if (snapshot.toTrackKey() !in trackKeys) {
                    return
                }
                // When someone else owns the snapshot and the session is not a hostView, nothing
                // happens.
                if (snapshot.ownerId == session.localIdentity) {
                    session.captureOwnSnapshot()
                } else if (session.hostView) {
                    // Each remote capture bumps the generation first. The job gets the value read
                    // right after, so it keeps its own number even if another capture bumps it
                    // again.
                    session.generation += 1
                    val generation = session.generation
                    session.activeKey = snapshot.toTrackKey()
                    captureState.y(true)
                    captureState.A("paper_board.capturing")
                    session.captureJob = session.scope.launch { session.captureSnapshotAfterTool(snapshot, generation) }
                }
            }
            1 -> this.session!!.clearSnapshot(this.snapshot!!)
            2 -> this.session!!.selectedTile.value = this.snapshot!!.key
            3 -> {
                val snapshot = this.snapshot
                if (snapshot != null) {
                    this.session!!.requestCapture(snapshot.ownerId, "stop", snapshot.track.name)
                }
            }
            4 -> this.session!!.clearSnapshot(this.snapshot!!)
            5 -> {
                val snapshot = this.snapshot!!
                this.session!!.requestCapture(snapshot.ownerId, "flip", snapshot.track.name)
            }
            else -> {
                val session = this.session
                val snapshot = this.snapshot
                if (session != null && snapshot != null) {
                    session.clearSnapshot(snapshot)
                }
            }
        }
    }
}
