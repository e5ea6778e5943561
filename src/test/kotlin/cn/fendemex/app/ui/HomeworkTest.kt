package cn.fendemex.app.ui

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
}
