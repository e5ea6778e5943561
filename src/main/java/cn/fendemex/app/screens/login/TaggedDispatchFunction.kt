/*
 * Packs many small lambdas into one Function1 whose behaviour is fixed by the id given at
 * construction. Each call casts its argument to the one type its branch expects, so a mismatched
 * argument throws ClassCastException. Some branches draw decorative scenery or viewfinder corners
 * into a DrawScope, some pull a key or field out of records, events or evidence, and some act on
 * their argument. The only shared state touched is StatefulHolder, which is read and replaced
 * under its lock. The caller must pair each id with the right argument type.
 */
package cn.fendemex.app.screens.login

import android.graphics.Bitmap

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import cn.fendemex.app.AppColors
import cn.fendemex.app.screens.study.paper.PaperBoardUi
import cn.fendemex.app.ui.study.paper.PaperDisplayMode
import cn.fendemex.app.ui.study.whiteboard.WhiteboardFormatting
import cn.fendemex.app.ui.study.whiteboard.WhiteboardPoint
import cn.fendemex.focusassistant.perception.Evidence
import cn.fendemex.studyobserver.page.CaptureReviewTask
import cn.fendemex.studyobserver.page.StillUploadReady

import com.google.android.gms.internal.mlkit_vision_common.h7_2
import com.google.android.gms.internal.mlkit_vision_common.j7_2
import com.posthog.PostHogEvent

import app.devicelog.EventRecord

import livekit.org.webrtc.VideoFrame

import flags.FlagState

import records.RecordEntry

import reporting.StatefulHolder

import app.monitor.CrashInfo
import reportmodel.ReporterSession

