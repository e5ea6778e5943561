package app.camera.flash

import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.util.Log

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import androidx.camera.camera2.internal.g1_2
import androidx.camera.core.impl.e1_2
import androidx.camera.core.impl.g0_2
import androidx.camera.core.impl.k1_2
import androidx.camera.core.impl.z0
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk

import camera2quirks.Camera2QuirkLookup
import cameraoptions.RequestOptionSet
import corequirks.CoreQuirkLookup

import coil.size.e_2
import coil.util.j

import kinds.ConflictingKinds
import kinds.DefaultLazyFactory
import kinds.DiscriminatorConflictKind
import kinds.LambdaFactory
import kinds.OpenKind

import java.util.Collections

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.g_2

import kotlin.reflect.KClass

/**
 * Holds a single flag whose source depends on the constructor used (a camera quirk lookup or a plain
 * value). The flag gates debug logging, the flash request checks and the polymorphic serializer checks.
 */
class FlashQuirkSupport : j, g_2 {
    // Logs under the "AS/" tag prefix only while the flag is set.
    fun logDebug(tag: String, message: String) {
        if (flashQuirkPresent) {
            Log.d("AS/$tag", message)
        }
    }

    override fun c(): Boolean = flashQuirkPresent

    // True when the flag and enableTorch are set and any request uses the torch flash mode.
    fun hasTorchRequest(captureRequests: ArrayList<CaptureRequest>, enableTorch: Boolean): Boolean {
        // With the flag or enableTorch cleared, the requests are never read; an empty list also
        // gives false.
        if (flashQuirkPresent && enableTorch) {
            for (captureRequest in captureRequests) {
                val flashMode = captureRequest.get(CaptureRequest.FLASH_MODE)
                // A request that leaves FLASH_MODE unset does not count as a torch request.
                if (flashMode != null && flashMode == CameraMetadata.FLASH_MODE_TORCH) {
                    return true
                }
            }
        }
        return false
    }

    // True when the flag and enableFlash are set and any request uses AE mode 2 or 3 (auto or always flash).
    fun hasAeModeFlash(captureRequests: ArrayList<CaptureRequest>, enableFlash: Boolean): Boolean {
        if (flashQuirkPresent && enableFlash) {
            for (captureRequest in captureRequests) {
                val num: Int = captureRequest.get(CaptureRequest.CONTROL_AE_MODE)!!
                if (num == 2 || num == 3) {
                    return true
                }
            }
        }
        return false
    }

    @JvmField
    var flashQuirkPresent: Boolean = false

    companion object {
        /** Copies the capture configuration and adds an option that turns the flash off. */
        @JvmStatic
        fun withFlashOff(config: g0_2): g0_2 {
            val builder = g1_2()
            builder.a = config.c

            // The builder keeps surfaces in a HashSet, so a surface listed twice in the source is
            // copied once.
            for (surface in Collections.unmodifiableList(config.a)) {
                (builder.d as HashSet<Any?>).add(surface)
            }

            builder.c(config.b)
            val options = z0.j()
            val key = CaptureRequest.FLASH_MODE
            val value = 0
            // 0 is the camera2 FLASH_MODE_OFF value. It goes into its own option set, added after
            // the copied options.
            options.q(RequestOptionSet.keyOption(key), value)
            builder.c(RequestOptionSet(e1_2.i(options), 11))
            return builder.d()
        }
    }

    override fun a(size: e_2): Boolean = flashQuirkPresent

    // Rejects subclass serializers whose kind is not concrete; with the flag set, also the kinds that
    // conflict with a class discriminator.
    override fun b(baseClass: KClass<*>, actualClass: KClass<*>, actualSerializer: KSerializer<*>) {
        val kind = actualSerializer.descriptor.kind
        // Lazy-factory and open kinds are not concrete, so they always get the registration
        // message below, whatever the flag.
        if (kind !is DefaultLazyFactory && kind != OpenKind.instance) {
            // Only concrete kinds reach this point. With the flag cleared, or a kind outside the
            // four conflicting ones, the subclass is accepted without a report.
            if (!flashQuirkPresent || kind != ConflictingKinds.firstKind && kind != ConflictingKinds.secondKind &&
                kind !is DiscriminatorConflictKind && kind !is LambdaFactory
            ) {
                return
            }
            androidx.compose.ui.layout.a.h(
                actualClass.simpleName, "Serializer for ", " of kind ", kind,
                " cannot be serialized polymorphically with class discriminator."
            )
            return
        }
        androidx.compose.ui.layout.a.h(
            actualClass.simpleName, "Serializer for ",
            " can't be registered as a subclass for polymorphic serialization because its kind ", kind,
            " is not concrete. To work with multiple hierarchies, register it as a base class."
        )
    }

    override fun d(kClass: KClass<*>, provider: Function1<*, *>) {
    }

    override fun f(kClass: KClass<*>, provider: Function1<*, *>) {
    }

    override fun g(kClass: KClass<*>, provider: Function1<*, *>) {
    }

    // Variant 8 checks UseTorchAsFlashQuirk, any other Preview3AThreadCrashQuirk.
    constructor(quirkSettings: k1_2, variant: Int) {
        flashQuirkPresent = when (variant) {
            8 -> quirkSettings.c(UseTorchAsFlashQuirk::class.java)
            else -> quirkSettings.c(Preview3AThreadCrashQuirk::class.java)
        }
    }

    // Variants 6 and 7 look up camera2 quirks, any other the core SurfaceOrderQuirk.
    constructor(variant: Int) {
        flashQuirkPresent = when (variant) {
            // Each lookup only tests for a non-null entry for the quirk class.
            6 -> Camera2QuirkLookup.quirks.d(StillCaptureFlashStopRepeatingQuirk::class.java) != null
            7 -> Camera2QuirkLookup.quirks.d(TorchIsClosedAfterImageCapturingQuirk::class.java) != null
            else -> CoreQuirkLookup.quirks.d(SurfaceOrderQuirk::class.java) != null
        }
    }

    constructor(enabled: Boolean, secondary: Boolean) {
        flashQuirkPresent = enabled
    }

    constructor()
}
