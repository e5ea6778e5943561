package cn.fendemex.app

import android.content.ContentProvider
import org.robolectric.Robolectric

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
