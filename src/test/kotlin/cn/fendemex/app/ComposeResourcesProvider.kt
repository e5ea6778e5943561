package cn.fendemex.app

import android.content.ContentProvider
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric does not start the manifest's content providers; this starts the one that hands
 * Compose resources its Context (painterResource needs it), as the app's process does.
 */
fun startComposeResourcesProvider() {
    @Suppress("UNCHECKED_CAST")
    Robolectric.setupContentProvider(
        Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
    )
}

/**
 * Clears the app's saved preferences (a saved login among them): the preferences object is held
 * statically and outlives each test's application, so a login saved by one test would resume in
 * the next.
 */
fun forgetSavedPreferences() {
    if (w6_2.a == null) w6_2.a = RuntimeEnvironment.getApplication()
    b7_2.b().prefs.edit().clear().commit()
}
