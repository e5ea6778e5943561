/*
 * Marker interface with no methods, implemented by BlockedResult.
 */
package cn.fendemex.studyobserver.privacy;

public interface PrivacyResult {
}
