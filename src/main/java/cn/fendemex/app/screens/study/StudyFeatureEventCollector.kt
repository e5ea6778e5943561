/*
 * For experience classes only, starts the coordinator's frame processing on the room's camera
 * track. It then collects room events into a g_2 built with the coordinator and the room.
 */
package cn.fendemex.app.screens.study

import androidx.compose.runtime.MutableState
import androidx.work.impl.constraints.g_2
import cn.fendemex.app.rtccommon.CallViewModel

class StudyFeatureEventCollector(
    private val isExperienceClass: Boolean,
    private val studyFeatureCoordinator: StudyFeatureCoordinator,
    private val callViewModel: MutableState<CallViewModel?>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Nothing runs without a call view model.
        val room = callViewModel.value ?: return
        if (!isExperienceClass) return
        studyFeatureCoordinator.startFrames(room.cameraTrack)
        room.room.events.events.collect(
            g_2(
                1,
                studyFeatureCoordinator,
                room,
            ),
        )
    }
}
