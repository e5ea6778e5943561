/*
 * Each method reads the int value and the object node in one of several roles, so an instance only
 * works with the methods that match the constructor that filled it. In the plural rule parser,
 * node is the query string and value is the read position; peekChar, nextChar, parseInt and
 * skipWhitespace advance it, and the parse methods build conditions on top of them. In the bitmap
 * cache, node is a LinkedHashMap of entry lists and value counts puts, which triggers trimCache.
 * In the timed task heap, node is a 1-based array and value is its last used index. In the other
 * roles, value is a byte length, theme id, bit count or state, paired with a digest, dialog
 * params, random source or behavior.
 */
package app.common

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AbsListView
import android.widget.ListAdapter

import androidx.appcompat.app.AlertController.RecycleListView

import bitmapcache.CacheKey
import bitmapcache.WeakEntry
import checks.NullChecks
import dialogs.ChoiceItemAdapter
import dialogs.ThemedDialog
import dialogs.ThemedDialogParams
import digests.VariableLengthDigest
import entropy.EntropySupplier
import entropy.RandomSource
import handles.Handle
import scheduling.TimedTask
import viewactions.ViewAction

import com.google.android.gms.internal.mlkit_vision_face.i7_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap

import org.bouncycastle.crypto.prng.SP800SecureRandom
import org.bouncycastle.crypto.prng.X931SecureRandom
import org.jetbrains.compose.resources.plural.PluralRule.Condition.Operand
import org.jetbrains.compose.resources.plural.PluralRuleParseException
import org.jetbrains.compose.resources.plural.c_2
import org.jetbrains.compose.resources.plural.g_2
import org.jetbrains.compose.resources.plural.i_2

/**
 * Holder of an int and an object whose meaning depends on the constructor used: a plural rule parser
 * position over a query string, a bitmap cache, a timed task heap, dialog parameters and others.
 */
class JsonHolder : ViewAction, EntropySupplier {
    /**
     * Holds the parse position, heap size, put counter, digest length, bit count, theme id or
     * entry count, depending on the role.
     */
    @JvmField
    var value: Int = 0

    /**
     * Cast by each method to the type its role expects; a mismatched role fails with
     * ClassCastException.
     */
    @JvmField
    var node: Any? = null

    constructor(variant: Int, flag: Boolean) {
        when (variant) {
            // Variant 10 sets up the empty map that put and trimCache work on, with the put
            // counter starting at 0.
            10 -> node = LinkedHashMap<Any?, Any?>()
            else -> {
                value = 1
                // Any other variant sets value to 1, paired with a one-element list holding null.
                node = Collections.singletonList<Any?>(null)
            }
        }
    }

    constructor(size: Int) {
        this.value = size
        this.node = HashMap<Any?, Any?>()
    }

    /**
     * Checks the handle before storing it, so node is never null in this role.
     */
    constructor(handle: Handle, size: Int) {
        NullChecks.checkNotNull(handle)
        node = handle
        value = size
    }

    constructor(context: Context) : this(context, ThemedDialog.resolveTheme(context, 0))

    /**
     * node gets the resolved theme, while value keeps the raw themeResId that buildDialog later
     * passes to ThemedDialog.
     */
    constructor(context: Context, themeResId: Int) {
        node = ThemedDialogParams(ContextThemeWrapper(context, ThemedDialog.resolveTheme(context, themeResId)))
        value = themeResId
    }

    constructor(state: Any?, index: Int) {
        this.node = state
        this.value = index
    }

    /**
     * Both branches store the list; only the non-9 branch also writes value, which is already 0 by
     * default.
     */
    constructor(items: ArrayList<*>, variant: Int) {
        when (variant) {
            9 -> node = items
            else -> {
                value = 0
                node = items
            }
        }
    }

    constructor()

    // Returns value bits rounded up to whole bytes.
    override fun generateRandomBytes(): ByteArray {
        // Rounds value bits up to whole bytes, e.g. 20 bits gives (20 + 7) / 8 = 3 bytes and 256
        // gives 32.
        val numBytes = (value + 7) / 8
        val random: SecureRandom = (node as RandomSource).random

        // SP800SecureRandom and X931SecureRandom are filled with nextBytes; any other SecureRandom
        // supplies the bytes through generateSeed.
        if (random is SP800SecureRandom || random is X931SecureRandom) {
            val ba = ByteArray(numBytes)
            random.nextBytes(ba)
            return ba
        }
        return random.generateSeed(numBytes)
    }

    override fun getSize(): Int = value

