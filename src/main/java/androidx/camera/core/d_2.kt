/*
 * Runs one of many small deferred actions behind a single Runnable. The integer [a_4] picks a
 * branch, and each branch casts the untyped values [b] and [c] to the types it needs. The case
 * number must match the runtime types of both values, or run() fails with a ClassCastException.
 * Several branches set up input or output surfaces for GlSurfaceProcessor and DualInputProcessor
 * and store them in the processor's own fields and maps. Others release or clear surfaces, forward
 * values to consumers, or store and save a push id. Any number not listed goes to the final
 * branch.
 */
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import androidx.camera.camera2.internal.x1_2
import androidx.camera.core.impl.DeferrableSurface
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.LifecycleOwner
import cn.fendemex.image.DetectionFailureReason
import cn.fendemex.image.DocumentDetectionResult
import cn.fendemex.image.DocumentRotation
import cn.fendemex.studyobserver.StudyObserverController
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.webview.HCaptchaJSInterface
import dispatch.TaggedTask
import dualprocessing.DualInputProcessor
import dualprocessing.DualInputSurfaceCallback
import glutil.GlChecks
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.camerax.ui.ScaleZoomHelper
import io.livekit.android.room.track.video.BitmapFrameCapturer
import io.livekit.android.webrtc.peerconnection.RTCThreadToken
import io.livekit.android.webrtc.peerconnection.a
import logging.AppLogger
import preview.SurfaceRequestRelay
import preview.TextureSurfaceController
import processing.GlSurfaceProcessor
import processing.InputSurfaceCallback
import processing.OutputSurfaceCallback
import processing.ProcessedOutput
import processing.SnapshotRequest
import settings.PushSettings
import windowinfo.LayoutChangeListener
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.Charsets

