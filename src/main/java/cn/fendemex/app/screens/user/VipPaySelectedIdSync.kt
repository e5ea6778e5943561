/*
 * Keeps the selected VIP id on an existing package. If it is missing or stale, it falls back to
 * the first package's servicePlanId, or null when the list is empty.
 */
package cn.fendemex.app.screens.user

import androidx.compose.runtime.MutableState

suspend fun ensureSelectedVipId(
    vipPackages: List<VipPayPackage>,
    selectedVipId: MutableState<Int?>,
) {
    if (selectedVipId.value != null && vipPackages.any { pkg ->
            pkg.servicePlanId == selectedVipId.value
        }
    ) {
        return
    }
    selectedVipId.value = vipPackages.firstOrNull()?.servicePlanId
}
