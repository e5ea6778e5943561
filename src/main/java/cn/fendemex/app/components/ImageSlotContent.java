/*
 * Slot body that adapts a two-argument composable so it can be used where a four-argument lambda
 * is expected. It reads the Composer and the changed flags from the third and fourth arguments.
 * The two modes differ only in trace key and label, which match the keys
 * PlatformNetworkImageWithStates uses when it remembers the loading slot (mode 0) and the error
 * slot (mode 1).
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ImageSlotContent implements Function4 {
    public final Function2 content;
    public final int mode;

    public ImageSlotContent(Function2 content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj3;
                int intValue = (Integer) obj4;
                // 129 masks bit 7 and bit 0: a value of exactly 128 reports no change with bit 0
                // clear, so the composer may skip, while for example 0 or 129 makes the body run.
                if (composer.shouldExecute((intValue & 129) != 128, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1840941246, intValue, -1, "cn.fendemex.app.components.PlatformNetworkImageWithStates.<anonymous>.<anonymous> (PlatformImage.android.kt:39)");
                    }
                    // The content is run through f0_2.D with this composer, and the trace is ended
                    // only when that call returns true.
                    if (androidx.camera.camera2.internal.f0_2.D(composer, 0, this.content)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj3;
                int intValue = (Integer) obj4;
                if (composer.shouldExecute((intValue & 129) != 128, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(188355105, intValue, -1, "cn.fendemex.app.components.PlatformNetworkImageWithStates.<anonymous>.<anonymous> (PlatformImage.android.kt:40)");
                    }
                    if (androidx.camera.camera2.internal.f0_2.D(composer, 0, this.content)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
