// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (the operator one-key sign-in SDK,
// Aliyun number authentication, which can't be had here): where PhoneNumberAuthHelper reports the
// result of an environment check or a login-token request, as a JSON text {code, msg, token}.
package com.mobile.auth.gatewayauth

interface TokenResultListener {
    fun onTokenSuccess(ret: String)
    fun onTokenFailed(ret: String)
}
