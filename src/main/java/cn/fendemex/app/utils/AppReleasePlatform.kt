/*
 * Declares four platform constants: Android, iOS, desktop and web.
 */
package cn.fendemex.app.utils

enum class AppReleasePlatform {
    ANDROID,
    IOS,
    DESKTOP,
    WEB
}
