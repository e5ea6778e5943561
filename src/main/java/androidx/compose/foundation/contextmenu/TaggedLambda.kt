/*
 * Packs one captured value and an integer tag into a one-argument function; invoke switches on the
 * tag, casts the captured value and the argument to the types that branch expects, and then either
 * forwards both to a static helper or runs logic inline. The inline branches build lazy-list
 * content, route study-room observer events to a callback, throttle gesture logging, parse a log
 * record from a JSON stream and insert a device-log row. Instances share no state apart from the
 * atomic timestamp counter used by kind 19 and whatever mutable object an instance captures. A
 * mismatch between kind and captured type is only detected at invoke time, as a
 * ClassCastException.
 */
package androidx.compose.foundation.contextmenu

import agentview.AgentHeaderModel
import analytics.SerializerHolder
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.SlotTable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt
import androidx.compose.ui.unit.Density
import androidx.room.z_2
import cn.fendemex.app.AppRoute
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.PointRulesConfig
import cn.fendemex.app.screens.agent.LambdaDispatch
import cn.fendemex.app.screens.homework.ListItemRenderer
import cn.fendemex.app.screens.study.LearningScreenObserverStartPort
import cn.fendemex.app.screens.study.paper.PaperBoardSession
import cn.fendemex.app.ui.points.PointsDispatchFunction
import cn.fendemex.app.ui.points.PointsListSingletons
import cn.fendemex.app.ui.study.AnalysisError
import cn.fendemex.app.ui.study.FocusUpdated
import cn.fendemex.app.ui.study.SceneDetectedEvent
import cn.fendemex.app.ui.study.StudentNeedAnswering
import cn.fendemex.app.ui.study.StudentRaisedHand
import cn.fendemex.app.ui.study.StudyRoomMarker
import cn.fendemex.app.ui.study.VoiceQuestionAnswered
import cn.fendemex.app.viewmodel.AgentChatState
import cn.fendemex.device.cache.DeviceLogDao_Impl
import cn.fendemex.focusassistant.perception.BitmapFrame
import cn.fendemex.focusassistant.perception.PerceptionInput
import cn.fendemex.studyobserver.StudyObserverController
import cn.fendemex.studyobserver.page.StillUploadReady
import com.google.android.gms.internal.mlkit_common.o_2
import com.posthog.logs.PostHogLogSeverity
import concurrency.CoroutineBuilders
import database.DbConnection
import dbsupport.DatabaseHandle
import devicelog.DeviceLogEntity
import gesture.GestureDetection
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.auth.providers.BasicAuthConfig
import io.ktor.client.plugins.auth.providers.DigestAuthProvider
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingKt
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.MimesKt
import io.ktor.http.auth.HttpAuthHeader
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import logging.AppLogger
import logrecords.CapturedLog
import logrecords.SeverityParser
import study.StudyCapture

/**
 * Single-argument function whose behaviour is selected by [kind]; [captured] is the value the
 * selected body works on together with the argument passed to [invoke].
 */
class TaggedLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Ignores impl and fixes the kind at 20, so invoke runs the device_logs insert with entity as
     * the captured value.
     */
    constructor(impl: DeviceLogDao_Impl, entity: DeviceLogEntity) : this(entity, 20)

    /**
     * Kinds 13 and 19 cast to generic types whose type arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The result is whatever the chosen branch yields: Unit for side-effect-only branches, a
        // CapturedLog or null for kind 19, a Long row id for kind 20, and otherwise the delegate's
        // return value.
        return when (kind) {
            // Kinds 0 through 7 only cast and delegate, returning the helper's result unchanged;
            // the captured value is cast before the argument, so a wrong captured type fails
            // first.
            0 -> ContextMenuGesturesKt.a(captured as ContextMenuState, p1 as Offset)
            1 -> LazyStaggeredGridIntervalContent.f(captured as StaggeredGridItemSpan, p1 as Int?)
            2 -> LazyStaggeredGridState.c(captured as LazyStaggeredGridState, p1 as Float?)
            3 -> StyleOuterNode.b(captured as StyleOuterNode, p1 as GraphicsLayerScope)
            4 -> BasicTextContextMenuProviderKt.c(captured as BasicTextContextMenuProvider, p1 as DisposableEffectScope)
            5 -> SlotTable.a(captured as SlotTable, p1 as MovableContentStateReference)
            // The argument is passed through uncast, so any type reaches the helper.
            6 -> SnapshotStateObserver.c(captured as SnapshotStateObserver, p1)
            7 -> PlatformFontVariationSettings_androidKt.a(captured as Density, p1 as FontVariation.Setting)
            8 -> {
                val owner = captured as androidx.constraintlayout.core.widgets.analyzer.e_2
                // A null or non-DatabaseHandle argument throws before the field is written, so i
                // keeps its old value.
                owner.i = p1 as DatabaseHandle
                Unit
            }
            9 -> {
                val target = captured as z_2
                // Returns whatever g returns.
                target.g(p1 as androidx.room.c_2)
            }
            10 -> {
                val state = captured as AgentChatState
                // The argument is ignored; the result depends only on the captured state and the
                // constant 4.
                androidx.activity.compose.c_2(state, 4)
            }
            11 -> {
                val header = captured as AgentHeaderModel
                val scope = p1 as LazyListScope
                // Adds a single item whose composable content wraps the captured header in
                // LambdaDispatch with tag 2.
                scope.item(content = composableLambdaInstance(-1239556623, true, LambdaDispatch(header, 2)))
                Unit
            }
            12 -> {
                // The argument is ignored; the cast below throws for any PerceptionInput that is
                // not a BitmapFrame, so only bitmap frames can be closed through kind 12.
                val input = captured as PerceptionInput
                (input as BitmapFrame).close()
                Unit
            }
            13 -> {
                // The callback is read from State at call time, so a callback replaced after this
                // function was built is still the one invoked.
                val onObserverEvent = captured as State<(ActionMessage) -> Unit>
                val it = p1 as StudyRoomMarker
                // Every marker is logged first; a marker of any type other than these six throws
                // here, so no message is dispatched for it.
                when {
                    it is SceneDetectedEvent -> AppLogger.logger.debug("LearningScreen 视觉场景=${it.scene}")
                    it is FocusUpdated -> AppLogger.logger.debug("LearningScreen 专注度=${it.score}, level=${it.level}")
                    it is AnalysisError -> AppLogger.logger.warn("LearningScreen 视觉分析失败 stage=${it.stage}: ${it.message}")
                    // StudentRaisedHand is matched by equality because it is a single object
                    // rather than a class with fields.
                    it == StudentRaisedHand -> AppLogger.logger.info("LearningScreen 检测到学生举手")
                    it is StudentNeedAnswering -> AppLogger.logger.info("LearningScreen 检测到学生需要答疑")
                    it is VoiceQuestionAnswered -> AppLogger.logger.info("LearningScreen 语音触发答疑完成")
                    else -> throw NoWhenBranchMatchedException()
                }
                // Only four cases yield a message; scene events, analysis errors and focus scores
                // of 50 or more give null and dispatch nothing.
                val message: ActionMessage? = when {
                    // The threshold is strict: a score of 49 raises an alert, a score of 50 does
                    // not.
                    it is FocusUpdated && it.score < 50 -> ActionMessage(
                        "LOW_FOCUS_ALERT",
                        "LOW_FOCUS_ALERT",
                        AppRoute.STUDY_ROOM_STUDENT_LEARNING,
                        "学生专注度较低(${it.score}分)"
                    )
                    it == StudentRaisedHand -> ActionMessage(
                        "STUDENT_RAISE_HAND",
                        "STUDENT_RAISE_HAND",
                        AppRoute.STUDY_ROOM_STUDENT_LEARNING,
                        "学生举手,需要学长关注"
                    )
                    it is StudentNeedAnswering -> ActionMessage(
                        "STUDENT_NEED_ANSWERING",
                        "STUDENT_NEED_ANSWERING",
                        AppRoute.STUDY_ROOM_STUDENT_LEARNING,
                        buildString {
                            // The text is the answer alone, with an image line appended only when
                            // an image URL is present.
                            append(it.answer)
                            val imageUrl = it.imageUrl
                            if (imageUrl != null) {
                                append("\n图片URL: ")
                                append(imageUrl)
                            }
                        }
                    )
                    it is VoiceQuestionAnswered -> ActionMessage(
                        "VOICE_TRIGGERED_QUESTION",
                        "VOICE_TRIGGERED_QUESTION",
                        AppRoute.STUDY_ROOM_STUDENT_LEARNING,
                        buildString {
                            append("语音内容: ")
                            append(it.voiceText)
                            // The suggestion line is skipped when the answer is empty or
                            // whitespace only, leaving the voice text and the optional image line.
                            if (it.answer.isNotBlank()) {
                                append("\n解答建议: ")
                                append(it.answer)
                            }
                            val imageUrl = it.imageUrl
                            if (imageUrl != null) {
                                append("\n图片URL: ")
                                append(imageUrl)
                            }
                        }
                    )
                    else -> null
                }
                if (message != null) {
                    // The callback runs synchronously on the invoking thread.
                    onObserverEvent.value(message)
                }
                Unit
            }
            14 -> {
                // A null session skips attach but is still passed on with the constant 9; the
                // argument is ignored.
                val session = captured as PaperBoardSession?
                session?.attach()
                androidx.activity.compose.c_2(session, 9)
            }
            15 -> {
                val lastUpdateTime = captured as Ref.LongRef
                val result = p1 as GestureDetection
                val timestamp: Long = result.timestampMillis
                // Logs at most once per 1000 ms of gesture timestamps; Long.MIN_VALUE means
                // nothing has been logged yet, and testing it first avoids overflow in the
                // subtraction. With the last log at 5000, a result at 5999 is skipped and one at
                // 6000 is logged.
                if (lastUpdateTime.element == Long.MIN_VALUE || timestamp - lastUpdateTime.element >= 1000L) {
                    // Only logged results move the baseline, so skipped results never push the
                    // next log further out.
                    lastUpdateTime.element = timestamp
                    AppLogger.logger.debug("课堂手势识别结果 name=${result.name ?: "none"} confidence=${result.confidence}")
                }
                Unit
            }
            16 -> {
                val animatable = captured as Animatable<*, *>
                val scope = p1 as GraphicsLayerScope
                // Converting through Number accepts any numeric animated value; a non-numeric
                // value throws ClassCastException.
                scope.alpha = (animatable.value as Number).toFloat()
                Unit
            }
            17 -> {
                val config = captured as PointRulesConfig
                val scope = p1 as LazyListScope
                scope.item(content = composableLambdaInstance(-77787486, true, LambdaDispatch(config, 3)))
                // Disabled rules are dropped; when none are enabled, no rows are added but the
                // header and footer still appear.
                val enabledRules = config.rules.filter { it.enabled }
                // A null key makes rows keyed by position; the content-type function and the row
                // renderer get the same filtered list, so index i means the same rule in both.
                scope.items(
                    enabledRules.size,
                    null,
                    PointsDispatchFunction(enabledRules, 0),
                    composableLambdaInstance(802480018, true, ListItemRenderer(enabledRules, 3))
                )
                // The footer is shared singleton content appended after the rule rows.
                scope.item(content = PointsListSingletons.footer)
                Unit
            }
            18 -> {
                val controller = captured as StudyObserverController
                val upload = p1 as StillUploadReady
                val imageCapture = controller.imageCapture
                // Copies the capture id, page id, version and bitmap from the upload and hands
                // them to onStartResult; the cast throws if b holds any other type.
                val capture = StudyCapture(upload.captureId, upload.pageId, upload.version, upload.image.bitmap)
                (imageCapture.b as LearningScreenObserverStartPort).onStartResult.invoke(capture)
                Unit
            }
            19 -> {
                // Only serializer() is used from the captured holder.
                val holder: SerializerHolder = captured as com.posthog.android.d_2
                val stream = p1 as InputStream
                val serializer = holder.serializer()
                // Decodes the stream as UTF-8 through an 8192-character buffer.
                val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192)
                // A null parse result makes the whole branch return null.
                val map = serializer.a.c(reader, com.posthog.internal.j().b) as Map<*, *>?
                var record: CapturedLog? = null
                if (map != null) {
                    val body = map["body"] as? String
                    // Body is the only required field; a missing or non-string body gives a null
                    // record, while every other field falls back to a default through as? instead
                    // of throwing.
                    if (body != null) {
                        val level = map["level"] as? String ?: "info"
                        // A level string the parser does not recognise also falls back to INFO.
                        val severity = SeverityParser.parse(level) ?: PostHogLogSeverity.INFO
                        // Only the map itself is checked; its keys are not verified to be strings.
                        val attributes = map["attributes"] as? Map<String, Any?> ?: emptyMap()
                        var timeUnixNano = map["timeUnixNano"] as? String
                        if (timeUnixNano == null) {
                            // Milliseconds times 1,000,000 give nanoseconds at millisecond
                            // resolution, e.g. 1,500 ms becomes 1,500,000,000 ns.
                            val now = System.currentTimeMillis() * 1000000L
                            // Keeps generated timestamps strictly increasing across records.
                            var previous: Long
                            var next: Long
                            do {
                                val counter = CapturedLog.lastTimestampNanos
                                previous = counter.get()
                                // If the clock has moved past the last value, now is used;
                                // otherwise previous + 1, so two records in the same millisecond
                                // get N and N + 1. compareAndSet retries when another thread
                                // changed the counter in between.
                                next = if (now > previous) now else previous + 1L
                            } while (!counter.compareAndSet(previous, next))
                            timeUnixNano = next.toString()
                        }
                        // The observed time defaults to the record time, including a generated
                        // one.
                        val observedTimeUnixNano = map["observedTimeUnixNano"] as? String ?: timeUnixNano
                        val featureFlagKeys = map["featureFlagKeys"] as? List<String> ?: emptyList()
                        // Any JSON number is accepted and truncated to Int, so 1.0 becomes 1.
                        val traceFlags = (map["traceFlags"] as? Number)?.toInt()
                        val traceId = map["traceId"] as? String
                        val spanId = map["spanId"] as? String
                        val distinctId = map["distinctId"] as? String
                        val sessionId = map["sessionId"] as? String
                        val screenName = map["screenName"] as? String
                        val appState = map["appState"] as? String
                        // Arguments are positional and their order differs from the reading order
                        // above (featureFlagKeys comes after screenName), so edits must follow
                        // CapturedLog's constructor.
                        record = CapturedLog(
                            body,
                            severity,
                            attributes,
                            traceId,
                            spanId,
                            traceFlags,
                            distinctId,
                            sessionId,
                            screenName,
                            featureFlagKeys,
                            appState,
                            timeUnixNano,
                            observedTimeUnixNano
                        )
                    }
                }
                record
            }
            20 -> {
                val entity = captured as DeviceLogEntity
                val connection = p1 as DbConnection
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the rowid; OR ABORT
                // makes a constraint violation throw. use closes each statement after it steps.
                connection.prepare("INSERT OR ABORT INTO `device_logs` (`id`,`jsonData`,`logType`,`timestamp`,`uploaded`,`retryCount`,`userId`,`userRoleName`,`nodeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)").use { statement ->
                    o_2.k(statement, entity)
                    statement.step()
                }
                // changes() counts the rows modified by the last statement on this connection; 0
                // means no row was inserted, and the branch returns -1.
                val changes = connection.prepare("SELECT changes()").use { statement ->
                    statement.step()
                    statement.getLong(0)
                }
                if (changes.toInt() == 0) {
                    -1L
                } else {
                    // Otherwise returns the new row's id, e.g. the id SQLite assigned when the
                    // entity's id was 0.
                    connection.prepare("SELECT last_insert_rowid()").use { statement ->
                        statement.step()
                        statement.getLong(0)
                    }
                }
            }
            // Kinds 21 through 28 cast and forward to HTTP helpers; the Throwable? casts accept a
            // null argument.
            21 -> HttpClient.f(captured as HttpClientEngine, p1 as Throwable?)
            22 -> HttpClientConfig.e(captured as HttpClientPlugin<*, *>, p1 as HttpClient)
            23 -> OkHttpEngine.k(captured as CoroutineBuilders, p1 as Throwable?)
            24 -> BasicAuthConfig.a(captured as BasicAuthConfig, p1 as HttpRequestBuilder)
            25 -> DigestAuthProvider.a(captured as HttpAuthHeader.Parameterized, p1 as HeadersBuilder)
            26 -> LoggingKt.c(captured as LogLevel, p1 as ResponseObserverConfig)
            27 -> DefaultClientSSESession.a(captured as DefaultClientSSESession, p1 as Throwable?)
            // Any unmatched kind, including negative values and values above 28, lands here, so a
            // wrong tag surfaces as a ContentType cast error.
            28 -> CodecsKt.b(captured as StringBuilder, p1 as Byte?)
            else -> MimesKt.a(captured as ContentType, p1 as String)
        }
    }
}