/** Runs one of several small tasks, chosen by [a_4], on the two captured values. */
class d_2(
    @JvmField val a_4: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
) : Runnable {
    override fun run() {
        when (a_4) {
            0 -> (c as androidx.camera.core.impl.u0).b(b as x1_2)
            1 -> {
                val oldRequest = b as g1_2
                // The replacement may be null, in which case only the old request gets f().
                val newRequest = c as g1_2?
                oldRequest.f()
                newRequest?.f()
            }
            2 -> (c as androidx.camera.core.impl.u0).b(b as z0)
            3 -> (b as c1_2).a(c as q1_2)
            4 -> {
                val surface = b as DeferrableSurface
                val stack = c as String
                try {
                    // If reading surface.e throws, the counter decrement on the next line never
                    // happens and the catch block reports the failure together with the captured
                    // stack string.
                    surface.e.get()
                    // DeferrableSurface.n is decremented atomically before the call, so the value
                    // passed already leaves out this surface, while m is passed as read.
                    surface.e(DeferrableSurface.n.decrementAndGet(), DeferrableSurface.m.get(), "Surface terminated")
                } catch (exception: Exception) {
                    com.google.android.gms.internal.mlkit_vision_common.p_2.b(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stack",
                    )
                    // The message reads surface.c and surface.b while holding the surface's lock
                    // a, so the two values come from one consistent moment. The caught exception
                    // is kept as the cause.
                    synchronized(surface.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, surface.c, surface.b,
                            ),
                            exception,
                        )
                    }
                }
            }
            5 -> ((b as androidx.work.impl.model.e_2).b as androidx.lifecycle.y0<*>)
                .removeObserver(c as androidx.camera.core.impl.x0)
            6 -> {
                val observer = b as androidx.camera.core.impl.x0
                val consumer = c as androidx.camera.core.impl.y0
                // The consumer's value is forwarded only while the observer's flag a is true, so
                // an update that arrives after the flag is cleared is dropped.
                if (observer.a.get()) {
                    observer.b.a(consumer.a)
                }
            }
            // The finally block makes l0_2.a() run even when the wrapped Runnable throws, and the
            // exception still propagates afterwards.
            7 -> try {
                (b as Runnable).run()
            } finally {
                (c as androidx.room.l0_2).a()
            }
            8 -> {
                val task = b as androidx.work.impl.f_2
                val id = c as androidx.work.impl.model.j
                // The list j is walked while holding task.k, so any other code that locks k cannot
                // change it mid-loop. Each entry receives the id with false.
                synchronized(task.k) {
                    (task.j as ArrayList<androidx.work.impl.b_2>).forEach { it.c(id, false) }
                }
            }
            9 -> {
                val listener = b as androidx.work.impl.s_2
                val workFuture = c as com.google.common.util.concurrent.e0_2<*>
                // The future is cancelled, with interruption allowed, only when listener.q.a_4 is
                // an instance of androidx.work.impl.utils.futures.a. In every other case it is
                // left running.
                if (listener.q.a_4 is androidx.work.impl.utils.futures.a) workFuture.cancel(true)
            }
            10 -> {
                val templates = b as GlSurfaceProcessor
                val surface = c as ProcessedOutput
                // The output surface is requested with a callback bound to this processor and
                // output (case 0 of OutputSurfaceCallback). It is registered with the renderer
                // before it is stored under the output key, so any entry found in outputSurfaces
                // is already registered.
                val template = surface.getSurface(templates.glExecutor, OutputSurfaceCallback(0, templates, surface))
                templates.renderer.registerOutputSurface(template)
                templates.outputSurfaces[surface] = template
            }
            11 -> (b as GlSurfaceProcessor).pendingSnapshots.add(c as SnapshotRequest)
            12 -> {
                val templates = b as GlSurfaceProcessor
                val resolution = c as q1_2
                // inputSurfaceCount grows by one for each input request handled here.
                templates.inputSurfaceCount++
                val surfaceManager = templates.renderer
                // Both checks must pass before the SurfaceTexture is built, because the texture id
                // belongs to the renderer and a SurfaceTexture must be created on a thread with a
                // current GL context.
                GlChecks.checkInitialized(surfaceManager.initialized, true)
                GlChecks.checkGlThread(surfaceManager.glThread)
                val previewTexture = SurfaceTexture(surfaceManager.externalTextureId)
                // The buffer size comes straight from the request's size b, so a 1280x720 request
                // produces 1280x720 buffers.
                previewTexture.setDefaultBufferSize(resolution.b.width, resolution.b.height)
                val previewSurface = Surface(previewTexture)
                // The TaggedTask (case 4) is attached to the request before the surface is
                // provided, so it is in place before any provide callback can run.
                resolution.b(templates.glExecutor, TaggedTask(4, templates, resolution))
                resolution.a(
                    previewSurface,
                    templates.glExecutor,
                    InputSurfaceCallback(templates, resolution, previewTexture, previewSurface),
                )
                // Frame-available events go to the processor itself on glHandler's thread, which
                // keeps frame handling on the same thread as the texture.
                previewTexture.setOnFrameAvailableListener(templates, templates.glHandler)
            }
            13 -> {
                // The consumer is read from the reference at run time, so whichever consumer was
                // stored last receives j(output).
                val templates = b as ProcessedOutput
                val holder = c as AtomicReference<*>
                (holder.get() as androidx.core.util.Consumer<Any>).accept(j(templates))
            }
            14 -> {
                val uploadInFlight = b as AtomicBoolean
                val callback = c as Function3<Any, Any, Any, Any>
                // The failure result is sent only when no upload is in flight. It carries both
                // flags false, 0f, null, UNKNOWN rotation and NATIVE_ERROR, followed by 0 and 0.
                if (!uploadInFlight.get()) {
                    callback.invoke(
                        DocumentDetectionResult(
                            false,
                            false,
                            0f,
                            null,
                            DocumentRotation.UNKNOWN,
                            DetectionFailureReason.NATIVE_ERROR,
                        ),
                        0,
                        0,
                    )
                }
            }
            15 -> (b as LifecycleOwner).lifecycle.c((c as StudyObserverController).lifecycleObserver)
            16 -> {
                val manager = b as com.posthog.internal.a1_2
                val pushID = c as String
                val preference = manager.d()
                // Nothing happens when d() returns null. When the stored push id already equals
                // pushID, the rebuild and the save are skipped, but g() still runs with the
                // current values.
                if (preference != null) {
                    if (pushID != (manager.d.b as PushSettings).storedPushId()) {
                        // The new value is built from pushID plus preference's existing d(), b()
                        // and c.
                        val next = com.posthog.internal.u0(
                            pushID,
                            preference.d(),
                            preference.b(),
                            preference.c,
                        )
                        // h and i are assigned before the file is written, so the in-memory state
                        // changes even if saving fails.
                        manager.h = next
                        manager.i = true
                        (manager.p.value as File?)?.let { file ->
                            try {
                                // Missing parent directories are created, and any failure here
                                // shows up when FileOutputStream opens the file and is handled by
                                // the catch below.
                                file.parentFile?.mkdirs()
                                // use closes the stream even if serialization throws. The writer
                                // is flushed inside it so that buffered UTF-8 text reaches the
                                // stream before the stream closes.
                                FileOutputStream(file).use { stream ->
                                    val writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                                    manager.a_4.b().a.l(next, com.posthog.internal.z0().b, writer)
                                    writer.flush()
                                }
                            } catch (throwable: Throwable) {
                                // Write failures are logged and swallowed, so manager.h(next,
                                // false) below still runs.
                                AppLogger.logFailure(
                                    "Failed to persist push unregister: ",
                                    throwable,
                                    '.',
                                    manager.a_4.v,
                                )
                            }
                        }
                        manager.h(next, false)
                    }
                    manager.g(preference.d(), preference.b(), preference.c)
                }
            }
            17 -> HCaptchaJSInterface.c(b as HCaptchaJSInterface, c as HCaptchaError)
            18 -> HCaptchaJSInterface.d(b as HCaptchaJSInterface, c as String)
            19 -> {
                val monitor = b as DualInputProcessor
                val resolution = c as q1_2
                monitor.inputSurfaceCount++
                val clientSurface = monitor.renderer
                // Flag e picks which renderer texture backs this input: the primary texture when
                // true, the secondary one otherwise.
                val isVga = resolution.e
                val resolutionSize = resolution.b
                GlChecks.checkInitialized(clientSurface.initialized, true)
                GlChecks.checkGlThread(clientSurface.glThread)
                val textureName = if (isVga) clientSurface.primaryTextureId else clientSurface.secondaryTextureId
                val texture = SurfaceTexture(textureName)
                texture.setDefaultBufferSize(resolutionSize.width, resolutionSize.height)
                val surface = Surface(texture)
                resolution.a(surface, monitor.glExecutor, DualInputSurfaceCallback(monitor, texture, surface))
                // Only the secondary texture registers the processor as its frame listener, on
                // glHandler's thread. The primary texture is only stored.
                if (isVga) {
                    monitor.primaryTexture = texture
                } else {
                    monitor.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(monitor, monitor.glHandler)
                }
            }
            20 -> {
                val monitor = b as DualInputProcessor
                val surface = c as ProcessedOutput
                // Same flow as the single-input processor, but OutputSurfaceCallback case 1 binds
                // the callback to the dual-input processor.
                val template = surface.getSurface(monitor.glExecutor, OutputSurfaceCallback(1, monitor, surface))
                monitor.renderer.registerOutputSurface(template)
                monitor.outputSurfaces[surface] = template
            }
            21 -> {
                val policy = b as String
                val violation = c as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + policy, violation)
                // The violation is logged with the policy name before it is thrown, because the
                // throw ends this run.
                throw violation
            }
            22 -> (b as SurfaceRequestRelay).host.surfaceListener.onSurfaceRequest(c as q1_2)
            23 -> {
                val request = b as TextureSurfaceController
                val subsystem = c as q1_2
                val directSubsystem = request.surfaceRequest
                // The stored request and pending surface are cleared only if the stored request is
                // the very instance this task was created for. A newer request is left alone,
                // while the handle is released and cleared in every case.
                if (directSubsystem != null && directSubsystem === subsystem) {
                    request.surfaceRequest = null
                    request.pendingSurface = null
                }
                request.surfaceHandle?.let { secondarySubsystem ->
                    secondarySubsystem.b()
                    request.surfaceHandle = null
                }
            }
            // The finally block makes m_2.a() run even when the Runnable throws.
            24 -> try {
                (c as Runnable).run()
            } finally {
                (b as com.google.mlkit.common.sdkinternal.m_2).a()
            }
            25 -> (b as LayoutChangeListener).consumer.accept(c as androidx.window.layout.k_2)
            26 -> AudioSwitchHandler.c(b as AudioSwitchHandler, c as com.twilio.audioswitch.g_2)
            27 -> ScaleZoomHelper.a(b as ScaleZoomHelper, c as com.google.common.util.concurrent.e0_2<*>)
            28 -> BitmapFrameCapturer.b(b as BitmapFrameCapturer, c as Bitmap)
            else -> (b as RTCThreadToken).a(c as Function0<Any>)
        }
    }
}
