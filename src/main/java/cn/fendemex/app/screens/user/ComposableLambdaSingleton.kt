/*
 * Draws one of eleven fixed pieces of UI, picked by the integer kind given at construction.
 * Because the object is itself a function of a Composer and an Int, it can be passed wherever such
 * a lambda is expected. Its invoke gives the composer to runComposable with Content as the body.
 * Content is a single when over kind: 0 to 9 each draw one text or icon, and every other value,
 * negatives included, falls through to a centered column with a description and a QR image.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * kind never changes after construction, so an instance always draws the same branch; the changed
 * flag is not passed on.
 */
class ComposableLambdaSingleton(private val kind: Int) : (androidx.compose.runtime.Composer, Int) -> Unit {
    // Called as a ComposableLambda body by the Java holders (PersonalInfoComposables,
    // VipPayComposables), which hand in the composer.
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) = runComposable(composer) { Content() }

    @androidx.compose.runtime.Composable
    private fun Content() {
        when (kind) {
            // Kinds 0, 1 and 6 share the label colour and the 14sp size.
            0 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.select_grade"), color = cn.fendemex.app.AppColors.labelColor, fontSize = 14.sp)
            1 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.select_textbook_version"), color = cn.fendemex.app.AppColors.labelColor, fontSize = 14.sp)
            // With a null content description, Compose treats the 20dp arrow as decorative, so
            // accessibility services skip it.
            2 -> androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.Default.ArrowDropDown,
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(20.dp),
                tint = cn.fendemex.app.AppColors.iconTint
            )
            // Kinds 3, 4, 5 and 8 set no colour or size, so they take their style from the
            // surrounding theme.
            3 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("personal_info.male"))
            4 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("personal_info.female"))
            5 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.enter_remark_info"))
            6 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.select_province"), color = cn.fendemex.app.AppColors.labelColor, fontSize = 14.sp)
            // Kinds 7 and 9 are both bold 18sp titles in the title colour.
            7 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("payment.redeem_code_title"), color = cn.fendemex.app.AppColors.titleColor, fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            8 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("payment.redeem_code_hint"))
            9 -> androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("payment.founder_qr_title"), color = cn.fendemex.app.AppColors.titleColor, fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
            else -> androidx.compose.foundation.layout.Column(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
            ) {
                // The 16dp bottom padding separates this text from the QR image below it.
                androidx.compose.material3.Text(
                    cn.fendemex.app.Localization.translate("payment.founder_qr_desc"),
                    modifier = androidx.compose.ui.Modifier.padding(bottom = 16.dp),
                    style = androidx.compose.ui.text.TextStyle(color = cn.fendemex.app.AppColors.bodyColor, fontSize = 13.sp)
                )
                // The image reuses the founder_qr_title string as its description, and its 280dp
                // square is clipped to 8dp rounded corners.
                androidx.compose.foundation.Image(
                    painter = org.jetbrains.compose.resources.painterResource(bgres.AppResources.founderQrCode),
                    contentDescription = cn.fendemex.app.Localization.translate("payment.founder_qr_title"),
                    modifier = androidx.compose.ui.Modifier.size(280.dp).clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                )
            }
        }
    }
}