class TaggedDispatchFunction(
    val id: Int,
) : Function1<Any?, Any?> {
    /**
     * Ids outside 0 to 28, including negative ones, fall through to the else branch.
     */
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val scope = p1 as DrawScope
            // sx scales an 853-unit-wide design to the canvas width, for example width 426.5 px
            // gives sx 0.5. Vertical coordinates also use sx, so the shapes keep their proportions
            // whatever the height.
            val sx = scope.size.width / 853f
            // The top edge curves from y 833 on the left to y 774 on the right, then the path runs
            // down to y 1844 and closes into a filled hill.
            val hill = Path().apply {
                moveTo(0f, 833f * sx)
                cubicTo(210f * sx, 770f * sx, 430f * sx, 910f * sx, 853f * sx, 774f * sx)
                lineTo(853f * sx, 1844f * sx)
                lineTo(0f, 1844f * sx)
                close()
            }
            scope.drawPath(hill, AppColors.landscapeTint.copy(alpha = 0.42f))
            scope.drawCircle(AppColors.markerDot, 11f * sx, scaledOffset(sx, 151f, 421f))
            scope.drawCircle(AppColors.markerDot, 11f * sx, scaledOffset(sx, 692f, 420f))
            scope.drawCircle(AppColors.landscapeTint.copy(alpha = 0.95f), 10f * sx, scaledOffset(sx, 609f, 752f))
            Unit
        }
        1 -> { p1 as PaperDisplayMode; Unit }
        2 -> (p1 as VideoFrame).release()
        3 -> {
            val scope = p1 as DrawScope
            val w = scope.size.width
            // Unlike branch 0, coordinates here are fractions of width and height, so the mountain
            // stretches with both dimensions.
            val h = scope.size.height

            // 大光球
            val sunColor = PaperBoardUi.accentColor.copy(alpha = 0.15f)
            scope.drawCircle(
                color = sunColor,
                radius = w * 0.09f,
                center = Offset(w * 0.72f, h * 0.22f)
            )

            // 山脉
            val mountainColor = PaperBoardUi.accentColor.copy(alpha = 0.15f)
            val mountain = Path().apply {
                moveTo(w * 0.02f, h * 0.84f)
                lineTo(w * 0.27f, h * 0.31f)
                quadraticTo(w * 0.32f, h * 0.23f, w * 0.38f, h * 0.32f)
                lineTo(w * 0.58f, h * 0.63f)
                lineTo(w * 0.68f, h * 0.49f)
                quadraticTo(w * 0.72f, h * 0.43f, w * 0.77f, h * 0.49f)
                lineTo(w * 0.98f, h * 0.84f)
                // These quadratic segments round the two bottom corners onto the 0.91h baseline
                // before the path closes at its start point.
                quadraticTo(w, h * 0.91f, w * 0.94f, h * 0.91f)
                lineTo(w * 0.06f, h * 0.91f)
                quadraticTo(w * 0.0f, h * 0.91f, w * 0.02f, h * 0.84f)
                close()
            }
            scope.drawPath(mountain, mountainColor)
            Unit
        }
        4 -> {
            val scope = p1 as DrawScope
            val w = scope.size.width
            val h = scope.size.height
            // The inset and arm length are given in dp and converted with the DrawScope's density,
            // so the frame looks the same size on any screen.
            val off = scope.run { 11.dp.toPx() }
            val arm = scope.run { 13.dp.toPx() }
            // 四角取景框
            val corners = listOf(
                Offset(off, off),
                Offset(w - off, off),
                Offset(off, h - off),
                Offset(w - off, h - off)
            )
            for (c in corners) {
                // Arms always point inward. With w 300 and a 33 px inset, the top-right corner at
                // x 267 lies past w/2, so dx is -arm, and its y of 33 lies above h/2, so dy is
                // +arm.
                val dx = if (c.x < w / 2f) arm else -arm
                val dy = if (c.y < h / 2f) arm else -arm
                val color = PaperBoardUi.accentColor.copy(alpha = 0.3f)
                scope.drawLine(color, c, c + Offset(dx, 0f), strokeWidth = scope.run { 2.dp.toPx() }, cap = StrokeCap.Round)
                scope.drawLine(color, c, c + Offset(0f, dy), strokeWidth = scope.run { 2.dp.toPx() }, cap = StrokeCap.Round)
            }
            Unit
        }
        // Both flags change on the same object in one call, so it ends handled and no longer
        // pending.
        5 -> { (p1 as FlagState).apply { handled = true; pending = false }; Unit }
        // The result is the two formatted coordinates joined by a comma, as in "x,y".
        6 -> { val p = p1 as WhiteboardPoint; "${WhiteboardFormatting.formatCoordinate(p.x)},${WhiteboardFormatting.formatCoordinate(p.y)}" }
        // Empty ids are ignored, and nothing changes while current is null. Holding the lock keeps
        // the read and the replacement of current together against other code that takes the same
        // lock.
        7 -> { val id = p1 as String; if (id.isNotEmpty()) { synchronized(StatefulHolder.lock) { StatefulHolder.current?.let { StatefulHolder.current = ReporterSession.withDeviceId(it, id) } } }; Unit }
        // Because of the safe call, nothing is reported when h7_2.g is null.
        8 -> { val crashInfo = p1 as CrashInfo; h7_2.g?.reportCrash(crashInfo); Unit }
        9 -> (p1 as EventRecord).tag
        10 -> (p1 as Evidence).value.metadata.kind
        11 -> (p1 as Evidence).value.metadata.source
        // The copy keeps the source config, or uses ARGB_8888 when the config is null, and is made
        // immutable.
        12 -> { val b = p1 as Bitmap; b.copy(b.config ?: Bitmap.Config.ARGB_8888, false) }
        13 -> { val o = p1 as CaptureReviewTask; j7_2.a(o.bitmap); o.completed.D(Unit); Unit }
        14 -> { p1 as StillUploadReady; Unit }
        // Returns false without reading the argument.
        15 -> false
        16 -> (p1 as RecordEntry).primaryKey
        17 -> (p1 as RecordEntry).secondaryKey
        18 -> (p1 as RecordEntry).tertiaryKey
        // The argument is only type-checked, and the constant "snapshot" is returned.
        19 -> { p1 as PostHogEvent; "snapshot" }
        20 -> (p1 as PostHogEvent).isFatalExceptionEvent()
        21 -> (p1 as PostHogEvent).uuid
        22 -> (p1 as RecordEntry).groupKey
        23 -> (p1 as RecordEntry).details.key
        24 -> (p1 as RecordEntry).primaryKey
        25 -> (p1 as RecordEntry).secondaryKey
        26 -> (p1 as RecordEntry).tertiaryKey
        // An event named click gives "Event click".
        27 -> "Event ${(p1 as PostHogEvent).event}"
        28 -> (p1 as PostHogEvent).isFatalExceptionEvent()
        else -> (p1 as PostHogEvent).uuid
    }
}
