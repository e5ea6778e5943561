// Stand-in for livekit.org.webrtc.RtpParameters (LiveKit's prefixed WebRTC build): the sending
// parameters of a track, one Encoding per layer (the stand-in sends one layer).
package livekit.org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public static class Encoding {
        public boolean active = true;
        public Integer maxBitrateBps;
        public Integer maxFramerate;
        public Double scaleResolutionDownBy;
    }

    public final List<Encoding> encodings;

    public RtpParameters(List<Encoding> encodings) {
        this.encodings = encodings;
    }

    /** A deep copy, so a caller edits its own parameters until it sets them. */
    RtpParameters copy() {
        List<Encoding> copied = new ArrayList<>();
        for (Encoding encoding : encodings) {
            Encoding e = new Encoding();
            e.active = encoding.active;
            e.maxBitrateBps = encoding.maxBitrateBps;
            e.maxFramerate = encoding.maxFramerate;
            e.scaleResolutionDownBy = encoding.scaleResolutionDownBy;
            copied.add(e);
        }
        return new RtpParameters(copied);
    }
}
