/*
 * Declares an empty abstract class with no fields or methods.
 */
package cn.fendemex.studyobserver.privacy;

public abstract class PrivacyFilter {
}
