/*
 * Lists the supported languages, each pairing a language tag with its name as written in that
 * language.
 */
package cn.fendemex.app

object I18n {

    enum class Language(val code: String, val displayName: String) {
        CHINESE("zh", "中文"),
        ENGLISH("en", "English"),
        /**
         * Its code carries a script subtag, unlike the plain two-letter codes.
         */
        TRADITIONAL_CHINESE("zh-Hant", "繁體中文"),
        JAPANESE("ja", "日本語"),
        KOREAN("ko", "한국어"),
        SPANISH("es", "Español"),
        FRENCH("fr", "Français"),
        GERMAN("de", "Deutsch")
    }
}
