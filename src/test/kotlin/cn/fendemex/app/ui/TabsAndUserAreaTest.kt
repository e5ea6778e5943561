package cn.fendemex.app.ui

import android.Manifest
import cn.fendemex.app.Localization
import cn.fendemex.app.network.core.TokenManager
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import cn.fendemex.app.SettingsState
import cn.fendemex.app.screens.user.VisionAnalysisToggle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import stubs.backend.Seed
import java.util.concurrent.CountDownLatch

/** The tab bar and the user area, from MainActivity after a login. */
@RunWith(RobolectricTestRunner::class)
class TabsAndUserAreaTest : AppScreenTest() {

    @Test
    fun theAssistantTabAnswersAQuestionAsItStreamsIn() {
        loginAsStudent()
        click(t("agent.tab"))
        waitForText(t("agent.title"))
        waitForText(t("agent.disclaimer"))
        compose.onNode(hasSetTextAction()).performTextInput("How many points do I have?")
        clickDescribed(t("agent.send"))
        // The stand-in's answer, from the student's points in the seed
        waitForText("You have", substring = true)
        waitForText("points.", substring = true)
    }

    @Test
    fun stoppingTheAssistantDropsTheAnswerOnItsWay() {
        val slowModel = CountDownLatch(1)
        Backend.agentStreamGate = slowModel
        try {
            loginAsStudent()
            click(t("agent.tab"))
            waitForText(t("agent.disclaimer"))
            compose.onNode(hasSetTextAction()).performTextInput("How many points do I have?")
            clickDescribed(t("agent.send"))
            // While the answer is on its way, the button stops it
            clickDescribed(t("agent.stop"))
            slowModel.countDown()
            pass(1500)
            assertFalse(isShown("You have", substring = true))
            compose.onNodeWithContentDescription(t("agent.send")).assertExists()
        } finally {
            Backend.agentStreamGate = null
            slowModel.countDown()
        }
    }

    @Test
    fun theTotalRankingListsTheClassmatesByPoints() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        // The Me page loads the student's classes; its points card opens the rankings
        click(t("settings.my"))
        waitForText("Math Study Room", substring = true)
        click(t("rank.standings"))
        waitForText(t("room.total_rank"))
        waitForText(Seed.STUDENT_NAME)
        waitForText("Han Meimei")
    }

    @Test
    fun theShareButtonDrawsTheInviteCardAndCopiesItsLink() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("share.share_btn"))
        waitForText(t("share.share_moments"))
        // The card with the user's invite QR code, drawn off the main thread
        waitUntil("the invite card") { compose.onAllNodesWithContentDescription(t("share.invite_friends_title")).fetchSemanticsNodes().isNotEmpty() }
        // Copying the invite link puts it on the clipboard and closes the dialog
        click(t("share.copy_link"))
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("inviterId=${Backend.userIdOf(Seed.STUDENT_PHONE)}"))
        assertTrue(ShadowToast.showedToast(t("common.copy_success")))
        assertFalse(isShown(t("share.share_moments")))
    }

    @Test
    fun theMyTabShowsTheProfileItsSettingsAndLogsOut() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("settings.settings"))
        waitForText(t("settings.privacy_policy"), substring = true)

        // Logging out ends the session and goes back to the login home
        click(t("profile.logout"))
        waitForText(t("login.login_password_entry"))
        assertNull(TokenManager.token)
    }

    @Test
    fun aLanguageChosenInPersonalizationRestartsTheScreensInIt() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("settings.settings"))
        waitForText(t("settings.personalization"))
        click(t("settings.personalization"))
        waitForText(t("settings.language"))
        click(t("settings.language"))
        waitForText("Deutsch")
        try {
            click("Deutsch")
            // The activity is rebuilt: still signed in, its tabs now German
            waitForText("Ich")
            waitForText("Rangliste")
        } finally {
            Localization.languageCode = Localization.detectLanguage()
            Localization.translations = null
        }
    }

    @Test
    fun backFromEachScreenOfTheMyTabStepsBackToIt() {
        loginAsStudent()
        click(t("settings.my"))
        val me = t("common.edit")
        val screens = listOf<Pair<() -> Unit, String>>(
            { click(t("points.history_title")) } to "Homework submitted",
            { click(t("customer_service.title")) } to t("customer_service.suggestion"),
            { click(me) } to t("personal_info.name") + ":",
            { clickDescribed(t("settings.settings")) } to t("settings.personalization"),
        )
        for ((open, shown) in screens) {
            waitForText(me)
            open()
            waitForText(shown, substring = true)
            compose.activity.onBackPressedDispatcher.onBackPressed()
            waitForText(me)
        }
        // Personalization returns to the settings page it was opened from, and that to the Me tab
        clickDescribed(t("settings.settings"))
        click(t("settings.personalization"))
        waitForText(t("settings.language"))
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitForText(t("settings.analysis_vision"))
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitForText(me)
    }

    @Test
    fun pointsHistoryListsTheStudentsPoints() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(t("points.history_title"))
        click(t("points.history_title"))
        // The seed's points for the student: signing in to lessons, a homework, an answer in class
        waitForText("Homework submitted", substring = true)
    }

    @Test
    fun pointsRulesListTheBackendsRules() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(t("points.rules_title"))
        click(t("points.rules_title"))
        // The backend's rules, each with what it gives
        waitForText(t("points.type_streak_30"))
        waitForText("+300")
        waitForText(t("points.type_class_interact"))
    }

    @Test
    fun settingsKeepsTheAnalysisSwitchesAndShowsAbout() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("settings.settings"))
        waitForText(t("settings.analysis_vision"))
        try {
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch))[0]
                .performSemanticsAction(SemanticsActions.OnClick)
            pass(100)
            assertFalse(SettingsState.firstFlag.value)
            assertFalse(SettingsState.prefs.getBoolean2("study_room_vision_analysis_enabled", true))
        } finally {
            VisionAnalysisToggle(SettingsState)(true)
        }
        click(t("settings.about"))
        waitForText(t("personal_info.about_info"))
    }

    @Test
    fun customerServiceOpensAMailToSupport() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(t("customer_service.title"))
        click(t("customer_service.title"))
        waitForText(t("customer_service.suggestion"))
        click(t("customer_service.suggestion"))
        val mail = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(mail.dataString!!.contains("Fendemex%20feedback"))
    }
}
