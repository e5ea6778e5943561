/*
 * Marker interface with no methods.
 */
package cn.fendemex.studyobserver.page;

public interface PageObserver {
}
