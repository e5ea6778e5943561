package cn.fendemex.app.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Seed
import java.time.LocalDate

/** Homework, from the user page's homework entries, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeworkTest : AppScreenTest() {

    @Test
    fun homeworkMarkingListsTheStudentsWorksByDay() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        click(t("home_work.homework_correction"))
        waitForText(t("home_work.homework_record"))
        // The seed's works were handed in over the last day; each day heads its works
        waitForAnyText(LocalDate.now().toString(), LocalDate.now().minusDays(1).toString())
    }

    @Test
    fun aMarkedWorkOpensItsCorrectionResult() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        click(t("home_work.homework_correction"))
        // The student's marked work (8 of 10 right) is the second photo card (120 high), after
        // today's unmarked one
        waitForText(t("home_work.together") + 10 + t("home_work.problem"))
        val cards = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.size.height == 120 }
        compose.onNode(SemanticsMatcher("card") { it.id == cards[1].id }).performSemanticsAction(SemanticsActions.OnClick)
        pass(100)
        waitForText(t("home_work.correction_completed"))
    }

    @Test
    fun theMistakeNotebookListsTheStudentsWrongQuestions() {
        loginAsStudent()
        click(t("settings.my"))
        waitForText(Seed.STUDENT_NAME, substring = true)
        click(t("home_work.error_notebook"))
        waitForText("|-5| + |3| = ?", substring = true)
        waitForText("Yesterday we ____ a film.", substring = true)
        // The subject filter keeps the English one only
        click("English")
        pass(1000)
        waitForText("Yesterday we ____ a film.", substring = true)
        assertFalse(isShown("|-5| + |3| = ?", substring = true))
    }

    @Test
    fun aMentorFindsAStudentsWrongQuestionsByNameWithTheOwnerShown() {
        openMePageAsMentor()
        click(t("home_work.error_notebook"))
        // Nothing is loaded until a user is asked for
        waitForText(t("common.search"))
        assertFalse(isShown("Yesterday we ____ a film.", substring = true))
        compose.onNode(hasSetTextAction() and hasText(t("home_work.user_name"))).performTextInput(Seed.STUDENT_NAME)
        click(t("common.search"))
        // The student's newest wrong question, with its owner under it
        waitForText("If 2x - 4 = 10, then x = ?", substring = true)
        assertTrue(compose.onAllNodes(hasText(Seed.STUDENT_NAME) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty())
    }
}
