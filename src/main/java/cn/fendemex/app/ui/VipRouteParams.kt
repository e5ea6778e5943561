/*
 * Carries the class id and name into the VIP payment screen, plus the route to return to.
 */
package cn.fendemex.app.ui

import cn.fendemex.app.AppRoute

data class VipRouteParams @JvmOverloads constructor(
    @JvmField val classId: Int,
    @JvmField val className: String,
    @JvmField val returnRoute: AppRoute = AppRoute.USER_HOME,
)
