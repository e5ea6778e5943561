/*
 * Holds two untyped slots, `first` and `second`, plus an integer `type`, and serves many unrelated
 * roles with that one shape. Each constructor fills the slots for one role, and each method casts
 * the slots to the types its role needs, so a method called on an instance built for another role
 * fails with a cast exception. Only `onFailure`, `onSuccess` and `toString` branch on `type`.
 * Roles include wrapping an image reader that tags images, querying work dependencies, caching
 * serializers, forwarding camera capture calls, rate-limited telemetry logging and building
 * `toString` text. Some roles keep state between calls: `wrapWithTag` clears a pending tag, and
 * `logEvent` reads a timestamp.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.work.impl.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.view.Surface

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.camera2.internal.x1_2
import androidx.camera.core.ProcessingException
import androidx.camera.core.h1_2
import androidx.camera.core.impl.u0
import androidx.camera.core.impl.v0
import androidx.room.g0_2
import androidx.room.z_2
import androidx.work.impl.WorkDatabase_Impl

import calendar.ItemStyle

import capture.TaggedCaptureResult

import cn.fendemex.app.R

import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Scale

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import com.google.android.gms.internal.mlkit_vision_common.p_2
import com.google.android.gms.internal.mlkit_vision_common.q7_2
import com.google.android.gms.internal.mlkit_vision_common.r7_2
import com.google.android.gms.internal.mlkit_vision_face.k8_2
import com.google.android.gms.internal.mlkit_vision_face.l8_2
import com.google.android.gms.tasks.Task
import com.google.android.material.datepicker.MaterialCalendar
import com.google.common.reflect.x_2

import common.Failures

import compat.quirks.DeviceQuirkRegistry

import fonts.TypefaceResult

import futures.DispatchRunnable
import futures.FutureCallback

import hardware.HardwareBitmapPolicy

import image.CaptureResultImageInfo

import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import layout.PaddedLayout

import listeners.DelegatingListener

import clienttelemetry.TelemetryClient

import messaging.MessengerRpc
import messaging.ResultContinuation
import messaging.RpcExecutor

import outputs.OutputSizeHelper

import processing.NodeOutConfig
import processing.ProcessorHandle
import processing.ProcessorOutput

import serialization.CacheEntry
import serialization.SerializerCache

import app.paper.styles.StyleableAttrs

import tagging.TagSource

import tasks.ChainedTaskListener
import tasks.CompletionSource
import app.tasks.TaskContinuation
import tasks.TaskImpl

import telemetry.LoggingOptions
import telemetry.MethodCall
import telemetry.TelemetryRecord

import transport.ContextFactory

/**
 * `type` is fixed at construction, while `first` and `second` are `var` because several secondary
 * constructors assign them after delegating here with nulls, and `wrapWithTag` clears `second`.
 */
