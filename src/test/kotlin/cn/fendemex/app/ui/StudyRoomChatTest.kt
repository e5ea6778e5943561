package cn.fendemex.app.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.filterToOne
import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSendCallback
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import stubs.backend.Seed

/**
 * The IM client and the study room's class chat, from MainActivity as a user runs them, with a
 * classmate (Han Meimei, in the same class group) logged in to the IM stand-in on a second session.
 */
@RunWith(RobolectricTestRunner::class)
class StudyRoomChatTest : AppScreenTest() {
    private val classmatePhone = "13800000002"
    private val classmateId by lazy { Backend.userIdOf(classmatePhone)!!.toString() }
    private val studentId by lazy { Backend.userIdOf(Seed.STUDENT_PHONE)!!.toString() }
    /** The math class (today's lesson) is the seed's first class. */
    private val group = "c_1"

    /** The classmate's session and the messages it received. */
    private val classmate = V2TIMManager.newSession()
    private val received = CopyOnWriteArrayList<V2TIMMessage>()

    private fun classmateLogsIn() {
        classmate.initSDK(compose.activity, 1, V2TIMSDKConfig())
        classmate.login(classmateId, "sig", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = throw AssertionError("classmate login: $code $desc")
        })
        classmate.messageManager().addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage) {
                received += msg
            }
        })
    }

    /** The classmate sends a chat text (or with [recallId] the recall of one) to the class group, as the app builds one. */
    private fun classmateSays(text: String, mentioned: String? = null, recallId: String? = null): String {
        val json = """{"action":"text_message","msgType":"${if (recallId == null) "msg_type_text" else "msg_type_recall"}",""" +
            """"senderId":"$classmateId","nickName":"Han Meimei","receiver":"$group","text":"$text"""" +
            (mentioned?.let { ""","atUserList":["$it"]""" } ?: "") + (recallId?.let { ""","recallMsgId":"$it"""" } ?: "") + "}"
        val message = classmate.messageManager().createCustomMessage(json.toByteArray())
        return classmate.messageManager().sendMessage(message, null, group, 2, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(t: V2TIMMessage) {}
            override fun onError(code: Int, desc: String?) = throw AssertionError("classmate send: $code $desc")
        })
    }

    private fun receivedTexts() = received.map { String(it.customElem.data) }

    /** Enters today's classroom and pages the tiles below the stage to the chat, then opens it. */
    private fun openClassChat() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        waitForText(t("room.enter"))
        compose.onAllNodesWithText(t("room.enter"))[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Math evening study: linear equations（Group A）")
        for (page in 0..4) {
            if (isShown(t("chat.input_hint"))) break
            // The tiles' pager comes after the stage's (the group pager) in the tree
            val pagers = compose.onAllNodes(hasScrollToIndexAction())
            pagers[pagers.fetchSemanticsNodes().size - 1].performScrollToIndex(page)
            pass(500)
        }
        // Tapping the chat tile makes it the room's main surface
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and hasAnyDescendant(hasText(t("chat.input_hint"))), useUnmergedTree = true)[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        pass(500)
        waitForText(t("chat.input_hint"))
    }

    private fun type(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        pass(200)
    }

    private fun send() = click(t("common.action_publish"))

    @Test
    fun loginLogsTheUserInToImWithTheLoginsCredentialsAndLogoutLogsOut() {
        loginAsStudent()
        waitUntil("IM login") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED }
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        clickDescribed(t("settings.settings"))
        waitForText(t("settings.privacy_policy"), substring = true)
        click(t("profile.logout"))
        waitForText(t("login.login_password_entry"))
        waitUntil("IM logout") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT }
    }

    @Test
    fun theClassChatShowsHistorySendsReceivesAndRefusesEmptyAndBlockedText() {
        classmateLogsIn()
        classmateSays("Who has the answer to question 3?")
        openClassChat()
        // History
        waitForText("Who has the answer to question 3?")

        // An empty message isn't sent
        type("   ")
        send()
        pass(500)
        assertTrue(received.isEmpty())

        // A sent message shows and reaches the classmate
        type("x = 7")
        send()
        waitForText("x = 7")
        waitUntil("the classmate gets it") { receivedTexts().any { "\"text\":\"x = 7\"" in it } }

        // A listed sensitive word is refused with its toast, and the text stays in the field
        type(" you idiot")
        send()
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == t("agent.sensitive_word").replace("{0}", "idiot") }
        assertEquals(1, received.size)

        // The classmate's new message shows
        classmateSays("Thanks!")
        waitForText("Thanks!")
    }

    private fun longPress(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnLongClick)
        pass(200)
    }

    @Test
    fun membersAreMentionedFromTheListMessagesQuotedAndOwnMessagesRecalledAndDeleted() {
        classmateLogsIn()
        openClassChat()
        // The classmate @-mentions the student: a button leads to the message
        val question = classmateSays("Anyone free?", mentioned = studentId)
        waitForText("Anyone free?")
        click("@Han Meimei")
        waitUntil("the mention button goes") { !isShown("@Han Meimei") }

        // Quote the classmate's message and @-mention the mentor picked from the member list
        longPress("Anyone free?")
        click(t("im.quote_message"))
        waitForText(t("im.quote_message") + " Han Meimei")
        type("@")
        waitForText(Seed.MENTOR_NAME)
        // The member list's entry, not the mentor's video tile
        compose.onAllNodesWithText(Seed.MENTOR_NAME).filterToOne(!hasContentDescription("icon_userInfo"))
            .performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
        type("me")
        send()
        waitForText("@${Seed.MENTOR_NAME} me")
        waitUntil("the classmate gets the quote") { receivedTexts().any { "@${Seed.MENTOR_NAME} me" in it } }
        val sent = receivedTexts().first { "@${Seed.MENTOR_NAME} me" in it }
        assertTrue(sent, "\"quoteText\":\"Anyone free?\"" in sent)
        assertTrue(sent, "\"atUserList\":[\"${Backend.userIdOf(Seed.MENTOR_PHONE)}\"]" in sent)

        // Recall it: it shows as recalled here, and the classmate gets the recall
        longPress("@${Seed.MENTOR_NAME} me")
        click(t("im.recall"))
        waitUntil("recalled") { !isShown("@${Seed.MENTOR_NAME} me") }
        waitUntil("the classmate gets the recall") { receivedTexts().any { "\"msgType\":\"msg_type_recall\"" in it } }

        // Delete one's own message: it leaves the list
        type("to be deleted")
        send()
        waitForText("to be deleted")
        longPress("to be deleted")
        click(t("im.delete"))
        waitUntil("deleted") { !isShown("to be deleted") }

        // The classmate recalls its question: it shows as recalled here too
        classmateSays("", recallId = question)
        waitUntil("the classmate's recall") { !isShown("Anyone free?") }
    }
}
