/*
 * Stores the arguments of one PaperBoardViewerKt.PaperPointerOverlay call and replays that call
 * with them whenever it is invoked with a Composer.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaperScreenRecomposer implements Function2 {
    public final PaperBoardSession state;
    public final PaperSource config;
    public final String title;
    public final int width;
    public final int height;
    public final boolean enabled;
    /**
     * The flag word from the original call, reused with bit 0 set on each replay.
     */
    public final int changedFlags;

    public PaperScreenRecomposer(PaperBoardSession state, PaperSource config, String title, int width, int height, boolean enabled, int changedFlags) {
        this.state = state;
        this.config = config;
        this.title = title;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 makes the overlay run its body even if its inputs look equal, and
        // updateChangedFlags adjusts the other bits. The Integer passed in is unboxed and ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Arguments go back in the order they were captured, so a new overlay parameter needs a
        // field, a constructor slot and a place in this call.
        PaperBoardViewerKt.PaperPointerOverlay(this.state, this.config, this.title, this.width, this.height, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
