/*
 * Enum of five payment result states, from success to failure.
 */
package cn.fendemex.app.model

enum class AlipayPaymentResult {
    SUCCESS,
    PROCESSING,
    CANCELLED,
    NETWORK_ERROR,
    FAILURE,
}
