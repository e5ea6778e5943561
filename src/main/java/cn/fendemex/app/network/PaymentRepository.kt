/*
 * Wraps the app's payment and order HTTP endpoints in suspend functions that report results as
 * BaseResponse values rather than exceptions, except for the argument checks in the two order
 * queries. Each call goes through NetworkClient and decodes the returned JSON with a lenient
 * decoder that ignores unknown keys. Success maps to code "200", and failure maps to the HTTP
 * status or "-1" with a localized message; coroutine cancellation is always rethrown. Several
 * payment calls unwrap an optional "data" envelope, and the order queries pass it through
 * orderPayload, which also rejects envelopes whose own code is not a success. HTTP error bodies
 * are condensed into short readable details by paymentHttpErrorMessage, serverErrorMessage and
 * serverMessage.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.AlipayAppRequest
import cn.fendemex.app.model.AlipayAppResponse
import cn.fendemex.app.model.AlipayPageRequest
import cn.fendemex.app.model.AlipayPageResponse
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.model.CreateOrderRequest
import cn.fendemex.app.model.CreateOrderResponse
import cn.fendemex.app.model.CreditCardPayRequest
import cn.fendemex.app.model.CreditCardPayResponse
import cn.fendemex.app.model.GooglePlayRedeemRequest
import cn.fendemex.app.model.GooglePlayRedeemResponse
import cn.fendemex.app.model.GrabPayRequest
import cn.fendemex.app.model.GrabPayResponse
import cn.fendemex.app.model.PaymentOrder
import cn.fendemex.app.model.PaymentOrderPage
import cn.fendemex.app.model.PaypalPayRequest
import cn.fendemex.app.model.PaypalPayResponse
import cn.fendemex.app.model.RedeemCodeRequest
import cn.fendemex.app.model.RedeemCodeResponse
import cn.fendemex.app.model.WechatNativePayRequest
import cn.fendemex.app.model.WechatNativePayResponse
import cn.fendemex.app.model.WechatPayAppRequest
import cn.fendemex.app.model.WechatPayAppResponse
import cn.fendemex.app.model.isValidForAlipayPagePayment
import cn.fendemex.app.model.resolvedPaymentUrl
import cn.fendemex.app.network.core.NetworkClient
import cn.fendemex.app.network.core.NetworkHttpException
import io.ktor.client.plugins.ClientRequestException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlin.time.Instant

/** Payment and order endpoints. */
object PaymentRepository {

