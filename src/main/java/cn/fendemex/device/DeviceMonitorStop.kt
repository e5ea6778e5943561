package cn.fendemex.device

import com.google.android.gms.internal.mlkit_vision_common.h7_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

fun stopDeviceMonitor() {
    // Blocks the calling thread for up to 6 s; past that, withTimeout throws
    // TimeoutCancellationException.
    runBlocking {
        withTimeout(6_000L) {
            h7_2.g?.stop()
        }
    }
    // The next login starts the reporting again (stop() ended its loops)
    h7_2.b = false
}
