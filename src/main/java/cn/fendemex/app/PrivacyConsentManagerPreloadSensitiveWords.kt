/*
 * Loads sensitive words; any Exception is printed and swallowed instead of reaching the caller.
 */
package cn.fendemex.app

import cn.fendemex.app.network.SensitiveWordsRepository

/**
 * 预加载敏感词data，异常时仅打印日志
 */
suspend fun preloadSensitiveWords() {
    try {
        SensitiveWordsRepository.loadSensitiveWords()
    } catch (e: Exception) {
        println("PrivacyConsentManager: 敏感词加载异常 ${e.message}")
    }
}
