/*
 * Suspend wrapper that passes all its arguments, unchanged and in the same order, to
 * fillFormStates, which fills the form states from userState.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState
import cn.fendemex.app.viewmodel.UserState

// 填充表单（包装函数）
suspend fun fillFormStatesEffect(
    userState: UserState,
    initialWechat: MutableState<String>,
    userData: MutableState<PersonalInfoData>,
    userAvatarUrl: MutableState<String>,
    onShowToast: (String, Boolean) -> Unit,
    birthDateStr: MutableState<String>,
    provinceVal: MutableState<String>,
    gradeId: MutableState<String>,
    textbookVersionId: MutableState<String>
) {
    // Adds no checks of its own, so empty or missing userState data is handled only inside
    // fillFormStates.
    fillFormStates(userState, initialWechat, userData, userAvatarUrl, onShowToast,
        birthDateStr, provinceVal, gradeId, textbookVersionId)
}
