/*
 * Asks userState for the user's info again and, in the completion callback, refills the form
 * states and clears isLoading. Unlike fetchUserInfo, it does not wait for the callback and sets no
 * error or timeout.
 */
package cn.fendemex.app.screens.user

import com.google.android.gms.internal.mlkit_vision_common.x6_2

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.UserState

/**
 * 重新加载用户信息
 */
suspend fun reloadUserInfoOnRetry(
    userState: UserState,
    isLoading: MutableState<Boolean>,
    initialWechat: MutableState<String>,
    userData: MutableState<PersonalInfoData>,
    userAvatarUrl: MutableState<String>,
    onShowToast: (String, Boolean) -> Unit,
    birthDateStr: MutableState<String>,
    provinceVal: MutableState<String>,
    gradeId: MutableState<String>,
    textbookVersionId: MutableState<String>
) {
    // 重新获取用户信息
    // The signed-in user (AppState registry); 1 only when none is registered.
    userState.getUserInfo(x6_2.a?.currentUser?.id ?: 1) {
        // 数据返回后重新填充表单并结束加载
        fillFormStates(userState, initialWechat, userData, userAvatarUrl, onShowToast,
            birthDateStr, provinceVal, gradeId, textbookVersionId)
        // Cleared only when the callback runs, so a request that never answers leaves loading on.
        isLoading.value = false
    }
}
