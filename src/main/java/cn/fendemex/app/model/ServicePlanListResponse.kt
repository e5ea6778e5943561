/*
 * Serializable page of ServicePlanVerbose items, with page number, size and total count.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class ServicePlanListResponse(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val list: List<ServicePlanVerbose>,
)
