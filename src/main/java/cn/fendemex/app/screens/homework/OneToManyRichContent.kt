/*
 * Renders HTML rich text as a vertical stack in the order parseHtmlSegments returns the segments.
 * A text segment goes to renderMath when mathDelimiterRegex finds a LaTeX delimiter and to a plain
 * Text otherwise, and an image segment goes to OneToManyContentImage. The regex is held at file
 * level, so it is compiled once, and every segment gets the same font size, line height and color.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

// 匹配 LaTeX 数学公式：$$...$$, $...$, \(...\), \[...\]
val mathDelimiterRegex = Regex(
    buildString {
        append("(?s)")                               // 允许 . 匹配换行
        // The (?<!\\) lookbehinds mean an escaped \$ never opens or closes a formula. Because this
        // branch is tried first, a $$ pair wins over the single-dollar branch at the same
        // position.
        append("""(?<!\\)\$\$.+?(?<!\\)\$\$""")     // $$...$$
        append("|")
        // (?!\$) keeps a $$ from matching here, and the lazy .+? stops at the first unescaped $,
        // so "$a$ and $b$" gives two matches rather than one spanning both.
        append("""(?<!\\)\$(?!\$).+?(?<!\\)\$""")   // $...$ (单独美元，非$$)
        append("|")
        // These two forms have no escape check, and the lazy match pairs each opening delimiter
        // with the nearest closing one.
        append("""\\\(.+?\\\)""")                    // \(...\)
        append("|")
        append("""\\\[.+?\\\]""")                    // \[...\]
    }
)

/**
 * 单个图片段落渲染。
 */
@Composable
fun OneToManyContentImage(
    src: String,
    alt: String,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    color: Color,
) {
    // BoxWithConstraints supplies the maxHeight used to cap the image at 60% of the available
    // height. For example, with 800dp available the image is at most 480dp tall.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
        ) {
            // A blank alt becomes a null content description. FillWidth scales the image to the
            // full width, and its height follows the aspect ratio up to the cap.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(src)
                    .build(),
                contentDescription = alt.ifBlank { null },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(max = this@BoxWithConstraints.maxHeight * 0.6f),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/**
 * 一对多 HTML 富文本内容渲染器。
 *
 * 在 Column 中依次渲染各段落：
 * - 文字段落：含数学公式时通过 renderMath() 渲染，否则用 Text 渲染
 * - 图片段落：通过 OneToManyContentImage 渲染
 */
@Composable
fun OneToManyRichContent(
    html: String,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    color: Color,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        val segments = parseHtmlSegments(html)
        for (segment in segments) {
            when (segment) {
                is TextValue -> {
                    val text = segment.text
                    // This only checks that some delimiter pair exists; the whole segment text,
                    // not just the matched part, is handed to renderMath.
                    if (mathDelimiterRegex.containsMatchIn(text)) {
                        renderMath(
                            text,
                            fontSize,
                            lineHeight,
                            color,
                        )
                    } else {
                        Text(
                            text = text,
                            color = color,
                            fontSize = fontSize,
                            lineHeight = lineHeight,
                        )
                    }
                }
                is ImageInfo -> {
                    // A null alt becomes an empty string, which the image then turns into no
                    // content description.
                    OneToManyContentImage(
                        src = segment.url,
                        alt = segment.alt.orEmpty(),
                        fontSize = fontSize,
                        lineHeight = lineHeight,
                        color = color,
                    )
                }
            }
        }
    }
}
