/*
 * Shows legal and help pages in a screen with a top bar, and builds an invite-registration link.
 * Each entry composable passes a translated title and a fixed address to LegalWebViewScreen, which
 * gives that address and its own loading flag to ScreenContentLambda2 type 0 to draw the body.
 */
@file:JvmName("LegalScreens")

package cn.fendemex.app.screens.user

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.fendemex.app.Localization

@Composable
@JvmName("showHowToUseScreen")
fun HowToUseFendemexScreen(onBack: () -> Unit) =
    LegalWebViewScreen(
        title = Localization.translate("share.how_to_use_fendemex"),
        url = "https://weixin.qq.com/sph/AXyyBju0B4",
        onBack = onBack,
    )

@Composable
@JvmName("showLegalWebView")
fun LegalWebViewScreen(
    title: String,
    url: String,
    onBack: () -> Unit,
) {
    // Starts true so the loader shows at once. `remember` keeps it across recompositions, and the
    // web view callback in ScreenContentLambda2 sets it false when the page finishes.
    val loading = remember { mutableStateOf(true) }
    Scaffold(
        topBar = { ComposableContentLambda(0, title, onBack)() },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = { padding -> ScreenContentLambda2(type = 0, value = url, extra = loading)(padding) },
    )
}

@Composable
@JvmName("showPrivacyPolicyScreen")
fun showPrivacyPolicyScreen(onBack: () -> Unit) =
    LegalWebViewScreen(
        title = Localization.translate("settings.privacy_policy"),
        url = "https://legal.example/privacy/privacy.html",
        onBack = onBack,
    )

@Composable
@JvmName("showUserAgreementScreen")
fun showUserAgreementScreen(onBack: () -> Unit) =
    LegalWebViewScreen(
        title = Localization.translate("settings.user_agreement"),
        url = "https://legal.example/privacy/user_agreement.html",
        onBack = onBack,
    )

/**
 * Adds the inviter only for a positive id; null, 0 or a negative id return the base unchanged. For
 * 42 the base has no "?", so the result is the base plus "?inviterId=42", which lands after the
 * "#" route.
 */
fun buildInviteUrl(inviterId: Int?): String {
    val base = "https://console.example/server/#/invite-register"
    return if (inviterId != null && inviterId > 0) {
        val separator = if (base.contains("?")) "&" else "?"
        "${base}${separator}inviterId=$inviterId"
    } else {
        base
    }
}
