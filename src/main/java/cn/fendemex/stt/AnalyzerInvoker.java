/*
 * Adapts RtcSTTAnalyzer to a Kotlin one-argument function: kind 0 feeds the argument as byte[]
 * audio, and any other kind unboxes it as the voice-active Boolean.
 */
package cn.fendemex.stt;

import kotlin.jvm.functions.Function1;

public final class AnalyzerInvoker implements Function1 {
    public final int kind;
    public final RtcSTTAnalyzer analyzer;

    public AnalyzerInvoker(RtcSTTAnalyzer analyzer, int kind) {
        this.kind = kind;
        this.analyzer = analyzer;
    }

    @Override
    public final Object invoke(Object data) {
        // An argument of the wrong type fails with ClassCastException, and a null Boolean fails
        // when unboxed.
        int kind = this.kind;
        if (kind == 0) {
            return RtcSTTAnalyzer.feedAudio(this.analyzer, (byte[]) data);
        }
        return RtcSTTAnalyzer.setVoiceActive(this.analyzer, ((Boolean) data).booleanValue());
    }
}
