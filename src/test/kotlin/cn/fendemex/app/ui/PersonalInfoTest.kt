package cn.fendemex.app.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import cn.fendemex.app.network.UserRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Seed

/** The personal info screen and its change-name screen, from the Me tab. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest : AppScreenTest() {

    private fun openPersonalInfo() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        click(t("common.edit"))
        waitForText(t("personal_info.personal_info"))
        waitForText(t("personal_info.name") + ":")
    }

    @Test
    fun aNameChangedThereIsSavedWithTheProfile() {
        openPersonalInfo()
        click(Seed.STUDENT_NAME)
        waitForText(t("personal_info.edit_display_name"))
        compose.onNode(hasSetTextAction()).performTextReplacement("Li Lei Junior")
        click(t("common.modify"))
        // Back on personal info with the new name, which the save button sends to the backend
        waitForText("Li Lei Junior")
        click(t("common.save"))
        pass(1000)
        val id = Backend.userIdOf(Seed.STUDENT_PHONE)!!
        val saved = runBlocking { UserRepository.getUserInfo(id) }.data!!.jsonObject["username"]!!.jsonPrimitive.content
        assertEquals("Li Lei Junior", saved)
    }

    @Test
    fun aBlankNameIsNotTaken() {
        openPersonalInfo()
        click(Seed.STUDENT_NAME)
        waitForText(t("personal_info.edit_display_name"))
        compose.onNode(hasSetTextAction()).performTextReplacement("  ")
        click(t("common.modify"))
        // Still on the change-name screen
        waitForText(t("personal_info.edit_display_name"))
        waitForText(t("common.modify"))
    }

    @Test
    fun aPasswordIsSetOnceItsTwoEntriesMatch() {
        openPersonalInfo()
        click(t("settings.set_password") + ":")
        waitForText(t("set_password.by_old_password"))
        type(t("set_password.old_password_hint"), Seed.STUDENT_PASSWORD)
        type(t("set_password.new_password_hint"), "fresh-secret")
        type(t("set_password.confirm_password_hint"), "fresh-secre")
        click(t("set_password.submit"))
        waitForText(t("set_password.mismatch"))

        // The third field is the confirmation
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("fresh-secret")
        click(t("set_password.submit"))
        // Back on personal info, and the new password now logs in
        waitForText(t("personal_info.name") + ":")
        val login = runBlocking { UserRepository.login(2, Seed.STUDENT_PHONE, "fresh-secret") }
        assertEquals("200", login.code)
    }

    private fun type(hint: String, text: String) {
        compose.onNode(hasSetTextAction() and hasText(hint)).performTextInput(text)
        pass(100)
    }
}
