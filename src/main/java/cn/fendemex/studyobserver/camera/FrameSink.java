/*
 * Marker interface with no methods, implemented by FramePipelineListener.
 */
package cn.fendemex.studyobserver.camera;

public interface FrameSink {
}
