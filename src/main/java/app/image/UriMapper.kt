/*
 * Converts image request data into another form, with the conversion chosen by the kind fixed at
 * construction. Kind 0 wraps a byte array, 1 turns a file-style Uri into a File, 2 takes a
 * MediaRequest's url, 3 turns a resource id into an android.resource Uri, 4 rewrites a named
 * android.resource Uri to a numeric one, and any other kind parses a String. Each branch casts
 * data to the type it expects, and null means the data is not converted.
 */
package app.image

import android.content.Context
import android.content.res.Resources
import android.net.Uri

import app.network.MediaRequest

import coil.request.l_2
import coil.util.h_2

import java.io.File
import java.nio.ByteBuffer

// Maps request data to another form; the kind selects which conversion is applied.
@Suppress("INVISIBLE_REFERENCE")
class ByteMapper(val kind: Int) {

    fun map(data: Any, options: l_2): Any? {
        return when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                if (!h_2.c(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        // Only absolute paths with at least one segment qualify; a Uri without a
                        // scheme becomes a File of its whole string, and a file Uri becomes a File
                        // of its path.
                        if ((path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme != "file") {
                                return File(uri.toString())
                            }
                            val filePath = uri.path
                            if (filePath != null) {
                                return File(filePath)
                            }
                        }
                    }
                }
                null
            }
            2 -> (data as MediaRequest).url
            3 -> {
                val resId = (data as Number).toInt()
                val context: Context = options.a
                try {
                    // An id with no entry name, or one that throws NotFoundException, yields null.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://" + context.packageName + "/" + resId)
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = options.a.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                        if (identifier != 0) {
                            return Uri.parse("android.resource://" + packageName + "/" + identifier)
                        }
                        kotlin.time.a.u(uri, "Invalid android.resource URI: ")
                    }
                }
                null
            }
            else -> Uri.parse(data as String)
        }
    }
}
