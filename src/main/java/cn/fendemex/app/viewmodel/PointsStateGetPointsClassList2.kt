/*
 * Fetches a page of class points in the caller's coroutine and caches it under its classId,
 * setting the shared loading and error state of PointsState like the launched fetches do. A
 * success with a null classId takes the error branch, so nothing is cached for it.
 */
package cn.fendemex.app.viewmodel

import cn.fendemex.app.Localization
import cn.fendemex.app.model.PointsClassListResponse
import cn.fendemex.app.network.PointsRepository
import com.google.android.gms.internal.mlkit_vision_face.f1_2

/** 获取班级积分列表 */
suspend fun PointsState.loadPointsClassList(
    classId: Int? = null,
    userId: Int? = null,
    sortDesc: Boolean? = null,
    pageNo: Int? = null,
    pageSize: Int? = null,
    onSuccess: () -> Unit = {}
) {
    try {
        isLoading = true
        errorMessage = null
        val response = PointsRepository.getPointsClassList(classId, userId, sortDesc, pageNo, pageSize)
        if (response.code == "200" && response.data != null && classId != null) {
            try {
                val data = f1_2.a { it.c = true }
                    .a(PointsClassListResponse.serializer(), response.data)
                // Copies the map, replaces only this classId entry, and assigns the copy back, so
                // the state changes and the other classes' pages are kept.
                val map = pointsClassListData.toMutableMap()
                map[classId] = data
                pointsClassListData = map
            } catch (_: Exception) {
                // 解析失败时保留原缓存
            }
            // Runs even when the inner catch has swallowed a failure and the cache kept its old
            // entry.
            onSuccess()
        } else {
            errorMessage = response.msg ?: Localization.translate("points.class_list_get_failed")
        }
    } catch (e: Exception) {
        errorMessage = Localization.format("points.class_list_get_exception", e.message ?: "")
    } finally {
        isLoading = false
    }
}
