/*
 * Acts as a WebRTC video capturer whose frames come from ARGB pixel arrays pushed in by the app,
 * not from a camera. convertArgbToI420 turns a 620 × 878 frame into an I420 buffer and stores it
 * as latestBuffer. deliverFrame then wraps that buffer in a VideoFrame for the observer, so one
 * image can be sent many times. The observer, running, disposed and latestBuffer are shared under
 * lock. initialize stores the observer, startCapture enables delivery, stopCapture pauses it, and
 * dispose ends it for good.
 */
package cn.fendemex.app.screens.study.paper;

import android.content.Context;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import livekit.org.webrtc.CapturerObserver;
import livekit.org.webrtc.JavaI420Buffer;
import livekit.org.webrtc.SurfaceTextureHelper;
import livekit.org.webrtc.VideoCapturer;
import livekit.org.webrtc.VideoFrame;

public final class PaperVideoCapturer implements VideoCapturer {
        /**
         * Guards observer, running, disposed and latestBuffer. The pixel conversion itself runs
         * outside this lock.
         */
        public final Object lock = new Object();
        public CapturerObserver observer;
        public boolean running;
        public boolean disposed;
        /**
         * While non-null, this field owns exactly one reference to the buffer. A buffer is
         * released before it is replaced or dropped.
         */
        public VideoFrame.I420Buffer latestBuffer;
        /**
         * Each call allocates a new I420 buffer of the given width and height. The caller owns its
         * single reference.
         */
        public final kotlin.jvm.functions.Function2 bufferFactory = (width, height) -> JavaI420Buffer.allocate((Integer) width, (Integer) height);
        /**
         * Holds one luma row of 620 bytes and is reused for every row and every call. Two
         * black-and-white conversions must therefore not run at the same time.
         */
        public final byte[] rowBuffer = new byte[620];
        /**
         * 310 bytes is one chroma row, half of the 620-pixel width.
         */
        public final byte[] neutralChroma = new byte[310];

        public PaperVideoCapturer() {
            // Mid-level chroma, so black-and-white frames carry no color.
            for (int i = 0; i < 310; i++) {
                this.neutralChroma[i] = (byte) 128;
            }
        }