    /**
     * Hashes the key and the 32-byte address with selector 3.
     *
     * @param key     the key bytes, of the configured size
     * @param address the address bytes
     */
    fun sealMessage(key: ByteArray, address: ByteArray): ByteArray? {

        // The configured size is both the required key length and the output length of computeMac.
        val size = this.value

        // check the lengths of the inputs
        if (key.size != size) {
            // On a bad length the error goes to com.google.gson.j.y and the method then returns
            // null.
            com.google.gson.j.y("wrong key length")
            return null
        }

        if (address.size != 32) {
            com.google.gson.j.y("wrong address length")
            return null
        }

        // The key is passed as computeMac's message and the address as its key, so the digest
        // input is selector, then key, then address.
        return computeMac(key, address, 3)
    }

    /**
     * Walks the chain linked through each entry's d field and appends every entry whose name c is
     * not already among the first value slots.
     */
    fun addEntry(entry: com.google.common.reflect.x_2?) {
        var localAdded = entry
        while (localAdded != null) {
            // check for a previous entry with the same name
            var i = 0
            while (i < value) {
                // A match breaks out with i below value, so a duplicate name is skipped; slots
                // below value are always filled, which the non-null assertion relies on.
                if ((node as Array<com.google.common.reflect.x_2?>)[i]!!.c as String == localAdded.c as String?) {
                    break
                }
                i++
            }
            if (i >= value) { // none found, append it
                // Grows by six slots when full, e.g. a full array of 4 becomes length 10 with the
                // 4 entries copied over.
                if (value >= (node as Array<com.google.common.reflect.x_2?>).size) { // increase the size of the array if necessary
                    val tempTargets = arrayOfNulls<com.google.common.reflect.x_2>((node as Array<com.google.common.reflect.x_2?>).size + 6)
                    System.arraycopy(node as Array<com.google.common.reflect.x_2?>, 0, tempTargets, 0, value)
                    node = tempTargets
                }

                // add the new target.
                (node as Array<com.google.common.reflect.x_2?>)[value++] = localAdded
            }

            // keep going
            localAdded = localAdded.d as com.google.common.reflect.x_2?
        }
    }

    /**
     * Any failed expectation ends the parse with a PluralRuleParseException at the current
     * position.
     */
    fun expect(b: Boolean) {
        if (!b) fail()
    }

    // Drops entries whose bitmaps were collected and lists that became empty.
    fun trimCache() {
        // Resets the put counter, so put starts counting toward the next trim from zero.
        value = 0
        val i: MutableIterator<ArrayList<WeakEntry>> = (node as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>).values.iterator()
        while (i.hasNext()) {
            val list = i.next()
            // Lists with at most one entry are dropped when empty or when their only bitmap has
            // been collected.
            if (list.size <= 1) {
                if (list.firstOrNull()?.bitmap?.get() == null) {
                    i.remove()
                }
                continue
            }
            var removed = 0
            val size = list.size
            for (j in 0..<size) {
                // Each removal shifts later elements left, so the index is reduced by the removal
                // count, e.g. clearing element 0 makes j = 1 read index 0.
                val k = j - removed
                if (list[k].bitmap.get() == null) {
                    list.removeAt(k)
                    removed++
                }
            }
            if (list.isEmpty()) {
                i.remove()
            }
        }
    }

    /**
     * Passes value to the behavior and always reports the touch as handled.
     */
    override fun onItemTouched(view: View): Boolean {
        (node as BottomSheetBehavior<*>).C(value)
        return true
    }

    /**
     * Returns the current character and advances one position; peekChar fails first if the string
     * has ended.
     */
    fun nextChar(): Char {
        val c = this.peekChar()
        value = value + 1
        return c
    }

    /**
     * Requires at least one digit, then reads the decimal run, e.g. "12%" at position 0 returns 12
     * and leaves value at 2.
     */
    fun parseInt(): Int {
        val query = node as String
        expect(this.peekChar().isDigit())
        var pos = value
        var n = 0
        while (pos < query.length && query[pos].isDigit()) {
            val digit = query[pos] - '0'
            n = n * 10 + digit
            pos++
        }
        value = pos
        return n
    }

    /**
     * Can leave value equal to the string length, which the next peekChar turns into a failure.
     */
    fun skipWhitespace() {
        val query = node as String
        var pos = value
        while (pos < query.length && query[pos].isWhitespace()) pos++
        value = pos
    }

    /**
     * Feeds the selector, message and key into the digest in that order and returns exactly value
     * bytes.
     */
    fun computeMac(message: ByteArray, key: ByteArray, type: Int): ByteArray {
        val size = value
        val selector = i7_2.h(size, type)

        val mac = node as org.bouncycastle.crypto.d_2

        mac.update(selector, 0, selector.size)
        mac.update(message, 0, message.size)
        mac.update(key, 0, key.size)

        val buf = ByteArray(size)

        // Variable-length digests write size bytes from offset 0; others finish through d into the
        // buffer.
        if (mac is VariableLengthDigest) {
            mac.finishInto(0, size, buf)
        } else {
            mac.d(0, buf)
        }

        return buf
    }

