/*
 * Runs one of several deferred tasks from a single Runnable: the integer a_4 picks the branch, and
 * the four untyped slots b through e are cast to whatever that branch reads. Codes 0 to 2 forward
 * camera capture callbacks. Codes 3 and 4 run work-scheduling steps against a WorkDatabase. Codes
 * 5 and 6 pass a camera input to a delegate and settle a completer, 7 releases a preview surface,
 * and 8 collects mask rectangles from Compose semantics. Any other code streams logcat lines into
 * a replay client. Callers must fill each slot with the type its code expects, or run fails with a
 * ClassCastException.
 */
package androidx.camera.camera2.internal.compat

import analytics.AnalyticsClient
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import android.view.View
import androidx.camera.core.q1_2
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import com.posthog.internal.replay.RRPluginEvent
import com.posthog.internal.replay.capture
import effect.EffectForwarder
import logcat.LogcatCapture
import logcat.LogcatParser
import preview.TextureSurfaceHolder
import processing.ProcessorForwarder
import replay.MaskTags
import replay.ReplayRecorder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Collections
import java.util.GregorianCalendar
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

/**
 * What a slot means depends on a_4, and a slot that a branch never reads may hold anything, as the
 * secondary constructors show.
 */
class c_2(
  val a_4: Int,
  val b: Any?,
  val c: Any?,
  val d: Any?,
  val e: Any?,
) : Runnable {
  override fun run() {
    when (this.a_4) {
      // The b field of the wrapper in slot b is cast to a CaptureCallback and receives the
      // session, request and result from c, d and e; codes 1 and 2 follow the same pattern for
      // progress and failure.
      0 -> {
        ((this.b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback)
          .onCaptureCompleted(
            this.c as CameraCaptureSession,
            this.d as CaptureRequest,
            this.e as TotalCaptureResult,
          )
        return
      }
      1 -> {
        ((this.b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback)
          .onCaptureProgressed(
            this.c as CameraCaptureSession,
            this.d as CaptureRequest,
            this.e as CaptureResult,
          )
        return
      }
      2 -> {
        ((this.b as androidx.camera.camera2.internal.q_2).b as CameraCaptureSession.CaptureCallback)
          .onCaptureFailed(
            this.c as CameraCaptureSession,
            this.d as CaptureRequest,
            this.e as CaptureFailure,
          )
        return
      }
      3 -> {
        // Every entry of the list in b is called with state.a first; only after the loop does j.b
        // receive the data, the database and the same list.
        val clazz = (this.b as List<androidx.work.impl.h_2>)
        val state = (this.c as androidx.work.impl.model.j)
        val data = (this.d as androidx.work.a)
        val buffer = (this.e as WorkDatabase)
        val op = clazz.iterator()
        while (op.hasNext()) {
          op.next().a(state.a)
        }
        androidx.work.impl.j.b(data, buffer, clazz)
        return
      }
      4 -> {
        val value = (this.b as androidx.work.impl.o_2)
        val complete = (this.c as androidx.work.impl.d_2)
        val operation = this.d as Function0<Unit>
        val future = this.e as androidx.work.x_2
        val workDatabase = value.c
        val dao = workDatabase.B()
        val name = "study-observer-retention"
        val tags = dao.j(name)
        // More than one entry under the fixed name is rejected as a chain, so two matches end in
        // the UPDATE-policy failure and nothing is changed.
        if (tags.size > 1) {
          complete.a(
            androidx.work.s_2(
              UnsupportedOperationException(
                "Can't apply UPDATE policy to the chains of work.",
              ),
            ),
          )
        } else {
          val tag = tags.firstOrNull() as androidx.work.impl.model.o_2?
          if (tag == null) {
            // With no entry under the name, the fallback in d runs instead of an update.
            operation.invoke()
          } else {
            val id = tag.a
            val work = dao.i(id)
            if (work == null) {
              complete.a(
                androidx.work.s_2(
                  IllegalStateException(
                    androidx.camera.camera2.internal.l_2.D(
                      "WorkSpec with ",
                      id,
                      ", that matches a name \"study-observer-retention\", wasn't found",
                    ),
                  ),
                ),
              )
            } else if (!work.d()) {
              // When work.d() is false, the update is refused with the type-mismatch error.
              complete.a(
                androidx.work.s_2(
                  UnsupportedOperationException(
                    "Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.",
                  ),
                ),
              )
            } else if (tag.b == WorkInfo.State.CANCELLED) {
              // For a cancelled entry, dao.a is called with its id and then the fallback runs
              // instead of an update.
              dao.a(id)
              operation.invoke()
            } else {
              // The spec handed to the update below comes from p_2.b, given future.b and the
              // matched id tag.a.
              val newWork = androidx.work.impl.model.p_2.b(
                future.b,
                tag.a,
                null,
                null,
                null,
                0,
                0L,
                0,
                0,
                0L,
                0,
                8388606,
              )
              // Any throwable from the update, unchecked ones included, goes to the completer as a
              // failure instead of leaving run; success reports v_2.a.
              try {
                val foo = value.f
                val bar = value.b
                val baz = value.e
                androidx.work.impl.p_2.c(
                  foo,
                  workDatabase,
                  bar,
                  baz,
                  newWork,
                  future.c,
                )
                complete.a(androidx.work.v_2.a)
              } catch (e: Throwable) {
                complete.a(androidx.work.s_2(e))
              }
            }
          }
        }
        return
      }
      // Only a RuntimeException reaches the completer as an error; any other throwable leaves run
      // with the completer unsettled. Code 6 takes the same path for EffectForwarder.
      5 -> {
        val target = this.b as ProcessorForwarder
        val input = this.c as androidx.camera.core.x_2
        val callback = this.e as androidx.concurrent.futures.j
        try {
          target.delegate.onInput(input)
          callback.a(null)
          return
        } catch (ex: RuntimeException) {
          callback.b(ex)
          return
        }
      }
      6 -> {
        val target = this.b as EffectForwarder
        val input = this.c as androidx.camera.core.x_2
        val callback = this.e as androidx.concurrent.futures.j
        try {
          target.delegate.onInput(input)
          callback.a(null)
          return
        } catch (ex: RuntimeException) {
          callback.b(ex)
          return
        }
      }
      7 -> {
        val textureView = (this.b as TextureSurfaceHolder)
        val surface = (this.c as Surface)
        val tgt = (this.d as androidx.concurrent.futures.m_2)
        val request = (this.e as q1_2)
        com.google.android.gms.internal.mlkit_vision_common.p_2.a("TextureViewImpl", "Safe to release surface.")
        val tmp = textureView.attachment
        if (tmp != null) {
          tmp.b()
          textureView.attachment = null
        }
        surface.release()
        // Each field is cleared only if it still holds the very object this task captured, so a
        // future or request installed after the task was posted stays in place.
        if (textureView.releaseFuture === tgt) {
          textureView.releaseFuture = null
        }
        if (textureView.surfaceRequest === request) {
          textureView.surfaceRequest = null
        }
        return
      }
      8 -> {
        // Walks the semantics of the view and appends a mask rectangle for each node that should
        // be hidden.
        val view = this.b as View
        val replayConfig = (this.c as ReplayRecorder).config
        val found = this.d as Ref.BooleanRef
        val coords = this.e as ArrayList<Any?>
        try {
          val rootForTest = if (view is RootForTest) view else null

          if (rootForTest != null) {
            val semanticsOwner = rootForTest.semanticsOwner
            if (semanticsOwner != null) {
              // Passing true asks for merged semantics nodes.
              val nodes = semanticsOwner.getAllSemanticsNodes(true)

              val op = nodes.iterator()
              while (op.hasNext()) {
                val node = op.next()
                val config = node.config
                val isText = config.contains(SemanticsProperties.Text)
                val isEditable = node.config.contains(SemanticsProperties.EditableText)
                node.config.contains(SemanticsProperties.Password)
                val hasContentDescription = node.config.contains(SemanticsProperties.ContentDescription)
                val isMasked = ReplayRecorder.hasTag(node, MaskTags.mask)
                // Per node, an unmask tag wins and adds nothing, and a mask tag adds the bounds.
                // Otherwise text and editable nodes are added, and any other node only if it has a
                // content description. An untagged text node is masked, while an untagged node
                // without text or description is not.
                if (!ReplayRecorder.hasTag(node, MaskTags.unmask)) {
                  if (isMasked) {
                    coords.add(ReplayRecorder.toMaskRect(node.boundsInWindow))
                    continue
                  }
                  if (!isText && !isEditable) {
                    if (hasContentDescription) {
                      replayConfig.N
                      coords.add(ReplayRecorder.toMaskRect(node.boundsInWindow))
                    }
                    continue
                  }
                  replayConfig.N
                  coords.add(ReplayRecorder.toMaskRect(node.boundsInWindow))
                }
              }
              // found becomes true only after a semantics owner was walked; a view without one
              // falls through to the log below.
              found.element = true
              return
            }
          }

          replayConfig.v.log("View is not a RootForTest: " + view)
          return
        } catch (ex: Throwable) {
          // Failures are logged and swallowed, so coords may hold a partial list and found keeps
          // its earlier value.
          replayConfig.v.log("Session Replay findMaskableComposeWidgets (main thread) failed: " + ex)
          return
        }
      }
      else -> {
        // Runs the command in b as a process and turns its output lines into console events for
        // the client until the output ends or capturing stops.
        val command = this.b as List<String>
        val handler = this.c as LogcatCapture
        val parser = this.d as LogcatParser
        val client = this.e as AnalyticsClient
        var process: Process? = null
        try {
          process = Runtime.getRuntime().exec(command.toTypedArray())
          val inputStream = process.inputStream
          val inputStreamReader = InputStreamReader(inputStream, Charsets.UTF_8)
          val bufferedReader = BufferedReader(inputStreamReader, 8192)
          bufferedReader.use { reader ->
            handler.isCapturing = true
            var line: String? = null
            while (true) {
              try {
                line = reader.readLine()
                val activeClient = handler.client
                // A line is forwarded only when the handler has a client with session replay
                // active, the line is non-empty, and r returns false for both markers.
                if (activeClient != null && activeClient.isSessionReplayActive() && line != null && !line.isEmpty() &&
                  !r(line, "PostHog") && !r(line, "StrictMode")
                ) {
                  val logcatLine = parser.parse(line)
                  if (logcatLine != null) {
                    val log = LinkedHashMap<String, Any>()
                    log.put("level", (logcatLine.c as String).toString())

                    // A missing message or detail becomes an empty string: message "Boot" with a
                    // null detail gives the payload "Boot: ".
                    val message = (logcatLine.d as String?)?.trim() ?: ""
                    val detail = (logcatLine.e as String?)?.trim() ?: ""
                    log.put("payload", listOf(message + ": " + detail))
                    // The parsed timestamp is preferred; without one, the configured clock
                    // supplies the current time.
                    val instant = (logcatLine.b as GregorianCalendar?)?.time?.time
                      ?: handler.config.I.currentTimeMillis()
                    listOf(RRPluginEvent("rrweb/console@1", log, instant)).capture(client)
                  }
                }
              } catch (ex: Throwable) {
                // A line that cannot be handled is skipped
              }

              // A null line marks the end of output and stops the loop, while errors on a single
              // line only skip that line.
              if (line == null) {
                break
              } else if (!handler.isCapturing) {
                break
              }
            }
          }
        } catch (ex: Throwable) {
          // Reading logcat failed; the process is still cleaned up below
        } finally {
          // The process is destroyed on every exit path, including a failure while reading.
          process?.destroy()
        }
        return
      }
    }
  }

  /**
   * Builds a code-5 task; slot d gets an empty map that this branch never reads, and the same
   * holds for the code-6 constructor below.
   */
  constructor(target: ProcessorForwarder, input: androidx.camera.core.x_2, completer: androidx.concurrent.futures.j) :
    this(5, target, input, Collections.EMPTY_MAP, completer)

  constructor(target: EffectForwarder, input: androidx.camera.core.x_2, completer: androidx.concurrent.futures.j) :
    this(6, target, input, Collections.EMPTY_MAP, completer)
}
