/*
 * A Closeable that closes the resource chosen by kind. Kind 0 closes a
 * MediaPipeVictoryGestureRecognizer, and any other kind closes every non-null stream in an
 * InputStream array. The array may contain null entries, which are skipped.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.gesturerecognizer.MediaPipeVictoryGestureRecognizer;

import kotlin.text.Charsets;

import java.io.Closeable;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class ResourceCloser implements Closeable {
    public final int kind;
    public final Object resource;

    public ResourceCloser(Object obj, int i) {
        this.kind = i;
        this.resource = obj;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        int i = this.kind;
        Object obj = this.resource;
        switch (i) {
            case 0:
                ((MediaPipeVictoryGestureRecognizer) obj).close();
                return;
            default:
                InputStream[] inputStreamArr = (InputStream[]) obj;
                int length = inputStreamArr.length;
                for (int i2 = 0; i2 < length; i2++) {
                    Closeable closeable = inputStreamArr[i2];
                    Charset charset = Charsets.UTF_8;
                    if (closeable != null) {
                        // A checked exception from one stream is swallowed, so the remaining
                        // streams still get closed. A RuntimeException is rethrown and ends the
                        // loop at that stream.
                        try {
                            closeable.close();
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception unused) {
                        }
                    }
                }
                return;
        }
    }
}
