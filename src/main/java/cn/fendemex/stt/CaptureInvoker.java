/*
 * Adapts RtcAudioCapture to a Kotlin no-argument function returning a boxed int: kind 0 resolves
 * the primary value and any other kind resolves the secondary one.
 */
package cn.fendemex.stt;

import kotlin.jvm.functions.Function0;

public final class CaptureInvoker implements Function0 {
    public final int kind;
    public final RtcAudioCapture capture;

    public CaptureInvoker(RtcAudioCapture capture, int kind) {
        this.kind = kind;
        this.capture = capture;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        if (kind == 0) {
            return Integer.valueOf(RtcAudioCapture.resolvePrimaryValue(this.capture));
        }
        return Integer.valueOf(RtcAudioCapture.resolveSecondaryValue(this.capture));
    }
}
