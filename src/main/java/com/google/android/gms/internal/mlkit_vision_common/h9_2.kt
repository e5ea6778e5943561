package com.google.android.gms.internal.mlkit_vision_common

import cn.fendemex.app.PrefsStore
import cn.fendemex.app.utils.LanguageManager

/**
 * The app language: [a] applies a chosen language, [b] reads the stored choice.
 */
object h9_2 {
    @JvmStatic
    fun a(language: LanguageManager.Language) = LanguageManager.applyLanguage(language)

    @JvmStatic
    fun b(prefs: PrefsStore): LanguageManager.Language? = LanguageManager.getPreferredLanguage(prefs)
}
