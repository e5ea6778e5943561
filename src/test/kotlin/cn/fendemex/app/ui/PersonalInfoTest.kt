package cn.fendemex.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import cn.fendemex.app.network.UserRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStudentsAvatarGradeProvinceAndTextbookAreSavedWithTheProfile() {
        openPersonalInfo()
        // A new avatar from the gallery is uploaded
        click(t("personal_info.avatar") + ":")
        var picker: Intent? = null
        waitUntil("the gallery asked") { picker = shadowOf(compose.activity).nextStartedActivityForResult?.intent; picker != null }
        // A photo file (the compressor reads it through a file descriptor)
        val photo = java.io.File.createTempFile("avatar", ".png").also { ImageIO.write(BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = Uri.fromFile(photo)
        compose.runOnUiThread { shadowOf(compose.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri)) }
        waitUntil("the avatar uploaded") { ShadowToast.showedToast(t("upload.upload_avatar_success")) }
        // The seed's grade (7) and province show; each is changed from its list
        click("初一")
        click("初二")
        click("Beijing")
        click("浙江")
        // The textbook edition defaults to the first one
        click("人教版")
        click("北师大版")
        click(t("common.save"))
        pass(1000)
        val saved = runBlocking { UserRepository.getUserInfo(Backend.userIdOf(Seed.STUDENT_PHONE)!!) }.data!!.jsonObject
        assertTrue(saved["avatar"]!!.jsonPrimitive.content.endsWith(".jpg"))
        val extra = Json.parseToJsonElement(saved["extra"]!!.jsonPrimitive.content).jsonObject
        assertEquals("8", extra["gradeId"]!!.jsonPrimitive.content)
        assertEquals("浙江", extra["province"]!!.jsonPrimitive.content)
        assertEquals("2", extra["textbookVersionId"]!!.jsonPrimitive.content)
    }

    @Test
    fun aMentorHasTheMentorsFieldsAndSavesTheGender() {
        openMePageAsMentor()
        click(t("common.edit"))
        // Gender, stars, WeChat and note instead of the student's grade, province and textbook
        waitForText(t("personal_info.star_rated") + ":")
        assertFalse(isShown(t("personal_info.birth_date") + ":"))
        click(t("personal_info.male"))
        click(t("personal_info.female"))
        click(t("common.save"))
        pass(1000)
        val saved = runBlocking { UserRepository.getUserInfo(Backend.userIdOf(Seed.MENTOR_PHONE)!!) }.data!!.jsonObject
        assertEquals(2, saved["gender"]!!.jsonPrimitive.int)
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
        type(t("set_password.new_password_hint"), "short")
        type(t("set_password.confirm_password_hint"), "short")
        click(t("set_password.submit"))
        waitForText(t("set_password.too_short"))
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("fresh-secret")
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("fresh-secre")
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
