package cn.fendemex.app

import android.content.ContentProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric does not start the manifest's content providers; this starts them as the app's
 * process does: the one that hands Compose resources its Context (painterResource needs it), and
 * androidx.startup's, whose WorkManager initializer is done here by hand. WorkManager's instance is
 * static and would outlive each test's application, so it is dropped first.
 */
fun startManifestProviders() {
    @Suppress("UNCHECKED_CAST")
    Robolectric.setupContentProvider(
        Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
    )
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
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
