/*
 * Runs a settings item's click handler after a 500 ms delay. Any exception the handler throws is
 * printed instead of propagated.
 */
package cn.fendemex.app.screens.user

import kotlinx.coroutines.delay

suspend fun setItemDesignClick(item: SetItemDesign) {
    // 短暂延迟
    delay(500)
    // 捕获点击回调中的异常
    try {
        println("列表: 分类=${item.title}")
        // 执行点击回调
        item.onClick()
    } catch (e: Exception) {
        println("处理${item.title}点击事件失败: ${e.message}")
    }
}
