/*
 * Kotlin one-argument function: kind 0 passes an AudioPacket to RtcSTTAnalyzer.ignorePacket, and
 * any other kind passes a TextSegment to segmentText.
 */
package cn.fendemex.stt;

import kotlin.jvm.functions.Function1;

public final class PacketInvoker implements Function1 {
    public final int kind;

    public PacketInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object data) {
        int kind = this.kind;
        if (kind == 0) {
            return RtcSTTAnalyzer.ignorePacket((RtcSTTAnalyzer.AudioPacket) data);
        }
        return RtcSTTAnalyzer.segmentText((TextSegment) data);
    }
}
