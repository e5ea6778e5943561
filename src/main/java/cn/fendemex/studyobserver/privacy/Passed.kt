/*
 * A privacy result that passed, holding the verified redacted image.
 */
package cn.fendemex.studyobserver.privacy

data class Passed(val sanitizedImage: BitmapPrivacyImage) : PrivacyResult
