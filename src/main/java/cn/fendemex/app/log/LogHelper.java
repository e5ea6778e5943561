/*
 * Declares an empty final class with no fields or methods.
 */
package cn.fendemex.app.log;

public final class LogHelper {}
