/*
 * Static one-call wrappers over Android graphics, audio focus and StrictMode APIs and over
 * java.nio file and java.time date calls. Each method forwards its arguments directly and holds no
 * state.
 */
package app.support;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.LocalDate;
import java.time.YearMonth;

public abstract class PlatformHelper {
    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(3);
    }

    public static Path resolvePath(FileSystem fs, String[] fragmentStrings) {
        // Fragments are appended as further name elements after ".", so the fragments "a" and "b"
        // give the relative path ./a/b in the given file system.
        return fs.getPath(".", fragmentStrings);
    }

    public static LocalDate firstDayOf(YearMonth yearMonth) {
        // Day 1 exists in every month, so this call cannot fail for any valid YearMonth.
        return yearMonth.atDay(1);
    }

    public static void clipOutArea(Canvas canvas, RectF area) {
        canvas.clipOutRect(area);
    }

    public static void createDirectories(Path path, FileAttribute[] attributes) throws IOException {
        // Missing parent directories are created as well. A path that already exists as a
        // directory is not an error, but an existing non-directory file makes the call throw.
        Files.createDirectories(path, attributes);
    }

    public static void requestFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.requestAudioFocus(focusRequest);
    }

    public static void abandonFocus(AudioManager audioManager, AudioFocusRequest focusRequest) {
        // Pass the same AudioFocusRequest object that was given to requestFocus so the matching
        // request is released.
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
