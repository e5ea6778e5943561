/*
 * Pairs the bounding box of recognized text with its sensitive kind.
 */
package cn.fendemex.studyobserver.privacy

import android.graphics.Rect

internal data class TextRegionEvidence(
    val boundingBox: Rect,
    val kind: SensitiveTextKind,
)
