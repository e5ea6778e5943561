package startup

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import cn.fendemex.app.Localization

/**
 * The dialog shown over HOME on the first entry (prefs "is_first_enter"). Its button and a
 * dismiss both call onDismiss, which records that it was seen.
 */
object StartupDialog {
    @JvmStatic
    @Composable
    fun show(onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) { Text(Localization.translate("common.confirm")) }
            },
            title = { Text(Localization.translate("app_name_fendemex")) },
            text = { Text(Localization.translate("app_slogan")) },
        )
    }
}
