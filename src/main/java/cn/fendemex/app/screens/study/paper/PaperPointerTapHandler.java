/*
 * Turns a tap in a pointer area into a shared pointer signal. The tap is mapped into 0..1
 * coordinates inside the viewport that fits a width by height source into the area. When that
 * succeeds and the session is the host view, a pointer PaperToolSignal is built and checked by
 * captureState.a against the local identity, the set of tile track keys and the current time; if
 * accepted, it is handed with a PaperBoardSession$point$2 to k0_2.t on the session scope. Taps
 * outside the viewport or on a non-host view do nothing.
 */
package cn.fendemex.app.screens.study.paper;

import android.os.SystemClock;

import androidx.camera.core.impl.e_2;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import cn.fendemex.app.ui.study.paper.PaperToolSignal;
import cn.fendemex.app.ui.study.paper.PaperViewport;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.k0_2;

import viewport.PaperViewportCompanion;

public final class PaperPointerTapHandler implements Function1 {
    public final int height;
    public final PointerInputScope pointerScope;
    public final PaperSource participant;
    public final PaperBoardSession session;
    public final String sourceTag;
    public final int width;

    public PaperPointerTapHandler(PointerInputScope pointerScope, int width, int height, PaperBoardSession session, PaperSource participant, String sourceTag) {
        this.pointerScope = pointerScope;
        this.width = width;
        this.height = height;
        this.session = session;
        this.participant = participant;
        this.sourceTag = sourceTag;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Offset offset = (Offset) obj;
        PointerInputScope pointerScope = this.pointerScope;
        // The packed size holds the width in the high 32 bits and the height in the low 32.
        float scopeWidth = (int) (pointerScope.getSize_YbymL2g() >> 32);
        float scopeHeight = (int) (pointerScope.getSize_YbymL2g() & 0xffffffffL);
        PaperViewport viewport = PaperViewportCompanion.fitViewport(scopeWidth, scopeHeight, this.width, this.height);
        // Offset packs x as float bits in the high half and y in the low half.
        float x = Float.intBitsToFloat((int) (offset.unbox_impl() >> 32));
        float y = Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL));
        float viewportHeight = viewport.height;
        float viewportWidth = viewport.width;
        // Maps the tap into 0..1 coordinates inside the fitted viewport; taps outside it are ignored.
        Pair normalized = null;
        // Skips empty viewports and infinite or NaN taps, since NaN fails every comparison.
        // Example: left 100 and width 400 map x 300 to 0.5, while x 50 gives -0.125 and is
        // dropped.
        if (!(viewportWidth <= 0.0f) && !(viewportHeight <= 0.0f) && Math.abs(x) <= Float.MAX_VALUE && Math.abs(y) <= Float.MAX_VALUE) {
            float left = (x - viewport.left) / viewportWidth;
            float top = (y - viewport.top) / viewportHeight;
            if (0.0f <= left && left <= 1.0f && 0.0f <= top && top <= 1.0f) {
                normalized = TuplesKt.to(Float.valueOf(left), Float.valueOf(top));
            }
        }
        Pair pair = normalized;
        if (pair != null) {
            float pointX = ((Number) pair.component1()).floatValue();
            float pointY = ((Number) pair.component2()).floatValue();
            PaperBoardSession paperBoardSession = this.session;
            PaperSource paperSource = this.participant;
            String tag = this.sourceTag;
            if (paperBoardSession.hostView) {
                // The counter is incremented before being stored in the signal, so successive taps
                // on one session carry increasing numbers.
                PaperToolSignal paperToolSignal = new PaperToolSignal(0, "pointer", paperSource.ownerId, paperSource.track.getName(), paperBoardSession.signalCount += 1L, paperSource.mode, null, tag, pointX, pointY, 65, null);
                e_2 captureState = paperBoardSession.captureState;
                String localIdentity = paperBoardSession.localIdentity();
                Iterable tiles = (Iterable) paperBoardSession.getTiles();
                // Collects each tile's track key, and duplicates collapse when the list is turned
                // into a set.
                ArrayList trackKeys = new ArrayList<>(CollectionsKt.k(tiles));
                for (PaperSource tile : (Iterable<PaperSource>) tiles) {
                    trackKeys.add(tile.toTrackKey());
                }
                if (captureState.a(paperToolSignal, localIdentity, true, CollectionsKt.toSet(trackKeys), SystemClock.elapsedRealtime())) {
                    k0_2.t(paperBoardSession.scope, null, null, new PaperBoardSession$point$2(paperBoardSession, paperToolSignal, paperSource, null), 3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
