package cn.fendemex.app.ui

import org.junit.Assert.assertFalse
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
}
