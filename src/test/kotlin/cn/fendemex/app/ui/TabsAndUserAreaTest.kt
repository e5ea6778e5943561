package cn.fendemex.app.ui

import android.Manifest
import cn.fendemex.app.Localization
import cn.fendemex.app.network.core.TokenManager
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Seed

/** The tab bar and the user area, from MainActivity after a login. */
@RunWith(RobolectricTestRunner::class)
class TabsAndUserAreaTest : AppScreenTest() {

    @Test
    fun theAssistantTabOpensTheAgentChat() {
        loginAsStudent()
        click(t("agent.tab"))
        waitForText(t("agent.title"))
        waitForText(t("agent.disclaimer"))
    }

    @Test
    fun homesLeaderboardOpensTheRankingsOnceCameraAndMicrophoneAreAllowed() {
        // Every home route asks for the camera and the microphone first (ActionMessageHandler)
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        click(t("rank.standings"))
        waitForText(t("room.class_score_no_data"))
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
    fun pointsHistoryListsTheStudentsPoints() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(t("points.history_title"))
        click(t("points.history_title"))
        // The seed's points for the student: signing in to lessons, a homework, an answer in class
        waitForText("Homework submitted", substring = true)
    }
}
