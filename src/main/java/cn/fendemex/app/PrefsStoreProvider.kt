package cn.fendemex.app

import com.google.android.gms.internal.mlkit_vision_common.b7_2

/** The app's default prefs store (the one b7_2.b() gives). */
fun providePrefsStore(): PrefsStore = b7_2.b()
