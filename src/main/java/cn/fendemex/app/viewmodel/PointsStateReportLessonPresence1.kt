/*
 * Sends one presence report for a lesson and user, suspending until it completes and discarding
 * any exception it throws.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.network.PointsRepository

/**
 * 上报听课出勤，失败时忽略。
 */
suspend fun PointsState.reportLessonPresence(lessonId: Int, userId: Int) {
    try {
        PointsRepository.reportLessonPresence(lessonId, userId)
    } catch (_: Exception) {
    }
}
