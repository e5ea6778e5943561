/*
 * Lists the login methods reported to analytics, each with its string value.
 */
package cn.fendemex.app.analytics

/**
 * 登录方式
 */
enum class AnalyticsLoginMethod(val value: String) {
    AUTO("auto"),
    PHONE("phone"),
    WECHAT("wechat"),
    ONE_KEY_OR_PHONE("one_key_or_phone"),
}
