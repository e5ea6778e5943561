/*
 * Lets the user edit a display name and submit it, using three pieces of local state. The text
 * field writes each edit into name and clears isNameError. The button then checks the name in
 * order: a blank name only sets isNameError, and a name for which SensitiveWordsList returns a
 * word produces an onMessage text. Any other name, while isSaving is false, sets isSaving, is
 * stored in uiState.currentUserName and is passed to onNameChange, and isSaving also decides the
 * button label.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.Localization
import cn.fendemex.app.components.CommonWidgets
import cn.fendemex.app.unvalidatedmodel.SensitiveWordsList
import cn.fendemex.app.viewmodel.UserState

/**
 * 修改用户昵称的内容组件。
 */
@Composable
fun ChangeNameContent(
    uiState: UserState,
    onBackClick: () -> Unit,
    currentName: String,
    onNameChange: (String) -> Unit,
    onMessage: (String) -> Unit,
) {
    // Plain remember with no key: name takes currentName only on first composition, so a later
    // currentName from the caller does not replace what the user has typed while this screen stays
    // composed.
    var name by remember { mutableStateOf(currentName) }
    // Becomes true only after a tap on a blank name; the next keystroke resets it, so the red
    // error outline lasts until the user edits.
    var isNameError by remember { mutableStateOf(false) }
    // Guards the save branch of the button and picks its label; apart from that branch, only the
    // entry effect below assigns it, and only to false.
    var isSaving by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once when the screen enters composition. It reads
    // uiState.errorMessage only at that moment. onDispose has nothing to release.
    DisposableEffect(Unit) {
        if (uiState.errorMessage != null) {
            isSaving = false
        }
        onDispose {}
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 头部（标题和返回按钮）
            CommonWidgets.HeaderView(
                title = Localization.translate("personal_info.edit_display_name"),
                showBackButton = true,
                onBackClick = onBackClick,
            )

            // 主内容区
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // 昵称输入框
                OutlinedTextField(
                    value = name,
                    onValueChange = { newName ->
                        name = newName
                        isNameError = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(Localization.translate("personal_info.edit_name"))
                    },
                    isError = isNameError,
                    singleLine = false,
                    textStyle = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    shape = RoundedCornerShape(12.dp),
                )

                Spacer(modifier = Modifier.height(8.dp))

                // 修改按钮：保存中显示更新提示
                Button(
                    onClick = {
                        if (name.isBlank()) {
                            // isBlank is true for both "" and whitespace such as "   ", so such
                            // names never reach the sensitive-word check or onNameChange; only the
                            // field's error state changes.
                            isNameError = true
                        } else if (!isSaving) {
                            // A name with a sensitive word is refused with a message, as in
                            // NameChangeAction.
                            val sensitiveWord = SensitiveWordsList.containsSensitiveWord(name)
                            // The lookup result is treated as the offending word, and null or
                            // blank means none was found. On a hit the message is the translated
                            // text, a colon and the word. isSaving stays false, so the user can
                            // edit and tap again.
                            if (!sensitiveWord.isNullOrBlank()) {
                                onMessage(Localization.translate("common.name_sensitive_word_err") + ":" + sensitiveWord)
                            } else {
                                // The flag is set before the callback, so repeated taps while
                                // saving send only one save. The new name goes to UserState and
                                // to onNameChange; the personal info screen takes it from there
                                // and saves it with the profile.
                                isSaving = true
                                // Assigned before onNameChange runs, so code in that callback that
                                // reads uiState.currentUserName already sees the new name.
                                uiState.currentUserName = name
                                onNameChange(name)
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // While saving, the label is the translated updating text with "..." appended;
                    // otherwise it is the translated modify text.
                    if (isSaving) {
                        Text(
                            Localization.translate("common.updating").plus("..."),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    } else {
                        Text(
                            Localization.translate("common.modify"),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }
        }
    }
}
