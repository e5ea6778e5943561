// Stand-in for com.mobile.auth.gatewayauth.ResultCode (the operator one-key sign-in SDK, which can't
// be had here): the result codes PhoneNumberAuthHelper reports through TokenResultListener.
package com.mobile.auth.gatewayauth

object ResultCode {
    /** A login token was obtained; it is in the result's "token". */
    const val CODE_SUCCESS = "600000"
    /** The authorization page was opened. */
    const val CODE_START_AUTHPAGE_SUCCESS = "600001"
    /** No usable SIM card, so the operator can't identify the number. */
    const val CODE_ERROR_NO_SIM_FAIL = "600007"
    /** The environment check passed: one-key login can be used on this device. */
    const val CODE_ERROR_ENV_CHECK_SUCCESS = "600024"
    /** The environment check failed: the operator's sign-in gateway can't be used from here. */
    const val CODE_ERROR_ENV_CHECK_FAIL = "600013"
}
