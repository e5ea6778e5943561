package cn.fendemex.app.network

import cn.fendemex.app.model.PlanVerbose
import cn.fendemex.app.model.parseServicePlanListResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** Plans (PackageState), ordering and paying (PaymentState), the membership end dates (ClassState) and redeem codes. */
@RunWith(RobolectricTestRunner::class)
class ShopNetworkTest : BackendTestBase() {

    @Test
    fun plansOrderPaymentAndMembership() = runBlocking<Unit> {
        val studentId = loginStudent()
        val english = 2

        val packages = parseServicePlanListResponse(PackageRepository.getServicePlanList(serviceId = english).ok())
        val plan = packages.list.single()
        assertEquals("English Study Room - 30 days", plan.name)
        assertEquals(89f, plan.price)
        assertEquals(listOf(30, 90), PackageRepository.getRenewalPlanList(serviceId = 1).ok().list.map { it.term })
        assertEquals(99f, PackageRepository.getPlanDetail(plan.planId).decoded(PlanVerbose.serializer()).price)

        // Only the math class has a paid membership so far.
        assertEquals(setOf(1), PaymentRepository.getPaidOrderEndTimes(studentId).ok().keys)

        val orderId = PaymentRepository.createOrder(english, studentId, plan.id, payType = 2).ok().id
        val pay = PaymentRepository.wechatNativePay(orderId).ok()
        assertTrue(pay.codeUrl!!.endsWith("/pay/order/$orderId"))
        assertTrue(PaymentRepository.alipayApp(orderId).ok().orderStr.contains("out_trade_no=$orderId"))

        // The payment provider's notice arrives: the class now shows a membership end date.
        assertTrue(Backend.markOrderPaid(orderId))
        assertEquals(setOf(1, english), PaymentRepository.getPaidOrderEndTimes(studentId).ok().keys)
        // A paid order can't be paid again; the app shows the server's reason.
        val again = PaymentRepository.wechatNativePay(orderId)
        assertEquals("400", again.code)
        assertTrue(again.msg!!, again.msg!!.endsWith("(HTTP 400): This order is already paid"))
    }

    @Test
    fun redeemCodeWorksOnce() = runBlocking<Unit> {
        val studentId = loginStudent()
        Backend.addRedeemCode("FEN-2025-ABCD", "Quarterly membership", 90)

        val first = PaymentRepository.redeemCode("FEN-2025-ABCD", studentId).ok()
        assertTrue(first.success)
        assertEquals("Quarterly membership" to 90, first.planName to first.durationDays)

        val second = PaymentRepository.redeemCode("FEN-2025-ABCD", studentId).ok()
        assertFalse(second.success)
        assertEquals("This redeem code has already been used", second.message)
    }
}
