/*
 * Restart callback for DocumentOverlay: it keeps the corners, the two int values and the enabled
 * flag from one call. When Compose asks, it calls DocumentOverlay again with those values and the
 * new composer.
 */
package cn.fendemex.app.screens.document;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.image.DocumentCorners;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DocumentCornersContent implements Function2 {
    public final int changed;
    public final DocumentCorners corners;
    public final int cornerTop;
    public final int cornerBottom;
    public final boolean enabled;

    public DocumentCornersContent(DocumentCorners documentCorners, int i, int i2, boolean z, int changed) {
        this.corners = documentCorners;
        this.cornerTop = i;
        this.cornerBottom = i2;
        this.enabled = z;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set before updateChangedFlags; the Integer argument is unboxed only so that a
        // null fails fast, and its value is ignored.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DocumentScannerActivityKt.DocumentOverlay(this.corners, this.cornerTop, this.cornerBottom, this.enabled, $composer, i);
        return Unit.INSTANCE;
    }
}
