/*
 * Owns one OneToManyState and cancels its requests and scope once the ViewModel is cleared.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class OneToManyStateViewModel : ViewModel() {
    val oneToManyState = OneToManyState()

    public override fun onCleared() {
        oneToManyState.cancel()
        super.onCleared()
    }
}
