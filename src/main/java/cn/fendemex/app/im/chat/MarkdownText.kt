package cn.fendemex.app.im.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders the agent's markdown replies: headings, paragraphs, bullet and numbered lists, quotes,
 * rules and fenced code blocks, with bold, italic, strike-through, inline code and links inside a
 * line. Text still streaming in (an unclosed fence or marker) renders as far as it goes.
 */
object MarkdownText {

    private sealed interface Block
    private class Heading(val level: Int, val text: String) : Block
    private class Paragraph(val text: String) : Block
    private class ListItem(val marker: String, val text: String) : Block
    private class Quote(val text: String) : Block
    private class Code(val text: String) : Block
    private object Rule : Block

    /** Java callers pass the colour as its packed long; modifier may be null. */
    @JvmStatic
    @JvmName("renderMarkdown")
    @Composable
    fun renderMarkdown(text: String, modifier: Modifier?, color: Color) {
        val blocks = remember(text) { parseBlocks(text) }
        Column(
            modifier = (modifier ?: Modifier).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            for (block in blocks) {
                when (block) {
                    is Heading -> Text(
                        text = inline(block.text, color),
                        color = color,
                        fontSize = (22 - 2 * block.level.coerceAtMost(4)).sp,
                        lineHeight = (30 - 2 * block.level.coerceAtMost(4)).sp,
                        fontWeight = FontWeight.Bold
                    )
                    is Paragraph -> Text(text = inline(block.text, color), color = color, fontSize = 15.sp, lineHeight = 22.sp)
                    is ListItem -> Row {
                        Text(text = block.marker, color = color, fontSize = 15.sp, lineHeight = 22.sp)
                        Text(
                            text = inline(block.text, color),
                            modifier = Modifier.padding(start = 6.dp),
                            color = color,
                            fontSize = 15.sp,
                            lineHeight = 22.sp
                        )
                    }
                    is Quote -> Row {
                        Column(Modifier.width(3.dp).background(color.copy(alpha = 0.3f))) { Text(" ", fontSize = 15.sp) }
                        Text(
                            text = inline(block.text, color),
                            modifier = Modifier.padding(start = 8.dp),
                            color = color.copy(alpha = 0.75f),
                            fontSize = 15.sp,
                            lineHeight = 22.sp
                        )
                    }
                    is Code -> Text(
                        text = block.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color.copy(alpha = 0.08f), RoundedCornerShape(6.dp))
                            .padding(8.dp),
                        color = color,
                        fontSize = 13.sp,
                        lineHeight = 19.sp,
                        fontFamily = FontFamily.Monospace
                    )
                    Rule -> HorizontalDivider(color = color.copy(alpha = 0.2f))
                }
            }
        }
    }

    private val headingRegex = Regex("^(#{1,6})\\s+(.*)$")
    private val bulletRegex = Regex("^\\s*[-*+]\\s+(.*)$")
    private val numberRegex = Regex("^\\s*(\\d+)[.)]\\s+(.*)$")
    private val ruleRegex = Regex("^\\s*([-*_])(\\s*\\1){2,}\\s*$")

    private fun parseBlocks(source: String): List<Block> {
        val blocks = ArrayList<Block>()
        val paragraph = StringBuilder()
        fun flush() {
            if (paragraph.isNotBlank()) blocks += Paragraph(paragraph.toString().trim())
            paragraph.clear()
        }
        val lines = source.replace("\r\n", "\n").split('\n')
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            when {
                line.trimStart().startsWith("```") -> {
                    flush()
                    val code = StringBuilder()
                    i++
                    while (i < lines.size && !lines[i].trimStart().startsWith("```")) {
                        if (code.isNotEmpty()) code.append('\n')
                        code.append(lines[i])
                        i++
                    }
                    blocks += Code(code.toString())
                }
                line.isBlank() -> flush()
                ruleRegex.matches(line) -> { flush(); blocks += Rule }
                headingRegex.matches(line) -> {
                    flush()
                    val m = headingRegex.find(line)!!
                    blocks += Heading(m.groupValues[1].length, m.groupValues[2])
                }
                bulletRegex.matches(line) -> { flush(); blocks += ListItem("•", bulletRegex.find(line)!!.groupValues[1]) }
                numberRegex.matches(line) -> {
                    flush()
                    val m = numberRegex.find(line)!!
                    blocks += ListItem(m.groupValues[1] + ".", m.groupValues[2])
                }
                line.trimStart().startsWith(">") -> { flush(); blocks += Quote(line.trimStart().removePrefix(">").trim()) }
                else -> {
                    if (paragraph.isNotEmpty()) paragraph.append('\n')
                    paragraph.append(line.trimEnd())
                }
            }
            i++
        }
        flush()
        return blocks
    }

    /** Inline markers: **bold** / __bold__, *italic* / _italic_, ~~strike~~, `code`, [text](url). */
    private fun inline(text: String, color: Color): AnnotatedString = buildAnnotatedString {
        var i = 0
        while (i < text.length) {
            val rest = text.substring(i)
            val marker = listOf("**", "__", "~~", "`", "*", "_").firstOrNull { rest.startsWith(it) }
            if (marker != null) {
                val end = text.indexOf(marker, i + marker.length)
                if (end > i + marker.length) {
                    val inner = text.substring(i + marker.length, end)
                    val style = when (marker) {
                        "**", "__" -> SpanStyle(fontWeight = FontWeight.Bold)
                        "~~" -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                        "`" -> SpanStyle(fontFamily = FontFamily.Monospace, background = color.copy(alpha = 0.08f))
                        else -> SpanStyle(fontStyle = FontStyle.Italic)
                    }
                    withStyle(style) { if (marker == "`") append(inner) else append(inline(inner, color)) }
                    i = end + marker.length
                    continue
                }
            }
            if (text[i] == '[') {
                val close = text.indexOf("](", i)
                val end = if (close > i) text.indexOf(')', close + 2) else -1
                if (close > i && end > close) {
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        append(inline(text.substring(i + 1, close), color))
                    }
                    i = end + 1
                    continue
                }
            }
            append(text[i])
            i++
        }
    }
}
