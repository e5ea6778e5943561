/*
 * Marker interface with no methods, implemented by UncertainResult.
 */
package cn.fendemex.studyobserver.privacy;

public interface PrivacyVerdict {
}
