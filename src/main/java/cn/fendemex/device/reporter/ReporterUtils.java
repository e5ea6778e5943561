/*
 * Declares an empty final class with no members.
 */
package cn.fendemex.device.reporter;

public final class ReporterUtils {
}
