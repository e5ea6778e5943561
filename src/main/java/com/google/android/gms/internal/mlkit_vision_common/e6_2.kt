package com.google.android.gms.internal.mlkit_vision_common

/**
 * Paper-board tracks: a video track carrying a student's paper view is published under a name
 * starting with "acme.paper.v1." (then the board's UUID); every other track is a camera or screen.
 */
object e6_2 {
    @JvmStatic
    fun a(trackName: String?): Boolean = trackName != null && trackName.startsWith("acme.paper.v1.")
}
