/*
 * Keeps the arguments of one PaperWhiteboardTransfer call so Compose can repeat that call later
 * with whatever Composer it supplies. The stored session, source, controller, callback and flags
 * are fixed at construction, and each invocation uses them as they are. The kind field picks a
 * branch, but the two branches make the same call.
 */
package cn.fendemex.app.screens.study.paper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.ui.study.whiteboard.WhiteboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Both kinds re-run PaperWhiteboardTransfer with the stored arguments and the Composer passed as the
 * first argument. The second argument is unused.
 */
public final class WhiteboardPaneRecomposer implements Function2 {
        public final int kind;
        public final PaperBoardSession session;
        public final PaperSource item;
        public final WhiteboardController whiteboardController;
        public final Function0 callback;
        /**
         * The changed flags from the first call, reused on every repeat.
         */
        public final int changedFlags;

        public WhiteboardPaneRecomposer(PaperBoardSession paperBoardSession, PaperSource paperSource, WhiteboardController whiteboardController, Function0 function0, int i, int kind) {
            this.kind = kind;
            this.session = paperBoardSession;
            this.item = paperSource;
            this.whiteboardController = whiteboardController;
            this.callback = function0;
            this.changedFlags = i;
        }

        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            switch (this.kind) {
                case 0:
                    Composer composer = (Composer) obj;
                    // The flags are ORed with 1, setting the lowest bit, then passed through
                    // updateChangedFlags before the call. The stored value itself is never
                    // changed.
                    PaperWhiteboardTransferKt.PaperWhiteboardTransfer(
                        this.session,
                        this.item,
                        this.whiteboardController,
                        this.callback,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                    );
                    // Returns Unit, as Function2 needs a result.
                    return Unit.INSTANCE;
                default:
                    Composer composer2 = (Composer) obj;
                    // The same call as kind 0, so any kind value gives the same behavior.
                    PaperWhiteboardTransferKt.PaperWhiteboardTransfer(
                        this.session,
                        this.item,
                        this.whiteboardController,
                        this.callback,
                        composer2,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)
                    );
                    return Unit.INSTANCE;
            }
        }
    }
