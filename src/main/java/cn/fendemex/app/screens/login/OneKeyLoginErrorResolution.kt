/*
 * Pairs a one-key login error action with an optional message key.
 */
package cn.fendemex.app.screens.login

internal data class OneKeyLoginErrorResolution(
    val action: OneKeyLoginErrorAction,
    val messageKey: String?
)
