/*
 * A verdict holding the redacted image that verification will then check.
 */
package cn.fendemex.studyobserver.privacy

data class Redacted(val image: BitmapPrivacyImage) : PrivacyVerdict
