/*
 * Groups small helpers that each build an exception, mostly from plain string concatenation, and
 * throw it, so a call site needs only one short call. Every companion function except overlaps
 * throws on every call and never returns normally. An instance also serves as several callback
 * interfaces; its only state is the integer kind fixed at construction. For then and extract, kind
 * picks which static function receives the argument; apply ignores kind. The two when blocks are
 * independent, so each kind value takes a branch in both.
 */
package app.crash

import android.content.Context
import app.converters.TaskConverter
import app.tasks.TaskContinuation
import com.beust.klaxon.KlaxonException
import com.caverock.androidsvg.SVGParseException
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzve
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuq
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.e0_2
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.VerifyException
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.io.BaseEncoding
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.ParseException
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.cookie.MalformedCookieException
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.NoWhenBranchMatchedException

/**
 * Shared throw helpers. Instances pick their behaviour from [kind].
 */
class ThrowHelper(@JvmField val kind: Int) :
    e0_2,
    LibraryVersionComponent.VersionExtractor<Context>,
    TaskContinuation,
    TaskConverter {

    /**
     * The cast is unchecked, so a null or any value of another type makes it throw before
     * toByteArray runs.
     */
    override fun apply(value: Any?): Any? {
        return (value as MessagingClientEventExtension).toByteArray()
    }

    /**
     * Only kind 27 selects d; every other value, including 16 to 18 used by extract, falls through
     * to c.
     */
    override fun then(task: Task<*>): Any? {
        return when (kind) {
            27 -> FcmBroadcastProcessor.d(task)
            else -> FcmBroadcastProcessor.c(task)
        }
    }

    /**
     * Kinds 16, 17 and 18 map to c, b and d; any other value, such as 27 or 0, uses a.
     */
    override fun extract(context: Context): String {
        return when (kind) {
            16 -> FirebaseCommonRegistrar.c(context)
            17 -> FirebaseCommonRegistrar.b(context)
            18 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    companion object {
        /** True when the strings are equal or the longer one matches the shorter one. */
        @JvmStatic
        fun overlaps(string1: String, string2: String): Boolean {
            // Equal strings return true without calling g0; g0 runs only on the longer string with
            // the shorter as argument, so two different strings of equal length, such as "ab" and
            // "ba", give false.
            return string1 == string2 ||
                string1.length > string2.length && string1.g0(string2) ||
                string2.length > string1.length && string2.g0(string1)
        }

        @JvmStatic
        fun noInstances() {
            // Throws a bare AssertionError with no message.
            throw AssertionError()
        }

        @JvmStatic
        fun throwNullSubfield(pos: Int, value: Any) {
            // Calls toString on the non-null value, so the message reads, for pos 2 and value "x":
            // "Source subfield 2 is present but null: x".
            throw IllegalStateException("Source subfield " + pos + " is present but null: " + value.toString())
        }

        @JvmStatic
        fun throwIllegalArgumentPair(pos: Int, first: Any?, second: Any?) {
            // Pieces are joined with no separators: first "a", second "b" and pos 3 give "ab3",
            // and a null argument appears as "null".
            throw IllegalArgumentException("" + first + second + pos)
        }

        @JvmStatic
        @Throws(BaseEncoding.DecodingException::class)
        fun throwDecodingError(pos: Int, prefix: String) {
            // The message is prefix followed by pos; @Throws makes Java callers handle the checked
            // exception.
            throw BaseEncoding.DecodingException(prefix + pos)
        }

        @JvmStatic
        fun throwExpectedValue(expected: Any?, actual: Any?) {
            throw KlaxonException("Expected a " + expected + " but read " + actual)
        }

        @JvmStatic
        fun throwIllegalArgumentValues(first: Any?, second: Any?, third: Any?) {
            throw IllegalArgumentException("" + first + second + third)
        }

        @JvmStatic
        fun throwKlaxonError(value: Any?, prefix: String) {
            throw KlaxonException(prefix + value)
        }

        @JvmStatic
        fun throwPartsMismatch(parts: Any?, prefix: String, count: Int, input: Any?) {
            // Prefix "Expected ", count 3, parts [a, b] and input "x,y" give "Expected 3 parts:
            // [a, b] in x,y".
            throw IllegalArgumentException(prefix + count + " parts: " + parts + " in " + input)
        }

        @JvmStatic
        fun throwIllegalState(value: Any?, prefix: String, suffix: Any?) {
            throw IllegalStateException(prefix + value + suffix)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun throwIoError(first: Any?, prefix: String, second: Any?, third: Any?, fourth: Any?) {
            // The four values follow the prefix with no separators; @Throws declares the checked
            // IOException for Java callers.
            throw IOException(prefix + first + second + third + fourth)
        }

        @JvmStatic
        @Throws(SVGParseException::class)
        fun throwSvgParseError(message: String) {
            throw SVGParseException(message)
        }

        @JvmStatic
        fun throwAppended(builder: StringBuilder, first: Any?, second: Any?) {
            // Appends to the caller's builder, so the builder stays changed after the throw.
            builder.append(first)
            builder.append(second)
            throw IllegalArgumentException(builder.toString())
        }

        @JvmStatic
        fun throwClassCast() {
            throw ClassCastException()
        }

        @JvmStatic
        @Throws(SSLPeerUnverifiedException::class)
        fun throwCertificateMismatch(host: Any?, subjectAltNames: Any?) {
            // The host is wrapped in angle brackets, and the names are printed through their
            // string form.
            throw SSLPeerUnverifiedException("Certificate for <" + host + "> doesn't match any of the subject alternative names: " + subjectAltNames)
        }

        @JvmStatic
        @Throws(MalformedCookieException::class)
        fun throwMalformedCookie(value: Any, prefix: String) {
            // A closing single quote is appended after the value.
            throw MalformedCookieException(prefix + value.toString() + "'")
        }

        @JvmStatic
        fun throwEncodingError(message: String) {
            throw EncodingException(message)
        }

        @JvmStatic
        fun throwNoWhenBranch() {
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun throwParseError(value: Any?, prefix: String) {
            throw ParseException(prefix + value)
        }

        @JvmStatic
        fun throwVisionError(message: String) {
            throw zzve(message)
        }

        @JvmStatic
        fun throwTextError(message: String) {
            throw zbuq(message)
        }

        @JvmStatic
        fun throwVerifyError(message: String) {
            throw VerifyException(message)
        }
    }
}
