/*
 * Phone-number login screen built from composables. PhoneLoginContent keeps the screen's state in
 * remembered MutableState holders and passes those same holders, plus handlers built from them, to
 * PhoneLoginBoxContent inside LoginPageFrame. Writes made through the shared holders by the box or
 * the handlers therefore trigger recomposition here. AgreementSection lays out the consent
 * checkbox and the two document links. AgreementCheckBox draws that box on a Canvas.
 */
package cn.fendemex.app.screens.login

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState

@Composable
fun PhoneLoginContent(
    appState: AppState,
    onLoginSuccess: () -> Unit,
    onNavigateToPassword: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
    onNavigateToAgreement: () -> Unit,
    modifier: Modifier = Modifier,
    onWechatLogin: () -> Unit
) {
    // Each remember keeps its value across recompositions, but every field resets when this
    // composable leaves the composition, for example after navigating away and back.
    val phoneText = remember { mutableStateOf("") }
    val smsCodeText = remember { mutableStateOf("") }
    // The login type sent with the number: 3 (SMS code) once a code has been sent.
    val loginMode = remember { mutableStateOf(1) }
    val agree = remember { mutableStateOf(false) }
    val isCodeSent = remember { mutableStateOf(false) }
    // Starts at 60 and is handed, with isCountingDown, to VerificationCodeAction, which receives
    // both holders.
    val countdown = remember { mutableStateOf(60) }
    val scope = rememberCoroutineScope()
    val isCountingDown = remember { mutableStateOf(false) }
    // True while the code request is on its way.
    val isPhoneSubmitted = remember { mutableStateOf(false) }
    // Starts true, so the phone field is treated as focused on first display.
    val phoneFocused = remember { mutableStateOf(true) }
    val agreementDialogShown = remember { mutableStateOf(false) }
    // Read from appState on each recomposition instead of remembered locally, so the loading
    // overlay and the error text follow the shared state.
    val isLoading = appState.isLoading
    val errorMessage = appState.errorMessage

    // PhoneLoginHandler and AgreementToggleHandler are constructed again on every recomposition.
    // Because they are given state holders rather than copied values, each new instance reads and
    // writes the same state. The agreement lambda builds a handler whose dismiss action clears
    // agreementDialogShown, then invokes it with true.
    LoginPageFrame(
        modifier = modifier,
        loading = isLoading,
        ) { PhoneLoginBoxContent(
        onNavigateToPassword,
        phoneText,
        phoneFocused,
        agree,
        smsCodeText,
        isCountingDown,
        countdown,
        agreementDialogShown,
        isPhoneSubmitted,
        appState,
        scope,
        isLoading,
        errorMessage,
        PhoneLoginHandler(appState, agree, isCodeSent, phoneText, smsCodeText, loginMode, onLoginSuccess)::invoke,
        { AgreementToggleHandler({ agreementDialogShown.value = false }, agree, 1).invoke(true) },
        onNavigateToPrivacy,
        onNavigateToAgreement,
        VerificationCodeAction(appState, agree, phoneText, isPhoneSubmitted, scope, isCodeSent, loginMode, countdown, isCountingDown)::invoke
    ) }
}

@Composable
internal fun AgreementSection(
    agree: Boolean,
    onAgreeChange: (Boolean) -> Unit,
    onPrivacyClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Stateless: the checked value comes in through agree, and a tap only reports the wanted value
    // through onAgreeChange.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AgreementCheckBox(
            checked = agree,
            onCheckedChange = onAgreeChange
        )
        Text(
            text = Localization.translate("login.login_agree_protocol"),
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 12.dp)
        )
        // The translated title is wrapped in 《》 brackets. With indication set to null, the tap
        // still works but shows no ripple, and the same holds for the privacy link.
        Text(
            text = "《${Localization.translate("settings.user_agreement")}》",
            color = AppColors.linkColor,
            fontSize = 13.sp,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onUserAgreementClick() }
            )
        )
        Text(
            text = Localization.translate("login.login_and"),
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            modifier = Modifier.padding(horizontal = 2.dp)
        )
        Text(
            text = "《${Localization.translate("settings.privacy_policy")}》",
            color = AppColors.linkColor,
            fontSize = 13.sp,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onPrivacyClick() }
            )
        )
    }
}

@Composable
private fun AgreementCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Role.Checkbox exposes the 23 dp canvas to accessibility services as a checkbox. A click
    // passes the inverse of checked, so a caller that does not update agree leaves the box
    // unchanged.
    Canvas(
        modifier = Modifier.size(23.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            role = Role.Checkbox,
            onClick = { onCheckedChange(!checked) }
        )
    ) {
        drawAgreementCheck(checked)
    }
}
