/*
 * Acts on a resolved payment check by showing a localized toast for the order state. A resolution
 * that is missing, or whose payment belongs to another user, is ignored. Order state 0 leaves the
 * payment pending, 1 means paid, 2 means cancelled and 3 means failed. A paid order also refreshes
 * the class, the current and paying user's info and, when a classId is present, the renewal plans
 * before its toast.
 */
package cn.fendemex.app.payment

import android.widget.Toast
import androidx.activity.ComponentActivity
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppPaymentConfirmationState
import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.PackageState
import cn.fendemex.app.viewmodel.UserState

internal fun handlePaymentConfirmation(
    confirmation: AppPaymentConfirmationState,
    userId: Int?,
    store: PendingPaymentStore,
    classState: ClassState,
    appState: AppState,
    userState: UserState,
    packageState: PackageState,
    activity: ComponentActivity,
) {
    val resolution = confirmation.resolution ?: return
    // A resolution for a different userId returns before the store is touched, so another user's
    // pending payment is never cleared here.
    if (resolution.payment.userId != userId) {
        return
    }

    // Cleared before dispatch, so every settled order state ends the matching pending payment; an
    // order still unpaid after the polls (state 0) keeps its record for a later check.
    if (resolution.orderState != 0) store.clearIfMatches(resolution.payment)
    when (resolution.orderState) {
        0 -> {
            Toast.makeText(
                activity,
                Localization.translate("payment.order_check_pending"),
                Toast.LENGTH_LONG,
            ).show()
        }

        1 -> {
            // The paid order's endTime goes to the class refresh, and classId is passed even when
            // null; renewal plans below load only for a non-null classId.
            classState.refreshAfterPayment(
                resolution.payment.userId,
                resolution.payment.classId,
                resolution.order.endTime,
            )
            // The empty callback means nothing here waits on or reacts to the reload finishing.
            appState.loadCurrentUserInfo {}
            userState.getUserInfo(resolution.payment.userId)
            if (resolution.payment.classId != null) {
                packageState.getRenewalPlanList(resolution.payment.classId)
            }
            Toast.makeText(
                activity,
                Localization.translate("payment.order_paid_confirmed"),
                Toast.LENGTH_LONG,
            ).show()
        }

        3 -> {
            Toast.makeText(
                activity,
                Localization.translate("payment.order_failed_confirmed"),
                Toast.LENGTH_LONG,
            ).show()
        }

        2 -> {
            Toast.makeText(
                activity,
                Localization.translate("payment.order_cancelled_confirmed"),
                Toast.LENGTH_LONG,
            ).show()
        }

        else -> {
            // Every orderState other than 0, 1, 2 and 3 is reported as refunded.
            Toast.makeText(
                activity,
                Localization.translate("payment.order_refunded_confirmed"),
                Toast.LENGTH_LONG,
            ).show()
        }
    }
}
