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
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.components.SvgIcon
import cn.fendemex.app.viewmodel.AppState
import org.jetbrains.compose.resources.painterResource

/**
 * Page of the password login, as PhoneLoginBoxContent is of the phone login: the logo row with the
 * header button (onCloseClick), then the form (PasswordLoginColumn), whose login button runs
 * PasswordLoginHandler.
 */
class PasswordLoginContentBody(
    val onCloseClick: () -> Unit,
    val onPrivacyClick: () -> Unit,
    val onAgreementClick: () -> Unit,
    val errorMessage: String?,
    val loading: Boolean,
    val state: AppState,
    val onLoginSuccess: () -> Unit,
    val phoneState: MutableState<String>,
    val passwordState: MutableState<String>,
    val agreedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(AppResources.beeIcon),
                        contentDescription = "蜜蜂图标",
                        modifier = Modifier.size(40.dp)
                    )
                    Text(
                        text = "Fendemex",
                        color = AppColors.primaryText,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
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
                    SvgIcon(assetName = "icon_close_2", tint = AppColors.primaryText, size = 16.dp)
                }
            }
            MaterialTheme(
                colorScheme = MaterialTheme.colorScheme.copy(outline = AppColors.outlineColor)
            ) {
                // Ticking the agreement clears the message that asked for it.
                PasswordLoginColumn(
                    { state.clearError() },
                    onAgreementClick,
                    onPrivacyClick,
                    errorMessage,
                    loading,
                    state,
                    PasswordLoginHandler(state, agreedState, phoneState, passwordState, onLoginSuccess)::invoke,
                    phoneState,
                    passwordState,
                    agreedState,
                )()
            }
        }
    }
}
