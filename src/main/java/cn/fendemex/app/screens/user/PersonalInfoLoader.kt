/*
 * Clears the error state and fills the form from cached userState data. When no user info is
 * cached, it fetches it from the server with a one-minute limit. A timeout or an exception ends
 * loading and sets hasError with a message. Success only ends loading, and isLoading is cleared
 * here but never set.
 */
package cn.fendemex.app.screens.user

import com.google.android.gms.internal.mlkit_vision_common.x6_2

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.UserState
import kotlinx.coroutines.withTimeoutOrNull

// 个人信息加载与表单初始化
suspend fun loadPersonalInfo(
    userState: UserState,
    isLoading: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    initialWechat: MutableState<String>,
    userData: MutableState<PersonalInfoData>,
    userAvatarUrl: MutableState<String>,
    onShowToast: (String, Boolean) -> Unit,
    birthDateStr: MutableState<String>,
    provinceVal: MutableState<String>,
    gradeId: MutableState<String>,
    textbookVersionId: MutableState<String>
) {
    // Clears any earlier error first, so a retry does not show a stale message.
    hasError.value = false
    errorMessage.value = ""

    // 用 userState 中已有的数据填充表单
    fillFormStates(userState, initialWechat, userData, userAvatarUrl, onShowToast,
        birthDateStr, provinceVal, gradeId, textbookVersionId)

    if (userState.userInfo != null) {
        // 已有数据，直接填充
        fillFormStates(userState, initialWechat, userData, userAvatarUrl, onShowToast,
            birthDateStr, provinceVal, gradeId, textbookVersionId)
        isLoading.value = false
    } else {
        try {
            val userLoadResult = withTimeoutOrNull(60000L) {
                // Falls back to user id 1 when x6_2.a or its currentUser is null.
                var result = fetchUserInfo(userState, x6_2.a?.currentUser?.id ?: 1, initialWechat, userData, userAvatarUrl,
                    onShowToast, birthDateStr, provinceVal, gradeId, textbookVersionId)
                result
            }
            // fetchUserInfo returns Unit, so null here means only that 60000 ms passed before its
            // callback completed.
            if (userLoadResult == null) {
                hasError.value = true
                errorMessage.value = "获取个人信息超时，请检查网络连接后重试"
                isLoading.value = false
                println("获取个人信息超时（超过1分钟）")
                return
            }

            isLoading.value = false
        } catch (e: Exception) {
            hasError.value = true
            errorMessage.value = "获取个人信息失败：${e.message}"
            isLoading.value = false
            println("获取个人信息异常: ${e.message}")
        }
    }
}
