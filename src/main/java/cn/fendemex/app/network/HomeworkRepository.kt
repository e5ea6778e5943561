/*
 * Wraps three homework endpoints so that each call returns a BaseResponse instead of throwing.
 * Each method builds its request, calls NetworkClient, then reads "code" and "msg" from the
 * returned JSON object, passing "200" and a localized success text as defaults, and keeps the
 * whole object as data. A ClientRequestException becomes the response's HTTP status code with null
 * data, coroutine cancellation is rethrown, and any other exception becomes code "-1". The object
 * keeps no state between calls, so the methods can be called in any order.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.GetWorksRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object HomeworkRepository : HomeworkDataSource {
    
    /**
     * Sent as the POST body of createWork; only userId and content must be supplied, and the other
     * fields default to null.
     */
    @Serializable
    data class CreateWorkRequest(
        val classId: Int? = null,
        val lessonId: Int? = null,
        val userId: Int,
        val subject: Int? = null,
        val content: String
    )
    
    override suspend fun createWork(
        classId: Int?,
        lessonId: Int?,
        userId: Int,
        subject: Int?,
        content: String
    ): BaseResponse<JsonElement> {
        val request = CreateWorkRequest(
            classId = classId,
            lessonId = lessonId,
            userId = userId,
            subject = subject,
            content = content
        )
        return try {
            val responseBody = NetworkClient.post("/api/v1/work", body = request)
            // If the body is valid JSON but not an object, for example an array, jsonObject throws
            // IllegalArgumentException, which the generic catch below turns into code "-1".
            val jsonElement = responseBody.jsonObject
            
            BaseResponse(
                code = JsonElementUtil.getString(jsonElement, "code", "200"),
                msg = JsonElementUtil.getString(jsonElement, "msg", Localization.translate("homework.create_work_success")),
                data = jsonElement
            )
        } catch (e: ClientRequestException) {
            // The status becomes the code as text, so a 404 reply yields code "404" with null
            // data.
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("homework.create_work_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // CancellationException is itself an Exception, so without this rethrow the last catch
            // would swallow cancellation and return "-1" to a coroutine that should stop.
            throw e
        } catch (e: Exception) {
            // "-1" marks failures that carry no HTTP status, such as connection errors or a body
            // that is not a JSON object.
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }
    
    override suspend fun getWorkDetail(id: Int): BaseResponse<JsonElement> {
        // The detail request uses GET on the same path that createWork POSTs to, with the id as a
        // query parameter.
        val params = mapOf("id" to id.toString())
        return try {
            val responseBody = NetworkClient.get("/api/v1/work", params)
            val jsonElement = responseBody.jsonObject
            
            BaseResponse(
                code = JsonElementUtil.getString(jsonElement, "code", "200"),
                msg = JsonElementUtil.getString(jsonElement, "msg", Localization.translate("homework.work_detail_get_success")),
                data = jsonElement
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("homework.work_detail_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }
    
    override suspend fun getWorks(
        classId: Int?,
        lessonId: Int?,
        userId: Int?,
        groupId: Int?,
        teamId: Int?,
        subject: Int?,
        state: Int?,
        pageNo: Int?,
        pageSize: Int?
    ): BaseResponse<JsonElement> {
        // Only null is replaced, so a caller passing 0 sends pageNo=0 unchanged.
        val finalPageNo = pageNo ?: 1
        val finalPageSize = pageSize ?: 10
        
        // groupId is not passed into this request object, so it is added to the query straight
        // from the method parameter.
        val request = GetWorksRequest(
            classId = classId,
            lessonId = lessonId,
            userId = userId,
            teamId = teamId,
            subject = subject,
            state = state,
            pageNo = finalPageNo,
            pageSize = finalPageSize
        )
        
        // Null filters are left out entirely, and LinkedHashMap keeps keys in insertion order:
        // classId 3 with no other filters gives classId=3, pageNo=1, pageSize=10.
        val queryParams = LinkedHashMap<String, String>()
        request.classId?.let { queryParams["classId"] = it.toString() }
        request.lessonId?.let { queryParams["lessonId"] = it.toString() }
        request.userId?.let { queryParams["userId"] = it.toString() }
        groupId?.let { queryParams["groupId"] = it.toString() }
        request.teamId?.let { queryParams["teamId"] = it.toString() }
        request.state?.let { queryParams["state"] = it.toString() }
        queryParams["pageNo"] = request.pageNo.toString()
        queryParams["pageSize"] = request.pageSize.toString()
        // A subject of 0 means "all subjects" and is not sent
        if (request.subject != null && request.subject != 0) {
            queryParams["subject"] = request.subject.toString()
        }
        
        return try {
            // The list endpoint is the plural path, distinct from the single-work path used by
            // getWorkDetail.
            val responseBody = NetworkClient.get("/api/v1/works", queryParams)
            val jsonElement = responseBody.jsonObject
            
            BaseResponse(
                code = JsonElementUtil.getString(jsonElement, "code", "200"),
                msg = JsonElementUtil.getString(jsonElement, "msg", Localization.translate("homework.work_list_get_success")),
                data = jsonElement
            )
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("homework.work_list_get_failed"),
                data = null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }
}
