/*
 * Shows a long, localized retry toast for a passcode entry whose RTC setup has been retried at
 * least twice.
 */
package cn.fendemex.app.screens.study

import android.content.Context
import android.widget.Toast
import cn.fendemex.app.Localization
import cn.fendemex.app.ui.study.StudyRoomEntryState

internal fun showRtcSetupFailedRetryToast(
    studyRoomEntry: StudyRoomEntryState,
    context: Context
) {
    // For example, retryCount 1 shows nothing, while 2 or more shows the toast.
    if (
        studyRoomEntry.passcode != null &&
        studyRoomEntry.retryCount >= 2
    ) {
        Toast.makeText(
            context,
            Localization.translate("common.rtc_setup_failed_retry"),
            Toast.LENGTH_LONG
        ).show()
    }
}
