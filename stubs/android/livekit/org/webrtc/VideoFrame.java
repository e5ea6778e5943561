// Stand-in for livekit.org.webrtc.VideoFrame (LiveKit's prefixed WebRTC build): a picture buffer
// with its rotation and capture time. The buffer is reference counted; a frame shares its buffer's
// count, so a sink that keeps a frame past onFrame retains it and releases it later.
package livekit.org.webrtc;

import android.graphics.Matrix;

import java.nio.ByteBuffer;

public class VideoFrame implements RefCounted {

    /** A picture; the stand-in's camera and capturers make I420 buffers (JavaI420Buffer). */
    public interface Buffer extends RefCounted {
        int getWidth();

        int getHeight();

        /** The picture as I420, retained for the caller (who releases it). */
        I420Buffer toI420();

        /** A new buffer (count 1) with the given rectangle of this one scaled to scaleWidth x scaleHeight. */
        Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight);
    }

    /** Three planes: Y at full size, U and V at half size (rounded up). */
    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    /** A picture held in a GL texture; the stand-in makes none, but processors test for it. */
    public interface TextureBuffer extends Buffer {
        TextureBuffer applyTransformMatrix(Matrix transformMatrix, int newWidth, int newHeight);
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer not allowed to be null");
        }
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    /** Clockwise rotation, in degrees, needed to show the picture upright. */
    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    @Override
    public void retain() {
        buffer.retain();
    }

    @Override
    public void release() {
        buffer.release();
    }
}