    /**
     * Decodes the whole response body as the order, without looking for a "data" envelope. The
     * catch clauses run top to bottom, so the specific HTTP exception types must stay above the
     * generic Exception branch or they would all collapse into code "-1".
     */
    suspend fun createOrder(classId: Int?, userId: Int, servicePlanId: Int, payType: Int): BaseResponse<CreateOrderResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/order",
                body = CreateOrderRequest(classId, userId, servicePlanId, payType)
            )
            BaseResponse(
                code = "200",
                msg = Localization.translate("payment.order_create_success"),
                data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(CreateOrderResponse.serializer(), json)
            )
        } catch (e: NetworkHttpException) {
            // Turns the HTTP status into the response code, so a 409 becomes "409". The message
            // appends any server detail found in the error body, for example "… (HTTP 409): plan
            // expired".
            BaseResponse(code = e.statusCode.toString(), msg = paymentHttpErrorMessage(e, Localization.translate("payment.order_create_failed")), data = null)
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.order_create_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation has to propagate so the caller's coroutine actually stops. Without this
            // branch the generic Exception catch below would swallow it and report it as a network
            // error.
            throw e
        } catch (e: Exception) {
            // "-1" marks failures that carry no HTTP status, such as connection errors or a body
            // that does not decode. The exception's own message is preferred over the generic
            // localized text.
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    /**
     * Decodes the body directly. Only ClientRequestException gets its status code here; every
     * other exception type, NetworkHttpException included, lands in the "-1" branch.
     */
    suspend fun creditCardPay(orderId: Int): BaseResponse<CreditCardPayResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/stripe/pay",
                body = CreditCardPayRequest(orderId)
            )
            BaseResponse(
                code = "200",
                msg = Localization.translate("payment.pay_params_get_success"),
                data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(CreditCardPayResponse.serializer(), json)
            )
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.pay_params_get_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun wechatNativePay(orderId: Int): BaseResponse<WechatNativePayResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/wechat-pay/native",
                body = WechatNativePayRequest(orderId)
            )
            val root = json.jsonObject
            // The "data" field is used only when it is a JSON object. A body like
            // {"data":"ok","code_url":…} is therefore decoded from the root.
            val response = Json { ignoreUnknownKeys = true }
                .decodeFromJsonElement(WechatNativePayResponse.serializer(), root["data"] as? JsonObject ?: root)
            // A response that decodes but yields no usable payment URL is reported as a failure
            // with code "-1", even though the HTTP call itself succeeded.
            if (response.resolvedPaymentUrl() == null) {
                BaseResponse(code = "-1", msg = Localization.translate("payment.wechat_native_pay_missing_code_url"), data = null)
            } else {
                BaseResponse(code = "200", msg = Localization.translate("payment.pay_params_get_success"), data = response)
            }
        } catch (e: NetworkHttpException) {
            BaseResponse(code = e.statusCode.toString(), msg = paymentHttpErrorMessage(e, Localization.translate("payment.wechat_native_pay_params_failed")), data = null)
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.pay_params_get_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun wechatPayApp(orderId: Int): BaseResponse<WechatPayAppResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/wechat-pay/app",
                body = WechatPayAppRequest(orderId)
            )
            // Unlike wechatNativePay, any "data" value is taken, whatever its JSON type, and the
            // root is used only when the key is absent. A non-object "data" reaches the decoder as
            // is, and a decode error ends in the "-1" branch.
            val data = (json.jsonObject["data"] ?: json)
            BaseResponse(
                code = "200",
                msg = Localization.translate("payment.pay_params_get_success"),
                data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(WechatPayAppResponse.serializer(), data)
            )
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.pay_params_get_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun alipayPage(orderId: Int): BaseResponse<AlipayPageResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/alipay/page",
                body = AlipayPageRequest(orderId)
            )
            // The body is unwrapped the same way as in wechatNativePay, and then the result must
            // pass isValidForAlipayPagePayment before it is returned as a success.
            val data = Json { ignoreUnknownKeys = true }
                .decodeFromJsonElement(AlipayPageResponse.serializer(), json.jsonObject["data"] as? JsonObject ?: json.jsonObject)
            if (!data.isValidForAlipayPagePayment()) {
                BaseResponse(code = "-1", msg = Localization.translate("payment.param_invalid"), data = null)
            } else {
                BaseResponse(code = "200", msg = Localization.translate("payment.pay_params_get_success"), data = data)
            }
        } catch (e: NetworkHttpException) {
            BaseResponse(code = e.statusCode.toString(), msg = paymentHttpErrorMessage(e, Localization.translate("payment.pay_params_get_failed")), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unlike the other methods, this ignores the exception's message and always shows the
            // localized failure text.
            BaseResponse(code = "-1", msg = Localization.translate("payment.pay_params_get_failed"), data = null)
        }
    }

    suspend fun alipayApp(orderId: Int): BaseResponse<AlipayAppResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/alipay/app",
                body = AlipayAppRequest(orderId)
            )
            // Unwraps "data" the same way as wechatPayApp, by key presence rather than by type.
            val data = Json { ignoreUnknownKeys = true }
                .decodeFromJsonElement(AlipayAppResponse.serializer(), json.jsonObject["data"] ?: json)
            BaseResponse(code = "200", msg = Localization.translate("payment.pay_params_get_success"), data = data)
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.pay_params_get_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    /**
     * The PayPal and GrabPay calls decode the root body directly and do not run any post-decode
     * validation.
     */
    suspend fun paypalPay(orderId: Int): BaseResponse<PaypalPayResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/paypal/pay",
                body = PaypalPayRequest(orderId)
            )
            BaseResponse(
                code = "200",
                msg = Localization.translate("payment.pay_params_get_success"),
                data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(PaypalPayResponse.serializer(), json)
            )
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.pay_params_get_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun grabPay(orderId: Int): BaseResponse<GrabPayResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/grabpay/pay",
                body = GrabPayRequest(orderId)
            )
            BaseResponse(
                code = "200",
                msg = Localization.translate("payment.pay_params_get_success"),
                data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(GrabPayResponse.serializer(), json)
            )
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.pay_params_get_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun redeemCode(code: String, userId: Int): BaseResponse<RedeemCodeResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/redeem/code",
                body = RedeemCodeRequest(code, userId)
            )
            // Success is reported from the HTTP result alone. Any redemption outcome inside
            // RedeemCodeResponse is left for the caller to interpret.
            BaseResponse(code = "200", msg = Localization.translate("payment.redeem_success"), data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(RedeemCodeResponse.serializer(), json))
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.redeem_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun googlePlayRedeem(productId: String, purchaseToken: String): BaseResponse<GooglePlayRedeemResponse> {
        return try {
            val json = NetworkClient.post(
                "/api/v1/googleplay/redeem",
                body = GooglePlayRedeemRequest(productId, purchaseToken)
            )
            BaseResponse(code = "200", msg = Localization.translate("payment.redeem_success"), data = Json { ignoreUnknownKeys = true }.decodeFromJsonElement(GooglePlayRedeemResponse.serializer(), json))
        } catch (e: ClientRequestException) {
            BaseResponse(code = e.response.status.value.toString(), msg = e.message ?: Localization.translate("payment.redeem_failed"), data = null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = e.message ?: Localization.translate("common.network_error"), data = null)
        }
    }

    suspend fun getOrder(orderId: Int): BaseResponse<PaymentOrder> {
        // A non-positive id throws IllegalArgumentException before the try block, so it reaches
        // the caller instead of becoming a BaseResponse.
        require(orderId > 0)
        return try {
            val root = NetworkClient
                .get("/api/v1/order", mapOf("id" to orderId.toString()))
            val order = Json { ignoreUnknownKeys = true }
                .decodeFromJsonElement(PaymentOrder.serializer(), orderPayload(root))
            // Guards against a mismatched or malformed answer. Asking for order 17 and receiving
            // id 18, or an orderState of 5, throws IllegalStateException, which the generic branch
            // turns into "-1".
            check(order.id == orderId && order.orderState in 0..4) {
                "Invalid payment order response"
            }
            BaseResponse(code = "200", msg = null, data = order)
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetworkHttpException) {
            // Failures are worded as "check pending" rather than "failed", because the order
            // status is only unknown, not refused. data is left to its default.
            BaseResponse(code = e.statusCode.toString(), msg = Localization.translate("payment.order_check_pending"))
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = Localization.translate("payment.order_check_pending"))
        }
    }

    /**
     * Collects every paid order (orderState 1) for the user page by page, removes duplicates by
     * order id, and returns, for each positive classId, the original endTime string of the order
     * that ends last.
     */
    suspend fun getPaidOrderEndTimes(userId: Int): BaseResponse<Map<Int, String>> {
        require(userId > 0)
        return try {
            val orders = mutableMapOf<Int, PaymentOrder>()
            var pageNo = 1
            do {
                // Caps the walk at 100 pages of 50, which is 5000 orders. Reaching page 101 throws
                // and yields "-1" instead of looping indefinitely.
                check(pageNo <= MAX_ORDER_PAGES) { "Too many order pages" }
                val root = NetworkClient
                    .get(
                        "/api/v1/orders",
                        mapOf(
                            "userId" to userId.toString(),
                            "orderState" to "1",
                            "pageNo" to pageNo.toString(),
                            "pageSize" to ORDER_PAGE_SIZE.toString()
                        )
                    )
                val page = Json { ignoreUnknownKeys = true }
                    .decodeFromJsonElement(PaymentOrderPage.serializer(), orderPayload(root))
                val previousCount = orders.size
                // Keying by id means an order repeated across pages, for example after the list
                // shifts between requests, is counted once.
                page.list.forEach { order -> orders[order.id] = order }
                // Each page must add at least one new order unless the total has already been
                // reached, and total must not be negative. If total is 120 and page 3 returns only
                // ids already seen, the size stays at 100 while 120 are expected, so this throws
                // rather than requesting pages forever. An empty first page with total 0 passes
                // because 0 >= 0.
                check(page.total >= 0 && (orders.size > previousCount || orders.size >= page.total)) {
                    "Incomplete order pages"
                }
                pageNo += 1
            } while (orders.size < page.total)

            val latestEndTimes = mutableMapOf<Int, Pair<Instant, String>>()
            // Re-checks the user and the paid state on the client, so stray records in the server
            // reply cannot affect the result.
            orders.values
                .filter { it.userId == userId && it.orderState == 1 }
                .forEach { order ->
                    val classId = order.classId?.takeIf { it > 0 } ?: return@forEach
                    val endTime = order.endTime ?: return@forEach
                    // An endTime that Instant.parse rejects (not ISO-8601) is skipped silently
                    // instead of failing the whole query.
                    val parsedEndTime = runCatching { Instant.parse(endTime) }.getOrNull() ?: return@forEach
                    val current = latestEndTimes[classId]
                    // Comparison uses the parsed instant, not the text, so times written with
                    // different offsets order correctly. The original string is kept for display.
                    if (current == null || parsedEndTime > current.first) {
                        latestEndTimes[classId] = parsedEndTime to endTime
                    }
                }
            BaseResponse(
                code = "200",
                msg = null,
                data = latestEndTimes.mapValues { (_, value) -> value.second }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse(code = "-1", msg = Localization.translate("payment.order_check_pending"))
        }
    }

    /**
     * Accepts an envelope whose "code" is absent, "200" or "0". A numeric 200 also passes because
     * contentOrNull yields "200". Any other code throws, which the callers map to "-1". It returns
     * "data" when present and otherwise the whole root. A root that is not a JSON object throws
     * from jsonObject.
     */
    private fun orderPayload(root: JsonElement): JsonElement {
        val envelope = root.jsonObject
        val code = (envelope["code"] as? JsonPrimitive)?.contentOrNull
        if (code != null && code != "200" && code != "0") {
            error("Order request rejected")
        }
        return envelope["data"] ?: root
    }

    /**
     * With operation "Order failed", status 502 and body {"msg":"busy"}, this gives "Order failed
     * (HTTP 502): busy". An empty or unusable body gives "Order failed (HTTP 502)".
     */
    private fun paymentHttpErrorMessage(error: NetworkHttpException, operation: String): String {
        val detail = serverErrorMessage(error.responseBody) ?: return "$operation (HTTP ${error.statusCode})"
        return "$operation (HTTP ${error.statusCode}): $detail"
    }

    /**
     * Prefers a message found inside a JSON body. Otherwise it falls back to the raw text, but
     * only when it is at most 200 characters, contains no '<' (such as an HTML error page) and
     * fits on one line. Either result then has its whitespace runs collapsed to single spaces, is
     * trimmed and cut to 200 characters, and becomes null if nothing is left.
     */
    private fun serverErrorMessage(responseBody: String): String? {
        val trimmed = responseBody.trim()
        if (trimmed.isEmpty()) return null
        val parsed = runCatching { Json.parseToJsonElement(trimmed).serverMessage() }.getOrNull()
        return (parsed ?: trimmed.takeIf {
            it.length <= MAX_SERVER_ERROR_DETAIL_LENGTH && '<' !in it && '\n' !in it
        })
            ?.replace(Regex("\\s+"), " ")
            ?.trim()
            ?.take(MAX_SERVER_ERROR_DETAIL_LENGTH)
            ?.takeIf(String::isNotEmpty)
    }

    /**
     * Searches recursively for the first non-blank string under the listed keys, checked in that
     * order. For {"error":{"message":"bad"}}, "msg" and "message" are missing at the top level,
     * and "error" leads to "bad". Numbers, booleans and arrays yield nothing. Depth 0 to 3 is
     * searched, so at most four nesting levels are examined.
     */
    private fun JsonElement.serverMessage(depth: Int = 0): String? {
        if (depth > 3) return null
        (this as? JsonPrimitive)?.takeIf { it.isString }?.let { return it.contentOrNull?.trim()?.takeIf(String::isNotEmpty) }
        val object_ = this as? JsonObject ?: return null
        val keys = listOf("msg", "message", "errorMessage", "error", "detail", "data")
        return keys.firstNotNullOfOrNull { key -> object_[key]?.serverMessage(depth + 1)?.takeIf(String::isNotBlank) }
    }

    /**
     * Used only by getPaidOrderEndTimes. Together with MAX_ORDER_PAGES it sets the 5000-order
     * ceiling, and MAX_SERVER_ERROR_DETAIL_LENGTH caps the detail text in error messages.
     */
    private const val ORDER_PAGE_SIZE = 50
    private const val MAX_ORDER_PAGES = 100
    private const val MAX_SERVER_ERROR_DETAIL_LENGTH = 200
}