        @Override // livekit.org.webrtc.VideoCapturer
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
            synchronized (this.lock) {
                this.observer = observer;
                Unit unit = Unit.INSTANCE;
            }
        }

        @Override // livekit.org.webrtc.VideoCapturer
        public void startCapture(int i, int i2, int i3) {
            synchronized (this.lock) {
                if (!this.disposed) {
                    this.running = true;
                    CapturerObserver capturerObserver = this.observer;
                    if (capturerObserver != null) {
                        // true reports that capture started successfully.
                        capturerObserver.onCapturerStarted(true);
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }

        @Override // livekit.org.webrtc.VideoCapturer
        public void stopCapture() {
            synchronized (this.lock) {
                if (this.running) {
                    this.running = false;
                    CapturerObserver capturerObserver = this.observer;
                    if (capturerObserver != null) {
                        capturerObserver.onCapturerStopped();
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }

        @Override // livekit.org.webrtc.VideoCapturer
        public void dispose() {
            // Nothing can restart after this. startCapture checks disposed, deliverFrame skips,
            // and convertArgbToI420 discards its result.
            synchronized (this.lock) {
                this.running = false;
                this.disposed = true;
                this.observer = null;
                VideoFrame.Buffer buffer = this.latestBuffer;
                if (buffer != null) {
                    buffer.release();
                }
                this.latestBuffer = null;
                Unit unit = Unit.INSTANCE;
            }
        }

        @Override // livekit.org.webrtc.VideoCapturer
        public boolean isScreencast() {
            return false;
        }

        @Override // livekit.org.webrtc.VideoCapturer
        public void changeCaptureFormat(int i, int i2, int i3) {
        }

        /**
         * pixels is a row-major 620 × 878 ARGB frame, and 620 × 878 = 544360. With
         * displayBlackWhite, only the exact value -1 (opaque white) becomes white luma and every
         * other pixel becomes black. Otherwise colors are converted with limited-range BT.601
         * weights and 2×2 chroma averaging.
         */
        public final void convertArgbToI420(int[] pixels, boolean displayBlackWhite) {
            if (pixels.length != 544360) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // This reference belongs to the call and is released by the finally below on every
            // exit.
            VideoFrame.I420Buffer i420Buffer = (VideoFrame.I420Buffer) this.bufferFactory.invoke(620, 878);
            try {
                ByteBuffer dataY = i420Buffer.getDataY();
                ByteBuffer dataU = i420Buffer.getDataU();
                ByteBuffer dataV = i420Buffer.getDataV();
                if (displayBlackWhite) {
                    for (int row = 0; row < 878; row++) {
                        for (int col = 0; col < 620; col++) {
                            // A near-white pixel such as 0xFFFEFEFE is not -1, so it becomes
                            // black. The byte -21 is 235 unsigned, the limited-range white level,
                            // and 16 is the matching black level.
                            this.rowBuffer[col] = pixels[(row * 620) + col] == -1 ? (byte) -21 : (byte) 16;
                        }
                        // The stride can be wider than 620, so each row starts at stride × row.
                        // The put after it is relative and writes the 620 row bytes from there.
                        dataY.position(i420Buffer.getStrideY() * row);
                        dataY.put(this.rowBuffer);
                    }
                    // 439 is 878 / 2 chroma rows. Each row gets 310 bytes of 128 in both U and V.
                    for (int row2 = 0; row2 < 439; row2++) {
                        dataU.position(i420Buffer.getStrideU() * row2);
                        dataU.put(this.neutralChroma);
                        dataV.position(i420Buffer.getStrideV() * row2);
                        dataV.put(this.neutralChroma);
                    }
                    // Moves each plane's position back to 0 after the relative puts. The color
                    // branch uses absolute puts and leaves positions unchanged.
                    dataY.rewind();
                    dataU.rewind();
                    dataV.rewind();
                } else {
                    for (int row3 = 0; row3 < 878; row3++) {
                        for (int col2 = 0; col2 < 620; col2++) {
                            int pixel = pixels[(row3 * 620) + col2];
                            // Alpha is ignored. For white, 66·255 + 129·255 + 25·255 = 56100, plus
                            // 128 is 56228, shifted right by 8 is 219, plus 16 gives 235. Black
                            // gives 16 + (128 >> 8) = 16.
                            dataY.put((i420Buffer.getStrideY() * row3) + col2, (byte) RangesKt.coerceIn(16 + ((((((((pixel >> 16) & 255) * 66) + (25 * (pixel & 255))) + (((pixel >> 8) & 255) * 129)) + 128) >> 8)), 0, 255));
                        }
                    }
                    // Rows 0, 2, …, 876 are the top rows of the 2×2 blocks. The inner progression
                    // gives columns 0, 2, …, 618.
                    IntProgression step = RangesKt.step(RangesKt.until(0, 878), 2);
                    int first = step.getFirst();
                    int last = step.getLast();
                    int step2 = step.getStep();
                    if (step2 > 0) {
                        if (first <= last) {
                            while (true) {
                                IntProgression step3 = RangesKt.step(RangesKt.until(0, 620), 2);
                                int first2 = step3.getFirst();
                                int last2 = step3.getLast();
                                int step4 = step3.getStep();
                                if (step4 > 0) {
                                    if (first2 <= last2) {
                                        while (true) {
                                            int i = 0;
                                            int i2 = 0;
                                            int i3 = 0;
                                            // Sums the four pixels of the block. The farthest
                                            // pixel read is row 877, column 619, still inside the
                                            // array.
                                            for (int dy = 0; dy < 2; dy++) {
                                                for (int dx = 0; dx < 2; dx++) {
                                                    int p = pixels[((first + dy) * 620) + first2 + dx];
                                                    i += (p >> 16) & 255;
                                                    i2 += (p >> 8) & 255;
                                                    i3 += p & 255;
                                                }
                                            }
                                            // Integer division truncates. For example, red values
                                            // 255, 255, 254 and 254 sum to 1018, and 1018 / 4 =
                                            // 254.
                                            int r = i / 4;
                                            int g = i2 / 4;
                                            int b = i3 / 4;
                                            // The U weights sum to zero, so any gray gives (0 +
                                            // 128) >> 8 = 0 and stores 128. Pure blue gives
                                            // 112·255 + 128 = 28688, shifted right by 8 is 112,
                                            // plus 128 is 240.
                                            dataU.put((((first / 2) * i420Buffer.getStrideU()) + (first2 / 2)), (byte) RangesKt.coerceIn(128 + (((((-38) * r) - (74 * g) + (112 * b)) + 128) >> 8), 0, 255));
                                            // Pure red gives 112·255 + 128 = 28688, shifted right
                                            // by 8 is 112, plus 128 is 240. Gray again gives 128.
                                            dataV.put((((first / 2) * i420Buffer.getStrideV()) + (first2 / 2)), (byte) RangesKt.coerceIn(((((112 * r) - (94 * g) - (18 * b)) + 128) >> 8) + 128, 0, 255));
                                            if (first2 == last2) {
                                                break;
                                            } else {
                                                first2 += step4;
                                            }
                                        }
                                    }
                                } else if (first2 >= last2) {
                                    while (true) {
                                        int i4 = 0;
                                        int i22 = 0;
                                        int i32 = 0;
                                        for (int dy2 = 0; dy2 < 2; dy2++) {
                                            for (int dx2 = 0; dx2 < 2; dx2++) {
                                                int p2 = pixels[((first + dy2) * 620) + first2 + dx2];
                                                i4 += (p2 >> 16) & 255;
                                                i22 += (p2 >> 8) & 255;
                                                i32 += p2 & 255;
                                            }
                                        }
                                        int r2 = i4 / 4;
                                        int g2 = i22 / 4;
                                        int b2 = i32 / 4;
                                        dataU.put((((first / 2) * i420Buffer.getStrideU()) + (first2 / 2)), (byte) RangesKt.coerceIn(128 + (((((-38) * r2) - (74 * g2) + (112 * b2)) + 128) >> 8), 0, 255));
                                        dataV.put((((first / 2) * i420Buffer.getStrideV()) + (first2 / 2)), (byte) RangesKt.coerceIn(((((112 * r2) - (94 * g2) - (18 * b2)) + 128) >> 8) + 128, 0, 255));
                                        if (first2 == last2) {
                                            break;
                                        } else {
                                            first2 += step4;
                                        }
                                    }
                                }
                                if (first == last) {
                                    break;
                                }
                                first += step2;
                            }
                        }
                    } else if (first >= last) {
                        while (true) {
                            IntProgression step5 = RangesKt.step(RangesKt.until(0, 620), 2);
                            int first3 = step5.getFirst();
                            int last3 = step5.getLast();
                            int step6 = step5.getStep();
                            if (step6 > 0) {
                                if (first3 <= last3) {
                                    while (true) {
                                        int i5 = 0;
                                        int i23 = 0;
                                        int i33 = 0;
                                        for (int dy3 = 0; dy3 < 2; dy3++) {
                                            for (int dx3 = 0; dx3 < 2; dx3++) {
                                                int p3 = pixels[((first + dy3) * 620) + first3 + dx3];
                                                i5 += (p3 >> 16) & 255;
                                                i23 += (p3 >> 8) & 255;
                                                i33 += p3 & 255;
                                            }
                                        }
                                        int r3 = i5 / 4;
                                        int g3 = i23 / 4;
                                        int b3 = i33 / 4;
                                        dataU.put((((first / 2) * i420Buffer.getStrideU()) + (first3 / 2)), (byte) RangesKt.coerceIn(128 + (((((-38) * r3) - (74 * g3) + (112 * b3)) + 128) >> 8), 0, 255));
                                        dataV.put((((first / 2) * i420Buffer.getStrideV()) + (first3 / 2)), (byte) RangesKt.coerceIn(((((112 * r3) - (94 * g3) - (18 * b3)) + 128) >> 8) + 128, 0, 255));
                                        if (first3 == last3) {
                                            break;
                                        } else {
                                            first3 += step6;
                                        }
                                    }
                                }
                            } else if (first3 >= last3) {
                                while (true) {
                                    int i6 = 0;
                                    int i24 = 0;
                                    int i34 = 0;
                                    for (int dy4 = 0; dy4 < 2; dy4++) {
                                        for (int dx4 = 0; dx4 < 2; dx4++) {
                                            int p4 = pixels[((first + dy4) * 620) + first3 + dx4];
                                            i6 += (p4 >> 16) & 255;
                                            i24 += (p4 >> 8) & 255;
                                            i34 += p4 & 255;
                                        }
                                    }
                                    int r4 = i6 / 4;
                                    int g4 = i24 / 4;
                                    int b4 = i34 / 4;
                                    dataU.put((((first / 2) * i420Buffer.getStrideU()) + (first3 / 2)), (byte) RangesKt.coerceIn(128 + (((((-38) * r4) - (74 * g4) + (112 * b4)) + 128) >> 8), 0, 255));
                                    dataV.put((((first / 2) * i420Buffer.getStrideV()) + (first3 / 2)), (byte) RangesKt.coerceIn(((((112 * r4) - (94 * g4) - (18 * b4)) + 128) >> 8) + 128, 0, 255));
                                    if (first3 == last3) {
                                        break;
                                    } else {
                                        first3 += step6;
                                    }
                                }
                            }
                            if (first == last) {
                                break;
                            }
                            first += step2;
                        }
                    }
                }
                // Only the swap is locked, so deliverFrame waits just for this short step and not
                // for the conversion.
                synchronized (this.lock) {
                    if (this.disposed) {
                        // Returning here still runs the finally, which drops the only reference,
                        // so the new buffer is freed.
                        return;
                    }
                    VideoFrame.Buffer buffer = this.latestBuffer;
                    if (buffer != null) {
                        // The previous frame is released before the field is replaced.
                        buffer.release();
                    }
                    // Takes the field's own reference, because the finally drops the allocation's
                    // reference. The field then holds exactly one.
                    i420Buffer.retain();
                    this.latestBuffer = i420Buffer;
                    Unit unit = Unit.INSTANCE;
                }
            } finally {
                i420Buffer.release();
            }
        }

        /**
         * Sends the most recent converted buffer, and nothing at all when not running, when
         * disposed or before the first conversion. The same buffer is sent again on each call
         * until convertArgbToI420 replaces it.
         */
        public final void deliverFrame() {
            synchronized (this.lock) {
                if (this.running && !this.disposed) {
                    VideoFrame.Buffer buffer = this.latestBuffer;
                    if (buffer != null) {
                        // The extra reference belongs to the VideoFrame. frame.release() drops it
                        // and leaves the field's reference in place.
                        buffer.retain();
                        // Rotation is 0. The timestamp is taken at delivery, not at conversion.
                        VideoFrame frame = new VideoFrame(buffer, 0, System.nanoTime());
                        try {
                            CapturerObserver capturerObserver = this.observer;
                            if (capturerObserver != null) {
                                // onFrameCaptured runs while the lock is held, so a conversion
                                // swap or dispose waits until it returns.
                                capturerObserver.onFrameCaptured(frame);
                                Unit unit = Unit.INSTANCE;
                            }
                            frame.release();
                            return;
                        } catch (Throwable th) {
                            // The frame's reference is released on the error path too before the
                            // throwable propagates.
                            frame.release();
                            throw th;
                        }
                    }
                }
            }
        }
    }
