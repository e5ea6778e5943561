package cn.fendemex.app.screens.study

import android.content.Context
import android.widget.Toast
import cn.fendemex.app.Localization
import cn.fendemex.app.ui.study.GroupSelectionState

/**
 * Shows a fixed translated message, never the stored error text, and nothing when errorMessage is
 * null.
 */
private fun showRtcSetupError(rosterState: GroupSelectionState, context: Context) { rosterState.errorMessage.value.takeIf { it != null }?.let { Toast.makeText(context, Localization.translate("common.rtc_setup_failed_retry"), Toast.LENGTH_LONG).show() } }
