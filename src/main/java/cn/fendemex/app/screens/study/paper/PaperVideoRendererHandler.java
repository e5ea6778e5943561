/*
 * Binds a participant's video track to the TextureViewRenderer it is given, first clearing an
 * earlier binding when the shared attached flag is set, and passing two PaperVideoSurface
 * callbacks built for that participant and renderer.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.MutableIntState;

import io.livekit.android.renderer.TextureViewRenderer;

import cn.fendemex.app.rtc.StableRendererBinding;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaperVideoRendererHandler implements Function1 {
    public final AtomicBoolean attached;
    public final StableRendererBinding rtc;
    public final PaperSource participant;
    public final MutableIntState version;

    public PaperVideoRendererHandler(AtomicBoolean attached, StableRendererBinding rtc, PaperSource participant, MutableIntState version) {
        this.attached = attached;
        this.rtc = rtc;
        this.participant = participant;
        this.version = version;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextureViewRenderer textureViewRenderer = (TextureViewRenderer) obj;
        this.version.getIntValue();
        // getAndSet(false) reads and clears the flag in one atomic step, so among concurrent
        // callers only one clears the binding each time the flag was set; this method never sets
        // it back to true.
        if (this.attached.getAndSet(false)) {
            this.rtc.clearIfBound(textureViewRenderer, null);
        }
        this.rtc.bind(this.participant.track, textureViewRenderer, new PaperBoardContentKt$PaperVideoSurface$3$1$1(this.participant, textureViewRenderer, null), new PaperBoardContentKt$PaperVideoSurface$3$1$2(this.participant, textureViewRenderer, null));
        return Unit.INSTANCE;
    }
}
