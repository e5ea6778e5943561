/*
 * Keeps one WrongQuestionState per ViewModel and cancels its requests and scope once cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class WrongQuestionStateViewModel : ViewModel() {
    val wrongQuestionState = WrongQuestionState()

    override fun onCleared() {
        wrongQuestionState.cancel()
        super.onCleared()
    }
}
