package cn.fendemex.app.rtccommon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.j3_2

class MappedFlow(upstream: j3_2, val transform: MapTransform) : Flow<Any?> {
    val upstream: Flow<Any?> = upstream
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect re-runs the upstream, passing the collector wrapped with transform.
        upstream.collect(ParticipantListMapper(collector, transform))
    }
}
