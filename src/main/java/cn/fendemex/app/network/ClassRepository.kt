/*
 * Wraps the backend's class-management endpoints in suspend calls that fold each outcome into a
 * BaseResponse of code, message and data. Each method builds a request body or a query map, sends
 * it through NetworkClient with a fixed path and HTTP verb, and reads "code" and "msg" from the
 * JSON object that comes back. A ClientRequestException becomes a response whose code is the HTTP
 * status, and any other exception becomes code "-1". Coroutine cancellation is rethrown. The
 * object keeps no state, so its calls may be made in any order or at the same time.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.AddUserToClassRequest
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateClassRequest
import cn.fendemex.app.model.UpdateClassRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/**
 * A singleton with no fields; every function stands alone and only shares NetworkClient,
 * JsonElementUtil and Localization.
 */
object ClassRepository {
    
    /**
     * 创建班级
     */
    suspend fun createClass(
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        name: String,
        size: Int,
        type: Int? = null,
        rule: String,
        intro: String? = null,
        beginTime: String? = null,
        endTime: String? = null
    ): BaseResponse<JsonElement> {
        // The request is built before the try block, so anything thrown while building it reaches
        // the caller instead of becoming a "-1" response.
        val request = CreateClassRequest(teacherId, secondTeacherId, name, size, type, rule, intro, beginTime, endTime)
        return try {
            // The path "/api/v1/class" is shared with update, delete and info; only the HTTP verb
            // (POST here) tells the server which action is meant.
            val response: JsonElement = NetworkClient.post("/api/v1/class", body = request)
            // jsonObject throws IllegalArgumentException when the reply is not a JSON object, and
            // the generic catch below turns that into code "-1".
            val json = response.jsonObject
            // A reply with no "code" reads as "200", and one with no "msg" gets the localized
            // success text. The whole object, including code and msg, is returned as data even
            // when its code is not "200", so callers must check the code themselves.
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.create_success")),
                json
            )
        } catch (e: ClientRequestException) {
            // Code is the HTTP status as text, so a 404 gives "404". The message falls back to
            // localized failure text only when the exception message is null, and the data is
            // null.
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.create_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // CancellationException is a subclass of Exception, so this catch must come before the
            // generic one. Otherwise a cancelled coroutine would be reported as a "-1" network
            // error and cancellation would not propagate.
            throw e
        } catch (e: Exception) {
            // Covers every other failure, such as transport errors, bad JSON or a non-object
            // reply, using the fixed code "-1" and the common network-error text.
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 更新班级信息
     */
    suspend fun updateClass(
        id: Int,
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        name: String? = null,
        size: Int? = null,
        type: Int? = null,
        rule: String? = null,
        intro: String? = null,
        beginTime: String? = null,
        endTime: String? = null
    ): BaseResponse<JsonElement> {
        // Only id is required; the other fields are nullable and are passed to UpdateClassRequest
        // as given.
        val request = UpdateClassRequest(id, teacherId, secondTeacherId, name, size, type, rule, intro, beginTime, endTime)
        return try {
            // Uses PUT on the same path as create, with the body passed positionally.
            val response: JsonElement = NetworkClient.put("/api/v1/class", request)
            val json = response.jsonObject
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.update_success")),
                json
            )
        } catch (e: ClientRequestException) {
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.update_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 删除班级
     */
    suspend fun deleteClass(id: Int): BaseResponse<String> {
        return try {
            // The "code" field of the reply decides the outcome; a missing field reads as "200".
            // Data is "success" only when the code is "200".
            val json = NetworkClient.delete("/api/v1/class", mapOf("id" to id.toString())).jsonObject
            // For a reply of {"code":"403","msg":"x"} the result is ("403", "x", null). For a
            // reply of {} it is ("200", the localized success text, "success"). On success any
            // server "msg" is ignored.
            val code = JsonElementUtil.getString(json, "code", "200")
            BaseResponse<String>(
                code,
                if (code == "200") Localization.translate("class.delete_success")
                else JsonElementUtil.getString(json, "msg", Localization.translate("class.delete_failed")),
                if (code == "200") "success" else null
            )
        } catch (e: ClientRequestException) {
            // As in the other methods, a 4xx result carries the status as code and no data.
            BaseResponse<String>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.delete_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<String>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 获取班级信息
     */
    suspend fun getClassInfo(id: Int): BaseResponse<JsonElement> {
        return try {
            // The id goes in the query string, so id 7 is sent as id=7.
            val response: JsonElement = NetworkClient.get("/api/v1/class", mapOf("id" to id.toString()))
            val json = response.jsonObject
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.info_get_success")),
                json
            )
        } catch (e: ClientRequestException) {
            // Failure text here uses the info-specific key; the shape is otherwise the same as in
            // create.
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.info_get_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 获取班级列表
     */
    suspend fun getClassList(
        teacherId: Int? = null,
        secondTeacherId: Int? = null,
        studentId: Int? = null,
        name: String? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        return try {
            // Only non-null filters become query parameters. For example, teacherId = 3 and pageNo
            // = 1 give {teacherId=3, pageNo=1}. If every argument is null the map is empty and the
            // list is requested without filters.
            val queryParams = buildMap<String, String> {
                teacherId?.let { put("teacherId", it.toString()) }
                secondTeacherId?.let { put("secondTeacherId", it.toString()) }
                studentId?.let { put("studentId", it.toString()) }
                // name, beginTime and endTime are passed as given, with no conversion.
                name?.let { put("name", it) }
                type?.let { put("type", it.toString()) }
                beginTime?.let { put("beginTime", it) }
                endTime?.let { put("endTime", it) }
                pageNo?.let { put("pageNo", it.toString()) }
                pageSize?.let { put("pageSize", it.toString()) }
            }
            // The list endpoint uses the plural path "/api/v1/classes", unlike the single-class
            // calls.
            val response: JsonElement = NetworkClient.get("/api/v1/classes", queryParams)
            val json = response.jsonObject
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.class_list_get_success")),
                json
            )
        } catch (e: ClientRequestException) {
            // Failure falls back to the list-specific localized text.
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.class_list_get_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 向班级添加用户
     */
    suspend fun addUserToClass(classId: Int, userId: Int): BaseResponse<JsonElement> {
        // As with createClass, the request object is built outside the try block.
        val request = AddUserToClassRequest(classId, userId)
        return try {
            // Adding a member is a POST of classId and userId in the body to "/api/v1/class/user".
            val response: JsonElement = NetworkClient.post("/api/v1/class/user", body = request)
            val json = response.jsonObject
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.add_user_success")),
                json
            )
        } catch (e: ClientRequestException) {
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.add_user_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 从班级移除用户
     */
    suspend fun removeUserFromClass(classId: Int, userId: Int): BaseResponse<JsonElement> {
        return try {
            // Removal uses DELETE on the same path as adding a member, but sends both ids as query
            // parameters rather than a body.
            val response: JsonElement = NetworkClient.delete("/api/v1/class/user", 
                mapOf("classId" to classId.toString(), "userId" to userId.toString()))
            val json = response.jsonObject
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.remove_user_success")),
                json
            )
        } catch (e: ClientRequestException) {
            // The status code and message are handled the same way as in the other methods, with
            // the remove-specific fallback text.
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.remove_user_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
    
    /**
     * 获取班级用户列表
     */
    suspend fun getClassUserList(
        classId: Int,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        return try {
            val queryParams = buildMap<String, String> {
                // classId is always sent. The paging values are added only when they are non-null,
                // so omitting them leaves paging to the server.
                put("classId", classId.toString())
                pageNo?.let { put("pageNo", it.toString()) }
                pageSize?.let { put("pageSize", it.toString()) }
            }
            // Members are listed from "/api/v1/class/users", the plural form of the add and remove
            // path.
            val response: JsonElement = NetworkClient.get("/api/v1/class/users", queryParams)
            val json = response.jsonObject
            BaseResponse(
                JsonElementUtil.getString(json, "code", "200"),
                JsonElementUtil.getString(json, "msg", Localization.translate("class.class_user_list_get_success")),
                json
            )
        } catch (e: ClientRequestException) {
            BaseResponse<JsonElement>(
                e.response.status.value.toString(),
                e.message ?: Localization.translate("class.class_user_list_get_failed"),
                null
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // A non-HTTP failure of the member list gives the same "-1" shape as every other
            // method.
            BaseResponse<JsonElement>(
                "-1",
                e.message ?: Localization.translate("common.network_error"),
                null
            )
        }
    }
}
