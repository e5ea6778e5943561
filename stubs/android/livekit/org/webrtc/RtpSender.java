// Stand-in for livekit.org.webrtc.RtpSender (LiveKit's prefixed WebRTC build): the sending side of
// a published track. The stand-in keeps the parameters set on it; the track sends frames no faster
// than the first encoding's maxFramerate.
package livekit.org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpSender {
    private RtpParameters parameters;

    public RtpSender(Integer maxBitrateBps, Integer maxFramerate) {
        RtpParameters.Encoding encoding = new RtpParameters.Encoding();
        encoding.maxBitrateBps = maxBitrateBps;
        encoding.maxFramerate = maxFramerate;
        encoding.scaleResolutionDownBy = 1.0;
        List<RtpParameters.Encoding> encodings = new ArrayList<>();
        encodings.add(encoding);
        parameters = new RtpParameters(encodings);
    }

    /** A copy of the current parameters. */
    public synchronized RtpParameters getParameters() {
        return parameters.copy();
    }

    /** Takes the parameters; false when they don't have the sender's number of encodings. */
    public synchronized boolean setParameters(RtpParameters parameters) {
        if (parameters == null || parameters.encodings.size() != this.parameters.encodings.size()) {
            return false;
        }
        this.parameters = parameters.copy();
        return true;
    }

    /** The first encoding's frame-rate cap, or 0 for none. */
    public synchronized int maxFramerate() {
        if (parameters.encodings.isEmpty()) {
            return 0;
        }
        Integer fps = parameters.encodings.get(0).maxFramerate;
        return fps == null ? 0 : fps;
    }
}
