/*
 * Shared Tal constants: the required success code and the request timeout.
 */
@file:JvmName("TalRepositoryKt")

package cn.fendemex.app.network

internal const val TAL_SUCCESS_CODE = 20000

internal const val TAL_REQUEST_TIMEOUT_MILLIS = 60_000L
