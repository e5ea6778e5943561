package androidx.compose.foundation.lazy

import android.view.View
import android.view.Window
import androidx.camera.camera2.internal.compat.g_2
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import chat.ChatMessage
import cn.fendemex.app.AppRoute
import cn.fendemex.app.WordStudyRouteParams
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.components.ClassMembersInfo
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.model.ClassVerbose
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.ui.logFeatureOpen
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Ref
import replay.LambdaFactory
import replayview.ViewState
import tls.CertificateChain
import tls.CertificateCleaner
import tls.PinningRequest

/** Runs one of several captured actions, chosen by [a], over the captured values [b], [c] and [d]. */
class j(
    val b: Any?,
    val a: Int,
    val c: Any?,
    val d: Any?,
) : Function0<Any?> {

    @Override
    override fun invoke(): Any? {
        // Each index expects its own types in b, c and d; a mismatch fails with
        // ClassCastException. Any index not listed here, not just 12, runs the final branch.
        when (a) {
            0 -> return LazyListItemProviderKt.b(
                b as State<*>,
                c as LazyListState,
                d as LazyItemScopeImpl,
            )
            1 -> return LazyLayoutPagerKt.e(
                b as State<*>,
                c as State<*>,
                d as Function0<Any?>,
            )
            2 -> return BringIntoViewResponderNode.a(
                b as BringIntoViewResponderNode,
                c as LayoutCoordinates,
                d as Function0<Rect?>,
            )
            3 -> return OperationKt.a(
                b as GapAnchor,
                c as SlotWriter,
                d as OperationErrorContext,
            )
            4 -> return AwaiterQueue.a(
                b as AwaiterQueue.Awaiter,
                c as AwaiterQueue,
                d as Ref.IntRef,
            )
            5 -> {
                val membersState = b as MutableState<List<Any?>>
                val classVerbose = c as ClassVerbose
                val infoState = d as MutableState<ClassMembersInfo?>
                val members = membersState.value
                // A missing teacher name becomes an empty string, while the second teacher's
                // fields are passed as they are.
                infoState.value = ClassMembersInfo(
                    classVerbose.teacherName ?: "",
                    classVerbose.teacherAvatar,
                    classVerbose.secondTeacherName,
                    classVerbose.secondTeacherAvatar,
                    members,
                )
                return Unit
            }
            6 -> {
                val message = b as ActionMessage
                val screenState = c as MutableState<AppRoute?>
                val classroomState = d as MutableState<ClassroomItem?>
                // The analytics event is recorded only for the student learning screen, before the
                // route changes.
                if (message.screen == AppRoute.STUDY_ROOM_STUDENT_LEARNING) {
                    logFeatureOpen(AnalyticsFeature.STUDY_ROOM, "class_home")
                }
                screenState.value = message.screen
                // The safe cast means payloads of any other type, or none, reset the classroom to
                // null instead of throwing.
                classroomState.value = message.data as? ClassroomItem
                return Unit
            }
            7 -> {
                val pendingState = b as MutableState<Any?>
                val routeState = c as MutableState<AppRoute?>
                val selectedState = d as MutableState<AppRoute?>
                val pending = pendingState.value
                var route = routeState.value
                // A pending route request overrides the current route; otherwise fall back to homework.
                val paramsRoute = (pending as? WordStudyRouteParams)?.route
                if (paramsRoute != null) {
                    route = paramsRoute
                } else if (route == null) {
                    route = AppRoute.HOME_WORK
                }
                selectedState.value = route
                // Clearing the pending request after it is applied means a later run keeps the
                // current route instead of reapplying the same request.
                pendingState.value = null
                return Unit
            }
            8 -> {
                val message = b as ChatMessage
                val messageState = c as MutableState<ChatMessage?>
                val clearedState = d as MutableState<Any?>
                messageState.value = message
                // The other state is cleared whenever a new message is stored, so the two are
                // never set together by this branch.
                clearedState.value = null
                return Unit
            }
            9 -> {
                val certificateCleaner = b as CertificateCleaner
                val certificates = c as List<Certificate>
                val hostname = d as String
                // With no chain cleaner the chain passes through unchanged; each entry is then
                // cast, so a certificate that is not X509 throws ClassCastException.
                val cleaned = certificateCleaner.chainCleaner?.a(hostname, certificates) ?: certificates
                return cleaned.map { it as X509Certificate }
            }
            10 -> {
                val certificateCleaner = b as CertificateCleaner
                val certificateChain = c as CertificateChain
                val pinningRequest = d as PinningRequest
                // This branch requires a chain cleaner on the cleaner object; a null one throws
                // NullPointerException rather than falling back to the raw chain.
                val chainCleaner = certificateCleaner.chainCleaner!!
                return chainCleaner.a(pinningRequest.url.host, certificateChain.certificates())
            }
            11 -> {
                val factory = b as LambdaFactory
                val view = c as View
                val viewState = d as ViewState
                if (factory.config.sdkName == "posthog-flutter" && !viewState.isHandled &&
                    (view.hasTransientState() || factory.isAnimating(view))
                ) {
                    val animation = view.animation
                    if (animation != null && animation.hasStarted()) {
                        view.animation?.hasEnded()
                    }
                }
                synchronized(viewState.lock) {}
                return Unit
            }
            else -> {
                val factory = b as LambdaFactory
                val view = c as View
                val window = d as Window
                // Work is handed to the executor only when enabled and the SDK name differs from
                // the one branch 11 checks, so the two branches never act on the same
                // configuration.
                if (factory.isEnabled && factory.config.sdkName != "posthog-flutter") {
                    factory.executor.value.submit(g_2(factory, 19, view, window))
                }
                return Unit
            }
        }
    }
}
