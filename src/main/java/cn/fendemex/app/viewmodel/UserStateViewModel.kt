/*
 * Owns one UserState and forwards two of its properties, so reads and writes through the view
 * model go straight to that instance.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class UserStateViewModel(
) : ViewModel() {
    val userState = UserState()

    var currentUserName: String
        get() = userState.currentUserName
        set(value) { userState.currentUserName = value }

    var currentNameChangeCallback: ((String) -> Unit)?
        get() = userState.currentNameChangeCallback
        set(value) { userState.currentNameChangeCallback = value }
}
