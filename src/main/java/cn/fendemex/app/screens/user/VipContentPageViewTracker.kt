/*
 * Records one vip_page_view event per flag, only once a non-empty class list exists, sending its
 * size and the VIP feature tag.
 */
package cn.fendemex.app.screens.user

import app.analytics.AnalyticsTracker
import androidx.compose.runtime.MutableState
import cn.fendemex.app.analytics.AnalyticsFeature
import cn.fendemex.app.model.ClassVerbose

suspend fun trackVipPageView(
    vipClassList: List<ClassVerbose>?,
    pageViewTracked: MutableState<Boolean>,
) {
    if (pageViewTracked.value || vipClassList.isNullOrEmpty()) return
    // The flag is set before tracking, so a call made while track suspends returns early.
    pageViewTracked.value = true
    AnalyticsTracker.track(
        "vip_page_view",
        mapOf("class_count" to vipClassList.size, "feature" to AnalyticsFeature.VIP.value),
    )
}
