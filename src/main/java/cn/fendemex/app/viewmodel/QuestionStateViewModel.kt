/*
 * Owns one QuestionState and cancels its coroutine scope when the ViewModel is cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class QuestionStateViewModel : ViewModel() {
    val questionState = QuestionState()

    public override fun onCleared() {
        questionState.cancel()
        super.onCleared()
    }
}
