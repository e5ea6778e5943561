/*
 * Groups StudyRoomBase effects with their StudyRoomEffectPort and an optional CompletableDeferred
 * completion signal.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.screens.study.StudyRoomEffectPort
import kotlinx.coroutines.CompletableDeferred

internal data class Batch(
    val effects: List<StudyRoomBase>,
    val port: StudyRoomEffectPort,
    val completion: CompletableDeferred<Unit>?
)
