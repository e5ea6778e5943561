package cn.fendemex.app.screens.user

import cn.fendemex.app.model.UserExtra
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList
import cn.fendemex.app.viewmodel.UserState
import codec.JsonCodec

// Checks the profile form for sensitive words, then saves it through UserState.
class SaveProfileAction(
    private val formState: androidx.compose.runtime.MutableState<PersonalInfoData>,
    private val onMessage: (String, Boolean) -> Unit,
    private val userState: UserState,
    private val schoolState: androidx.compose.runtime.MutableState<String>,
    private val majorState: androidx.compose.runtime.MutableState<String>,
    private val ageState: androidx.compose.runtime.MutableState<String>,
    private val heightState: androidx.compose.runtime.MutableState<String>,
    private val emailState: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        try {
            val f = formState.value
            // Only the intro is screened; a null or blank result counts as no sensitive word
            // found.
            val found = SensitiveWordsList.containsSensitiveWord(f.intro)
            if (found != null && found.isNotBlank()) {
                onMessage("${cn.fendemex.app.Localization.translate("common.name_sensitive_word_err")}:$found", false)
                println("备注包含敏感词")
                return
            }
            val f2 = formState.value
            // Empty fields become null, so the extra JSON carries null instead of empty strings.
            val school = if (schoolState.value.isNotEmpty()) schoolState.value else null
            val major = if (majorState.value.isNotEmpty()) majorState.value else null
            // Text that is not a plain integer also becomes null, e.g. "18" gives 18 but "18cm"
            // gives null.
            val age = if (ageState.value.isNotEmpty()) ageState.value.toIntOrNull() else null
            val height = if (heightState.value.isNotEmpty()) heightState.value.toIntOrNull() else null
            val wechat = if (f2.wechat.isNotEmpty()) f2.wechat else null
            val extra = UserExtra(school = school, age = age, height = height, major = major, wechat = wechat)
            val extraJson = JsonCodec.TextDecoder.encodeToString<UserExtra>(
                UserExtra.serializer(), extra
            )
            // Email is passed as entered, even when empty, and the intro is sent as title.
            userState.updateUserInfo(
                uid = f2.id,
                username = f2.username,
                gender = f2.gender,
                email = emailState.value,
                title = f2.intro,
                extra = extraJson,
                target = SaveProfileTarget(onMessage, 1),
            )
        } catch (e: Exception) {
            // Failures are only printed; onMessage is not called for them.
            println("保存个人信息失败: ${e.message}")
        }
    }
}
