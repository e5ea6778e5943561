/*
 * Declares an empty final class with no fields or methods.
 */
package cn.fendemex.focusassistant.perception;

public final class PerceptionRegistry {
}
