/*
 * Declares an empty interface with no methods to implement.
 */
package cn.fendemex.app.im;

public interface ImMarker {
}
