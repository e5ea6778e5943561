/*
 * Wraps many small, unrelated actions in a single no-argument function, and the constructor's
 * caseId picks which action invoke runs. Each branch casts the captured first and second values to
 * the types it expects and works on them. The actions cover Compose helper calls, a
 * shared-preferences lookup, UI callbacks, Ktor helpers, a reflection check, building
 * serialization descriptors and JSON name tables, an analytics session callback, and HTTP/2 stream
 * and settings handling. Case 22 creates a second instance with caseId 23, which falls into the
 * else branch and tells the connection listener about the new settings on a task queue.
 */
package androidx.compose.animation.core

import android.content.Context

import androidx.camera.camera2.internal.l_2
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.runtime.tooling.CompositionErrorContextImpl

import app.analytics2.EventClient

import cn.fendemex.app.PrefsStore
import cn.fendemex.app.viewmodel.AgentChatState
import cn.fendemex.app.viewmodel.SystemState

import com.google.android.gms.internal.mlkit_vision_face.i0_2
import com.posthog.android.d_2
import com.posthog.internal.replay.PostHogSessionReplayHandler

import concurrent.TaskQueues

import descriptors.PolymorphicKinds
import descriptors.SerialKinds

import helpers.NullCheckHelper

import http2.Http2Connection
import http2.Http2Settings
import http2.Http2Stream
import http2.SettingsReader

import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig

import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Arrays

import json.JsonCodec
import json.JsonNamesAnnotation

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.g_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonEncodingException
import kotlinx.serialization.json.internal.u

import logging.AppLogger

import naming.JsonNameTransformer

import okhttp3.internal.http2.ErrorCode

import serializers.EnumSerialDescriptor
import serializers.EnumSerializer

import update.NormalUpdateState
import update.UpdateInfoHolder

/**
 * Dispatching function template for ()->R and ()->Unit.
 */
