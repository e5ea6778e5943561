/*
 * Sits in a LiveKit video processor chain. When correctionEnabled is set, it re-transforms texture
 * frames before passing them on. Frames pass through untouched when correction is off or the
 * buffer is not a texture. The transform is picked from the frame's rotation, and the new frame
 * keeps the original rotation and timestamp.
 */
package cn.fendemex.app.rtccommon;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_common.c7_2;

import io.livekit.android.room.track.video.ChainVideoProcessor;

import livekit.org.webrtc.VideoFrame;

public final class OrientationCorrectingVideoProcessor extends ChainVideoProcessor {
    public final Matrix matrixRotated90 = c7_2.a(90);
    public final Matrix matrixUpright = c7_2.a(0);
    /**
     * Declared volatile, so each frame sees the latest value written from any thread.
     */
    public volatile boolean correctionEnabled;

    @Override
    public final void onFrameCaptured(VideoFrame videoFrame) {
        videoFrame.getClass();
        if (!this.correctionEnabled) {
            continueChain(videoFrame);
            return;
        }
        VideoFrame.Buffer buffer = videoFrame.getBuffer();
        VideoFrame.TextureBuffer textureBuffer = buffer instanceof VideoFrame.TextureBuffer
                ? (VideoFrame.TextureBuffer) buffer : null;
        if (textureBuffer == null) {
            continueChain(videoFrame);
            return;
        }
        // Normalize the rotation into [0, 360)
        int rotation = ((videoFrame.getRotation() % 360) + 360) % 360;
        VideoFrame.TextureBuffer transformedBuffer = textureBuffer.applyTransformMatrix(
                rotation == 90 || rotation == 270 ? this.matrixRotated90 : this.matrixUpright,
                textureBuffer.getWidth(), textureBuffer.getHeight());
        VideoFrame transformedFrame = new VideoFrame(transformedBuffer,
                videoFrame.getRotation(), videoFrame.getTimestampNs());
        try {
            continueChain(transformedFrame);
        } finally {
            // The wrapped frame is released after the chain returns, even if it throws; the
            // incoming frame is not released here.
            transformedFrame.release();
        }
    }
}
