package com.google.android.gms.internal.mlkit_vision_common

import cn.fendemex.studyobserver.privacy.SensitiveTextKind

/**
 * The student-information classifier of the privacy gate (the project's own logic under an ML
 * Kit name): says which kind of identifying text a recognized block or line holds, or null for
 * ordinary text. Header fields are found by their labels (姓名, 学号, 班级：, 学校：, their English
 * forms); class and school names and phone or ID-card numbers also by their shape. Labels that
 * also occur in word problems (班级, 学校, 名字) count only as "label:" fields.
 */
internal object m7 {
    private val studentId = Regex(
        "学\\s*号|考\\s*号|准考证号|学籍号|座\\s*号|\\bstudent\\s*(id|no)\\b|\\b(id|no\\.?)\\s*[:：]",
        RegexOption.IGNORE_CASE,
    )
    private val name = Regex("姓\\s*名|名\\s*字\\s*[:：]|\\bname\\s*[:：]", RegexOption.IGNORE_CASE)
    private val className = Regex(
        "班\\s*级\\s*[:：]|\\bclass\\s*[:：]|[一二三四五六七八九十\\d]+\\s*年\\s*级\\s*[(（]?\\s*[一二三四五六七八九十\\d]+\\s*[)）]?\\s*班" +
            "|[初高]\\s*[一二三]\\s*[(（]?\\s*\\d+\\s*[)）]?\\s*班|\\d+\\s*[(（]\\s*\\d+\\s*[)）]\\s*班",
        RegexOption.IGNORE_CASE,
    )
    private val school = Regex(
        "学\\s*校\\s*[:：]|校\\s*名|\\bschool\\s*[:：]|[\\u4e00-\\u9fa5]{2,}(小学|中学|初中|高中|附中|附小)(?![\\u4e00-\\u9fa5])",
        RegexOption.IGNORE_CASE,
    )
    private val otherIdentity = Regex(
        "(?<!\\d)1[3-9]\\d{9}(?!\\d)|(?<!\\d)\\d{17}[\\dXx](?!\\d)|身份证|(家长|监护人|住\\s*址|地\\s*址|电\\s*话|手\\s*机|联系方式)\\s*[:：]",
    )

    fun a(text: String): SensitiveTextKind? =
        when {
            text.isBlank() -> null
            studentId.containsMatchIn(text) -> SensitiveTextKind.STUDENT_ID
            name.containsMatchIn(text) -> SensitiveTextKind.NAME
            className.containsMatchIn(text) -> SensitiveTextKind.CLASS_NAME
            school.containsMatchIn(text) -> SensitiveTextKind.SCHOOL
            otherIdentity.containsMatchIn(text) -> SensitiveTextKind.OTHER_IDENTITY
            else -> null
        }
}
