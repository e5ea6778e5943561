/*
 * Saves the edited personal profile once its intro text passes a sensitive-word check. Plain form
 * fields are read from formState. The optional birth date, province, grade, textbook version and
 * wechat are packed into a UserExtra, which is serialized to JSON and sent as one extra string.
 * The update goes through UserState, and its success callback reports the result through
 * onMessage.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.model.UserExtra
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList
import cn.fendemex.app.viewmodel.UserState
import kotlinx.serialization.json.Json

// Checks the profile form for sensitive words, then saves it through UserState.
class SaveProfileAction(
    private val formState: androidx.compose.runtime.MutableState<PersonalInfoData>,
    private val onMessage: (String, Boolean) -> Unit,
    private val userState: UserState,
    private val birthDateState: androidx.compose.runtime.MutableState<String>,
    private val provinceState: androidx.compose.runtime.MutableState<String>,
    private val gradeIdState: androidx.compose.runtime.MutableState<String>,
    private val textbookVersionIdState: androidx.compose.runtime.MutableState<String>,
    private val avatarState: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        try {
            val f = formState.value
            // Only the intro is checked for sensitive words. A non-null, non-blank match is shown
            // after a colon, for example "…:word", and the save stops before anything is sent.
            val found = SensitiveWordsList.containsSensitiveWord(f.intro)
            if (found != null && found.isNotBlank()) {
                onMessage("${cn.fendemex.app.Localization.translate("common.name_sensitive_word_err")}:$found", false)
                println("备注包含敏感词")
                return
            }
            val f2 = formState.value
            // Empty text becomes null, so the serialized extra carries null instead of an empty
            // string for each unset field.
            val birthDate = if (birthDateState.value.isNotEmpty()) birthDateState.value else null
            val province = if (provinceState.value.isNotEmpty()) provinceState.value else null
            // Text that is not a plain integer also becomes null, e.g. "7" gives 7 but "7a" gives
            // null.
            val gradeId = if (gradeIdState.value.isNotEmpty()) gradeIdState.value.toIntOrNull() else null
            val textbookVersionId = if (textbookVersionIdState.value.isNotEmpty()) textbookVersionIdState.value.toIntOrNull() else null
            val wechat = if (f2.wechat.isNotEmpty()) f2.wechat else null
            val extra = UserExtra(birthDateStr = birthDate, gradeId = gradeId, textbookVersionId = textbookVersionId, province = province, wechat = wechat)
            val extraJson = Json.encodeToString(UserExtra.serializer(), extra)
            // The avatar URL is passed as held, even when empty. On success onMessage shows the
            // saved message (SaveOrLoadAction 1).
            userState.updateUserInfo(
                id = f2.id,
                username = f2.username,
                gender = f2.gender,
                avatar = avatarState.value,
                intro = f2.intro,
                extra = extraJson,
                onSuccess = SaveOrLoadAction(onMessage, 1) as () -> Unit,
            )
        } catch (e: Exception) {
            // An exception here is only printed, so onMessage gets no failure message and the user
            // sees nothing.
            println("保存个人信息失败: ${e.message}")
        }
    }
}
