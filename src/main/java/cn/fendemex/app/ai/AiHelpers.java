/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package cn.fendemex.app.ai;

public final class AiHelpers {}
