// Stand-in for livekit.org.webrtc.JavaI420Buffer (LiveKit's prefixed WebRTC build): an I420
// picture in Java direct byte buffers, reference counted (it starts at 1).
package livekit.org.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideU;
    private final int strideV;
    private final Runnable releaseCallback;
    private final AtomicInteger refCount = new AtomicInteger(1);

    private JavaI420Buffer(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
            ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.strideY = strideY;
        this.strideU = strideU;
        this.strideV = strideV;
        this.releaseCallback = releaseCallback;
    }

    /** Wraps planes the caller owns; releaseCallback runs when the count drops to 0. */
    public static JavaI420Buffer wrap(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU,
            int strideU, ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        if (dataY == null || dataU == null || dataV == null) {
            throw new IllegalArgumentException("Data buffers cannot be null.");
        }
        int chromaHeight = (height + 1) / 2;
        if (dataY.capacity() < strideY * height || dataU.capacity() < strideU * chromaHeight
                || dataV.capacity() < strideV * chromaHeight) {
            throw new IllegalArgumentException("Planes too small for " + width + "x" + height);
        }
        return new JavaI420Buffer(width, height, dataY.slice(), strideY, dataU.slice(), strideU, dataV.slice(),
                strideV, releaseCallback);
    }

    /** A new width x height buffer (all planes zero) with tight strides. */
    public static JavaI420Buffer allocate(int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        ByteBuffer u = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        ByteBuffer v = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        return new JavaI420Buffer(width, height, y, width, u, chromaWidth, v, chromaWidth, null);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.slice();
    }

    @Override
    public int getStrideY() {
        return strideY;
    }

    @Override
    public int getStrideU() {
        return strideU;
    }

    @Override
    public int getStrideV() {
        return strideV;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        retain();
        return this;
    }

    @Override
    public void retain() {
        refCount.incrementAndGet();
    }

    @Override
    public void release() {
        if (refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth,
            int scaleHeight) {
        return cropAndScaleI420(this, cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight);
    }

    /** Nearest-sample crop and scale of any I420 buffer into a new JavaI420Buffer. */
    public static JavaI420Buffer cropAndScaleI420(VideoFrame.I420Buffer buffer, int cropX, int cropY, int cropWidth,
            int cropHeight, int scaleWidth, int scaleHeight) {
        JavaI420Buffer out = allocate(scaleWidth, scaleHeight);
        scalePlane(buffer.getDataY(), buffer.getStrideY(), cropX, cropY, cropWidth, cropHeight,
                out.dataY, out.strideY, scaleWidth, scaleHeight);
        int chromaCropX = cropX / 2;
        int chromaCropY = cropY / 2;
        int chromaCropWidth = Math.max(1, (cropWidth + 1) / 2);
        int chromaCropHeight = Math.max(1, (cropHeight + 1) / 2);
        int chromaWidth = (scaleWidth + 1) / 2;
        int chromaHeight = (scaleHeight + 1) / 2;
        scalePlane(buffer.getDataU(), buffer.getStrideU(), chromaCropX, chromaCropY, chromaCropWidth,
                chromaCropHeight, out.dataU, out.strideU, chromaWidth, chromaHeight);
        scalePlane(buffer.getDataV(), buffer.getStrideV(), chromaCropX, chromaCropY, chromaCropWidth,
                chromaCropHeight, out.dataV, out.strideV, chromaWidth, chromaHeight);
        return out;
    }

    private static void scalePlane(ByteBuffer src, int srcStride, int cropX, int cropY, int cropWidth, int cropHeight,
            ByteBuffer dst, int dstStride, int dstWidth, int dstHeight) {
        for (int row = 0; row < dstHeight; row++) {
            int srcRow = cropY + (int) (((long) row * cropHeight) / dstHeight);
            for (int col = 0; col < dstWidth; col++) {
                int srcCol = cropX + (int) (((long) col * cropWidth) / dstWidth);
                dst.put(row * dstStride + col, src.get(srcRow * srcStride + srcCol));
            }
        }
    }
}
