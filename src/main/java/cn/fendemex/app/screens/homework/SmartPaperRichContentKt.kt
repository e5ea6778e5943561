/*
 * Lays out rich text as a top-aligned column by splitting the input with parseHtmlSegments and
 * drawing each segment in order. Text and image segments share the caller's color, font size and
 * line height. Segments of any other type match neither branch of the when and are skipped.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

@Composable
fun SmartPaperRichContent(
    text: String,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    color: Color,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        parseHtmlSegments(text).forEach { segments ->
            when (segments) {
                is TextValue -> {
                    Text(
                        text = segments.text,
                        color = color,
                        fontSize = fontSize,
                        lineHeight = lineHeight
                    )
                }
                is ImageInfo -> {
                    // Each image sits in a full-width BoxWithConstraints. The content returned by
                    // SmartPaperImageContent is called with that scope, which gives it access to
                    // the box's constraints.
                    BoxWithConstraints(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        SmartPaperImageContent(
                            image = segments,
                            color = color,
                            fontSize = fontSize,
                            lineHeight = lineHeight
                        )(this)
                    }
                }
            }
        }
    }
}
