/*
 * Signs the user in to the item's lesson and shows a toast with any points awarded.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.Localization
import cn.fendemex.app.model.ClassroomItem
import cn.fendemex.app.network.ClassroomRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.util.AppHelper

internal class SignInLessonTask(private val item: ClassroomItem) {
    suspend operator fun invoke() {
        val response = ClassroomRepository.signInLesson(item.lessonId)
        // A failed call, or data without awarded points, ends quietly with no toast.
        if (!response.isSuccess) return
        val points = JsonElementUtil.getAwardedPoints(response.data) ?: return
        AppHelper.showToast(null, Localization.format("points.awarded_toast", points.toInt()))
    }
}
