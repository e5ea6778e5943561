package cn.fendemex.app.rtc

import livekit.org.webrtc.VideoFrame

/** Holds a captured VideoFrame buffer. */
internal data class CapturedFrame(val buffer: VideoFrame.Buffer)
