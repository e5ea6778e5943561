/*
 * Declares an empty final class with no fields or methods.
 */
package cn.fendemex.studyobserver.privacy;

public final class PrivacyPolicy {
}
