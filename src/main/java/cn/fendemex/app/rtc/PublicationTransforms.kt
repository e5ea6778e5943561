package cn.fendemex.app.rtc

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** flatMapLatest 体：发布对应轨道的变化；没有发布时为 null。 */
internal class PublicationTrackTransform : suspend (FlowCollector<Track?>, TrackPublication?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Track?>, publication: TrackPublication?) {
        collector.emitAll(publication?.let { it::track.flow } ?: flowOf(null))
    }
}

/** flatMapLatest 体：发布的静音状态；没有发布时按静音（true）算。 */
internal class PublicationMutedTransform : suspend (FlowCollector<Boolean>, TrackPublication?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, publication: TrackPublication?) {
        collector.emitAll(publication?.let { it::muted.flow } ?: flowOf(true))
    }
}
