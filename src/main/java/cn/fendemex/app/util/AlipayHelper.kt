/*
 * Runs an Alipay payment through the SDK's PayTask on the IO dispatcher, because payV2 blocks. It
 * then hands the raw resultStatus and memo to the caller's callback on the main thread. Any
 * exception is caught and reported through the same callback with status "-1" and the exception
 * message.
 */
package cn.fendemex.app.util

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

object AlipayHelper {
    suspend fun launchAlipay(activity: Activity, orderStr: String, onResult: (String, String) -> Unit) {
        // payV2 为阻塞调用，不在主线程执行；结果回调切回主线程
        withContext(Dispatchers.IO) {
            try {
                AppLogger.info("开始调起支付宝支付")
                val alipay = PayTask(activity)
                val result = alipay.payV2(orderStr, true)
                val resultStatus = result["resultStatus"].orEmpty()
                // statusMsg is used only for the log line. The callback still receives the raw
                // resultStatus, so a missing status reaches it as "" while being logged as
                // "unknown".
                val statusMsg = when (resultStatus) {
                    "9000" -> "success"
                    "8000" -> "processing"
                    "4000" -> "failed"
                    "6001" -> "cancelled"
                    "6002" -> "network_error"
                    else -> "unknown"
                }
                AppLogger.info("支付宝支付结果: $statusMsg")
                val memo = result["memo"].orEmpty()
                withContext(Dispatchers.Main) {
                    onResult(resultStatus, memo)
                }
            } catch (e: Exception) {
                AppLogger.error("调起支付宝支付异常", e = e)
                withContext(Dispatchers.Main) {
                    onResult("-1", "调起支付宝异常: ${e.message}")
                }
            }
        }
    }
}
