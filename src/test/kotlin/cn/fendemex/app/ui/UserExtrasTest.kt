package cn.fendemex.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModelProvider
import cn.fendemex.app.BgItem
import cn.fendemex.app.BgManager
import cn.fendemex.app.BgTarget
import cn.fendemex.app.viewmodel.PaymentStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.Seed
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The user area's personalization and sharing. */
@RunWith(RobolectricTestRunner::class)
class UserExtrasTest : AppScreenTest() {

    private fun waitForDescribed(description: String) {
        repeat(100) {
            if (compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()) return
            pass(100)
        }
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().let { assertTrue(description, it.isNotEmpty()) }
    }

    private fun openPersonalization() {
        waitForText(t("settings.my"))
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("settings.settings"))
        waitForText(t("settings.personalization"))
        click(t("settings.personalization"))
        waitForDescribed("bg_pink_castle")
    }

    @Test
    fun aChosenHomeBackgroundIsKeptAcrossARestart() {
        loginAsStudent()
        openPersonalization()
        try {
            clickDescribed("bg_pink_castle")
            compose.onNode(hasContentDescription("bg_pink_castle") and hasText("✓")).assertExists()
            compose.activityRule.scenario.recreate()
            openPersonalization()
            compose.onNode(hasContentDescription("bg_pink_castle") and hasText("✓")).assertExists()
        } finally {
            BgManager.setPreset(BgTarget.HOME, BgItem(0, "settings.bg_none", null))
        }
    }

    @Test
    fun aCustomBackgroundThatCanNotBeReadKeepsTheChosenOne() {
        loginAsStudent()
        openPersonalization()
        try {
            clickDescribed("bg_pink_castle")
            // The custom tile ends the row: after "none" and the nine presets
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(10)
            pass(300)
            click(t("settings.bg_custom"))
            var picker: Intent? = null
            waitUntil("the gallery asked") { picker = shadowOf(compose.activity).nextStartedActivityForResult?.intent; picker != null }
            // A picked image whose content can't be read: the import fails and nothing changes
            compose.runOnUiThread { shadowOf(compose.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/1"))) }
            pass(1000)
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(2)
            pass(300)
            compose.onNode(hasContentDescription("bg_pink_castle") and hasText("✓")).assertExists()
        } finally {
            BgManager.setPreset(BgTarget.HOME, BgItem(0, "settings.bg_none", null))
        }
    }

    @Test
    fun theInviteCardSharesTheInviteLinkThroughTheSystemSheet() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(t("share.invite_button"))
        click(t("share.invite_button"))
        waitForText(t("share.share_more_option"))
        click(t("share.share_more_option"))
        val chooser = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("inviterId=${Backend.userIdOf(Seed.STUDENT_PHONE)}"))
    }

    @Test
    fun aPaidRenewalMovesTheClasssMembershipEndDate() {
        fun dateIn(days: Long) = Instant.now().plus(days, ChronoUnit.DAYS).toString().take(10)
        loginAsStudent()
        click(t("settings.my"))
        // The seed's paid Math order runs 20 more days
        waitForText(dateIn(20))
        renewFirstClass()
        tickAgreement()
        click(t("room.confirm_pay"))
        waitForText(t("payment.order_checking"))
        val confirmation = ViewModelProvider(compose.activity)[PaymentStateViewModel::class.java].paymentState.appPaymentConfirmation
        assertTrue(Backend.markOrderPaid(confirmation.pendingPayment!!.orderId))
        // Paid on the backend: the 30 days are added to the end date the Me page shows
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText(t("settings.my"))
        click(t("settings.my"))
        waitForText(dateIn(50))
        assertFalse(isShown(dateIn(20)))
    }
}
