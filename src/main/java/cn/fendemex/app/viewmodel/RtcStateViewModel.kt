/*
 * Keeps one RtcState with rtcUrl, rtcToken and room strings, which clearRtcParams resets together.
 */
package cn.fendemex.app.viewmodel

import androidx.lifecycle.ViewModel

class RtcStateViewModel : ViewModel() {
    val rtcState = RtcState()

    var rtcUrl: String = ""
    var rtcToken: String = ""
    var room: String = ""

    fun clearRtcParams() {
        rtcUrl = ""
        rtcToken = ""
        room = ""
    }
}
