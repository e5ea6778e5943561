/*
 * One serializable page of wrong-question records plus a total count; any missing field decodes to
 * its default, so an empty body yields page 1 of 20 items with nothing listed.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class WrongQuestionListResponse(
    val total: Long = 0,
    val pageNo: Int = 1,
    val pageSize: Int = 20,
    val list: List<WrongQuestionVerbose> = emptyList(),
)