class DispatchingFunction0(
    val caseId: Int,
    val first: Any?,
    val second: Any?
) : Function0<Any?> {
    /**
     * Each branch casts first and second to the types it needs, so a caseId paired with values of
     * the wrong type fails with ClassCastException before any work is done. Any caseId outside
     * 0..22 reaches the else branch.
     */
    override fun invoke(): Any? {
        when (this.caseId) {
            // Cases 0 to 5 pass the two values, cast where needed, straight to static helpers and
            // return whatever they return. Cases 0 and 5 pass second without a cast.
            0 -> return a(this.first as g_2, this.second)
            1 -> return androidx.compose.foundation.lazy.staggeredgrid.a(this.first as State<*>, this.second as LazyStaggeredGridState)
            2 -> return androidx.compose.foundation.text.selection.f(this.first as SelectionManager, this.second as MutableState<*>)
            3 -> return androidx.compose.foundation.text.selection.k(this.first as TextFieldSelectionManager, this.second as MutableState<*>)
            4 -> return androidx.compose.runtime.retain.a(this.first as RetainedValueHolder, this.second as RetainedValuesStore)
            5 -> return CompositionErrorContextImpl.a(this.first as CompositionErrorContextImpl, this.second)
            6 -> {
                val prefsStore = this.first as PrefsStore
                val name = this.second as String
                // Gets the context from the store's lazyContext.value and opens the preferences
                // file named by second. Mode 0 is Context.MODE_PRIVATE.
                return (prefsStore.lazyContext.value as Context).getSharedPreferences(name, 0)
            }
            7 -> {
                val chatState = this.first as AgentChatState
                val action = this.second as Function0<*>
                // Works as a toggle: while generation is running the call stops it, and otherwise
                // it runs the supplied action.
                if (chatState.isGenerating()) {
                    chatState.stop()
                } else {
                    action.invoke()
                }
                return Unit
            }
            8 -> {
                val visible = this.first as MutableState<Boolean>
                val onComplete = this.second as Function0<*>
                println("HomeContent: GuidepageScreen-onComplete")
                // Hides the guide page before running onComplete, so the callback already sees
                // visible as false.
                visible.value = false
                onComplete.invoke()
                return Unit
            }
            9 -> {
                val systemState = this.first as SystemState
                val updateState = this.second as UpdateInfoHolder
                // Sets the ignore flag before the cast below, so a holder that is not a
                // NormalUpdateState throws only after the flag has been set.
                systemState.setIgnoreVersionUpdate(true)
                val message = "HomeContent: \u7528\u6237\u8df3\u8fc7\u66f4\u65b0, \u7248\u672c\u53f7: " +
                        (updateState as NormalUpdateState).info.version
                println(message)
                return Unit
            }
            10 -> return io.ktor.client.engine.okhttp.a(this.first as CoroutineContext, this.second as OutgoingContent.WriteChannelContent)
            11 -> return Url.b(this.first as List<*>, this.second as Url)
            12 -> return WebSocketExtensionsConfig.b(this.first as WebSocketExtensionFactory<*, *>, this.second as Function1<*, *>)
            13 -> {
                val declaredMethod = this.first as Class<*>
                val method = this.second as Method
                val name = method.getName()
                val parameterTypes = method.getParameterTypes()
                // getMethod only finds public methods, inherited ones included, that match the
                // name and parameter types, and it throws NoSuchMethodException when none exists.
                // The parameter array is copied so it can be spread into the vararg.
                val method2 = declaredMethod.getMethod(name, *Arrays.copyOf(parameterTypes, parameterTypes.size))
                // Returns true only if the public match returns exactly the same class. A
                // covariant override that returns a subtype gives false.
                return java.lang.Boolean.valueOf(Modifier.isPublic(method2.getModifiers()) && method2.getReturnType() == method.getReturnType())
            }
            14 -> {
                val serializer = this.first as EnumSerializer
                val serialName = this.second as String
                // Uses the serializer's overriding descriptor when it has one. Otherwise it builds
                // one named serialName with one non-optional element per constant, so an enum with
                // A and B gets elements "A" and "B".
                var descriptor = serializer.overriddenDescriptor as EnumSerialDescriptor?
                if (descriptor == null) {
                    val values = serializer.values as Array<Enum<*>>
                    descriptor = EnumSerialDescriptor(serialName, values.size)
                    for (entry in values) {
                        descriptor.addElement(entry.name, false)
                    }
                }
                return descriptor
            }
            15 -> {
                // Builds an ENUM-kind descriptor with no type-parameter descriptors, using a
                // builder made from the serializer.
                return i0_2.c(this.first as String, SerialKinds.ENUM, arrayOf<SerialDescriptor>(), io.ktor.http.cio.a(this.second as EnumSerializer, 6))
            }
            16 -> {
                val intRef = this.first as Ref.IntRef
                // Builds the parser error text. intRef holds the length of the digit run found, so
                // 2 gives "Only found 2 digits in a row, but need to parse " followed by the
                // parser's own description.
                return "Only found " + intRef.element + " digits in a row, but need to parse " +
                        (this.second as kotlinx.datetime.internal.format.parser.f_2).b()
            }
            17 -> {
                // Builds a descriptor of the same shape, but with SEALED polymorphic kind and a
                // builder made from the second value.
                return i0_2.c(this.first as String, PolymorphicKinds.SEALED, arrayOf<SerialDescriptor>(), kotlinx.serialization.e_2(this.second as kotlinx.serialization.f_2, 0))
            }
            18 -> {
                val serialDescriptor = this.first as SerialDescriptor
                val jsonCodec = this.second as JsonCodec
                // Maps each JSON name the decoder should accept to its element index: the
                // annotation's alternative names first, then the transformed property name.
                // Insertion order is kept.
                val linkedHashMap = LinkedHashMap<String, Int>()
                val jsonNamingStrategy = jsonCodec.configuration
                // The transformer can be null, and then only annotation names are registered for
                // each element.
                val nameTransformer = u.s(serialDescriptor, jsonCodec)
                val elementCount = serialDescriptor.elementsCount
                for (index in 0 until elementCount) {
                    val annotations = serialDescriptor.getElementAnnotations(index) as Iterable<*>
                    val arrayList = ArrayList<Any?>()
                    for (next in annotations) {
                        if (next is JsonNamesAnnotation) {
                            arrayList.add(next)
                        }
                    }
                    // The annotation is used only when exactly one is present. With zero or
                    // several, singleOrNull gives null and the element gets no alternative names.
                    val singleOrNull = arrayList.singleOrNull() as JsonNamesAnnotation?
                    if (singleOrNull != null) {
                        val alternativeNames = singleOrNull.names()
                        if (alternativeNames != null) {
                            for (alternativeName in alternativeNames) {
                                // u.f puts the name-to-index pair into the map, and any handling
                                // of duplicate names happens in that helper.
                                u.f(linkedHashMap, serialDescriptor, alternativeName, index)
                            }
                        }
                    }
                    val transformedName = nameTransformer?.transformName(serialDescriptor, serialDescriptor.getElementName(index))
                    if (transformedName != null) {
                        u.f(linkedHashMap, serialDescriptor, transformedName, index)
                    }
                }
                // Returns the shared empty map instead of the empty LinkedHashMap when no name was
                // registered.
                return if (linkedHashMap.isEmpty()) emptyMap() else linkedHashMap
            }
            19 -> {
                val serialDescriptor2 = this.first as SerialDescriptor
                val nameTransformer = this.second as JsonNameTransformer
                // Transforms every element name and requires the results to be unique across the
                // descriptor. The returned array is indexed by element index.
                val linkedHashSet = LinkedHashSet<String?>()
                val elementCount = serialDescriptor2.elementsCount
                val transformedNames = arrayOfNulls<String>(elementCount)
                for (index in 0 until elementCount) {
                    val elementName = serialDescriptor2.getElementName(index)
                    val transformedName = nameTransformer.transformName(serialDescriptor2, elementName)
                    // add returns false for a repeated name. If the transformer mapped two
                    // properties to the same string, the second one throws.
                    if (linkedHashSet.add(transformedName)) {
                        transformedNames[index] = transformedName
                    } else {
                        // The message names the clashing transformed name, the property and the
                        // descriptor, and the descriptor's serial name goes with the exception.
                        throw JsonEncodingException(
                            l_2.y(
                                "The transformed name '",
                                transformedName,
                                "' for property ",
                                elementName,
                                " already exists in "
                            ).append(serialDescriptor2).toString(),
                            serialDescriptor2.serialName
                        )
                    }
                }
                return transformedNames
            }
            20 -> {
                val client = this.first as EventClient
                val config = this.second as d_2
                // Catches any Throwable from the replay handler and logs it through the config's
                // logger, so a failing listener does not break the session-id change.
                try {
                    val handler: PostHogSessionReplayHandler? = client.sessionReplayHandler
                    if (handler != null) {
                        handler.onSessionIdChanged()
                    }
                } catch (error: Throwable) {
                    NullCheckHelper.logFailure(
                        "onSessionIdChanged listener failed: ",
                        error,
                        '.',
                        config.logger
                    )
                }
                return Unit
            }
            21 -> {
                val connection = this.first as Http2Connection
                val stream = this.second as Http2Stream
                try {
                    // Only IOException is caught. The stream is then closed with PROTOCOL_ERROR,
                    // and an IOException from that close is dropped. Other exceptions propagate.
                    connection.listener.onStream(stream)
                } catch (error: IOException) {
                    val logger = AppLogger.instance
                    logger.log("Http2Connection.Listener failure for " + connection.connectionName, 4, error)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, error)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }
            22 -> {
                val settingsReader = this.first as SettingsReader
                val settings = this.second as Http2Settings
                val objectRef = Ref.ObjectRef<Http2Settings>()
                val connection = settingsReader.connection
                var streamsToNotify: Array<Http2Stream>? = null
                var delta = 0L
                // Locks the writer first and then the connection. The merged settings are
                // acknowledged under the same writer lock that guarded updating peerSettings.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previous = connection.peerSettings
                        // Merge the current peer settings with the received ones
                        val merged = Http2Settings()
                        // Ids 0..9 are the settings slots, and the setFlags bitmask marks which
                        // ids are present. Previous values go in first and received ones overwrite
                        // them, so previous {4,7} plus received {4} gives the new 4 and the old 7.
                        for (i in 0..9) {
                            if (((1 shl i) and previous.setFlags) != 0) {
                                merged.put(i, previous.values[i])
                            }
                        }
                        for (i in 0..9) {
                            if (((1 shl i) and settings.setFlags) != 0) {
                                merged.put(i, settings.values[i])
                            }
                        }
                        objectRef.element = merged
                        // delta is the change in initial window size. For example, 65535 to 100000
                        // gives +34465 for every open stream's write limit, and a negative delta
                        // shrinks it.
                        delta = merged.initialWindowSize().toLong() - previous.initialWindowSize()
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            // Copies the streams while holding the lock so their limits can be
                            // adjusted after both locks are released.
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = objectRef.element
                        // Queues the listener call with no delay. The new instance's caseId 23
                        // reaches the else branch, which reads the merged settings from objectRef.
                        TaskQueues.schedule(connection.settingsListenerQueue, connection.connectionName + " onSettings", 0L, DispatchingFunction0(23, connection, objectRef), 6)
                    }
                    try {
                        // If writing the ACK fails, the connection is failed with PROTOCOL_ERROR
                        // as both error codes.
                        connection.writer.applyAndAckSettings(objectRef.element)
                    } catch (error: IOException) {
                        val code = ErrorCode.PROTOCOL_ERROR
                        connection.failConnection(code, code, error)
                    }
                }
                val streams = streamsToNotify
                if (streams != null) {
                    // Each stream is adjusted under its own monitor. Waiting writers are woken
                    // only when the window grew.
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            if (delta > 0L) {
                                // Wake up writers waiting for more window space
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Reached from the task queued by case 22, and passes the merged settings to the
                // connection listener.
                val connection = this.first as Http2Connection
                val settingsRef = this.second as Ref.ObjectRef<*>
                connection.listener.onSettings(connection, settingsRef.element as Http2Settings)
                return Unit
            }
        }
    }
}
