package cn.fendemex.app.payment

import androidx.activity.ComponentActivity
import cn.fendemex.app.viewmodel.AppPaymentConfirmationState
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.PackageState
import cn.fendemex.app.viewmodel.UserState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * LaunchedEffect(userId) body of AndroidPaymentObserver: hands every WeChat Pay callback result to
 * PaymentEmitter kind 0, which confirms the stored pending order of this user.
 */
class `AndroidPaymentObserverKt$AndroidPaymentObserver$2$1`(
    private val userId: Int?,
    private val store: PendingPaymentStore,
    private val confirmation: AppPaymentConfirmationState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = {
            PaymentFlowHolder.resultStateFlow.collect(PaymentEmitter(userId, 0, store, confirmation))
        }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}

/**
 * LaunchedEffect(resolution, userId) body of AndroidPaymentObserver: applies the server's verdict
 * on the polled order (handlePaymentConfirmation).
 */
class `AndroidPaymentObserverKt$AndroidPaymentObserver$3$1`(
    private val confirmation: AppPaymentConfirmationState,
    private val userId: Int?,
    private val store: PendingPaymentStore,
    private val classState: ClassState,
    private val appState: AppState,
    private val userState: UserState,
    private val packageState: PackageState,
    private val activity: ComponentActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        handlePaymentConfirmation(confirmation, userId, store, classState, appState, userState, packageState, activity)
        return Unit
    }

    companion object {
        @JvmStatic
        fun completeUnit(): Any = Unit
    }
}
