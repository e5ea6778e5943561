/*
 * Draws the About page as one column. A top bar comes first, and its back action calls onBack.
 * Below it is a centered area with the logo, the string from u6_2.a(null), the translated about
 * text, and a footer holding a service phone line and a credit line. Labels come from Localization
 * keys, so the wording follows the current locale.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bgres.AppResources
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import com.google.android.gms.internal.mlkit_vision_common.u6_2
import org.jetbrains.compose.resources.painterResource

@Composable
fun AboutScreen(onBack: () -> Unit) {
    // This runs again on every recomposition because it is not remembered. The string appears in
    // small text under the logo.
    val versionName = u6_2.a(null)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部返回按钮
        AppTopBar(Localization.translate("settings.about"), showBack = true, onBackClick = onBack, backgroundColor = AppColors.backgroundColor, showDivider = false, centerTitle = false)

        // Inside the outer column, fillMaxSize only gets the height left below the top bar. That
        // bounded height lets the weighted spacer further down measure the free space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(AppResources.logo),
                contentDescription = "examplesoft logo",
                modifier = Modifier.size(68.dp)
            )
            Spacer(Modifier.size(12.dp))
            Text(versionName, fontSize = 12.sp, color = AppColors.textColor)
            Spacer(Modifier.size(24.dp))
            Text(
                Localization.translate("personal_info.about_info"),
                modifier = Modifier.padding(horizontal = 16.dp),
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            // Weight 1 takes whatever height the other children leave, which pushes the footer
            // column to the bottom edge. On a short screen it can shrink to zero.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier.padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label is translated, but the number after the colon is fixed in code for
                // every locale.
                Text(Localization.translate("settings.service_phone") + ":1555-010-0199", fontSize = 14.sp)
                Spacer(Modifier.size(8.dp))
                Text("Powered By Examplesoft", fontSize = 14.sp, color = AppColors.textColor)
            }
        }
    }
}