open class c_2(
    @JvmField public val type: Int,
    @JvmField public var first: Any?,
    @JvmField public var second: Any?
) : FutureCallback, com.google.android.datatransport.runtime.dagger.internal.b_2, SerializerCache, TaskContinuation, v0 {

    /**
     * Type 7 reads calendar styles from the theme into `first` and `second`; every other type sets
     * up telemetry: a client in `first`, and in `second` the timestamp that `logEvent` reads.
     */
    public constructor(context: Context, type: Int) : this(type, null, null) {
        when (type) {
            7 -> {
                val array = context.obtainStyledAttributes(
                    k8_2.c(context, R.attr.materialCalendarStyle, MaterialCalendar::class.java.canonicalName).data,
                    StyleableAttrs.MATERIAL_CALENDAR
                )
                ItemStyle.create(context, array.getResourceId(4, 0))
                ItemStyle.create(context, array.getResourceId(2, 0))
                ItemStyle.create(context, array.getResourceId(3, 0))
                ItemStyle.create(context, array.getResourceId(5, 0))
                val list = l8_2.a(context, array, 7)
                first = ItemStyle.create(context, array.getResourceId(9, 0))
                ItemStyle.create(context, array.getResourceId(8, 0))
                second = ItemStyle.create(context, array.getResourceId(10, 0))
                Paint().color = list.defaultColor
                // The styled attribute array must be recycled only after the last read from it,
                // including the colour list taken at index 7.
                array.recycle()
            }
            else -> {
                // A value of -1 means nothing has been logged yet, and `logEvent` logs on that
                // value without checking the interval.
                second = AtomicLong(-1L)
                val options = LoggingOptions("mlkit:vision")
                first = TelemetryClient(context, TelemetryClient.API, options, com.google.android.gms.common.api.d_2.b)
            }
        }
    }

    public constructor(type: Int, flag: Boolean) : this(type, null, null) {
    }

    /**
     * Type 21 collects "name=value" strings in `first` through `addField`, and `second` is the
     * object whose simple class name starts the `toString` output.
     */
    public constructor(target: Any?) : this(21, ArrayList<String>(), target) {
    }

    /**
     * Type 9 holds two `Rect`s, type 20 holds two synchronized maps with weak keys, which
     * `failPending` reads, and any other type holds the main `Looper` and a `Handler` bound to it.
     */
    public constructor(type: Int) : this(type, null, null) {
        when (type) {
            9 -> {
                first = Rect()
                second = Rect()
            }
            20 -> {
                // Weak keys let an entry go away once its key is no longer referenced elsewhere,
                // and the synchronized wrapper is the lock that `failPending` takes when it copies
                // the map.
                first = Collections.synchronizedMap(WeakHashMap<Any?, Boolean>())
                second = Collections.synchronizedMap(WeakHashMap<Any?, Boolean>())
            }
            else -> {
                val mainLooper: Looper = Looper.getMainLooper()
                first = mainLooper
                second = Handler(mainLooper)
            }
        }
    }

    public constructor(imageLoader: coil.i_2?, options: coil.util.m_2) : this(4, options, null) {
        val sdk = Build.VERSION.SDK_INT
        // Picks the hardware bitmap policy by API level. Below 26, or when `coil.util.a.a` is set,
        // both flags are false; on 26 and 27 it is `coil.util.l_2()`; on 28 and above it is
        // `HardwareBitmapPolicy(true, false)`.
        second = if (sdk >= 26 && !coil.util.a.a) {
            if (sdk != 26 && sdk != 27) HardwareBitmapPolicy(true, false) else coil.util.l_2()
        } else {
            HardwareBitmapPolicy(false, false)
        }
    }

    public constructor(database: WorkDatabase_Impl) : this(0, database, b_2(database, 0)) {
    }

    public constructor(session: CameraCaptureSession, compat: androidx.camera.camera2.internal.compat.j) : this(1, session, compat) {
    }

    public constructor(cameraId: String?) : this(
        17,
        DeviceQuirkRegistry.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?,
        OutputSizeHelper(cameraId, 6)
    ) {
    }

    /**
     * Checks each array before it is stored, so a null cipher text throws before the tag is even
     * looked at.
     */
    public constructor(cipherText: ByteArray?, tag: ByteArray?) : this(11, null, null) {
        if (cipherText == null) {
            com.google.gson.j.y("The cipher text must not be null")
            throw NullPointerException()
        }
        first = cipherText
        if (tag == null) {
            com.google.gson.j.y("The authentication tag must not be null")
            throw NullPointerException()
        }
        second = tag
    }

    public constructor(reader: x1_2) : this(19, reader, null) {
    }

    /**
     * Type 13 pairs the function that computes serializers with a thread-safe cache keyed by the
     * Java class.
     */
    public constructor(compute: (KClass<*>) -> KSerializer<*>?) : this(13, compute, ConcurrentHashMap<Class<*>, Any>()) {
    }

    public constructor(provider: x_2, config: NodeOutConfig) : this(3, config, provider) {
    }

    public constructor(layout: PaddedLayout) : this(14, null, layout) {
    }

    override fun a(): androidx.camera.core.v0? {
        return wrapWithTag((first as x1_2).a())
    }

    override fun b(): Int {
        return (first as x1_2).b()
    }

    override fun c() {
        (first as x1_2).c()
    }

    override fun close() {
        (first as x1_2).close()
    }

    /**
     * If `task.j()` is false, the task is returned unchanged. If the result bundle carries
     * "google.messenger", the stored `Bundle` is sent again through `rpc`, and the caller gets a
     * fresh `TaskImpl` that a `ChainedTaskListener` on the send is set up to complete. Otherwise
     * the original task is returned.
     */
    override fun then(task: Task<*>): Any? {
        val rpc = first as MessengerRpc
        val data = second as Bundle
        if (!task.j()) {
            return task
        }
        val bundle = task.h() as Bundle?
        if (bundle != null && bundle.containsKey("google.messenger")) {
            val sent = rpc.send(data)
            val executor = RpcExecutor.INSTANCE
            val continuation = ResultContinuation.INSTANCE
            val next = TaskImpl()
            val listener = ChainedTaskListener(executor, continuation, next)
            sent.listeners.add(listener)
            sent.flushListeners()
            return next
        }
        return task
    }

    override fun e(): Int {
        return (first as x1_2).e()
    }

    /**
     * Reads the cache first and computes only on a miss. If two threads miss at once, both
     * compute, `putIfAbsent` keeps the first entry stored, and both return that entry.
     */
    override fun get(key: KClass<*>): KSerializer<*>? {
        val cache = second as ConcurrentHashMap<Class<*>, Any>
        val javaClass = key.java
        var entry = cache[javaClass]
        if (entry == null) {
            // A null serializer is still wrapped in a non-null `CacheEntry`, so the null result is
            // cached and not computed again for that class.
            entry = CacheEntry((first as (KClass<*>) -> KSerializer<*>?).invoke(key))
            val previous = cache.putIfAbsent(javaClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return (entry as CacheEntry).serializer
    }

    override fun g(listener: u0, executor: Executor) {
        (first as x1_2).g(DelegatingListener(13, this, listener), executor)
    }

    /**
     * Builds a `ContextFactory` from the `Context` held in field `a` of `first`, together with the
     * value returned by `second`'s `get()`.
     */
    override fun get(): Any? {
        val context = (first as com.google.android.datatransport.runtime.dagger.internal.c_2).a as Context
        val value = (second as android.javax.sip.a).get()
        return ContextFactory(context, value as v_2)
    }

    override fun getHeight(): Int {
        return (first as x1_2).getHeight()
    }

    override fun getSurface(): Surface? {
        return (first as x1_2).getSurface()
    }

    override fun getWidth(): Int {
        return (first as x1_2).getWidth()
    }

    override fun h(): androidx.camera.core.v0? {
        return wrapWithTag((first as x1_2).h())
    }

    /**
     * Appends "name=value" for `toString`. A null value becomes the text "null" through Kotlin's
     * `Any?.toString`.
     */
    public fun addField(value: Any?, name: String?) {
        val field = androidx.camera.camera2.internal.l_2.k(name, "=", value.toString())
        (first as ArrayList<String>).add(field)
    }

    @Throws(CameraAccessException::class)
    public fun captureBurstRequests(
        requests: ArrayList<CaptureRequest>,
        executor: androidx.camera.core.impl.utils.executor.k_2,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapped = androidx.camera.camera2.internal.q_2(executor, callback)
        val compat = second as androidx.camera.camera2.internal.compat.j
        // `compat.a` goes in as the `Handler` argument of `captureBurst`, while the callback
        // itself is wrapped together with the executor.
        return (first as CameraCaptureSession).captureBurst(requests, wrapped, compat.a)
    }

    // Attaches the pending tag (if any) to the image and clears it.
    public fun wrapWithTag(image: androidx.camera.core.v0?): h1_2? {
        // A null image returns early without touching `second`, so a pending tag stays for the
        // next non-null image.
        if (image == null) {
            return null
        }
        val tagBundle: androidx.camera.core.impl.x1_2
        val source = second as TagSource?
        if (source == null) {
            tagBundle = androidx.camera.core.impl.x1_2.b
        } else {
            // Only the first element of `tagValues` goes into the tag bundle.
            val pair = Pair(source.tagKey, source.tagValues[0])
            val map = ArrayMap<String, Any?>()
            map.put(pair.first as String, pair.second)
            tagBundle = androidx.camera.core.impl.x1_2(map)
        }
        // Clearing the source means each tag is attached to at most one image. Later images get
        // the default bundle until a new source is set.
        second = null
        return h1_2(
            image, Size(image.width, image.height),
            CaptureResultImageInfo(TaggedCaptureResult(null, tagBundle, image.l0().timestamp))
        )
    }

    /**
     * Binds `id`, or SQL NULL when `id` is null, as the single parameter, and returns every
     * matching `work_spec_id` in cursor order.
     */
    public fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val database: z_2 = first as WorkDatabase_Impl
        val statement = g0_2.b(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            statement.h(1)
        } else {
            statement.S(1, id)
        }
        database.b()
        val cursor = androidx.room.util.a.j(database, statement)
        return try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL column value is kept as a null element, so the list can hold nulls.
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            list
        } finally {
            // Runs in `finally`, so the cursor is closed and `statement.k()` is called even when
            // reading a row throws.
            cursor.close()
            statement.k()
        }
    }

    // Multiplies the 16-byte block in place using the precomputed table.
    public fun multiplyH(block: ByteArray) {
        // Rows of the table are indexed by the unsigned byte value; `and 0xff` turns a byte of -1
        // into index 255. The 128-bit value is held as `high` and `low` and starts from the row
        // for byte 15.
        val entry = (second as Array<LongArray>)[block[15].toInt() and 0xff]
        var high = entry[0]
        var low = entry[1]
        for (i in 14 downTo 0) {
            val next = (second as Array<LongArray>)[block[i].toInt() and 0xff]
            // Each step shifts the 128-bit value right by 8 bits. The 8 bits that drop out of
            // `low` become `carry` and are folded back into `high` by the four shifted xors, and
            // then the row for byte `i` is xored in.
            val carry = low shl 56
            low = ((low ushr 8) or (high shl 56)) xor next[1]
            high = (high ushr 8) xor next[0] xor carry xor (carry ushr 1) xor (carry ushr 2) xor (carry ushr 7)
        }
        // The final value is written back into the same 16-byte array, `high` at offset 0 and
        // `low` at offset 8.
        org.bouncycastle.util.d_2.s(high, 0, block)
        org.bouncycastle.util.d_2.s(low, 8, block)
    }

    public fun onTypefaceResult(result: TypefaceResult) {
        val executor = second as androidx.core.os.e_2
        val callback = first as android.javax.sip.a
        val code = result.result
        // A result code of 0 hands the typeface to the callback on the executor. Any other code is
        // dispatched together with that code.
        if (code == 0) {
            val typeface = result.typeface
            executor.execute(DispatchRunnable(15, callback, typeface))
            return
        }
        executor.execute(com.google.android.material.datepicker.f_2(callback, code, 1))
    }

    override fun onFailure(t: Throwable) {
        when (type) {
            // Type 2 forwards the throwable to `first`. All other types only log the failure,
            // using the output targets from `NodeOutConfig`.
            2 -> {
                (first as androidx.concurrent.futures.j).b(t)
            }
            else -> {
                val targets = (first as NodeOutConfig).targets
                // With targets equal to 2, a `CancellationException` is logged as a plain message
                // without the throwable. Every other case logs the target text and the throwable.
                if (targets == 2 && t is CancellationException) {
                    p_2.a("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    p_2.h(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + i6_2.a(targets), t
                    )
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            // Type 2 ignores `result` and passes the value stored in `second` instead.
            2 -> {
                (first as androidx.concurrent.futures.j).a(second as androidx.camera.core.t_2)
            }
            else -> {
                val output = result as ProcessorOutput
                try {
                    ((second as x_2).b as ProcessorHandle).onOutputSurface(output)
                } catch (e: ProcessingException) {
                    p_2.c("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e)
                }
            }
        }
    }

    public fun resolveOptions(request: coil.request.i_2, size: coil.size.e_2): coil.request.l_2 {
        // Forces `ARGB_8888` in two cases: when `request.j` is non-empty and `request.g` is not in
        // `coil.util.h_2.a_4`, or when `r7_2.b(request.g)` holds and either `request.o` is false
        // or `second` rejects the size. Otherwise the config in `request.g` is kept.
        val config = if (!request.j.isEmpty() && !coil.util.h_2.a_4.contains(request.g) ||
            r7_2.b(request.g) && (r7_2.b(request.g) && !request.o || !(second as coil.util.j).a(size))
        ) Bitmap.Config.ARGB_8888 else request.g
        // Caching is turned off whenever the options flag `d` is false, whatever policy the
        // request asks for.
        val policy = if ((first as coil.util.m_2).d) request.t else CachePolicy.DISABLED
        val width: q7_2 = size.a
        val undefined = coil.size.b_2.a
        // Uses the request's scale only when both dimensions are defined. If either dimension is
        // `coil.size.b_2.a`, it falls back to `Scale.FIT`.
        val scale = if (width != undefined && size.b != undefined) request.A else Scale.FIT
        // Allows RGB_565 only when `request.p` is set, `request.j` is empty and the chosen config
        // is not `ALPHA_8`.
        val allowRgb565 = request.p && request.j.isEmpty() && config != Bitmap.Config.ALPHA_8
        return coil.request.l_2(
            request.a_4, config, size, scale, coil.util.e_2.a(request), allowRgb565, request.q, request.f,
            request.l, request.m, request.B, request.r, request.s, policy
        )
    }

    public fun setInsetPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val layout = second as PaddedLayout
        // The raw insets are stored, but the padding applied is the insets plus the content
        // padding. For example, a left inset of 10 and a left content padding of 4 give 14.
        layout.insetBounds.set(left, top, right, bottom)
        val padding = layout.contentPadding
        PaddedLayout.applyPadding(
            layout, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom
        )
    }

    @Throws(CameraAccessException::class)
    public fun setRepeatingRequest(
        request: CaptureRequest,
        executor: androidx.camera.core.impl.utils.executor.k_2,
        callback: CameraCaptureSession.CaptureCallback
    ): Int {
        val wrapped = androidx.camera.camera2.internal.q_2(executor, callback)
        val compat = second as androidx.camera.camera2.internal.compat.j
        return (first as CameraCaptureSession).setRepeatingRequest(request, wrapped, compat.a)
    }

    public fun failPending(status: Status, force: Boolean) {
        val pending = first as MutableMap<Any?, Any?>
        // Each map is copied while its own lock is held, so the loops below run on snapshots and
        // do not hold either lock.
        val results = synchronized(pending) { HashMap(pending) }
        val sources = second as MutableMap<Any?, Any?>
        val completions = synchronized(sources) { HashMap(sources) }
        for ((key, value) in results) {
            if (!force && !(value as Boolean)) {
                continue
            }
            key!!.javaClass
            Failures.unreachable()
            return
        }
        for ((key, value) in completions) {
            // Entries whose flag is false are skipped unless `force` is true. Each selected
            // completion source fails with an `ApiException` carrying `status`.
            if (!force && !(value as Boolean)) {
                continue
            }
            (key as CompletionSource).setException(ApiException(status))
        }
    }

    /**
     * The check against `lastLogged` and the call to log happen under the instance lock. `now` is
     * passed to the completion listener of the log call.
     */
    @Synchronized
    public fun logEvent(start: Long, status: Int, end: Long) {
        val lastLogged = second as AtomicLong
        // For example, with a last log at 100,000 ms and now at 1,900,001 ms, the gap is 1,800,001
        // ms, which passes the check, so the event is logged.
        val now = SystemClock.elapsedRealtime()
        // Logs at most once every 30 minutes.
        if (lastLogged.get() == -1L || now - (second as AtomicLong).get() > 1800000L) {
            (first as TelemetryClient).log(
                TelemetryRecord(0, Arrays.asList(MethodCall(25503, status, 0, start, end, null, null, 0, -1)))
            ).k(androidx.recyclerview.widget.c_2(2, now, this))
        }
    }

    override fun toString(): String {
        return when (type) {
            // Gives "SimpleName{a=1, b=2}", with ", " only between fields. No fields give
            // "SimpleName{}".
            21 -> {
                val builder = StringBuilder(100)
                builder.append(second!!.javaClass.simpleName)
                builder.append('{')
                val fields = first as ArrayList<*>
                val size = fields.size
                for (i in 0 until size) {
                    builder.append(fields[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        public fun errorResult(request: coil.request.i_2, throwable: Throwable): coil.request.d_2 {
            if (throwable is NullRequestDataException) {
                request.D.javaClass
                coil.util.e_2.a_4
            } else {
                request.D.javaClass
                coil.util.e_2.a_4
            }
            return coil.request.d_2(null, request, throwable)
        }
    }
}
