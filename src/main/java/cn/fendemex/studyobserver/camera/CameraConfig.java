/*
 * Declares an empty final class with no fields or methods.
 */
package cn.fendemex.studyobserver.camera;

public final class CameraConfig {
}
