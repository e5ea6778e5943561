/*
 * Adapts three byte destinations to OutputStream, chosen by the mode a: 0 writes to a
 * FileOutputStream, 1 to a SinkBuffer, and any other value to a BufferingSink. Each method
 * switches on a and casts b, so the mode and the wrapped object must match.
 */
package androidx.datastore.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import sinks.BufferingSink;
import sinks.ByteSink;
import sinks.SinkBuffer;
import sinks.SinkErrors;

public final class i0_2 extends OutputStream {
    public final int a;
    public final Object b;

    public i0_2(FileOutputStream stream) {
        this.a = 0;
        this.b = stream;
    }

    /**
     * Callers must pair mode 1 with a SinkBuffer and other nonzero modes with a BufferingSink; a
     * mismatch shows up as a ClassCastException on the first call.
     */
    public i0_2(ByteSink sink, int i) {
        this.a = i;
        this.b = sink;
    }

    private final void b() {
    }

    private final void f() {
    }

    private final void k() {
    }

    @Override
    public final void close() {
        switch (this.a) {
            case 0:
            case 1:
                // Closing is left to the owner of the wrapped stream or buffer
                break;
            default:
                ((BufferingSink) this.b).close();
                break;
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (this.a) {
            case 0:
                ((FileOutputStream) this.b).flush();
                return;
            case 1:
                break;
            default:
                // A closed BufferingSink is skipped rather than failing, so flushing after close
                // does nothing.
                BufferingSink sink = (BufferingSink) this.b;
                if (!sink.closed) {
                    sink.flush();
                }
                break;
        }
    }

    @Override
    public String toString() {
        switch (this.a) {
            case 1:
                return ((SinkBuffer) this.b) + ".outputStream()";
            case 2:
                return ((BufferingSink) this.b) + ".outputStream()";
            default:
                // Mode 0 has no wrapped description and falls back to Object's identity string.
                return super.toString();
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        // The null check runs before the switch, so every mode rejects a null array.
        bytes.getClass();
        switch (this.a) {
            case 0:
                ((FileOutputStream) this.b).write(bytes, offset, length);
                return;
            case 1:
                ((SinkBuffer) this.b).write(bytes, offset, length);
                return;
            default:
                BufferingSink sink = (BufferingSink) this.b;
                // Bytes go into the sink's buffer first, then emitBuffered passes on what has
                // built up; writing after close goes to SinkErrors.fail instead.
                if (!sink.closed) {
                    sink.buffer.write(bytes, offset, length);
                    sink.emitBuffered();
                } else {
                    SinkErrors.fail("closed");
                }
                return;
        }
    }

    @Override
    public final void write(int i) throws IOException {
        switch (this.a) {
            case 0:
                ((FileOutputStream) this.b).write(i);
                return;
            case 1:
                ((SinkBuffer) this.b).writeByte(i);
                return;
            default:
                BufferingSink sink = (BufferingSink) this.b;
                if (!sink.closed) {
                    // Only the low eight bits are kept, so write(0x1FF) stores the byte 0xFF.
                    sink.buffer.writeByte((byte) i);
                    sink.emitBuffered();
                } else {
                    SinkErrors.fail("closed");
                }
                return;
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        switch (this.a) {
            case 0:
                bytes.getClass();
                ((FileOutputStream) this.b).write(bytes);
                return;
            // OutputStream.write(byte[]) forwards to write(bytes, 0, bytes.length), so these modes
            // reuse the three-argument path above, including its null check.
            default:
                super.write(bytes);
                return;
        }
    }
}
