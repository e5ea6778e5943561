/*
 * Keeps the captures of many unrelated one-argument lambdas in one Function1 class: `$tag` picks
 * the body in invoke, and `$subject` and `$reference1` hold the two captured values. Most tags
 * pass the captures and the argument straight to a static helper, cast to the types that helper
 * expects. A few run inline: one submits unless a chat is generating, one fills a LazyColumn from
 * a class list, and several build or stream log, batch, event and flags payloads as JSON. Tag 25
 * builds a log request and creates a tag-26 instance to write its body, so those two tags work as
 * a pair.
 */
package androidx.compose.animation.core

import android.content.Context
import android.os.Parcel
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManagerKt
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.viewinterop.AndroidViewBindingKt
import androidx.fragment.app.Fragment
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.screens.agent.ListItemAccessor
import cn.fendemex.app.screens.classGroup.ClassGroupComposables
import cn.fendemex.app.screens.classGroup.ClassGroupItemContent
import cn.fendemex.app.viewmodel.AgentChatState
import cn.fendemex.app.viewmodel.ClassState
import com.posthog.internal.PostHogBatchEvent
import com.posthog.internal.PostHogFlagsRequest
import com.posthog.internal.c0_2
import com.posthog.internal.e0_2
import com.posthog.internal.f0_2
import com.posthog.internal.x_2
import com.posthog.internal.z_2
import io.ktor.client.request.HttpRequestBuilder
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import logs.LogRecord

/**
 * The type and meaning of `$subject` and `$reference1` depend entirely on `$tag`. A pair built for
 * a different tag makes the casts in invoke throw.
 */
