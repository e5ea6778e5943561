/*
 * Wraps the points, ranking and lesson-presence HTTP endpoints as suspend functions on one
 * stateless object. Each function makes a single call through NetworkClient and turns the JSON
 * reply into a result. Most functions follow the same path: they gather only the non-null
 * arguments as query parameters or a request body, read "code" and "msg" from the root object, and
 * return a BaseResponse. That BaseResponse carries the whole root object as its data. Exceptions
 * are folded into the return value rather than rethrown, apart from coroutine cancellation.
 * getPointRules and reportLessonPresence differ by returning a decoded config or a Boolean instead
 * of a BaseResponse.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.AddPointRequest
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.LessonPresenceRequest
import cn.fendemex.app.model.PointRulesConfig
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 积分系统相关 API 仓库
 * 涵盖积分增加、查询、排行榜及规则获取等功能。
 */
object PointsRepository {

    /**
     * 【注意】旧接口：增加用户积分 (POST /api/v1/point)
     * @deprecated 加分将收口到服务端业务接口，禁止新增客户端直调场景
     * @param classId 班级ID
     * @param lessonId 课程ID
     * @param groupId 分组ID (可选)
     * @param teamId 团队ID (可选)
     * @param userId 用户ID
     * @param type 积分类型
     * @param amount 积分变动数值
     * @param reason 备注原因 (可选)
     */
    @Deprecated("加分将收口到服务端业务接口，禁止新增客户端直调场景", level = DeprecationLevel.WARNING)
    suspend fun addPoint(
        classId: Int,
        lessonId: Int,
        groupId: Int? = null,
        teamId: Int? = null,
        userId: Int,
        type: Int = 0,
        amount: Int,
        reason: String? = null
    ): BaseResponse<JsonElement?> {
        // The code in the result is the server's "code" field, the HTTP status of a 4xx reply, or
        // "-1". The data is the whole root JSON object, not its "data" member, so callers unpack
        // the payload themselves.
        return try {
            // AddPointRequest takes the arguments positionally, so the order classId, lessonId,
            // groupId, teamId, userId, type, amount, reason must match its constructor.
            val requestBody = AddPointRequest(classId, lessonId, groupId, teamId, userId, type, amount, reason)
            val responseElem = NetworkClient.post("/api/v1/point", body = requestBody)
            // jsonObject throws IllegalArgumentException when the reply is not a JSON object, such
            // as an array or a bare string. That exception lands in the generic catch below and
            // yields code "-1".
            val rootObj = responseElem.jsonObject
            // "200" is the fallback handed to JsonElementUtil.getString for the code, and msg
            // below likewise falls back to a localized success text.
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.add_point_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            // ClientRequestException is Ktor's exception for 4xx responses. Its status value, for
            // example 404, becomes the code as the string "404", and data is null.
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.add_point_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so the calling coroutine actually stops. This clause must
            // stay above the Exception catch, which would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as a connection failure or a body that is not a JSON
            // object, maps to code "-1". The message is the exception's own, or a generic
            // network-error text if it has none.
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 获取单条积分详情 (GET /api/v1/point)
     * @param id 积分记录ID
     */
    suspend fun getPointDetail(id: Int): BaseResponse<JsonElement?> {
        return try {
            // The id travels as a query parameter on a GET to the singular /api/v1/point path, the
            // same path addPoint posts to.
            val queryParams = mapOf("id" to id.toString())
            val responseElem = NetworkClient.get("/api/v1/point", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.point_detail_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            // Failures use detail-specific localized texts but otherwise follow the same code
            // mapping as addPoint.
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.point_detail_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 获取积分记录列表 (GET /api/v1/points)
     * @param classId 班级ID (可选)
     * @param lessonId 课程ID (可选)
     * @param userId 用户ID (可选)
     * @param groupId 分组ID (可选)
     * @param teamId 团队ID (可选)
     * @param type 积分类型 (可选)
     * @param beginTime 开始时间 (可选)
     * @param endTime 结束时间 (可选)
     * @param pageNo 页码 (可选)
     * @param pageSize 每页条数 (可选)
     */
    suspend fun getPointList(
        classId: Long? = null,
        lessonId: Long? = null,
        userId: Long? = null,
        groupId: Long? = null,
        teamId: Long? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement?> {
        return try {
            // Only non-null filters become parameters. With every argument null the map is empty
            // and the list is requested with no query parameters at all.
            val queryParams = mutableMapOf<String, String>()
            // IDs here are Long, unlike the Int IDs of the other functions; toString gives plain
            // decimal, so 42L is sent as "42".
            classId?.let { queryParams["classId"] = it.toString() }
            lessonId?.let { queryParams["lessonId"] = it.toString() }
            userId?.let { queryParams["userId"] = it.toString() }
            groupId?.let { queryParams["groupId"] = it.toString() }
            teamId?.let { queryParams["teamId"] = it.toString() }
            type?.let { queryParams["type"] = it.toString() }
            // beginTime and endTime are passed through unchanged, so their format must already
            // match what the endpoint accepts.
            beginTime?.let { queryParams["beginTime"] = it }
            endTime?.let { queryParams["endTime"] = it }
            pageNo?.let { queryParams["pageNo"] = it.toString() }
            pageSize?.let { queryParams["pageSize"] = it.toString() }

            // The plural /api/v1/points path returns the list, while the singular path serves one
            // record by id.
            val responseElem = NetworkClient.get("/api/v1/points", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.point_list_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.point_list_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 获取积分规则配置 (GET /api/v1/point/rules)
     */
    suspend fun getPointRules(): PointRulesConfig? {
        // Returns a config or null rather than a BaseResponse, so callers cannot tell a non-200
        // code from a network or decoding failure.
        return try {
            val responseElem = NetworkClient.get("/api/v1/point/rules")
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            // Only the exact string "200" is accepted; any other code, such as "500", yields null
            // without decoding anything.
            if (code == "200") {
                // 优先解析 data 字段，缺失时解析根对象
                val dataElem = rootObj["data"] ?: rootObj
                // How unknown keys or missing fields are treated depends on the
                // JsonElementUtil.decodeJson instance. A decoding failure is caught below and
                // returns null.
                JsonElementUtil.decodeJson.decodeFromJsonElement(PointRulesConfig.serializer(), dataElem)
            } else null
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // There is no separate ClientRequestException clause here, so a 4xx reply also ends in
            // null.
            null
        }
    }

    /**
     * 积分汇总查询 (POST /api/v1/point/sum)
     */
    suspend fun getPointSum(
        classId: Int,
        lessonId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        userId: Int? = null,
        type: Int? = null,
        beginTime: String? = null,
        endTime: String? = null
    ): BaseResponse<JsonElement?> {
        return try {
            // The query string is built by hand instead of going through a query map, and classId
            // is always first.
            val queryParams = mutableListOf<String>()
            queryParams.add("classId=$classId")
            lessonId?.let { queryParams.add("lessonId=$it") }
            groupId?.let { queryParams.add("groupId=$it") }
            teamId?.let { queryParams.add("teamId=$it") }
            userId?.let { queryParams.add("userId=$it") }
            type?.let { queryParams.add("type=$it") }
            beginTime?.let { queryParams.add("beginTime=$it") }
            endTime?.let { queryParams.add("endTime=$it") }
            // For classId 3, type 1 and the rest null, this gives "classId=3&type=1".
            val queryString = queryParams.joinToString("&")
            // Values are interpolated as written, so beginTime and endTime go into the URL in
            // exactly the form the caller supplies.
            val fullPath = "/api/v1/point/sum?$queryString"
            // The endpoint is a POST with no body; all filters ride in the query string.
            val responseElem = NetworkClient.post(fullPath, body = null)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.point_sum_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.point_sum_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取对应班级积分排行榜 (GET /api/v1/point/class/summaries) */
    suspend fun getPointsClassList(
        classId: Int? = null,
        userId: Int? = null,
        sortDesc: Boolean? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement?> {
        return try {
            // Every argument is optional, so a call with no arguments requests the summaries
            // without any class or user filter.
            val queryParams = mutableMapOf<String, String>()
            classId?.let { queryParams["classId"] = it.toString() }
            userId?.let { queryParams["userId"] = it.toString() }
            // Boolean.toString sends sortDesc as "true" or "false"; leaving it null omits the
            // parameter entirely.
            sortDesc?.let { queryParams["sortDesc"] = it.toString() }
            pageNo?.let { queryParams["pageNo"] = it.toString() }
            pageSize?.let { queryParams["pageSize"] = it.toString() }
            val responseElem = NetworkClient.get("/api/v1/point/class/summaries", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.class_list_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.class_list_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取对应课程积分排行榜 (GET /api/v1/point/lesson/summaries) */
    suspend fun getPointsLessonList(
        classId: Int,
        lessonId: Int? = null,
        groupId: Int? = null,
        teamId: Int? = null,
        userId: Int? = null,
        sortDesc: Boolean? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement?> {
        return try {
            val queryParams = mutableMapOf<String, String>()
            // Unlike in getPointsClassList, classId is required here and is always sent before the
            // optional filters.
            queryParams["classId"] = classId.toString()
            lessonId?.let { queryParams["lessonId"] = it.toString() }
            groupId?.let { queryParams["groupId"] = it.toString() }
            teamId?.let { queryParams["teamId"] = it.toString() }
            userId?.let { queryParams["userId"] = it.toString() }
            // sortDesc, pageNo and pageSize are added only when given, in the same way as for the
            // class ranking.
            sortDesc?.let { queryParams["sortDesc"] = it.toString() }
            pageNo?.let { queryParams["pageNo"] = it.toString() }
            pageSize?.let { queryParams["pageSize"] = it.toString() }
            val responseElem = NetworkClient.get("/api/v1/point/lesson/summaries", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.lesson_list_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.lesson_list_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取总积分列表 (GET /api/v1/point/total/summaries) */
    suspend fun getPointsTotalList(
        sortDesc: Boolean? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement?> {
        return try {
            // Only sorting and paging can be set; this ranking takes no class, lesson or user
            // filter.
            val queryParams = mutableMapOf<String, String>()
            sortDesc?.let { queryParams["sortDesc"] = it.toString() }
            pageNo?.let { queryParams["pageNo"] = it.toString() }
            pageSize?.let { queryParams["pageSize"] = it.toString() }
            val responseElem = NetworkClient.get("/api/v1/point/total/summaries", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.total_list_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.total_list_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取用户对应班级积分基础信息 (GET /api/v1/point/class/user/summary) */
    suspend fun getUserClassPoints(classId: Int, userId: Int): BaseResponse<JsonElement?> {
        return try {
            // Both IDs are required and always sent, so this query cannot be made without a
            // specific user.
            val queryParams = mapOf("classId" to classId.toString(), "userId" to userId.toString())
            val responseElem = NetworkClient.get("/api/v1/point/class/user/summary", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.class_points_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.class_points_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取用户对应课程积分基础信息 (GET /api/v1/point/lesson/user/summary) */
    suspend fun getUserLessonPoints(lessonId: Int, userId: Int): BaseResponse<JsonElement?> {
        return try {
            // Mirrors getUserClassPoints, keyed by lessonId instead of classId.
            val queryParams = mapOf("lessonId" to lessonId.toString(), "userId" to userId.toString())
            val responseElem = NetworkClient.get("/api/v1/point/lesson/user/summary", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.lesson_points_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.lesson_points_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取用户所有积分信息 (GET /api/v1/points/user) */
    suspend fun getUserPoints(userId: Int? = null): BaseResponse<JsonElement?> {
        return try {
            val queryParams = mutableMapOf<String, String>()
            // userId is optional; without it the request carries no parameters at all.
            userId?.let { queryParams["userId"] = it.toString() }
            val responseElem = NetworkClient.get("/api/v1/points/user", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            // This function reads code and msg directly instead of through JsonElementUtil. A
            // value that is an object or array makes jsonPrimitive throw, and the generic catch
            // then returns "-1". An explicit JSON null gives the text "null" rather than the "200"
            // default.
            val code = rootObj["code"]?.let { it.jsonPrimitive.content } ?: "200"
            // The same direct read applies to msg, so its fallback text is used only when the key
            // is absent.
            val msg = rootObj["msg"]?.let { it.jsonPrimitive.content } ?: Localization.translate("points.points_info_get_success")
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.points_info_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /** 获取用户积分总体概览 (GET /api/v1/point/total/user/summary) */
    suspend fun getUserPointsTotal(userId: Int): BaseResponse<JsonElement?> {
        return try {
            // The userId is mandatory here, unlike in getUserPoints.
            val queryParams = mapOf("userId" to userId.toString())
            val responseElem = NetworkClient.get("/api/v1/point/total/user/summary", queryParams = queryParams)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            val msg = JsonElementUtil.getString(rootObj, "msg", Localization.translate("points.total_points_get_success"))
            BaseResponse(code, msg, rootObj)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("points.total_points_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }

    /**
     * 提交课程到堂记录 (POST /api/v1/lesson/presence)
     */
    suspend fun reportLessonPresence(lessonId: Int, userId: Int): Boolean {
        // The reply is collapsed to true only when the code equals "200", with "200" as the
        // getString fallback. Every exception except cancellation gives false, so a rejected
        // report and a network failure look the same to callers.
        return try {
            // LessonPresenceRequest takes lessonId then userId positionally.
            val data = LessonPresenceRequest(lessonId, userId)
            val responseElem = NetworkClient.post("/api/v1/lesson/presence", body = data)
            val rootObj = responseElem.jsonObject
            val code = JsonElementUtil.getString(rootObj, "code", "200")
            code == "200"
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // A 4xx ClientRequestException also ends here, because this function has no separate
            // clause for it.
            false
        }
    }
}
