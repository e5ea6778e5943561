package androidx.compose.foundation.lazy.layout

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.fendemex.app.payment.PendingPaymentStore
import cn.fendemex.app.viewmodel.AppPaymentConfirmationState

/**
 * DisposableEffect bodies, chosen by kind. Kind 7 (AndroidPaymentObserver, keyed on the activity
 * and user id): each time the activity resumes (back from the Alipay or WeChat app, or after a
 * restart) the pending order stored for the user is tracked again and its state polled from the
 * server; the observer is removed when the effect leaves.
 */
class j(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val confirmation = first as AppPaymentConfirmationState
        val userId = second as Int?
        val activity = third as ComponentActivity
        val store = fourth as PendingPaymentStore
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && userId != null) {
                val payment = store.loadForUser(userId)
                if (payment != null) {
                    confirmation.track(payment)
                    confirmation.checkPayment()
                }
            }
        }
        activity.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                activity.lifecycle.removeObserver(observer)
            }
        }
    }
}
