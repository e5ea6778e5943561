/*
 * Marker interface with no methods; BitmapFrame is one implementation.
 */
package cn.fendemex.focusassistant.perception;

public interface PerceptionInput {
}
