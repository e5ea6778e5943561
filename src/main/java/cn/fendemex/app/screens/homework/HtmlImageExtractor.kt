/*
 * Walks a question's stem, option contents and nested sub-questions, and pulls image URLs out of
 * their HTML in first-seen order. parseHtmlSegments scans the HTML for img tags with a regex. Each
 * tag with a non-blank src becomes an ImageInfo, and the text between tags becomes TextValue
 * fragments. collectImageUrls keeps only the images. The caller owns both collections: the set
 * rejects repeats across every call, and the list records new URLs in the order they first appear.
 */
@file:JvmName("HtmlImageExtractor")

package cn.fendemex.app.screens.homework

import cn.fendemex.app.model.SmartPaperGeneratedQuestion

/**
 * (?is) ignores case and lets "." span newlines; group 1 takes everything up to the first ">", so
 * a ">" inside a quoted attribute ends the tag early.
 */
val imgTagPattern = Regex("(?is)<img\\b([^>]*)>")

/**
 * Group 2 forces the closing quote to match the opening one; group 3 holds a quoted value, group 4
 * an unquoted one, e.g. alt='a b' src=x.png gives alt "a b", src "x.png".
 */
val imgAttrPattern =
    Regex("(?i)(?:^|\\s)(src|alt)\\s*=\\s*(?:(['\"])(.*?)\\2|([^\\s\"'=<>`]+))")

fun collectQuestionImages(
    urls: LinkedHashSet<String>,
    orderedUrls: MutableList<String>,
    question: SmartPaperGeneratedQuestion,
) {
    collectImageUrls(urls, orderedUrls, question.stem)
    question.options.forEach { option ->
        collectImageUrls(urls, orderedUrls, option.content)
    }
    question.subQuestions.forEach { subQuestion ->
        collectQuestionImages(urls, orderedUrls, subQuestion)
    }
}

fun collectImageUrls(
    urls: LinkedHashSet<String>,
    orderedUrls: MutableList<String>,
    html: String,
) {
    parseHtmlSegments(html)
        .filterIsInstance<ImageInfo>()
        .map(ImageInfo::url)
        .distinct()
        .forEach { url ->
            if (urls.add(url)) {
                // Appended only when the set had not seen the URL, so the list keeps the set's
                // insertion order.
                orderedUrls += url
            }
        }
}

/** Splits HTML into plain text fragments and image segments, in document order. */
fun parseHtmlSegments(html: String): List<Any> = buildList {
    var cursor = 0

    imgTagPattern.findAll(html).forEach { matchResult ->
        addTextFragment(
            html = html.substring(cursor, matchResult.range.first),
            segments = this,
        )

        val attributes = matchResult.groupValues[1]
        val attrMap = linkedMapOf<String, String>()
        imgAttrPattern.findAll(attributes).forEach { attrMatch ->
            val rawValue = attrMatch.groups[3]?.value
                ?: attrMatch.groups[4]?.value
                ?: ""
            val key = attrMatch.groupValues[1].lowercase()
            // A repeated attribute overwrites the earlier one, so the last src wins.
            attrMap[key] = rawValue.trim().decodeHtmlEntities()
        }

        val src = attrMap["src"]
        if (!src.isNullOrBlank()) {
            add(
                ImageInfo(
                    src,
                    attrMap["alt"]?.takeIf(String::isNotBlank),
                )
            )
        }

        // Moving past the tag keeps its markup out of the next text fragment.
        cursor = matchResult.range.last + 1
    }

    addTextFragment(
        html = html.substring(cursor),
        segments = this,
    )
}

fun addTextFragment(html: String, segments: MutableList<Any>) {
    // Line-break tags become newlines before the general tag strip would delete them, and entities
    // are decoded after stripping, so "&lt;b&gt;" stays as visible "<b>".
    val normalizedText = html
        .replace(Regex("(?i)<br\\s*/?>|</p>|</div>"), "\n")
        .replace(Regex("[{]#blank#[}]\\d+[{]#/blank#[}]"), "____")
        .replace(Regex("<[^>]+>"), "")
        .decodeHtmlEntities()
        .replace(Regex("[ \\t]+\n"), "\n")
        .replace(Regex("\n{3,}"), "\n\n")
        .trim()

    // Fragments that are empty after trimming add no segment.
    if (normalizedText.isNotEmpty()) {
        segments += TextValue(normalizedText)
    }
}

fun String.decodeHtmlEntities(): String {
    return replace("&nbsp;", " ")
        .replace("&amp;", "&")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
}
