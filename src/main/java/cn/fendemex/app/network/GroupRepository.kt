/*
 * Wraps the group endpoints of a REST backend in suspend calls whose only rethrown Exception is
 * coroutine cancellation, turning every other outcome into a BaseResponse. Each method sends one
 * request through NetworkClient, reads the reply as a JSON object and copies its "code" and "msg"
 * fields, with "200" and a localized success text when they are absent. Failures split three ways:
 * a ClientRequestException gives the HTTP status as the code, cancellation is rethrown, and any
 * other exception gives code "-1". No state is kept between calls, so the methods may be called in
 * any order.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.AddUserToGroupRequest
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateGroupRequest
import cn.fendemex.app.model.UpdateGroupRequest
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonElement

/**
 * 分组管理数据仓库
 */
object GroupRepository {

    /**
     * The whole reply object becomes data, so callers must read any payload field such as "data"
     * from it themselves. The "code" value is passed on unchecked, so a body carrying code "500"
     * still comes back with data set.
     */
    suspend fun createGroup(classId: Int, name: String): BaseResponse<JsonElement> {
        return try {
            val request = CreateGroupRequest(classId = classId, name = name)
            val response = NetworkClient.post("/api/v1/group", body = request)
            // jsonObject throws IllegalArgumentException when the reply is not a JSON object, such
            // as an array or a bare string. That lands in the generic catch and gives code "-1".
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.create_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            // Ktor raises ClientRequestException for 4xx replies, so a 404 becomes code "404". The
            // localized failure text is used only when the exception message is null.
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.create_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // CancellationException is itself an Exception, so this catch must stay ahead of the
            // generic one. Otherwise cancelling the calling coroutine would be swallowed and
            // returned as a "-1" response.
            throw e
        } catch (e: Exception) {
            // "-1" marks failures that have no HTTP status, such as connection errors or a reply
            // body that cannot be read.
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * The "code" field of the reply decides the outcome; a missing field reads as "200", and data
     * is "success" only then.
     */
    suspend fun deleteGroup(id: Int): BaseResponse<String> {
        return try {
            // The id travels as a query parameter rather than in a body.
            val json = NetworkClient.delete("/api/v1/group", mapOf("id" to id.toString())).jsonObject
            val code = JsonElementUtil.getString(json, "code", "200")
            // Unlike the other methods, code "200" always shows the local success text, even when
            // the server sent a "msg". For any other code, such as "403" in the body, the server's
            // "msg" is shown, or the local failure text if that field is missing.
            BaseResponse(
                code,
                if (code == "200") Localization.translate("group.delete_success")
                else JsonElementUtil.getString(json, "msg", Localization.translate("group.delete_failed")),
                if (code == "200") "success" else null
            )
        } catch (e: ClientRequestException) {
            // The 4xx status becomes the code, in the same way as in createGroup.
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.delete_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    suspend fun updateGroup(id: Int, name: String): BaseResponse<JsonElement> {
        return try {
            val request = UpdateGroupRequest(id = id, name = name)
            // The request is passed positionally to put, and the reply is mapped exactly as in
            // createGroup.
            val response = NetworkClient.put("/api/v1/group", request)
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.update_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.update_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    suspend fun getGroupInfo(id: Int): BaseResponse<JsonElement> {
        return try {
            // The message falls back to the info success text only when the reply lacks "msg".
            val response = NetworkClient.get("/api/v1/group", mapOf("id" to id.toString()))
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.info_get_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.info_get_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    suspend fun getGroupList(
        classId: Int,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        // The parameters are built outside the try, so nothing here is turned into a BaseResponse.
        // linkedMapOf keeps insertion order, so classId always comes first. For example,
        // classId=3, pageNo=2 and pageSize=null give the map {classId=3, pageNo=2}, and the null
        // page size is left out entirely.
        val params = linkedMapOf("classId" to classId.toString())
        pageNo?.let { params["pageNo"] = it.toString() }
        pageSize?.let { params["pageSize"] = it.toString() }
        return try {
            val response = NetworkClient.get("/api/v1/groups", params)
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.group_list_get_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            // A list-specific failure text is used when the exception carries no message.
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.group_list_get_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    suspend fun addUserToGroup(groupId: Int, userId: Int): BaseResponse<JsonElement> {
        return try {
            val request = AddUserToGroupRequest(groupId = groupId, userId = userId)
            // A member is added by POST to the "/group/user" path with both ids in the body.
            // Removal uses DELETE on the same path and sends the ids as query parameters instead.
            val response = NetworkClient.post("/api/v1/group/user", body = request)
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.add_user_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.add_user_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    suspend fun removeUserFromGroup(groupId: Int, userId: Int): BaseResponse<JsonElement> {
        return try {
            // Both ids are turned into strings for the query, in the order groupId then userId.
            val params = mapOf("groupId" to groupId.toString(), "userId" to userId.toString())
            val response = NetworkClient.delete("/api/v1/group/user", params)
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.remove_user_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            // The 4xx status is kept as the code, and the removal failure text covers a null
            // message.
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.remove_user_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    suspend fun getGroupUserList(
        groupId: Int,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        // This uses the same optional paging as getGroupList, keyed by groupId. A pageNo or
        // pageSize of zero or below is sent as given, since nothing here checks the range.
        val params = linkedMapOf("groupId" to groupId.toString())
        pageNo?.let { params["pageNo"] = it.toString() }
        pageSize?.let { params["pageSize"] = it.toString() }
        return try {
            val response = NetworkClient.get("/api/v1/group/users", params)
            val json = response.jsonObject
            BaseResponse(
                code = JsonElementUtil.getString(json, "code", "200"),
                msg = JsonElementUtil.getString(json, "msg", Localization.translate("group.group_user_list_get_success")),
                data = json
            )
        } catch (e: ClientRequestException) {
            e.response.status.value.toString().let { code ->
                BaseResponse(code, e.message ?: Localization.translate("group.group_user_list_get_failed"), null)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // This must stay ahead of the generic catch so that cancellation keeps propagating to
            // the caller.
            throw e
        } catch (e: Exception) {
            // Any other error, including a reply that is not a JSON object, ends here as code
            // "-1".
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }
}
