package cn.fendemex.app.utils

class LanguageManager {
    /**
     * SYSTEM is not a locale tag; its code stands for the device default language.
     */
    enum class Language(val code: String, val displayName: String) {
        SYSTEM("system", "系统默认"),
        CHINESE("zh", "中文"),
        ENGLISH("en", "English"),
        /**
         * zh-Hant carries a script subtag, unlike the other plain language codes.
         */
        TRADITIONAL_CHINESE("zh-Hant", "繁體中文"),
        JAPANESE("ja", "日本語"),
        KOREAN("ko", "한국어"),
        SPANISH("es", "Español"),
        FRENCH("fr", "Français"),
        GERMAN("de", "Deutsch")
    }

}
