/*
 * Holds the current background for each screen target and keeps the user's choice across restarts.
 * Each target's observable state starts from what saved reads back. setPreset and setCustom update
 * the state first and then the stored keys, removing the other kind's key so that only one choice
 * is read back later. setCustom copies the picked image into app storage on the IO dispatcher
 * before anything changes.
 */
package cn.fendemex.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.google.gson.j
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object BgManager {
    private val states: Map<BgTarget, MutableState<AppBase>> = mapOf(
        BgTarget.CHAT to mutableStateOf(saved(BgTarget.CHAT)),
        BgTarget.HOME to mutableStateOf(saved(BgTarget.HOME)),
        BgTarget.ROOM to mutableStateOf(saved(BgTarget.ROOM)),
    )

    /**
     * Read-only view of the state; getValue throws for a target not in states, which holds CHAT,
     * HOME and ROOM.
     */
    fun stateOf(target: BgTarget): State<AppBase> = states.getValue(target)

    /** The background last chosen for [target], as setPreset and setCustom keep it; none when none is kept. */
    private fun saved(target: BgTarget): AppBase {
        val prefs = b7_2.b()
        // A stored path counts only when it is non-empty and its file still exists; otherwise the
        // stored preset index decides.
        prefs.getString2(target.prefsPathKey, "").takeIf { it.isNotEmpty() && File(it).exists() }?.let { return BgCustom(it) }
        val index = prefs.getInt2(target.prefsIndexKey)
        // An index that matches no preset ends as BgEmpty.
        return cn.fendemex.app.screens.user.bgPresets.firstOrNull { it.index == index }?.let { BgPreset(it) } ?: BgEmpty
    }

    fun setPreset(target: BgTarget, item: BgItem) {
        states.getValue(target).value =
            if (item.imageName == null) BgEmpty else BgPreset(item)
        b7_2.b().apply {
            putInt2(item.index, target.prefsIndexKey)
            remove2(target.prefsPathKey)
        }
    }

    suspend fun setCustom(target: BgTarget, sourcePath: String) {
        val ctx = w6_2.a ?: run {
            j.w("Context not initialized. Call setApplicationContext() in your Application class.")
            return
        }

        val dir = File(ctx.filesDir, "bg_custom")
        dir.mkdirs()
        val destFile = File(dir, target.customFileName)

        val saved = withContext(Dispatchers.IO) {
            bgImportCustomImage(ctx, sourcePath, destFile)
        }

        // Nothing changes when the import returns null or the returned file does not exist.
        if (saved != null && File(saved).exists()) {
            states.getValue(target).value = BgCustom(saved)
            b7_2.b().apply {
                putString2(target.prefsPathKey, saved)
                remove2(target.prefsIndexKey)
            }
        }
    }
}
