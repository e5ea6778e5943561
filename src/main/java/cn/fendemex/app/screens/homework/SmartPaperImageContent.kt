package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.unit.dp

/**
 * 智能出卷题目图片渲染器（BoxWithConstraints 的内容）。
 * 通过 PlatformNetworkImageWithStates 加载远程图片，支持加载/错误状态。
 */
internal class SmartPaperImageContent(
    val image: ImageInfo,
    val color: androidx.compose.ui.graphics.Color,
    val fontSize: androidx.compose.ui.unit.TextUnit,
    val lineHeight: androidx.compose.ui.unit.TextUnit
) {
    /**
     * Renders one remote image with loading and error states.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        val imageUrl = image.url
        // A null alt falls back to the localized "smart_paper.image" text.
        val description = image.alt ?: cn.fendemex.app.Localization.translate("smart_paper.image")
        // Fit keeps the aspect ratio within both caps: the available width and 360dp of height.
        // Every failure shows the same notice.
        cn.fendemex.app.components.PlatformNetworkImageWithStates(
            url = imageUrl,
            contentDescription = description,
            modifier = androidx.compose.ui.Modifier
                .widthIn(max = scope.maxWidth)
                .heightIn(max = 360.dp),
            contentScale = androidx.compose.ui.layout.ContentScale.Fit,
            alignment = androidx.compose.ui.Alignment.TopStart,
            loading = { cn.fendemex.app.components.PlatformLoadingIndicator(size = 20.dp) },
            // Drawn in the caller's text style, as the PDF writer does for an image it can't load.
            error = {
                androidx.compose.material3.Text(
                    text = cn.fendemex.app.Localization.translate("smart_paper.image_load_failed"),
                    color = color,
                    fontSize = fontSize,
                    lineHeight = lineHeight
                )
            }
        )
    }
}
