/*
 * ChatFilterResult subtype that carries the single word the filter flagged.
 */
package cn.fendemex.app.ui.study

data class SensitiveWord(val word: String) : ChatFilterResult()
