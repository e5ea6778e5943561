/*
 * Holds a PaymentState for the ViewModel's lifetime and cancels it when cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class PaymentStateViewModel : ViewModel() {
    val paymentState = PaymentState()

    override fun onCleared() {
        super.onCleared()
        paymentState.cancel()
    }
}
