package cn.fendemex.app.ui.study

/**
 * Multi-bitrate support selects 1280x720, otherwise 640x360.
 */
internal fun chooseVideoProfile(hasMultiBitrate: Boolean): StudyRoomLocalVideoProfile {
    return if (hasMultiBitrate) {
        StudyRoomLocalVideoProfile(1280, 720, 1_200_000)
    } else {
        StudyRoomLocalVideoProfile(640, 360, 300_000)
    }
}
