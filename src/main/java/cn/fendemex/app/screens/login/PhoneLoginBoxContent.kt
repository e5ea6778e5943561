/*
 * Renders the phone login panel: a header row with the logo and a close target, then the login
 * form, which is handed off to PhoneLoginLayout. Of its parameters, this composable itself uses
 * only onCloseClick. Every other state holder and callback is forwarded unchanged. The
 * MutableState objects are passed as the same instances, so whatever PhoneLoginLayout writes into
 * them is what the caller reads back.
 */
package cn.fendemex.app.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.painterResource
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.viewmodel.AppState

/**
 * 手机登录Box内容组件
 */
@Composable
fun PhoneLoginBoxContent(
    onCloseClick: () -> Unit,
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
    // The 20dp padding on every side frames both the header row and the form. Start alignment
    // keeps the form's children flush left, not centred.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Logo + 关闭按钮行
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Logo
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is 40dp, the same as the close box, so both ends of the SpaceBetween
                // header row share one height.
                Image(
                    painter = painterResource(AppResources.beeIcon),
                    contentDescription = "蜜蜂图标",
                    modifier = Modifier.size(40.dp)
                )
                // The 8dp start padding is the only gap between the icon and the title, since the
                // inner Row sets no spacing.
                Text(
                    text = "Fendemex",
                    color = AppColors.primaryText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
            
            // 关闭按钮
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCloseClick
                    )
                    .padding(10.dp)
            ) {
                // clickable comes before padding in the enclosing Box, so the whole 40dp box is
                // the touch target, not just the icon. The 10dp padding leaves a 20dp area in
                // which this 16dp icon sits. Passing indication = null shows no ripple on tap. The
                // remembered interaction source keeps one instance across recompositions.
                SvgIcon(
                    assetName = "icon_close_2",
                    tint = AppColors.primaryText,
                    size = 16.dp
                )
            }
        }
        
        // PhoneLoginLayout使用自定义的outline颜色
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                outline = AppColors.outlineColor,
            )
        ) {
            // The copied color scheme replaces only outline, so every other color still comes from
            // the enclosing theme. Only this subtree sees the override; the header above keeps the
            // original outline color. Arguments map one-to-one by name, so adding a parameter to
            // PhoneLoginLayout needs a matching one here.
            PhoneLoginLayout(
                phone = phone,
                phoneFocused = phoneFocused,
                agreementChecked = agreementChecked,
                verifyCode = verifyCode,
                isCountingDown = isCountingDown,
                countdownSeconds = countdownSeconds,
                agreementDialogShown = agreementDialogShown,
                isLoading = isLoading,
                appState = appState,
                scope = scope,
                isBusy = isBusy,
                errorMessage = errorMessage,
                onLoginClick = onLoginClick,
                onAgreementDismiss = onAgreementDismiss,
                onPrivacyClick = onPrivacyClick,
                onServiceClick = onServiceClick,
                onSendCodeClick = onSendCodeClick,
            )
        }
    }
}
