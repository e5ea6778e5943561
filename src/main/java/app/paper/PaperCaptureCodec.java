/*
 * Converts capture control signals to and from JSON through one shared codec. decodeSignal caps
 * input size, parses, then checks version, ids, track name and op, turning every failure, parse
 * errors included, into null. encodeSignal writes a signal without those checks.
 */
package app.paper;

import cn.fendemex.app.ui.study.paper.PaperBoardSignal;
import cn.fendemex.app.ui.study.paper.PaperBoardStatus;
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal;
import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

import kotlin.Unit;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class PaperCaptureCodec {
    // Fields newer peers add are skipped, and every field goes out, defaults included.
    public static final Json signalCodec = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        builder.setEncodeDefaults(true);
        return Unit.INSTANCE;
    });

    /**
     * Returns the signal only if it passes every check below, otherwise null; a null argument
     * throws NullPointerException at the getClass call.
     */
    public static PaperCaptureControlSignal decodeSignal(String encoded) {
        encoded.getClass();
        // Inputs longer than 2048 characters are never parsed and fall through to the final null.
        if (encoded.length() <= 2048) {
            Object b;
            try {
                b = (PaperCaptureControlSignal) signalCodec.decodeFromString(PaperCaptureControlSignal.Companion.serializer(), encoded);
            } catch (Throwable th) {
                b = null;
            }
            PaperCaptureControlSignal signal = (PaperCaptureControlSignal) b;
            if (signal == null || signal.getVersion() != 1 || StringsKt.isBlank(signal.getOwnerId())) {
                return null;
            }
            // Owner ids over 256 characters, or a blank or over-160 request id, skip to the final
            // null.
            if (signal.getOwnerId().length() <= 256 && !StringsKt.isBlank(signal.getRequestId()) && signal.getRequestId().length() <= 160) {
                if (signal.getTrackName().length() > 0) {
                    // the track name must survive a board signal round trip
                    PaperBoardSignal push = new PaperBoardSignal(1, "status", signal.getTrackName(), 1L, PaperBoardStatus.WAITING, PaperDisplayMode.ENHANCED);
                    // A probe status signal carrying the track name is encoded and parsed back; if
                    // PaperBoardSignals rejects it, the control signal is rejected too.
                    if (PaperBoardSignals.INSTANCE.parse(PaperBoardSignals.INSTANCE.encode(push)) == null) {
                        return null;
                    }
                }
                String op = signal.getOp();
                // Each case compares with equals after the hash match, so only the four exact op
                // strings can pass.
                switch (op.hashCode()) {
                    case 3145837:
                        if (!op.equals("flip")) {
                            return null;
                        }
                        break;
                    case 3540994:
                        if (!op.equals("stop")) {
                            return null;
                        }
                        break;
                    case 108401386:
                        if (!op.equals("reply")) {
                            return null;
                        }
                        return signal;
                    case 109757538:
                        // start must come with an empty track name; for example op start with
                        // track A returns null.
                        if (!op.equals("start") || signal.getTrackName().length() != 0) {
                            return null;
                        }
                        return signal;
                    default:
                        return null;
                }
                // "flip" and "stop" need a track name
                if (signal.getTrackName().length() <= 0) {
                    return null;
                }
                return signal;
            }
        }
        return null;
    }

    public static String encodeSignal(PaperCaptureControlSignal signal) {
        signal.getClass();
        return signalCodec.encodeToString(PaperCaptureControlSignal.Companion.serializer(), signal);
    }
}
