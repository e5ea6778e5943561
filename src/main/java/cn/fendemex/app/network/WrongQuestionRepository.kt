/*
 * Fetches one page of wrong-question records by turning a query into GET parameters, sending them
 * through NetworkClient, and decoding the reply with the shared Json that ignores unknown keys. A
 * reply that does not fit the response shape throws instead of falling back to a default.
 */
package cn.fendemex.app.network

import cn.fendemex.app.model.WrongQuestionListResponse
import cn.fendemex.app.model.WrongQuestionQuery
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient

object WrongQuestionRepository : WrongQuestionDataSource {
    override suspend fun getWrongQuestions(query: WrongQuestionQuery): WrongQuestionListResponse {
        val element = NetworkClient.get(
            "/api/v1/wrong/questions",
            buildWrongQuestionParams(query)
        )
        return JsonElementUtil.decodeJson.decodeFromJsonElement(
            WrongQuestionListResponse.serializer(),
            element
        )
    }
}

fun buildWrongQuestionParams(query: WrongQuestionQuery): Map<String, String> = buildMap {
    put("pageNo", query.pageNo.toString())
    put("pageSize", query.pageSize.toString())
    query.userId?.let { put("userId", it.toString()) }
    // A subject of 0 is treated like no subject, so it is left out of the request.
    query.subject?.takeIf { it != 0 }?.let { put("subject", it.toString()) }
    // Text filters are trimmed and dropped when blank, so "  ab " is sent as "ab" and "   " sends
    // no username at all.
    query.username?.trim()?.takeIf { it.isNotEmpty() }?.let { put("username", it) }
    query.content?.trim()?.takeIf { it.isNotEmpty() }?.let { put("content", it) }
    query.beginTime?.trim()?.takeIf { it.isNotEmpty() }?.let { put("beginTime", it) }
    query.endTime?.trim()?.takeIf { it.isNotEmpty() }?.let { put("endTime", it) }
}
