// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig (the operator one-key sign-in SDK, which
// can't be had here): the texts of the operator's authorization page.
package com.mobile.auth.gatewayauth

class AuthUIConfig private constructor(
    val navText: String?,
    val logBtnText: String?,
    val switchAccText: String?,
) {
    class Builder {
        private var navText: String? = null
        private var logBtnText: String? = null
        private var switchAccText: String? = null

        /** Title of the page. */
        fun setNavText(text: String) = apply { navText = text }

        /** Label of the login button. */
        fun setLogBtnText(text: String) = apply { logBtnText = text }

        /** Label of the link that leaves one-key login for another way of logging in. */
        fun setSwitchAccText(text: String) = apply { switchAccText = text }

        fun create() = AuthUIConfig(navText, logBtnText, switchAccText)
    }
}
