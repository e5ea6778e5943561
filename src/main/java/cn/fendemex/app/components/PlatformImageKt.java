/*
 * Two composables that show a network image, both written in expanded Compose form. Each opens a
 * restart group and merges the caller's change flags with its own equality checks into a dirty
 * mask. It skips the body when nothing changed and registers a restart lambda that calls it again.
 * PlatformNetworkImage hands its values to coil.compose.v_2.a; PlatformNetworkImageWithStates also
 * wraps the optional loading and error composables in ImageSlotContent before calling
 * coil.compose.w_2.a.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class PlatformImageKt {
    public static final void PlatformNetworkImage(String url, String contentDescription, Modifier modifier, ContentScale contentScale, Composer composer, int changed, int defaults) {
        Composer restartGroup = composer.startRestartGroup(-144697389);
        int dirty;
        // Each parameter owns a 3-bit field in changed. When that field is zero the caller gave no
        // information, so the value is compared here; for url, 4 means changed and 2 means
        // unchanged.
        if ((changed & 6) == 0) {
            dirty = (restartGroup.changed(url) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartGroup.changed(contentDescription) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartGroup.changed(modifier) ? 256 : 128;
        }
        // Bit 3 of defaults means contentScale was not given; its field is then set to 3072 and
        // the value resolves to ContentScale.Crop inside the body.
        int scaleDefault = defaults & 8;
        if (scaleDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartGroup.changed(contentScale) ? 2048 : 1024;
        }
        final ContentScale scale;
        // If every compared field reads unchanged, dirty holds 2|16|128|1024 = 1170, so the test
        // is false and the body can be skipped unless bit 0 forces it.
        if (restartGroup.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            scale = scaleDefault != 0 ? ContentScale.Companion.getCrop() : contentScale;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-144697389, dirty, -1, "cn.fendemex.app.components.PlatformNetworkImage (PlatformImage.android.kt:14)");
            }
            // (dirty & 1022) keeps the url, description and modifier fields, and (dirty << 9) &
            // 3670016 moves the scale field from bits 10–12 to bits 19–21.
            coil.compose.v_2.a(url, contentDescription, modifier, scale, restartGroup, (dirty & 1022) | ((dirty << 9) & 3670016));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartGroup.skipToGroupEnd();
            // When the body is skipped, the restart lambda keeps the raw contentScale; defaults is
            // passed again, so a defaulted scale still resolves to Crop on the next run.
            scale = contentScale;
        }
        ScopeUpdateScope endRestartGroup = restartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object obj, Object obj2) {
                    PlatformImageKt.PlatformNetworkImage(url, contentDescription, modifier, scale, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public static final void PlatformNetworkImageWithStates(String url, String contentDescription, Modifier modifier, ContentScale contentScale, Alignment alignment, Function2 loading, Function2 error, Composer composer, int changed, int defaults) {
        Composer restartGroup = composer.startRestartGroup(604696880);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartGroup.changed(url) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartGroup.changed(contentDescription) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartGroup.changed(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartGroup.changed(contentScale) ? 2048 : 1024;
        }
        // Bit 4 of defaults marks alignment as defaulted (TopStart) and bit 5 marks loading as
        // defaulted (null); error has no default bit and is always compared unless the caller's
        // flags already cover it.
        int alignmentDefault = defaults & 16;
        Alignment currentAlignment = alignment;
        if (alignmentDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartGroup.changed(alignment) ? 16384 : 8192;
        }
        int loadingDefault = defaults & 32;
        Function2 currentLoading = loading;
        if (loadingDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= restartGroup.changedInstance(loading) ? 131072 : 65536;
        }
        if ((changed & 1572864) == 0) {
            dirty |= restartGroup.changedInstance(error) ? 1048576 : 524288;
        }
        // 599186 is the sum of the unchanged values of all seven fields (2, 16, 128, 1024, 8192,
        // 65536, 524288), and 599187 adds bit 0.
        if (restartGroup.shouldExecute((dirty & 599187) != 599186, dirty & 1)) {
            if (alignmentDefault != 0) {
                currentAlignment = Alignment.Companion.getTopStart();
            }
            ComposableLambda errorContent = null;
            if (loadingDefault != 0) {
                currentLoading = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(604696880, dirty, -1, "cn.fendemex.app.components.PlatformNetworkImageWithStates (PlatformImage.android.kt:32)");
            }
            ComposableLambda loadingContent;
            // Separate replace-group keys for the null and non-null cases keep the remembered
            // lambda apart when a slot appears or disappears between compositions.
            if (currentLoading == null) {
                restartGroup.startReplaceGroup(1432391607);
                restartGroup.endReplaceGroup();
                loadingContent = null;
            } else {
                restartGroup.startReplaceGroup(1432391608);
                loadingContent = ComposableLambdaKt.rememberComposableLambda(-1840941246, true, new ImageSlotContent(currentLoading, 0), restartGroup, 54);
                restartGroup.endReplaceGroup();
            }
            if (error == null) {
                restartGroup.startReplaceGroup(1432442199);
            } else {
                restartGroup.startReplaceGroup(1432442200);
                errorContent = ComposableLambdaKt.rememberComposableLambda(188355105, true, new ImageSlotContent(error, 1), restartGroup, 54);
            }
            restartGroup.endReplaceGroup();
            // The first flag word keeps url, description and modifier and moves the alignment
            // field from bits 13–15 to bits 28–30; the second word, (dirty >> 9) & 14, moves the
            // scale field into its lowest parameter field.
            coil.compose.w_2.a(url, contentDescription, modifier, loadingContent, null, errorContent, null, null, null, currentAlignment, contentScale, 0.0F, null, 0, restartGroup, (dirty & 1022) | ((dirty << 15) & 1879048192), (dirty >> 9) & 14, 14800);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda gets the resolved alignment and loading but the original changed
            // and defaults, so defaulted parameters resolve the same way again.
            endRestartGroup.updateScope(new ImageLoadingContent(url, contentDescription, modifier, contentScale, currentAlignment, currentLoading, error, changed, defaults));
        }
    }
}
