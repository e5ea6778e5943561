package cn.fendemex.app.im

import com.google.android.gms.internal.mlkit_vision_common.w6_2

/**
 * Makes the platform's IM manager. There is one per process, over the application context, so
 * IMClient and the study-room screens share its login and message flow.
 */
class PlatformIMManagerFactory {
    companion object {
        internal val manager: ImMarker by lazy { AndroidIMManager(w6_2.a!!) }
    }
}

fun PlatformIMManagerFactory.Companion.create(): ImMarker = manager
