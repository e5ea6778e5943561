/*
 * Lays out the login home screen on an 853 by 1844 design canvas, scaled to fit the available
 * constraints. The canvas holds the logo, app name, slogan, primary sign-in buttons and other
 * login methods, while the agreement section sits below it at the screen bottom. The class keeps
 * every callback and state it needs, and invoke reads the BoxWithConstraints scope so the
 * constraints drive the scale. Both primary buttons read checkedState, so they know whether the
 * user has agreed.
 */
package cn.fendemex.app.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState
import org.jetbrains.compose.resources.painterResource

/**
 * Creating the class does not draw anything; the composable invoke method does the drawing.
 */
class LoginHomeBoxContent(private val onToggleAgreement: () -> Unit, private val onOpenPrivacy: () -> Unit, private val onOpenAgreement: () -> Unit, private val onPhoneLogin: () -> Unit, private val onPasswordLogin: () -> Unit, private val isOneKeyEnabled: Boolean, private val oneKeyState: OneKeyLoginInitializer, private val appState: AppState, private val onRequestAgreement: (() -> Unit) -> Unit, private val onShowMessage: (String) -> Unit, private val onWeChatLogin: () -> Unit, private val checkedState: MutableState<Boolean>) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The scope supplies maxWidth, maxHeight and align for the whole layout.
        with(scope) {

            // Fits the 853x1844 design canvas into the available space
            val scale = minOf(maxWidth.value / 853f, maxHeight.value / 1844f)

            // The background is emitted first, so it lies beneath the canvas.
            LoginVectorBackground()

            // With maxWidth 426 and maxHeight 1000, scale is min(0.4994, 0.5423) = 0.4994, giving
            // a 426 by 921 canvas. Leftover height falls below it because it is top-centred.
            Box(modifier = Modifier
                .align(Alignment.TopCenter)
                .width((853f * scale).dp)
                .height((1844f * scale).dp),contentAlignment = Alignment.TopStart) {

                // Passes the design-unit-to-dp conversion so the decorations scale like everything
                // else.
                LoginDesignDecorations { (it * scale).dp }

                Image(
                    painter = painterResource(AppResources.logo),
                    contentDescription = "Lumio Logo",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = (219f * scale).dp)
                        .size((235f * scale).dp)
                )

                // Font sizes are fixed in sp and do not follow the scale.
                Text(
                    text = Localization.translate(key = "app_name_fendemex"),
                    modifier = Modifier.align(Alignment.TopCenter).offset(y = (446f * scale).dp),
                    color = AppColors.titleText,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold
                )

                Row(horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.align(Alignment.TopCenter).offset(y = (553f * scale).dp)) {

                    SloganMark(modifier = Modifier.size((22f * scale).dp, (32f * scale).dp))

                    Text(
                        text = Localization.translate(key = "app_slogan"),
                        modifier = Modifier.widthIn(max = (462f * scale).dp).padding(horizontal = (18f * scale).dp),
                        color = AppColors.sloganText,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )

                    SloganMark(highlighted = true, modifier = Modifier.size((22f * scale).dp, (32f * scale).dp))
                }

                OtherLoginMethods(onPhoneLogin = onPhoneLogin, onPasswordLogin = onPasswordLogin, modifier = Modifier.offset(x = (87f * scale).dp, y = (1261f * scale).dp).width((676f * scale).dp))

                // Design-unit y of whichever primary button comes last.
                var primaryY = 902f

                // With one-key login, that button takes y 902 and WeChat moves to 1079 (902 + 138
                // height + 39 gap). Without it, WeChat takes 902.
                if (isOneKeyEnabled) {
                OneKeyLoginButton(agreed = checkedState.value, oneKeyLogin = oneKeyState, appState = appState, onRequestAgreement = onRequestAgreement, onShowMessage = onShowMessage, onSwitchToPhone = onPhoneLogin, modifier = Modifier.offset(x = (87f * scale).dp, y = (902f * scale).dp).width((676f * scale).dp).height((138f * scale).dp))
                primaryY = 1079f
                        }

                WeChatLoginButton(agreed = checkedState.value, onWeChatLogin = onWeChatLogin, onRequestAgreement = onRequestAgreement, modifier = Modifier.offset(x = (87f * scale).dp, y = (primaryY * scale).dp).width((676f * scale).dp).height((131f * scale).dp))
            }

            // Anchored to the real bottom, not the canvas. checkedState is updated before
            // onToggleAgreement runs (only on ticking), so the callback sees the new value.
            AgreementSection(agree = checkedState.value, onAgreeChange = AgreementToggleHandler(onToggleAgreement, checkedState, 0), onPrivacyClick = onOpenPrivacy, onUserAgreementClick = onOpenAgreement, modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(bottom = 24.dp))
        }
    }

}
