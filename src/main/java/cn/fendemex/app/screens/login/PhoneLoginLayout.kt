/*
 * Builds the phone-number login screen in Compose: a title and tip, a phone field, a
 * verification-code field with a send-code button, an optional error line, the login button, and
 * an agreement section kept at the bottom. Every piece of screen state arrives as a MutableState
 * held by the caller, so this layout reads and writes those holders directly, and actions that
 * leave the screen go out through the callback lambdas. Both buttons check the phone through
 * appState before calling their callback. Login also needs the agreement checked first and shows
 * the agreement prompt otherwise.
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
import androidx.compose.foundation.layout.widthIn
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * isBusy disables both buttons, while isLoading only changes the send-code button's label and
 * enabled state; errorMessage is shown only when it is non-null and non-empty.
 */
@Composable
internal fun PhoneLoginLayout(
    phone: MutableState<String>,
    phoneFocused: MutableState<Boolean>,
    agreementChecked: MutableState<Boolean>,
    verifyCode: MutableState<String>,
    isCountingDown: MutableState<Boolean>,
    countdownSeconds: MutableState<Int>,
    agreementDialogShown: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    appState: AppState,
    scope: CoroutineScope,
    isBusy: Boolean,
    errorMessage: String?,
    onLoginClick: () -> Unit,
    onAgreementDismiss: () -> Unit,
    onPrivacyClick: () -> Unit,
    onServiceClick: () -> Unit,
    onSendCodeClick: () -> Unit
) {
        // The outer column fills the screen, and the weighted inner column takes whatever height
        // is left, which keeps AgreementSection and the 56dp spacer pinned at the bottom.
        Column(
    modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 0.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) centres the form vertically in the space that remains after the agreement
            // section and spacer are measured.
            Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
                ) {
            Text(
            text = Localization.translate("login.login_other_phone"),
                color = AppColors.textPrimary,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 10.dp),
                textAlign = TextAlign.Start
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = Localization.translate("login.login_auto_register_tip"),
                color = AppColors.textSecondary,
                fontSize = 14.sp,
                modifier = Modifier.padding(bottom = 30.dp),
                textAlign = TextAlign.Start
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            AppTextField(
                title = phone.value,
                onClick = { newValue ->
                    if (newValue.all { it.isDigit() } && newValue.length <= 11) {
                        // Identical values are skipped, so re-emitting the same text never resets
                        // the countdown.
                        if (phone.value != newValue) {
                            phone.value = newValue
                            // Only while phoneFocused is true does an edit hide the agreement
                            // dialog and reset the countdown to 60. This layout only ever sets
                            // phoneFocused to false, for example after sending a code, and once it
                            // is false, edits leave a running countdown alone.
                            if (phoneFocused.value) {
                                agreementDialogShown.value = false
                                // Reset countdown when phone number changes
                                isCountingDown.value = false
                                countdownSeconds.value = 60
                            }
                        }
                    }
                },
                hint = Localization.translate("login.login_phone_hint"),
                modifier = Modifier.height(58.dp),
                false,
                false
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            AppTextField(
                title = verifyCode.value,
                onClick = { newValue ->
                    if (newValue.all { it.isDigit() } && newValue.length <= 6) {
                        verifyCode.value = newValue
                    }
                },
                hint = Localization.translate("login.login_verify_code_hint"),
                modifier = Modifier
                    .weight(1f)
                    .height(58.dp),
                false,
                false
            )

            // Loading takes priority over the countdown label. If neither is active, the plain
            // send-code text is shown; while counting with countdownSeconds at 42, the label reads
            // "42s".
            val verifyActionText = when {
                isLoading.value -> Localization.translate("common.loading")
                isCountingDown.value -> "${countdownSeconds.value}s"
                else -> Localization.translate("login.login_get_verify_code")
            }
            // The button stays disabled through busy, loading, or an active countdown, so a second
            // code request cannot start until the countdown ends.
            val verifyEnabled = !isBusy && !isLoading.value && !isCountingDown.value

            AppButton(
                text = verifyActionText,
                onClick = {
                    // Validate inputs
                    if (appState.isNullOrBlank(phone.value)) {
                        appState.reportMessage(Localization.translate("login.login_phone_hint"), alert = true)
                        return@AppButton
                    }
                    if (!phone.value.isValidPhoneNumber()) {
                        appState.reportMessage(Localization.translate("login.login_invalid_phone"), alert = true)
                        return@AppButton
                    }
                    scope.launch {
                        delay(200)
                        phoneFocused.value = false
                        agreementDialogShown.value = true
                    }
                    // Requests the code; its success starts the countdown.
                    onSendCodeClick()
                },
                modifier = Modifier
                    .widthIn(max = 130.dp)
                    .height(62.dp),
                enabled = verifyEnabled,
                color = AppColors.buttonColor,
                cornerRadius = 8.dp
            )
        }

        // An empty string is treated like null, so no blank error line is drawn.
        val combinedError = errorMessage?.takeIf { it.isNotEmpty() }
        if (combinedError != null) {
            Text(
                text = combinedError,
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.error
            )
        }

        AppButton(
            text = Localization.translate("login.login_btn"),
            onClick = {
                if (!agreementChecked.value) {
                    phoneFocused.value = false
                    agreementDialogShown.value = true
                    appState.reportMessage(Localization.translate("login.login_agreement_tip"), alert = true)
                    return@AppButton
                }
                if (appState.isNullOrBlank(phone.value)) {
                    appState.reportMessage(Localization.translate("login.login_phone_hint"), alert = true)
                    return@AppButton
                }
                if (!phone.value.isValidPhoneNumber()) {
                    appState.reportMessage(Localization.translate("login.login_invalid_phone"), alert = true)
                    return@AppButton
                }
                onLoginClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(86.dp)
                .padding(start = 0.dp, top = 14.dp, end = 0.dp, bottom = 12.dp),
            enabled = !isBusy,
            color = AppColors.buttonColor,
            cornerRadius = 8.dp
        )
            }
            // Ticking the box does not set agreementChecked here. It calls onAgreementDismiss,
            // which leaves the decision to the caller. Unticking clears the flag at once.
            AgreementSection(
                agree = agreementChecked.value,
                onAgreeChange = { checked ->
            if (checked) {
                onAgreementDismiss()
            } else {
                agreementChecked.value = false
            }
                },
                onPrivacyClick = onPrivacyClick,
                onUserAgreementClick = onServiceClick,
            )
            // The fixed spacer keeps the agreement section 56dp above the bottom edge.
            Spacer(modifier = Modifier.height(56.dp))
        }
}
