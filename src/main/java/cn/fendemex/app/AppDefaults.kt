package cn.fendemex.app

import com.google.android.gms.internal.mlkit_vision_common.b7_2

/**
 * The user's acceptance of the privacy policy and user agreement, kept in the default prefs store.
 * Analytics and log reporting run only after it.
 */
object AppDefaults {
    private const val KEY_AGREEMENT_ACCEPTED = "privacy_agreement_accepted"

    /** Records that the user accepted the agreement (ticked the agreement box). */
    @JvmStatic
    fun onAgreementAccepted() {
        b7_2.b().putBoolean2(KEY_AGREEMENT_ACCEPTED, true)
    }

    /** Analytics may start: the agreement has been accepted. */
    @JvmStatic
    fun isAnalyticsAllowed(): Boolean = b7_2.b().getBoolean2(KEY_AGREEMENT_ACCEPTED, false)

    /** Device log reporting may start: the agreement has been accepted. */
    @JvmStatic
    fun isLogReportingEnabled(): Boolean = b7_2.b().getBoolean2(KEY_AGREEMENT_ACCEPTED, false)
}
