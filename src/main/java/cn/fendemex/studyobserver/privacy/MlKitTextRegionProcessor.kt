package cn.fendemex.studyobserver.privacy

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import androidx.room.i0_2
import com.google.android.gms.internal.mlkit_vision_common.m7
import com.google.android.gms.internal.mlkit_vision_common.n7_2
import com.google.android.gms.internal.mlkit_vision_text_common.gg
import com.google.common.reflect.s_2
import java.util.Collections
import java.util.concurrent.Executor

/**
 * Turns ML Kit text recognition results into regions of sensitive text.
 * Recognition output is never logged.
 */
internal class MlKitTextRegionProcessor {
    private val recognizer: y8.e_2

    init {
        val options = a9.a()
        val factory = com.google.mlkit.common.sdkinternal.f_2.c().a(b9.g_2::class.java) as b9.g_2
        val taskProvider: s_2 = factory.a
        recognizer = b9.f_2(
            taskProvider.g(options) as b9.a,
            factory.b.a.get() as Executor,
            gg.a(options.b()),
            options,
        )
    }

    suspend fun process(bitmap: Bitmap): List<TextRegionEvidence> {
        val startTime = SystemClock.elapsedRealtime()
        val inputImage = t8.a(bitmap)
        t8.a.a(-1, 1, bitmap.height, bitmap.width, bitmap.allocationByteCount, startTime)
        val result: y8.d_2 = n7_2.a((recognizer as b9.f_2).f(inputImage))
        // A block with a sensitive kind and a box gives one region for the whole block. Otherwise
        // its lines are checked one by one, and this includes a sensitive block that has no box.
        // Lines without a kind or a box are dropped, and an empty result gives an empty list.
        return Collections.unmodifiableList(result.a).flatMap { block ->
            block.toSensitiveTextKind()?.let { kind -> block.boundingBox?.let { listOf(TextRegionEvidence(it, kind)) } }
                ?: block.lines.mapNotNull { element ->
                    element.toSensitiveTextKind()?.let { kind ->
                        element.boundingBox?.let { TextRegionEvidence(it, kind) }
                    }
                }
        }
    }

    private val y8.c_2.boundingBox: android.graphics.Rect? get() = b as Rect?

    private val i0_2.boundingBox: android.graphics.Rect? get() = b as Rect?

    private val y8.c_2.lines: List<y8.b_2> get() = synchronized(this) { d }

    private fun y8.c_2.toSensitiveTextKind(): SensitiveTextKind? =
        m7.a(p())

    private fun i0_2.toSensitiveTextKind(): SensitiveTextKind? =
        m7.a(p())
}
