/*
 * Two web login modes: password, or phone verification code.
 */
package cn.fendemex.app.screens.login

internal enum class WebLoginMode {
    PASSWORD,
    PHONE_CODE
}
