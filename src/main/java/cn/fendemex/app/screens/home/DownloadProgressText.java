/*
 * Renders the download-progress label inside a TextButton row. It fetches the translated template
 * for common.downloading_percent and passes it, the placeholder %1$d and the whole-number percent
 * to StringsKt.S, then shows the result as Text.
 */
package cn.fendemex.app.screens.home;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class DownloadProgressText implements Function3 {

    public final float fraction;

    public DownloadProgressText(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        RowScope TextButton = (RowScope) receiver;
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) changed).intValue();
        // Skips the body when the change bits report no change and the call is not forced, jumping
        // to the group end instead.
        if (composer2.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(140267174, intValue, -1, "cn.fendemex.app.screens.home.VersionUpdateDialog.<anonymous>.<anonymous>.<anonymous> (HomeContent.kt:367)");
            }
            // The percent is truncated, not rounded: fraction 0.456 gives 45, 0.999 gives 99 and
            // 1.0 gives 100.
            TextKt.Text_Nvy7gAk(StringsKt.S(Localization.INSTANCE.translate("common.downloading_percent"), "%1$d", String.valueOf((int) (fraction * 100))), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
