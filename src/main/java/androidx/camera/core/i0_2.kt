/*
 * Packs up to seven captured values into one Runnable whose branch is fixed by the constructor
 * used. The first constructor sets a to 0 and hands an analyzed image, wrapped with its metadata,
 * to a consumer. The second sets a to 1 and binds a preview and an image analysis use case to a
 * lifecycle owner. Both constructors fill the same fields in different roles, so run() casts them
 * back according to a. In the first branch the completer is failed when the analysis is detached,
 * and set to null once the consumer has taken the output.
 */
package androidx.camera.core

import android.graphics.Matrix
import android.graphics.Rect
import android.util.Size
import androidx.camera.core.impl.x1_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.os.OperationCanceledException
import androidx.lifecycle.LifecycleOwner
import cn.fendemex.app.screens.document.DocumentFrameAnalyzer
import cn.fendemex.image.A4DocumentDetector
import config.BundleBuilder
import futures.ProviderFuture
import preview.CameraPreviewView
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/** Runs either an image analysis hand-off ([a] == 0) or the document camera binding ([a] == 1). */
class i0_2 : Runnable {
    /**
     * Branch selector, fixed by the constructor: 0 for the image hand-off, 1 for camera binding.
     */
    @JvmField val a: Int
    /**
     * b to h are untyped and shared by both constructors, so what each field holds depends on a.
     */
    @JvmField val b: Any?
    @JvmField val c: Any?
    @JvmField val e: Any?
    @JvmField val d: Any?
    @JvmField val f: Any?
    @JvmField val g: Any?
    @JvmField val h: Any?

    constructor(
        analysis: j0_2,
        image: v0,
        matrix: Matrix,
        resource: v0,
        cropRect: Rect,
        consumer: d0_2,
        completer: androidx.concurrent.futures.j<*>,
    ) {
        a = 0
        b = analysis
        c = image
        e = matrix
        d = resource
        f = cropRect
        g = consumer
        h = completer
    }

    constructor(
        cancelled: AtomicBoolean,
        scope: DisposableEffectScope,
        executor: ExecutorService,
        providerFuture: ProviderFuture,
        previewView: CameraPreviewView,
        detector: A4DocumentDetector,
        callback: Function3<*, *, *, *>,
        owner: LifecycleOwner,
    ) {
        a = 1
        b = cancelled
        c = executor
        d = providerFuture
        e = previewView
        f = detector
        g = callback
        h = owner
    }

    override fun run() {
        when (a) {
            0 -> {
                val analysis = b as j0_2
                val image = c as v0
                val matrix = e as Matrix
                val resource = d as v0
                val cropRect = f as Rect
                val consumer = g as d0_2
                val completer = h as androidx.concurrent.futures.j<Any?>
                // If analysis.s is false, the completer fails with OperationCanceledException and
                // nothing reaches the consumer.
                if (!analysis.s) {
                    completer.b(OperationCanceledException("ImageAnalysis is detached"))
                    return
                }
                val tagBundle: x1_2 = image.l0().b()
                // The tag bundle and timestamp come from image.l0(). The third value is 0 when
                // analysis.e is true, otherwise analysis.b.
                val information = h_2(
                    tagBundle,
                    image.l0().timestamp,
                    if (analysis.e) 0 else analysis.b,
                    matrix,
                )
                // The output wraps resource, not image, so image only supplies metadata here.
                val output = h1_2(resource, null, information)
                // An empty crop rect leaves the output's crop as it was.
                if (!cropRect.isEmpty) output.f(cropRect)
                consumer.a(output)
                // The completer is set only after the consumer returns, so an exception in the
                // consumer leaves it uncompleted.
                completer.a(null)
            }
            else -> {
                val cancelled = b as AtomicBoolean
                val executor = c as ExecutorService
                val providerFuture = d as ProviderFuture
                val previewView = e as CameraPreviewView
                val detector = f as A4DocumentDetector
                val callback = g as Function3<*, *, *, *>
                val owner = h as LifecycleOwner
                // Nothing is bound if the cancelled flag is already set when this runs.
                if (!cancelled.get()) {
                    // A failed or interrupted provider future gives null through runCatching, and
                    // binding is then skipped without error.
                    val provider = runCatching { providerFuture.get() as androidx.camera.lifecycle.g_2 }.getOrNull()
                    if (provider != null) {
                        val preview = u(1).build()
                        preview.C(previewView.surfaceProvider)
                        // The options set a 1280x720 size and two integer settings, and the
                        // analysis config is then built from them.
                        val options = BundleBuilder(4).options as androidx.camera.core.impl.z0
                        options.q(androidx.camera.core.impl.t0.i0, Size(1280, 720))
                        options.q(androidx.camera.core.impl.q0.b, 0)
                        options.q(androidx.camera.core.impl.q0.e, 2)
                        val analysisConfig = androidx.camera.core.impl.q0(androidx.camera.core.impl.e1_2.i(options))
                        androidx.camera.core.impl.t0.k(analysisConfig)
                        val imageAnalysis = h0_2(analysisConfig)
                        // Fresh state for each binding, shared with the analyzer: the last frame
                        // time starts at 0 and the analyzing flag starts false.
                        val lastFrameTime = Ref.LongRef()
                        val analyzing = AtomicBoolean(false)
                        imageAnalysis.E(
                            executor,
                            DocumentFrameAnalyzer(lastFrameTime, analyzing, detector, previewView, cancelled, callback),
                        )
                        // f() runs before c() binds the preview and analysis to owner, and any
                        // exception from either call is swallowed by runCatching.
                        runCatching {
                            provider.f()
                            provider.c(owner, r_2.c, preview, imageAnalysis)
                        }
                    }
                }
            }
        }
    }
}
