package cn.fendemex.app.ui

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The study room, entered from HOME's classroom list. */
@RunWith(RobolectricTestRunner::class)
class StudyRoomTest : AppScreenTest() {

    @Test
    fun enteringTodaysClassroomJoinsItsRoom() {
        shadowOf(compose.activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        loginAsStudent()
        waitForText(t("room.enter"))
        compose.onAllNodesWithText(t("room.enter"))[0].performSemanticsAction(SemanticsActions.OnClick)
        // The room of the lesson under way: its header names the lesson and the student's group
        waitForText("Math evening study: linear equations（Group A）")
        waitForText("In progress", substring = true)
    }
}