public class CaseLambda(
    public val `$tag`: Int,
    public val `$subject`: Any?,
    public val `$reference1`: Any?,
) : Function1<Any?, Any?> {
  /**
   * Passes `$tag2` as the tag, `$reference0` as the subject and `$reference` as the second
   * capture. Tag 25 calls this with the api, the url, 26 and the payload, so tag 26 sees the api
   * as its subject and the payload as `$reference1`.
   */
  public constructor(
    `$reference0`: Any?,
    tag: String,
    `$tag2`: Int,
    `$reference`: Any?,
  ) : this(`$tag2`, `$reference0`, `$reference`)

  // Dispatches to the lambda body selected by `$tag`.
  public override operator fun invoke(p0: Any?): Any? {
      // Tags 0 to 28 have their own branches. Any other value falls through to the flags-request
      // writer at the end and is cast as that case.
      when(`$tag`) {
        // Tags 0 to 7 pass the two captures and the argument to transition and animation helpers.
        // For most of these tags the argument is a DisposableEffectScope.
        0 -> return InfiniteTransitionKt.b(`$subject` as InfiniteTransition?, `$reference1` as
            InfiniteTransition.TransitionAnimationState<*, *>?, p0 as DisposableEffectScope?)
        1 -> return SuspendAnimationKt.c(`$subject` as Function2<*, *, *>?, `$reference1` as
            TwoWayConverter<*, *>?, p0 as AnimationScope<*, *>?)
        2 -> return Transition.b(`$subject` as CoroutineScope?, `$reference1` as Transition<*>?, p0 as
            DisposableEffectScope?)
        3 -> return TransitionKt.c(`$subject` as SeekableTransitionState<*>?, `$reference1` as CoroutineScope?, p0 as
            DisposableEffectScope?)
        4 -> return TransitionKt.f(`$subject` as Transition<*>?, `$reference1` as Transition<*>?, p0 as
            DisposableEffectScope?)
        5 -> return TransitionKt.i(`$subject` as Transition<*>?, `$reference1` as
            Transition<*>.DeferredAnimation<*, *>?, p0 as DisposableEffectScope?)
        6 -> {
          // Tag 6 passes the subject uncast as the first argument, followed by the scope and the
          // Function0 argument.
          val scope = `$reference1` as CoroutineScope?
          val function = p0 as Function0<*>?
          return TransitionKt.b(`$subject`, scope, function)
        }
        7 -> return TransitionKt.h(`$subject` as Transition<*>?, `$reference1` as
            Transition<*>.TransitionAnimationState<*, *>?, p0 as DisposableEffectScope?)
        // Tags 8 to 13 feed context menu, style node and text selection helpers. The argument type
        // differs per tag, from an Offset to a menu builder scope.
        8 -> return ContextMenuAreaKt.c(`$subject` as Function0<*>?, `$reference1` as ContextMenuState?, p0 as Offset?)
        9 -> return StyleOuterNode.a(`$subject` as Ref.ObjectRef<*>?, `$reference1` as StyleOuterNode?,
            p0 as TraversableNode?)
        10 -> return SelectionContainerKt.l(`$subject` as CoroutineScope?, `$reference1` as Clipboard?, p0 as
            AnnotatedString?)
        11 -> return SelectionManager.b(`$subject` as SelectionManager?, `$reference1` as Function1<*, *>?, p0 as
            Selection?)
        12 -> return SelectionManagerKt.b(`$subject` as SelectionManager?, `$reference1` as ContextMenuState?,
            p0 as ContextMenuScope?)
        13 -> return SelectionManager_androidKt.h(`$subject` as SelectionManager?, `$reference1` as Context?, p0 as
            TextContextMenuBuilderScope?)
        // Tags 14 and 15 call the same-named helper on two different Operations classes, one from
        // the gapbuffer package and one from the linkbuffer package. p0 is passed without a cast.
        14 -> return Operations.a(`$subject` as Operations?, `$reference1` as String?, p0)
        15 -> return androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(`$subject` as
            androidx.compose.runtime.composer.linkbuffer.changelist.Operations?, `$reference1` as String?, p0)
        // Tags 16 to 20 forward to the snapshot list parcel creator, the font resolver and its
        // typeface cache, the edit processor and view binding, each with the same casts-then-call
        // shape.
        16 -> return `SnapshotStateList$Companion$CREATOR$1`.a(`$subject` as Parcel?, `$reference1` as ClassLoader?,
            p0 as Int?)
        17 -> return FontFamilyResolverImpl.c(`$subject` as FontFamilyResolverImpl?, `$reference1` as TypefaceRequest?,
            p0 as Function1<*, *>?)
        18 -> return TypefaceRequestCache.a(`$subject` as TypefaceRequestCache?, `$reference1` as TypefaceRequest?, p0 as
            TypefaceResult?)
        19 -> return EditProcessor.a(`$subject` as EditCommand?, `$reference1` as EditProcessor?, p0 as EditCommand?)
        20 -> return AndroidViewBindingKt.f(`$subject` as Fragment?, `$reference1` as Function3<*, *, *, *>?,
            p0 as Context?)
        21 -> {
          // A null Long or String capture reaches the raw JSON body helper as null, because both
          // casts are nullable.
          return NetworkClient.applyRawJsonBody(`$subject` as Long?, `$reference1` as String?, p0 as HttpRequestBuilder?)
        }
        22 -> {
          val agentChatState = `$subject` as AgentChatState
          val onSubmit = `$reference1` as Function0<*>
          // The submit callback runs only while the state reports no generation in progress, so
          // triggering it during generation does nothing.
          if (!agentChatState.isGenerating) {
            onSubmit.invoke()
          }
          return Unit
        }
        23 -> {
          val classes = `$subject` as List<*>
          val classState = `$reference1` as ClassState?
          val `$this$LazyColumn` = p0 as LazyListScope
          // An empty list adds a single item built from the shared class content lambda, in place
          // of one item per class.
          if (classes.isEmpty()) {
            `$this$LazyColumn`.item(content = ClassGroupComposables.classContentLambda)
          } else {
            // Adds one item per class. The key is null, so items are keyed by position, and the
            // content type comes from a ListItemAccessor over the same list. Each item's
            // composable content also gets the class state.
            `$this$LazyColumn`.items(/* count = */ classes.size, /* key = */ null,
                /* contentType = */ ListItemAccessor(classes, 1), /* content = */
                composableLambdaInstance(802480018, true, ClassGroupItemContent(classes, 0, classState))
                as Function4<Any?, Int, Composer?, Int, Unit>)
          }
          return Unit
        }
        // Tag 24 forwards both MutableStates with a fixed first argument of 5 and does not read
        // p0.
        24 -> return androidx.navigation.compose.i_2(5, `$subject` as MutableState<*>?,
            `$reference1` as MutableState<*>?)
        25 -> {
          // Builds the logs payload and sends it to the logs endpoint.
          val api = `$subject` as f0_2
          // The base resource attributes come from a Lazy, so they are computed on first use and
          // reused on later calls.
          val resourceAttributesLazy = `$reference1` as Lazy<*>
          val logs = p0 as List<*>
          val baseAttributes = resourceAttributesLazy.value as Map<*, *>
          val config = api.a
          val sdkName = config.sdkName
          val sdkVersion = config.sdkVersion
          // Copies the base map into a fresh one so the SDK name and version can be added without
          // touching the lazily built map. These two keys replace any base entries with the same
          // names.
          val resourceAttributes = LinkedHashMap<Any?, Any?>()
          resourceAttributes.putAll(baseAttributes)
          resourceAttributes["telemetry.sdk.name"] = sdkName
          resourceAttributes["telemetry.sdk.version"] = sdkVersion
          // Each LogRecord becomes one map, and an item of any other type fails the cast.
          val logRecords = logs.map { item ->
            val record = item as LogRecord
            val attributes = LinkedHashMap<Any?, Any?>()
            val distinctId = record.distinctId
            val severity = record.severity
            val featureFlags = record.featureFlags
            // The distinct id, session, screen and app state are added only when non-null, so a
            // missing value leaves no key rather than a null entry.
            if (distinctId != null) {
              attributes["posthogDistinctId"] = distinctId
            }
            val sessionId = record.sessionId
            if (sessionId != null) {
              attributes["sessionId"] = sessionId
            }
            val screenName = record.screenName
            if (screenName != null) {
              attributes["screen.name"] = screenName
            }
            val appState = record.appState
            if (appState != null) {
              attributes["app.state"] = appState
            }
            // Feature flags are cast to a Collection and added only when that collection is
            // non-empty.
            if (!(featureFlags as Collection<*>).isEmpty()) {
              attributes["feature_flags"] = featureFlags
            }
            // The record's own attributes go in last, so any of them with a matching key replaces
            // an entry set above.
            attributes.putAll(record.attributes)
            val entry = LinkedHashMap<String, Any?>()
            entry["timeUnixNano"] = record.timeUnixNano
            entry["observedTimeUnixNano"] = record.observedTimeUnixNano
            entry["severityNumber"] = severity.severityNumber
            entry["severityText"] = severity.severityText
            // The body is wrapped in a one-entry map: a body "x" becomes {stringValue: "x"}.
            entry["body"] = mapOf("stringValue" to record.body)
            // With no attributes the key is left out entirely. Otherwise the map goes through the
            // same conversion used for the resource attributes.
            if (!attributes.isEmpty()) {
              entry["attributes"] = androidx.window.area.f_2.c(attributes)
            }
            val traceId = record.traceId
            if (traceId != null) {
              entry["traceId"] = traceId
            }
            val spanId = record.spanId
            if (spanId != null) {
              entry["spanId"] = spanId
            }
            val flags = record.flags
            if (flags != null) {
              // flags is stored as an Int through toInt().
              entry["flags"] = flags.toInt()
            }
            entry
          }
          // The payload nests one resource holding one scope: resourceLogs[0].resource.attributes
          // carries the converted resource map, scope carries the SDK name and version, and every
          // converted record sits under scopeLogs[0].logRecords.
          val payload = mapOf("resourceLogs" to
              listOf(mapOf("resource" to
              mapOf("attributes" to androidx.window.area.f_2.c(resourceAttributes)),
              "scopeLogs" to
              listOf(mapOf("scope" to
              mapOf("name" to sdkName, "version" to sdkVersion),
              "logRecords" to logRecords)))))
          // Appends the logs path to the string from api.f() and passes the config API key as the
          // token query parameter.
          val url = api.f() + "/i/v1/logs?token=" + config.apiKey
          // The body writer is a tag-26 CaseLambda holding the api and the payload, so
          // serialization happens only when it is handed an OutputStream. The result of api.g is
          // passed to api.d.
          api.d(api.g(url, "POST", CaseLambda(api, url, 26, payload)))
          return Unit
        }
        26 -> {
          val api = `$subject` as f0_2
          val payload = `$reference1` as Map<*, *>?
          val stream = p0 as OutputStream
          // Tags 26 to 28 and the final branch share one pattern: take the serializer from the
          // config, wrap the stream in a UTF-8 writer with an 8192-character buffer, write the
          // value as JSON, then flush.
          val serializer = api.a.serializer()
          val charset: Charset = Charsets.UTF_8
          val writer = OutputStreamWriter(stream, charset)
          val bufferedWriter: Writer = BufferedWriter(writer, 8192)
          // Each branch passes the b of a fresh helper instance beside its value: c0_2 for the log
          // payload, x_2 for the batch, e0_2 for the event list and z_2 for the flags request.
          serializer.a.toJson(payload, c0_2().b, bufferedWriter)
          // Without the flush, up to 8192 buffered characters could stay unwritten. The writer is
          // not closed, so the stream is left open for whoever supplied it.
          bufferedWriter.flush()
          return Unit
        }
        27 -> {
          val batch = `$subject` as PostHogBatchEvent
          val api = `$reference1` as f0_2
          val stream = p0 as OutputStream
          // Sets sentAt from the config's date provider just before serializing, so the batch
          // records the time it was written rather than the time it was built.
          batch.sentAt = api.a.dateProvider.currentDate()
          val serializer = api.a.serializer()
          val charset: Charset = Charsets.UTF_8
          val writer = OutputStreamWriter(stream, charset)
          val bufferedWriter: Writer = BufferedWriter(writer, 8192)
          serializer.a.toJson(batch, x_2().b, bufferedWriter)
          bufferedWriter.flush()
          return Unit
        }
        28 -> {
          val api = `$subject` as f0_2
          val events = `$reference1` as List<*>?
          val stream = p0 as OutputStream
          val serializer = api.a.serializer()
          val charset: Charset = Charsets.UTF_8
          val writer = OutputStreamWriter(stream, charset)
          val bufferedWriter: Writer = BufferedWriter(writer, 8192)
          serializer.a.toJson(events, e0_2().b, bufferedWriter)
          bufferedWriter.flush()
          return Unit
        }
        else -> {
          // Reached for tag 29 and for any tag without its own branch, and writes the captured
          // flags request.
          val api = `$subject` as f0_2
          val request = `$reference1` as PostHogFlagsRequest?
          val stream = p0 as OutputStream
          val serializer = api.a.serializer()
          val charset: Charset = Charsets.UTF_8
          val writer = OutputStreamWriter(stream, charset)
          val bufferedWriter: Writer = BufferedWriter(writer, 8192)
          serializer.a.toJson(request, z_2().b, bufferedWriter)
          bufferedWriter.flush()
          return Unit
        }
      }
  }
}
