package cn.fendemex.app.ui

import cn.fendemex.app.AppRoute

/**
 * returnRoute defaults to USER_HOME. The home handler passes HOME.
 */
data class VipRouteParams(
    val classId: Int,
    val className: String,
    val returnRoute: AppRoute = AppRoute.USER_HOME,
)
