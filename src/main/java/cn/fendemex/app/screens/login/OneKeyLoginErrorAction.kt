/*
 * Three possible responses to a one-key login error.
 */
package cn.fendemex.app.screens.login

internal enum class OneKeyLoginErrorAction {
    SHOW_MESSAGE,
    SWITCH_TO_PHONE,
    IGNORE
}
