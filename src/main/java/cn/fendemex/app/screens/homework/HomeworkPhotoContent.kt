/*
 * Shows a captured homework photo under a top bar, with retake and submit buttons, upload progress
 * and result messages below it. The caller owns all state: this code only renders the flags and
 * strings it is given and reports clicks through the callbacks. The photo area is a weighted
 * BoxWithConstraints, and the private HomeworkItemContent sizes a square from that area's limits.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.fendemex.app.AppColors
import cn.fendemex.app.Localization
import cn.fendemex.app.components.AppTopBar
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.components.SvgIcon

/**
 * message is an error text shown verbatim; a non-null successMessage adds a translated success
 * line followed by that text.
 */
@Composable
internal fun HomeworkPhotoContent(
    bitmap: ImageBitmap?,
    uploading: Boolean,
    message: String?,
    successMessage: String?,
    onSubmit: () -> Unit,
    onRetake: () -> Unit,
    onBack: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Top bar with the translated homework-check title; onBack is passed to it, and the
        // remaining positional arguments are forwarded as literals.
        AppTopBar(
            Localization.translate("home_work.homework_check"),
            Modifier,
            true,
            onBack,
            AppColors.topBarContainerColor,
            AppColors.topBarContentColor,
            false,
            false
        )
        // The photo box inside has weight(1f), so it is measured after the buttons and messages
        // and takes only the height they leave; showing a message or the loading row shrinks the
        // photo.
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // 中央：图片
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = 24.dp)
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center
            ) {
                // Receives the constraints left after the 24 dp bottom padding, which
                // HomeworkItemContent uses to size the square.
                HomeworkItemContent(bitmap = bitmap)
            }
            
            // 底部左侧：重拍按钮，底部居中：提交按钮
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Both buttons sit in one Box, so the submit button is centred on the full width
                // no matter where retake is; both are disabled while uploading.
                Button(
                    onClick = onRetake,
                    enabled = !uploading,
                    modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.buttonColor,
                        contentColor = AppColors.successTextColor
                    )
                ) {
                    Text(Localization.translate("home_work.retake"), fontSize = 15.sp)
                }
                // The container and content colours are the same here, so the label sets its own
                // colour explicitly to stay readable.
                Button(
                    onClick = onSubmit,
                    enabled = !uploading,
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.buttonColor,
                        contentColor = AppColors.buttonColor
                    )
                ) {
                    Text(Localization.translate("common.submit"), fontWeight = FontWeight.SemiBold, color = AppColors.successTextColor)
                }
            }

            // While uploading, a loading box and the translated uploading text with "..." appear
            // below the buttons.
            if (uploading) {
                LoadingBox()
                Text(Localization.translate("upload.image_uploading") + "...", color = AppColors.secondaryTextColor, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
            }
            // The error message is shown as passed, without translation.
            message?.let {
                Text(it, color = AppColors.errorTextColor, fontSize = 14.sp, modifier = Modifier.padding(top = 16.dp))
            }
            // Success shows a translated heading, then the given string in smaller secondary text.
            successMessage?.let {
                Text(Localization.translate("upload.image_upload_success"), color = AppColors.successTextColor, fontSize = 14.sp, modifier = Modifier.padding(top = 16.dp))
                Text(it, color = AppColors.secondaryTextColor, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }
    }
}

/**
 * The photo box: a square as wide as the space allows, but at most 72% of the available height and
 * 400 dp, on the card background with a 4 dp inset. Without a photo it shows the camera icon and
 * the "no photo" text.
 */
@Composable
private fun BoxWithConstraintsScope.HomeworkItemContent(bitmap: ImageBitmap?) {
    // Example: maxWidth 360 dp, maxHeight 600 dp gives min(360, 432, 400) = 360 dp; maxWidth 800
    // dp, maxHeight 700 dp gives min(800, 504, 400) = 400 dp.
    val photoSize = minOf(maxWidth, maxHeight * 0.72f, 400.dp)
    // The padding comes after the background, so the 4 dp inset falls inside the coloured card and
    // the content gets the square minus 8 dp.
    Box(
        modifier = Modifier
            .size(photoSize)
            .background(AppColors.cardBackground, RoundedCornerShape(8.dp))
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        if (bitmap != null) {
            // Clipping to 4 dp corners keeps the photo inside the card's 8 dp rounded corners.
            Image(bitmap, "\u62cd\u6444\u7684\u4f5c\u4e1a\u7167\u7247", Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)))
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SvgIcon("icon_camera", AppColors.placeholderIconColor, 64.dp)
                Text(
                    Localization.translate("common.not_phote"),
                    color = AppColors.placeholderTextColor,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }
    }
}
