// Stand-in for the app's backend server (which can't be had here): plans, service plans, orders,
// payment parameters and redeem codes. No payment provider can be reached from here, so nothing
// is ever paid through these calls: orders are created unpaid and the payment parameters only
// name the order. Only a test's own `Backend.markOrderPaid(orderId)` marks an order paid, and a
// redeem code is refused unless a test added it with `Backend.addRedeemCode(...)`.
package stubs.backend

import java.util.Base64
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Backend.shopRoutes() {
    route("GET", "/api/v1/package/list", open = true) { c ->
        c.page(st.plans.values.filter { it.status == 1 }) { st.planJson(it) }
    }

    route("GET", "/api/v1/plan", open = true) { c ->
        Reply.json(st.planJson(st.plans[c.qIntReq("id")] ?: throw HttpError(404, "Plan not found")))
    }

    // type and serviceId pick the plans that service plans of that type / service sell.
    route("GET", "/api/v1/plans", open = true) { c ->
        val name = c.q("name")
        val type = c.qInt("type")
        val serviceId = c.qInt("serviceId")
        val list = st.plans.values.filter { p ->
            (name == null || p.name.contains(name, ignoreCase = true)) &&
                (type == null && serviceId == null || st.servicePlans.values.any {
                    it.planId == p.id && (type == null || it.type == type) && (serviceId == null || it.serviceId == serviceId)
                })
        }
        c.page(list) { st.planJson(it) }
    }

    route("GET", "/api/v1/service-plans", open = true) { c ->
        val name = c.q("name")
        val type = c.qInt("type")
        val serviceId = c.qInt("serviceId")
        val list = st.servicePlans.values.filter { p ->
            (name == null || p.name.contains(name, ignoreCase = true)) && (type == null || p.type == type) &&
                (serviceId == null || p.serviceId == serviceId)
        }
        c.page(list) { st.servicePlanJson(it) }
    }

    // ---- orders ----

    route("POST", "/api/v1/order") { c ->
        val me = c.me()
        val userId = c.bIntReq("userId")
        if (userId != me.id) throw HttpError(403, "Orders can only be placed for yourself")
        val plan = st.servicePlans[c.bIntReq("servicePlanId")]?.takeIf { it.status == 1 } ?: throw HttpError(404, "Plan not found")
        val classId = c.bInt("classId")?.takeIf { it > 0 }
        if (classId != null && st.classes[classId] == null) throw HttpError(404, "Class not found")
        val id = st.nextId("order")
        st.orders[id] = OrderRec(id, userId, classId, plan.id, c.bIntReq("payType"))
        Backend.log("order $id created unpaid (user $userId, plan ${plan.id}, ${plan.price})")
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("GET", "/api/v1/order") { c ->
        Reply.json(st.orderJson(c.ownOrder(c.qIntReq("id"))))
    }

    route("GET", "/api/v1/orders") { c ->
        val userId = c.qInt("userId") ?: c.me().id
        val orderState = c.qInt("orderState")
        val list = st.orders.values.filter { it.userId == userId && (orderState == null || it.orderState == orderState) }
        c.page(list) { st.orderJson(it) }
    }

    // ---- payment parameters: they name the order; nothing here takes a payment ----

    route("POST", "/api/v1/stripe/pay") { c ->
        val o = c.unpaidOrder()
        Reply.json(buildJsonObject {
            put("publishableKey", "pk_standin")
            put("paymentIntent", "pi_standin_${o.id}_secret_${signHex("stripe:${o.id}").take(16)}")
            put("ephemeralKey", null as String?)
        })
    }

    route("POST", "/api/v1/wechat-pay/native") { c ->
        val o = c.unpaidOrder()
        Reply.json(buildJsonObject { put("codeUrl", "${st.baseUrl}/pay/order/${o.id}") })
    }

    route("POST", "/api/v1/wechat-pay/app") { c ->
        val o = c.unpaidOrder()
        val timeStamp = now().epochSecond.toString()
        val nonce = randomHex(8)
        Reply.json(buildJsonObject {
            put("appId", "wxstandin")
            put("prepayId", "prepay_standin_${o.id}")
            put("partnerId", "standin")
            put("timeStamp", timeStamp)
            put("nonceStr", nonce)
            put("package", "Sign=WXPay")
            put("sign", signHex("wechat:${o.id}:$timeStamp:$nonce"))
        })
    }

    // A page payment would send the app to Alipay's own site, which can't be reached from here.
    route("POST", "/api/v1/alipay/page") { c ->
        c.unpaidOrder()
        throw HttpError(503, "Alipay page payment is not available here")
    }

    route("POST", "/api/v1/alipay/app") { c ->
        val o = c.unpaidOrder()
        val plan = st.servicePlans[o.servicePlanId]
        val content = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=${o.id}&total_amount=${plan?.price}"
        Reply.json(buildJsonObject { put("orderStr", "$content&sign=${signHex(content)}") })
    }

    route("POST", "/api/v1/paypal/pay") { c ->
        val o = c.unpaidOrder()
        Reply.json(buildJsonObject {
            put("clientId", "standin")
            put("orderId", "PAYPAL-STANDIN-${o.id}")
            put("approvalUrl", "${st.baseUrl}/pay/order/${o.id}")
        })
    }

    route("POST", "/api/v1/grabpay/pay") { c ->
        val o = c.unpaidOrder()
        val request = Base64.getEncoder().encodeToString("order=${o.id}&sign=${signHex("grab:${o.id}")}".toByteArray())
        Reply.json(buildJsonObject {
            put("partnerTxID", "standin-${o.id}")
            put("request", request)
        })
    }

    // What a payment link above shows: the order and that it can't be paid here.
    routePrefix("GET", "/pay/order/") { c ->
        val o = st.orders[c.path.substringAfterLast('/').toIntOrNull() ?: -1] ?: throw HttpError(404, "Order not found")
        val state = if (o.orderState == 1) "paid" else "unpaid"
        val html = "<html><body><h1>Order ${o.id}</h1><p>State: $state</p>" +
            "<p>This backend stand-in takes no payments.</p></body></html>"
        Reply(contentType = "text/html; charset=utf-8", body = html.toByteArray())
    }

    // ---- redeeming ----

    route("POST", "/api/v1/redeem/code") { c ->
        val code = c.bStrReq("code").trim()
        val userId = c.bIntReq("userId")
        st.user(userId) ?: throw HttpError(404, "User not found")
        val rec = st.redeemCodes[code]
        Reply.json(
            if (rec == null || rec.usedBy != null) {
                buildJsonObject {
                    put("success", false)
                    put("message", if (rec == null) "Invalid redeem code" else "This redeem code has already been used")
                }
            } else {
                rec.usedBy = userId
                rec.usedTime = now()
                Backend.log("redeem code $code used by user $userId")
                buildJsonObject {
                    put("success", true)
                    put("message", "Redeemed")
                    put("planName", rec.planName)
                    put("durationDays", rec.durationDays)
                }
            },
        )
    }

    // Google Play can't be asked to confirm a purchase from here.
    route("POST", "/api/v1/googleplay/redeem") { c ->
        c.bStrReq("productId")
        c.bStrReq("purchaseToken")
        Reply.json(buildJsonObject {
            put("success", false)
            put("message", "Google Play purchases can't be verified here")
        })
    }
}

private fun Call.ownOrder(id: Int): OrderRec {
    val order = st.orders[id]
    if (order == null || order.userId != me().id) throw HttpError(404, "Order not found")
    return order
}

private fun Call.unpaidOrder(): OrderRec {
    val order = ownOrder(bIntReq("orderId"))
    if (order.orderState != 0) throw HttpError(400, "This order is already paid")
    return order
}
