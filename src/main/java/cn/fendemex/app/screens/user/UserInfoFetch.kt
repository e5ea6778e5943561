/*
 * Turns the callback-based getUserInfo into a suspend call. It starts the request, fills the form
 * states in the callback, and suspends until that callback completes the deferred.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.UserState
import kotlinx.coroutines.CompletableDeferred

// 从服务器拉取用户信息，回调中填充表单，并等待回调完成
suspend fun fetchUserInfo(
    userState: UserState,
    currentUserId: Int,
    initialWechat: MutableState<String>,
    userData: MutableState<PersonalInfoData>,
    userAvatarUrl: MutableState<String>,
    onShowToast: (String, Boolean) -> Unit,
    birthDateStr: MutableState<String>,
    provinceVal: MutableState<String>,
    gradeId: MutableState<String>,
    textbookVersionId: MutableState<String>
) {
    val deferred = CompletableDeferred<Unit>()
    userState.getUserInfo(currentUserId) {
        fillFormStates(userState, initialWechat, userData, userAvatarUrl, onShowToast,
            birthDateStr, provinceVal, gradeId, textbookVersionId)
        deferred.complete(Unit)
    }
    // If getUserInfo never invokes the callback, this waits until the coroutine is cancelled, for
    // example by loadPersonalInfo's 60-second timeout.
    deferred.await()
}
