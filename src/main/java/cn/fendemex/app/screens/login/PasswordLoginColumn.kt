/*
 * Lays out the password login form as a class whose invoke() emits the UI, with every input and
 * callback fixed in the constructor. Phone, password and agreement values live in MutableState
 * objects owned by the caller, so edits write straight back into them and outlive any one
 * instance, while errorMessage and loading are plain values read when the instance is built. The
 * form sits in a weighted column above the agreement section and a bottom spacer.
 */
package cn.fendemex.app.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppButton
import cn.fendemex.app.components.AppTextField
import cn.fendemex.app.viewmodel.AppState

/** Body of the password login screen: title, phone and password fields, login button and agreement. */
class PasswordLoginColumn(
    val onDialogDismiss: () -> Unit,
    val onDialogConfirm: () -> Unit,
    val onDialogCancel: () -> Unit,
    val errorMessage: String?,
    val loading: Boolean,
    val state: AppState,
    val onLoginClick: () -> Unit,
    val phoneState: MutableState<String>,
    val passwordState: MutableState<String>,
    val agreedState: MutableState<Boolean>,
) {
    /**
     * As an operator, invoke lets a built instance be called like a composable function, as in
     * column(), so a caller can build it and emit it in one expression.
     */
    @Composable
    operator fun invoke() {
            // The outer column fills the screen and stacks from the top; the agreement section and
            // spacer below take their own height, and the weighted column gets everything left
            // over.
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // weight(1f) makes this column take all height not used by the agreement section
                // and spacer, and Arrangement.Center then centres the form inside that space.
                androidx.compose.foundation.layout.Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Row {
                        Text(
                            text = Localization.translate("login.login_password_title"),
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            color = AppColors.TitleText,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(bottom = 10.dp, top = 30.dp)
                        )
                    }
                    Row {
                        Text(
                            text = Localization.translate("login.login_auto_register_tip"),
                            fontSize = 14.sp,
                            color = AppColors.HintText,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(bottom = 30.dp)
                        )
                    }
                    // The phone field gets its own full-width row with 16dp above and below,
                    // separating it from the tip text and the password row.
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        AppTextField(
                            phoneState.value,
                            {
                                // The lookahead keeps one zero when the text is only zeros: "007"
                                // becomes "7", "000" becomes "0", and "0" stays "0" because the
                                // match would have to end at the string's end.
                                phoneState.value = it.replaceFirst(Regex("^0+(?!$)"), "")
                                // Every keystroke, not only a submit, passes null to
                                // setErrorMessageLocalOnly.
                                state.setErrorMessageLocalOnly(null)
                            },
                            Localization.translate("login.login_phone_hint"),
                            Modifier.height(58.dp),
                            false,
                            false
                        )
                    }
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Same layout as the phone field except that the fifth argument is true,
                        // and the text is stored exactly as typed, with no trimming.
                        AppTextField(
                            passwordState.value,
                            {
                                passwordState.value = it
                                state.setErrorMessageLocalOnly(null)
                            },
                            Localization.translate("login.login_password_hint"),
                            Modifier.height(58.dp),
                            true,
                            false
                        )
                    }
                    // The safe call makes a null message compare false, so nothing is drawn for
                    // null or for an empty string; only a non-empty message gets a row.
                    if (errorMessage?.isNotEmpty() == true) {
                        Text(
                            text = errorMessage,
                            color = MaterialTheme.colorScheme.error,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }
                    // Padding applied after height sits inside the 86dp, so the visible button is
                    // 86 - 14 - 12 = 60dp tall.
                    val loginBtnHeight = 86.dp
                    // The button is disabled while loading. onLoginClick checks the agreement and
                    // the fields before it logs in.
                    AppButton(
                        text = Localization.translate("login.login_btn"),
                        onClick = onLoginClick,
                        enabled = !loading,
                        modifier = Modifier.fillMaxWidth().height(loginBtnHeight)
                            .padding(bottom = 12.dp, top = 14.dp),
                        color = AppColors.Primary,
                        cornerRadius = 8.dp
                    )
                }
                // Toggling the checkbox stores the new value; ticking it also calls onDialogDismiss.
                // The agreement link calls onDialogConfirm and the privacy link calls onDialogCancel.
                AgreementSection(
                    agree = agreedState.value,
                    onAgreeChange = AgreementToggleHandler(onDialogDismiss, agreedState, 2),
                    onUserAgreementClick = onDialogConfirm,
                    onPrivacyClick = onDialogCancel
                )
                // Keeps a fixed 56dp gap under the agreement section, so it never touches the
                // bottom edge.
                Spacer(modifier = Modifier.height(56.dp))
            }
    }
}
