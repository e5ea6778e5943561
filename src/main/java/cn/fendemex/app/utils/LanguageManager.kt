package cn.fendemex.app.utils

import cn.fendemex.app.Localization
import cn.fendemex.app.PrefsStore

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

    companion object {
        /** The language stored under app_language, or null when none (or an unknown code) is stored. */
        @JvmStatic
        fun getPreferredLanguage(prefs: PrefsStore): Language? {
            val code = prefs.getString2("app_language", "")
            return Language.entries.firstOrNull { it.code == code }
        }

        /** Stores [language] under app_language and applies it. */
        @JvmStatic
        fun setLanguage(prefs: PrefsStore, language: Language) {
            prefs.putString2("app_language", language.code)
            applyLanguage(language)
        }

        /**
         * Makes Localization translate into [language] (SYSTEM: the device language). The texts
         * already on screen change when they are composed again (the caller recreates the activity).
         */
        @JvmStatic
        fun applyLanguage(language: Language) {
            Localization.languageCode =
                if (language == Language.SYSTEM) Localization.detectLanguage() else language.code
            Localization.translations = null
        }
    }
}
