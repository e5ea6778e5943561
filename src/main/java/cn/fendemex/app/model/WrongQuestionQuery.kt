/*
 * Paging and filter values for a wrong-question list; each filter defaults to null, and paging
 * defaults to page 1 with 20 items.
 */
package cn.fendemex.app.model

data class WrongQuestionQuery(
    val pageNo: Int = 1,
    val pageSize: Int = 20,
    val userId: Int? = null,
    val subject: Int? = null,
    val username: String? = null,
    val content: String? = null,
    val beginTime: String? = null,
    val endTime: String? = null,
)