    /**
     * A custom title view takes precedence over title and icon; message and each button are set
     * only when their text is present.
     */
    fun buildDialog(): ThemedDialog {
        val p = node as ThemedDialogParams
        val dialog = ThemedDialog(p.context, value)
        val customTitleView = p.customTitleView
        val controller = dialog.controller
        if (customTitleView != null) {
            controller.customTitleView = customTitleView
        } else {
            val title = p.title
            if (title != null) {
                controller.title = title
                val titleView = controller.titleView
                if (titleView != null) {
                    titleView.setText(title)
                }
            }
            val icon = p.icon
            if (icon != null) {
                controller.icon = icon
                val iconView = controller.iconView
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE)
                    controller.iconView.setImageDrawable(icon)
                }
            }
        }
        val message = p.message
        if (message != null) {
            controller.message = message
            val messageView = controller.messageView
            if (messageView != null) {
                messageView.setText(message)
            }
        }
        val positiveText = p.positiveButtonText
        if (positiveText != null) {
            controller.setButton(
                DialogInterface.BUTTON_POSITIVE, positiveText, p.positiveButtonListener
            )
        }
        val negativeText = p.negativeButtonText
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, p.negativeButtonListener)
        }
        // The list view is inflated only when an adapter is set, using the single-choice item
        // layout when isSingleChoice is true.
        if (p.adapter != null) {
            val listView =
                p.inflater.inflate(controller.listLayout, null) as RecycleListView
            val itemLayout = if (p.isSingleChoice) controller.singleChoiceItemLayout else controller.listItemLayout
            val adapter = p.adapter
            controller.adapter = if (adapter == null) {
                ChoiceItemAdapter(p.context, itemLayout, android.R.id.text1, null)
            } else {
                adapter as ListAdapter
            }
            controller.checkedItem = p.checkedItem
            if (p.onClickListener != null) {
                listView.setOnItemClickListener(com.google.android.material.datepicker.s_2(1, p, controller))
            }
            if (p.isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
            }
            controller.listView = listView
        }
        // Every built dialog is cancelable, also by touching outside it, and has its dismiss
        // listener cleared.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(p.onCancelListener)
        dialog.setOnDismissListener(null)
        p.onKeyListener?.let { dialog.setOnKeyListener(it) }
        return dialog
    }

    // Moves the task up the 1-based heap until its parent is not later than it.
    fun siftUp(i: Int, event: TimedTask) {
        var k = i

        var parent = k shr 1
        while (parent != 0) {
            val e = (node as Array<TimedTask?>)[parent]!!
            // Compares times by the sign of their difference, so equal times stop the move and
            // keep insertion order.
            if (event.time - e.time >= 0) break
            e.heapIndex = k
            (node as Array<TimedTask?>)[k] = e
            k = parent
            parent = k shr 1
        }
        (node as Array<TimedTask?>)[k] = event
        event.heapIndex = k
    }

    /**
     * Conditions joined by "and" are folded left, so "a and b and c" becomes c_2(c_2(a, b), c).
     */
    fun parseAndConditions(): i_2 {
        // condition ("and" condition)*
        var result: i_2 = parseCondition()
        while (true) {
            skipWhitespace()
            // Only an 'a' starts another condition, and the next three characters must spell "and"
            // or parsing fails.
            if ((node as String).getOrNull(value) == 'a') {
                expect(nextChar() == 'a')
                expect(nextChar() == 'n')
                expect(nextChar() == 'd')
                result = c_2(result, parseCondition())
            } else break
        }
        return result
    }

    /**
     * "3..7" gives 3..7 and a single "5" gives 5..5; a lone dot fails because a second one must
     * follow.
     */
    fun parseRange(): IntRange {
        skipWhitespace()
        val min = parseInt()
        if ((node as String).getOrNull(value) == '.') {
            nextChar()
            expect(nextChar() == '.')
            val max = parseInt()
            return min..max
        }
        return min..min
    }

    fun parseCondition(): g_2 {
        // condition = operand ["%" number] ("=" / "!=") range ("," range)*
        skipWhitespace()
        // Any character other than the listed operand letters fails; both 'c' and 'e' map to
        // Operand.C.
        val operand = when (nextChar()) {
            'n' -> Operand.N
            'i' -> Operand.I
            'v' -> Operand.V
            'w' -> Operand.W
            'f' -> Operand.F
            't' -> Operand.T
            'c' -> Operand.C
            'e' -> Operand.C
            else -> fail()
        }

        var modValue: Int? = null
        skipWhitespace()
        // The modulus is optional, so modValue stays null without a '%'.
        if (peekChar() == '%') {
            nextChar()
            skipWhitespace()
            modValue = parseInt()
        }
        skipWhitespace()
        val isNegated: Boolean
        when (peekChar()) {
            '=' -> {
                nextChar()
                isNegated = false
            }
            '!' -> {
                nextChar()
                expect(nextChar() == '=')
                isNegated = true
            }
            else -> fail()
        }

        val ranges = mutableListOf<IntRange>()
        ranges.add(parseRange())
        // No whitespace is skipped before a comma, so "1 , 2" ends the range list after 1.
        while ((node as String).getOrNull(value) == ',') {
            nextChar()
            ranges.add(parseRange())
        }

        return g_2(operand, modValue, isNegated, ranges.toTypedArray())
    }

    fun peekChar(): Char {
        return (node as String).getOrNull(value) ?: fail()
    }

    fun fail(): Nothing {
        // Reports the position one-based as value + 1.
        throw PluralRuleParseException(node as String, value + 1)
    }

    /**
     * Moves the last heap element into the removed slot, then sifts it down if it is later, up if
     * it is earlier, or leaves it in place if its time is equal.
     */
    fun removeFromHeap(event: TimedTask) {
        val i = event.heapIndex
        if (i != -1) {
            // last event
            val last = value
            val s = node as Array<TimedTask?>
            val event2 = s[last]!!

            event.heapIndex = -1

            s[last] = null
            value = last - 1

            // When the removed task was itself the last one, clearing its slot is enough.
            if (event === event2) return

            val d = event2.time - event.time
            if (d == 0L) {
                s[i] = event2
                event2.heapIndex = i
            } else if (d > 0) {
                var k = i
                while (true) {
                    // figure out left and right child
                    val c1i = k shl 1
                    val c2i = c1i + 1
                    val smallest: TimedTask
                    when {
                        c2i <= value -> {
                            val c1 = s[c1i]!!
                            val c2 = s[c2i]!!
                            // On equal times the right child is taken.
                            smallest = if (c2.time - c1.time <= 0) { // c2 <= c1
                                c2
                            } else { // c1 < c2
                                c1
                            }
                        }
                        c1i <= value -> { // only child 1 exists.
                            smallest = s[c1i]!!
                        }
                        else -> { // no children
                            break
                        }
                    }

                    // stop once the smallest child is not earlier than the moved event.
                    if (smallest.time - event2.time >= 0) {
                        break
                    } else {
                        // move the smallest child up.
                        val smallestI = smallest.heapIndex

                        smallest.heapIndex = k
                        s[k] = smallest

                        // Continues from the slot the promoted child left empty.
                        k = smallestI
                    }
                }
                s[k] = event2
                event2.heapIndex = k
            } else {
                siftUp(i, event2)
            }
            return
        }
        // A heapIndex of -1 marks a task that is not in the heap; it is reported through
        // com.google.gson.j.y.
        com.google.gson.j.y("Failed requirement.")
    }

    // Entries per key are kept ordered by descending size; every tenth call trims the cache.
    @Synchronized
    fun put(key: CacheKey, imageHolder: Bitmap?, extras: Map<*, *>?, byteCount: Int) {
        val cachedImages = node as LinkedHashMap<CacheKey, ArrayList<WeakEntry>>
        var byPixelSize = cachedImages[key]
        if (byPixelSize == null) {
            byPixelSize = ArrayList<WeakEntry>()
            cachedImages[key] = byPixelSize
        }

        val list = byPixelSize
        // The identity hash gives a quick check before comparing the referenced bitmap itself.
        val identityHashCode = System.identityHashCode(imageHolder)
        val entry = WeakEntry(identityHashCode, WeakReference<Bitmap?>(imageHolder), extras, byteCount)
        for (i in 0..<list.size) {
            val existing = list[i]
            // Skips larger entries, e.g. sizes [400, 100] with byteCount 200 insert at index 1,
            // giving [400, 200, 100].
            if (byteCount < existing.size) {
                continue
            }
            // The same bitmap already present at this size position is replaced rather than stored
            // twice.
            if (existing.identityHash == identityHashCode && existing.bitmap.get() === imageHolder) {
                list[i] = entry
            } else {
                list.add(i, entry)
            }
            // The counter is read before it is incremented, so the eleventh put after a trim calls
            // trimCache, which resets it to 0.
            if (value++ >= 10) {
                trimCache()
            }
            return
        }
        // Reached when the list is empty or every entry is larger, so the new entry goes last.
        list.add(entry)

        if (value++ >= 10) {
            trimCache()
        }
    }
}
