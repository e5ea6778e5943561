/*
 * Wraps each lesson endpoint of the server in a suspend call that returns a BaseResponse instead
 * of throwing. Every method builds either a query map or a request object, sends it through
 * NetworkClient, reads "code" and "msg" from the JSON reply with fallbacks, and keeps the whole
 * reply object as the data. An HTTP error raised as ClientRequestException becomes a response
 * carrying its status number. Coroutine cancellation is rethrown, and any other exception becomes
 * a response with a fixed code and null data. The object keeps no state between calls, so they may
 * run in any order.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateClassroomRequest
import cn.fendemex.app.model.LessonSigninRequest
import cn.fendemex.app.model.UpdateClassroomRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ClassroomRepository {

    /**
     * Gets classroom list with filters
     * API: GET /api/v1/lessons
     *
     * @param classId Optional: Query a specific class ID
     * @param teacherId Optional: Query a specific teacher ID
     * @param studentId Optional: Query a specific student's course schedule
     * @param name Optional: Query a specific classroom name
     * @param teacherName Optional: Query a specific classroom teacher name
     * @param beginTime Optional: Query starting from this time
     * @param endTime Optional: Query before this time
     * @param pageNo Optional: Page number
     * @param pageSize Optional: Number of classrooms per page
     * @return BaseResponse containing the list of classrooms
     */
    suspend fun getClassroomList(
        classId: Int? = null,
        teacherId: Int? = null,
        studentId: Int? = null,
        name: String? = null,
        teacherName: String? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        // Only non-null filters become query parameters, so a call with all defaults sends no
        // query string and leaves filtering and paging to the server. For example, classId = 3 and
        // pageNo = 1 give the map {"classId": "3", "pageNo": "1"}.
        return try {
            val queryParams = mutableMapOf<String, String>()
            classId?.let { queryParams["classId"] = it.toString() }
            teacherId?.let { queryParams["teacherId"] = it.toString() }
            studentId?.let { queryParams["studentId"] = it.toString() }
            // String filters, including the time bounds, are passed through unchanged; their
            // format is not checked here.
            name?.let { queryParams["name"] = it }
            teacherName?.let { queryParams["teacherName"] = it }
            beginTime?.let { queryParams["beginTime"] = it }
            endTime?.let { queryParams["endTime"] = it }
            pageNo?.let { queryParams["pageNo"] = it.toString() }
            pageSize?.let { queryParams["pageSize"] = it.toString() }

            val responseText = NetworkClient.get("/api/v1/lessons", queryParams)
            // jsonObject throws IllegalArgumentException when the reply is not a JSON object, such
            // as an array. That exception falls into the generic branch below and comes back as
            // code "500".
            val json = responseText.jsonObject

            // "200" is the fallback code, so a reply without a usable "code" is reported as
            // success.
            val code   = JsonElementUtil.getString(json, "code", "200")
            val msg    = JsonElementUtil.getString(json, "msg", Localization.translate("classroom.classroom_list_get_success"))
            // The data is the entire reply object, including its "code" and "msg" fields, not just
            // a payload field.
            BaseResponse(code, msg, json)
        } catch (e: ClientRequestException) {
            // The HTTP status becomes the code as text, so a 404 reply yields "404". The exception
            // message is inserted into a localized template, and the data is null.
            BaseResponse(
                e.response.status.value.toString(),
                Localization.format("classroom.request_failed", e.message ?: ""),
                null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // This branch must come before the Exception branch because CancellationException is a
            // subclass of Exception. Without it, a cancelled coroutine would swallow the
            // cancellation and return an error response.
            throw e
        } catch (e: Exception) {
            // This method reports unexpected failures as "500", while every other method here uses
            // "-1". Callers checking codes must expect both values.
            BaseResponse("500", Localization.format("classroom.classroom_list_get_exception", e.message ?: ""), null)
        }
    }

    /**
     * 创建课程。
     * API: POST /api/v1/lesson
     */
    suspend fun createClassroom(
        classId: Int,
        teacherId: Int,
        secondTeacherId: Int? = null,
        name: String,
        beginTime: String? = null,
        endTime: String? = null
    ): BaseResponse<JsonElement> {
        // The request is built before the try block, so anything thrown while constructing it
        // reaches the caller instead of becoming a "-1" response.
        val request = CreateClassroomRequest(
            classId = classId,
            teacherId = teacherId,
            secondTeacherId = secondTeacherId,
            name = name,
            beginTime = beginTime,
            endTime = endTime
        )
        return try {
            val responseText = NetworkClient.post("/api/v1/lesson", body = request)
            val json = responseText.jsonObject

            val code   = JsonElementUtil.getString(json, "code", "200")
            val msg    = JsonElementUtil.getString(json, "msg", Localization.translate("classroom.create_success"))
            BaseResponse(code, msg, json)
        } catch (e: ClientRequestException) {
            // Unlike the list call, this branch uses the raw exception message as the text. The
            // translated text is used only when that message is null.
            BaseResponse(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("classroom.create_failed"),
                null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // "-1" marks failures without an HTTP status, such as connection errors or a reply
            // that is not a JSON object.
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 修改单个课程的信息。
     * API: PUT /api/v1/lesson
     */
    suspend fun updateClassroom(
        id: Int,
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        name: String? = null,
        beginTime: String? = null,
        endTime: String? = null
    ): BaseResponse<JsonElement> {
        // Only id is required. The other fields default to null and are sent as part of the
        // request object.
        val request = UpdateClassroomRequest(
            id = id,
            teacherId = teacherId,
            secondTeacherId = secondTeacherId,
            name = name,
            beginTime = beginTime,
            endTime = endTime
        )
        return try {
            // This call uses the same path as create, delete and detail; the HTTP method alone
            // selects the operation.
            val responseText = NetworkClient.put("/api/v1/lesson", body = request)
            val json = responseText.jsonObject

            val code   = JsonElementUtil.getString(json, "code", "200")
            val msg    = JsonElementUtil.getString(json, "msg", Localization.translate("classroom.update_success"))
            BaseResponse(code, msg, json)
        } catch (e: ClientRequestException) {
            BaseResponse(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("classroom.update_failed"),
                null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 删除单个课程。
     * API: DELETE /api/v1/lesson
     */
    suspend fun deleteClassroom(id: Int): BaseResponse<JsonElement> {
        return try {
            // The id travels as a query parameter, not a body. For example, id = 12 becomes the
            // map {"id": "12"}.
            val queryParams = mapOf("id" to id.toString())
            val responseText = NetworkClient.delete("/api/v1/lesson", queryParams)
            val json = responseText.jsonObject
            val code   = JsonElementUtil.getString(json, "code", "200")
            val msg    = JsonElementUtil.getString(json, "msg", Localization.translate("classroom.delete_success"))
            BaseResponse(code, msg, json)
        } catch (e: ClientRequestException) {
            // This has the same mapping as the other write calls: the status as code, the raw
            // message or a translated fallback as text, and null data.
            BaseResponse(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("classroom.delete_failed"),
                null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 按ID获取单个课程详情
     * API: GET /api/v1/lesson
     */
    suspend fun getClassroomDetail(id: Int): BaseResponse<JsonElement> {
        return try {
            val queryParams = mapOf("id" to id.toString())
            // A GET on the singular path returns a single lesson, while the plural path used by
            // getClassroomList returns a filtered list.
            val responseText = NetworkClient.get("/api/v1/lesson", queryParams)
            val json = responseText.jsonObject
            val code   = JsonElementUtil.getString(json, "code", "200")
            val msg    = JsonElementUtil.getString(json, "msg", Localization.translate("classroom.detail_get_success"))
            BaseResponse(code, msg, json)
        } catch (e: ClientRequestException) {
            BaseResponse(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("classroom.detail_get_failed"),
                null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 为课程签到。
     * API: POST /api/v1/lesson/signin
     */
    suspend fun signInLesson(lessonId: Int): BaseResponse<JsonElement> {
        return try {
            // Here the request object is built inside the try block, unlike create and update, so
            // a failure while building it becomes a "-1" response.
            val request = LessonSigninRequest(lessonId)
            val responseText = NetworkClient.post("/api/v1/lesson/signin", body = request)
            val json = responseText.jsonObject
            // The success fallback text, and the failure text below, reuse the detail-lookup
            // translation keys rather than sign-in keys.
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("classroom.detail_get_success")),
                json)
        } catch (e: ClientRequestException) {
            BaseResponse(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("classroom.detail_get_failed"),
                null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown here too, so a caller's scope stops normally instead of
            // receiving a response.
            throw e
        } catch (e: Exception) {
            // Any other failure yields "-1" with the exception message, or a generic network-error
            // text when the message is null.
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

}
