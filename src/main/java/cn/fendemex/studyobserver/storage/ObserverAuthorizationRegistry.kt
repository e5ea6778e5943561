/*
 * Looks up authorization IDs in private shared preferences. An ID that was never stored reads as
 * false, meaning not authorized.
 */
package cn.fendemex.studyobserver.storage

import android.content.Context

class ObserverAuthorizationRegistry(
    context: Context,
) {
    val preferences =
        context.applicationContext.getSharedPreferences("study_observer_authorizations", Context.MODE_PRIVATE)

    fun isAuthorized(authorizationId: String): Boolean = preferences.getBoolean(authorizationId, false)

    private companion object
}
