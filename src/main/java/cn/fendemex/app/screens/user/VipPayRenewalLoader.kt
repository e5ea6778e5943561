/*
 * Requests renewal plans for the class only when appState has a current user. Otherwise it does
 * nothing.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.viewmodel.AppState
import cn.fendemex.app.viewmodel.PackageState

suspend fun loadRenewalPlans(
    appState: AppState,
    packageState: PackageState,
    classId: Int,
) {
    if (appState.currentUser != null) {
        packageState.getRenewalPlanList(classId)
    }
}
