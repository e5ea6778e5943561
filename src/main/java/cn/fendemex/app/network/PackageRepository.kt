/*
 * Wraps the package and plan HTTP endpoints as suspend calls that return a BaseResponse instead of
 * throwing. Each single-request method follows the same path: build query parameters, call
 * NetworkClient.get, read "code" and "msg" from the JSON root with fallbacks, and return the whole
 * root as data. Client-side HTTP errors and other failures become error responses with null data.
 * getRenewalPlanList sits on top of getServicePlanList, fetching page after page and merging them
 * by plan id until the reported total is reached.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.ServicePlanListResponse
import cn.fendemex.app.model.ServicePlanVerbose
import cn.fendemex.app.model.parseServicePlanListResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// ==================== 套餐 API ====================

object PackageRepository {

    /**
     * 获取套餐/服务列表
     * GET /api/v1/package/list
     */
    suspend fun getPackageList(): BaseResponse<JsonElement> {
        return try {
            val response = NetworkClient.get("/api/v1/package/list")
            val root = response.jsonObject

            // A missing "code" is treated as success ("200"). If "code" or "msg" is an object or
            // array, jsonPrimitive throws, and the generic catch turns that into a "-1" response.
            val code = root["code"]?.jsonPrimitive?.content ?: "200"
            val msg = root["msg"]?.jsonPrimitive?.content ?: Localization.translate("package.plan_list_get_success")

            BaseResponse(
                code = code,
                msg = msg,
                data = root
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            // CancellationException is itself an Exception, so it has to be caught and rethrown
            // before the generic catch. Without this, a cancelled coroutine would be swallowed and
            // reported as "-1".
            throw e
        } catch (e: ClientRequestException) {
            // Ktor throws ClientRequestException for 4xx responses. The numeric HTTP status
            // becomes the code, so a 404 is returned as "404".
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("package.plan_list_get_failed"),
                data = null
            )
        } catch (e: Exception) {
            // Any other failure, such as a connection error or a body that is not a JSON object,
            // is reported as "-1".
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 查询套餐详情
     * GET /api/v1/plan?id=
     */
    suspend fun getPlanDetail(id: Int): BaseResponse<JsonElement> {
        return try {
            val params = mapOf("id" to id.toString())
            val response = NetworkClient.get("/api/v1/plan", params)
            val root = response.jsonObject

            // Reads the same two fields as getPackageList, with the same fallback values, but goes
            // through JsonElementUtil.getString instead.
            val code = JsonElementUtil.getString(root, "code", "200")
            val msg = JsonElementUtil.getString(root, "msg", Localization.translate("package.plan_detail_get_success"))

            BaseResponse(
                code = code,
                msg = msg,
                data = root
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("package.plan_detail_get_failed"),
                data = null
            )
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 查询套餐列表
     * GET /api/v1/plans?name=&type=&serviceId=&pageNo=&pageSize=
     */
    suspend fun getPlanList(name: String? = null, type: Int? = null, serviceId: Int? = null, pageNo: Int? = null, pageSize: Int? = null): BaseResponse<JsonElement> {
        return try {
            // Only non-null arguments become query parameters, so calling with all defaults sends
            // the request with no parameters.
            val params = buildMap<String, String> {
                name?.let { put("name", it) }
                type?.let { put("type", it.toString()) }
                serviceId?.let { put("serviceId", it.toString()) }
                pageNo?.let { put("pageNo", it.toString()) }
                pageSize?.let { put("pageSize", it.toString()) }
            }
            val response = NetworkClient.get("/api/v1/plans", params)
            val root = response.jsonObject

            val code = JsonElementUtil.getString(root, "code", "200")
            val msg = JsonElementUtil.getString(root, "msg", Localization.translate("package.plan_list_get_success"))

            BaseResponse(
                code = code,
                msg = msg,
                data = root
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("package.plan_list_get_failed"),
                data = null
            )
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }

    /**
     * 获取指定服务的全部可续费套餐。
     * 在仓库层循环分页拉取，直到取完全部数据。
     */
    suspend fun getRenewalPlanList(serviceId: Int): BaseResponse<ServicePlanListResponse> {
        // Paging starts at page 1 with a fixed page size of 20.
        var pageNo = 1
        val pageSize = 20
        // Keying by plan id drops plans that appear on more than one page. The linked map keeps
        // the order in which plans were first seen.
        val plans = linkedMapOf<Int, ServicePlanVerbose>()

        while (true) {
            // Always asks for type 1 for the given service, one page at a time.
            val rawResponse = getServicePlanList(
                type = 1,
                serviceId = serviceId,
                pageNo = pageNo,
                pageSize = pageSize
            )
            // A non-"200" code or missing data stops the whole loop. Plans already gathered from
            // earlier pages are discarded.
            if (rawResponse.code != "200" || rawResponse.data == null) {
                return BaseResponse(
                    code = rawResponse.code,
                    msg = rawResponse.msg,
                    data = null
                )
            }

            val pageData = try {
                // If a page cannot be parsed into ServicePlanListResponse, the loop ends with "-1"
                // and a parse-failure message.
                parseServicePlanListResponse(rawResponse.data)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                return BaseResponse(
                    code = "-1",
                    msg = Localization.translate("package.plan_data_parse_failed"),
                    data = null
                )
            }

            // The map size before merging is compared with the size after it to tell whether this
            // page added any new ids.
            val beforeCount = plans.size
            pageData.list.forEach { plan ->
                plans[plan.id] = plan
            }

            // 非空页却没有新增数据，或空页时仍未达到总数，视为拉取失败
            val reachedFinalPage = when {
                // Example with total 45: page 1 brings the count to 20, page 2 to 40, and page 3
                // adds 5, giving 45 ≥ 45, which is done. If page 2 only repeated ids from page 1,
                // the count would stay at 20 and the call would fail here. This check is the only
                // thing that stops endless paging when the server keeps returning the same items.
                pageData.list.isNotEmpty() && plans.size == beforeCount ||
                    pageData.list.isEmpty() && plans.size < pageData.total -> return BaseResponse(
                    code = "-1",
                    msg = Localization.translate("package.list_get_failed"),
                    data = null
                )
                // An empty page counts as final once the count is at or above the total. With a
                // total of 0, the first empty page returns success with an empty list.
                plans.size >= pageData.total -> true
                else -> false
            }

            if (reachedFinalPage) {
                // The merged result is presented as a single page: pageSize and total both equal
                // the number of unique plans, and msg comes from the last page fetched.
                return BaseResponse(
                    code = "200",
                    msg = rawResponse.msg,
                    data = ServicePlanListResponse(
                        pageNo = 1,
                        pageSize = plans.size,
                        total = plans.size,
                        list = plans.values.toList()
                    )
                )
            }

            // Not done yet, so the next page is requested. The checks above are the only way out
            // of this loop.
            pageNo += 1
        }
    }

    /**
     * 查询服务套餐列表
     * GET /api/v1/service-plans?name=&type=&serviceId=&pageNo=&pageSize=
     */
    suspend fun getServicePlanList(
        name: String? = null,
        type: Int? = null,
        serviceId: Int? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        return try {
            val params = buildMap<String, String> {
                name?.let { put("name", it) }
                type?.let { put("type", it.toString()) }
                serviceId?.let { put("serviceId", it.toString()) }
                pageNo?.let { put("pageNo", it.toString()) }
                pageSize?.let { put("pageSize", it.toString()) }
            }
            // getRenewalPlanList relies on this call's code and data to decide whether each page
            // succeeded.
            val response = NetworkClient.get("/api/v1/service-plans", params)
            val root = response.jsonObject

            BaseResponse(
                code = JsonElementUtil.getString(root, "code", "200"),
                msg = JsonElementUtil.getString(root, "msg", Localization.translate("package.plan_list_get_success")),
                data = root
            )
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: ClientRequestException) {
            BaseResponse(
                code = e.response.status.value.toString(),
                msg = e.message ?: Localization.translate("package.plan_list_get_failed"),
                data = null
            )
        } catch (e: Exception) {
            BaseResponse(
                code = "-1",
                msg = e.message ?: Localization.translate("common.network_error"),
                data = null
            )
        }
    }
}
