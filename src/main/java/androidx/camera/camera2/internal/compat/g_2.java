/*
 * Runnable that packs one of many deferred actions into a kind number and three untyped object
 * slots. This lets one class carry camera callbacks, LiveData observer swaps, WorkManager
 * completion handling, emoji font loading, WebView and hCaptcha callbacks, video rendering
 * hand-offs, transport event scheduling and session replay view work. Each constructor stores the
 * slots, and run() switches on the kind to cast them back to the types that kind expects. If the
 * kind and the slot types don't match, the cast fails with ClassCastException at run time. Every
 * kind outside 0 to 18 falls to the session replay snapshot branch.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;

import androidx.camera.camera2.internal.y1_2;
import androidx.camera.core.impl.m0_2;
import androidx.camera.core.impl.x0;
import androidx.camera.core.q1_2;
import androidx.fragment.app.b2_2;
import androidx.lifecycle.t0;
import androidx.lifecycle.y0;
import androidx.recyclerview.widget.n0_2;

import com.google.android.gms.internal.mlkit_vision_common.a6_2;
import com.google.android.gms.internal.mlkit_vision_common.j6;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.y_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.posthog.internal.a1_2;
import com.stripe.hcaptcha.HCaptchaError;
import com.stripe.hcaptcha.HCaptchaException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import livekit.org.webrtc.CameraXSession;
import livekit.org.webrtc.EglRenderer;
import livekit.org.webrtc.VideoFileRenderer;
import livekit.org.webrtc.VideoFrame;

import cn.fendemex.app.screens.courseware.WebViewState;

public final class g_2 implements Runnable {
    /**
     * Selects the branch taken in run() and fixes how b, c and d are interpreted.
     */
    public final int a_4;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Builds a kind-16 task that schedules a transport event. The logger argument is not kept,
     * because that branch reads the scheduler's static LOGGER instead.
     */
    public g_2(scheduling.EventScheduler scheduler, runtime.TransportContext transportContext, logging.Logger2 logger, runtime.TransportEvent event) {
        this.a_4 = 16;
        this.b = scheduler;
        this.c = transportContext;
        this.d = event;
    }

    /**
     * General constructor: the caller must pass objects whose types match the branch for kind,
     * with first, second and third stored in b, c and d.
     */
    public g_2(Object first, int kind, Object second, Object third) {
        this.a_4 = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.a_4) {
            case 0:
                h_2 callbackHolder = (h_2) this.b;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.c;
                Surface surface = (Surface) this.d;
                // Forwards onSurfacePrepared to the callback in the holder's a field, passing the
                // session and surface unchanged.
                callbackHolder.a.onSurfacePrepared(cameraCaptureSession, surface);
                return;
            case 1:
                androidx.work.impl.model.e_2 liveDataHolder = (androidx.work.impl.model.e_2) this.b;
                x0 previousObserver = (x0) this.c;
                x0 observer = (x0) this.d;
                t0 liveData = (y0) liveDataHolder.b;
                // The previous observer is detached first when present, so the two are not left
                // registered together; a null previous observer means this is a first
                // registration.
                if (previousObserver != null) {
                    liveData.removeObserver(previousObserver);
                }
                liveData.observeForever(observer);
                return;
            case 2:
                b2_2 operation = (androidx.fragment.app.k_2) this.b;
                View view = (View) this.c;
                androidx.fragment.app.g_2 completion = (androidx.fragment.app.f_2) this.d;
                // endViewTransition is a ViewGroup call, so the operation's a_4 field must be the
                // container that started the transition on this view; completion runs only after
                // that.
                operation.a_4.endViewTransition(view);
                completion.a();
                return;
            case 3:
                androidx.work.impl.f_2 processor = (androidx.work.impl.f_2) this.b;
                Future listenableFuture = (ListenableFuture) this.c;
                androidx.work.impl.s_2 workRunner = (androidx.work.impl.s_2) this.d;
                // Defaults to true, so if the future was interrupted or failed the work is
                // reported as needing a reschedule.
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) listenableFuture.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                // Map removal and listener notification both happen under the processor's lock k,
                // so other holders of that lock see them together.
                synchronized (processor.k) {
                    androidx.work.impl.model.j workId = a6_2.a(workRunner.d);
                    String id = workId.a;
                    // Removes the id only while the map still points at this runner, so a newer
                    // runner registered under the same id is left in place.
                    if (processor.c(id) == workRunner) {
                        processor.b(id);
                    }
                    androidx.work.o_2.d().a(androidx.work.impl.f_2.l, androidx.work.impl.f_2.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    // Each listener gets the work id and the reschedule decision while the lock is
                    // still held.
                    for (androidx.work.impl.b_2 executionListener : (ArrayList<androidx.work.impl.b_2>) processor.j) {
                        executionListener.c(workId, reschedule);
                    }
                }
                return;
            case 4:
                pipeline.PipelineStage stage = (pipeline.PipelineStage) this.b;
                Runnable runnable = (Runnable) this.c;
                Runnable runnable2 = (Runnable) this.d;
                // Runs exactly one of the two runnables, chosen by the stage's runPrimary flag
                // when the task runs, not when it is built.
                if (stage.runPrimary) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 5:
                ((com.google.common.reflect.x_2) this.b).c((pipeline.ClassUserListContent) this.c, (Map.Entry) this.d);
                return;
            case 6:
                emoji.FontInitializer initializer = (emoji.FontInitializer) this.b;
                k6_2 loadCallback = (k6_2) this.c;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.d;
                try {
                    // A null provider from j6.a falls through to the RuntimeException below, which
                    // the catch routes to the callback like any other loading failure.
                    n0_2 fontProvider = j6.a(initializer.config);
                    if (fontProvider != null) {
                        emoji.FontRequestLoader loader = (emoji.FontRequestLoader) ((emoji.MetadataRepoLoader) fontProvider.b);
                        // The loader's executor is set under its own lock before load() is called,
                        // so the load uses this thread pool.
                        synchronized (loader.lock) {
                            loader.executor = threadPoolExecutor;
                        }
                        ((emoji.MetadataRepoLoader) fontProvider.b).load(new emoji.ClassUserListContent(loadCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable e) {
                    // Any Throwable, including the missing-provider error, reaches the callback.
                    // The pool is shut down only on this failure path; on success it stays running
                    // for the loader.
                    loadCallback.a(e);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 7:
                WebViewState webViewState = (WebViewState) this.b;
                String firstValue = (String) this.c;
                String secondValue = (String) this.d;
                webViewState.callback.invoke(firstValue, secondValue);
                return;
            case 8:
                ((a1_2) this.b).g((String) this.c, (String) this.d, "android");
                return;
            case 9:
                androidx.work.impl.model.v_2 webViewHolder = (androidx.work.impl.model.v_2) this.b;
                com.stripe.hcaptcha.webview.e_2 client = (com.stripe.hcaptcha.webview.e_2) this.c;
                Uri uri = (Uri) this.d;
                WebView webView = (WebView) webViewHolder.d;
                // Both JavaScript interfaces are removed before the error is reported, so the page
                // can no longer reach them once an insecure request is seen.
                webView.removeJavascriptInterface("JSInterface");
                webView.removeJavascriptInterface("JSDI");
                // Reports INSECURE_HTTP_REQUEST_ERROR, with the requested URI in the message,
                // through the client's error callback.
                client.b.c.invoke(new HCaptchaException(HCaptchaError.INSECURE_HTTP_REQUEST_ERROR, "Insecure resource " + uri + " requested"));
                return;
            case 10:
                output.OutputStage outputStage = (output.OutputStage) this.b;
                Runnable runnable3 = (Runnable) this.c;
                Runnable runnable4 = (Runnable) this.d;
                // Same selection as kind 4, but reading the output stage's runPrimary flag.
                if (outputStage.runPrimary) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }
            case 11:
                preview.PaperSenderInfo surfaceViewImpl = (preview.PaperSenderInfo) this.b;
                q1_2 request = (q1_2) this.c;
                m0_2 completionListener = (m0_2) this.d;
                preview.SurfaceRequestCallback surfaceCallback = surfaceViewImpl.surfaceCallback;
                // Any pending request is closed first, whether the new one is dropped or adopted.
                surfaceCallback.closePending();
                // A set ignoreNext flag makes this request be dropped once: the flag is reset,
                // request.c() and request.i.a(null) are called, and none of the callback's other
                // fields change.
                if (surfaceCallback.ignoreNext) {
                    surfaceCallback.ignoreNext = false;
                    request.c();
                    request.i.a(null);
                    return;
                }
                // Otherwise the request, listener and resolution replace the old ones, and
                // surfaceProvided is reset to false for the new request.
                surfaceCallback.surfaceRequest = request;
                surfaceCallback.pendingListener = completionListener;
                Size size = request.b;
                surfaceCallback.resolution = size;
                surfaceCallback.surfaceProvided = false;
                // When the current surface cannot be used, the SurfaceView holder is set to the
                // requested size (for example 1920x1080) and the request waits for a new surface.
                if (!surfaceCallback.tryUseCurrentSurface()) {
                    com.google.android.gms.internal.mlkit_vision_common.p_2.a("SurfaceViewImpl", "Wait for new Surface creation.");
                    surfaceCallback.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    return;
                }
                return;
            case 12:
                CameraXSession.j((CameraXSession) this.b, (camerasession.SessionEvent) this.c, (livekit.org.webrtc.c_2) this.d);
                return;
            case 13:
                EglRenderer.f((EglRenderer) this.b, (CountDownLatch) this.c, (EglRenderer.FrameListener) this.d);
                return;
            case 14:
                EglRenderer.b((EglRenderer) this.b, (CountDownLatch) this.c, (EglRenderer.RenderListener) this.d);
                return;
            case 15:
                VideoFileRenderer.c((VideoFileRenderer) this.b, (VideoFrame.I420Buffer) this.c, (VideoFrame) this.d);
                return;
            case 16:
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler) this.b;
                runtime.TransportContext transportContext = (runtime.TransportContext) this.c;
                String backendName = transportContext.backendName;
                runtime.TransportEvent event = (runtime.TransportEvent) this.d;
                // getClass() here only forces a NullPointerException for a null scheduler before
                // any other work.
                scheduler.getClass();
                Logger logger = scheduling.EventScheduler.LOGGER;
                try {
                    backends.TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    // A backend name that is not registered is logged, and the event is dropped.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    }
                    // The backend decorates the event, which is then enqueued as a kind-4 m0_2
                    // task carrying the scheduler, context and decorated event.
                    runtime.TransportEvent decorated = ((defaultbackend.DefaultBackend) backend).decorate(event);
                    scheduler.workQueue.enqueue(new m0_2(scheduler, 4, transportContext, decorated));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            case 17:
                y1_2 requestMonitor = (y1_2) this.b;
                androidx.camera.camera2.internal.q_2 requestListener = (androidx.camera.camera2.internal.q_2) this.c;
                ListenableFuture future = (ListenableFuture) this.d;
                Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + requestMonitor);
                ((List) requestMonitor.b).remove(future);
                return;
            case 18:
                View view2 = (View) this.b;
                viewtracking.ViewListeners listeners = (viewtracking.ViewListeners) this.c;
                replay.SessionReplayHandler replayHandler = (replay.SessionReplayHandler) this.d;
                // Listeners are removed only when y_2.a returns true for the view and the view is
                // still attached; otherwise the task does nothing.
                if (y_2.a(view2)) {
                    if (view2.isAttachedToWindow()) {
                        try {
                            ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                // The draw listener is always removed, and the layout listener
                                // only when one was set. The observer is fetched again each time,
                                // so each fetch is null-checked.
                                viewTreeObserver.removeOnDrawListener(listeners.drawListener);
                            }
                            io.livekit.android.room.track.video.b_2 layoutListener = listeners.layoutListener;
                            if (layoutListener != null) {
                                ViewTreeObserver viewTreeObserver2 = view2.getViewTreeObserver();
                                if (viewTreeObserver2 != null) {
                                    viewTreeObserver2.removeOnGlobalLayoutListener(layoutListener);
                                    return;
                                }
                                return;
                            }
                            return;
                        } catch (Throwable e) {
                            diagnostics.NullCheckHelper.logError("Removing the viewTreeObserver failed: ", e, '.', replayHandler.config.logger);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                replay.SessionReplayHandler snapshotHandler = (replay.SessionReplayHandler) this.b;
                View view3 = (View) this.c;
                Window window = (Window) this.d;
                try {
                    // The view and window are passed as weak references, so the snapshot code does
                    // not keep them reachable.
                    replay.SessionReplayHandler.generateSnapshot(snapshotHandler, new WeakReference<>(view3), new WeakReference<>(window));
                    return;
                } catch (Throwable e) {
                    diagnostics.NullCheckHelper.logError("Session Replay generateSnapshot failed: ", e, '.', snapshotHandler.config.logger);
                    return;
                }
        }
    }
}
