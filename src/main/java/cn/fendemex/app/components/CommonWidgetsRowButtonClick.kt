/*
 * Runs a row button's click handler after the ripple delay; any exception the handler throws is
 * logged rather than passed on.
 */
package cn.fendemex.app.components

import kotlinx.coroutines.delay

private suspend fun rowButtonClick(rippleDelay: Long, onClick: () -> Unit, title: String) {
    delay(rippleDelay)
    try {
        onClick.invoke()
    } catch (e: Exception) {
        println("处理${title}点击事件失败: ${e.message}")
    }
}
