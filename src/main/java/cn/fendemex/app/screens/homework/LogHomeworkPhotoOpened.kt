/*
 * Logs that the homework photo screen loaded, noting only whether a classroom item was given, then
 * requests camera permission.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.components.PermissionRequester
import cn.fendemex.app.model.ClassroomItem
import logging.AppLogger

internal fun logHomeworkPhotoOpened(
    classroomItem: ClassroomItem?,
    uploadImageActions: PermissionRequester,
) {
    AppLogger.log("作业拍照模块界面加载，来自课堂: ${classroomItem != null}")
    uploadImageActions.requestCameraPermission()
}
