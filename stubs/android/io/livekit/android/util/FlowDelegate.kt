// Stand-in for io.livekit.android.util's flow delegate (livekit-android): `participant::metadata.flow`
// gives a StateFlow of an observable SDK property. The stand-in's rooms, participants and
// publications keep such properties in a FlowObservable and the extension finds the flow of the
// referenced property there.
package io.livekit.android.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A holder of observable properties, each a StateFlow under the property's name. */
interface FlowObservable {
    fun flowOf(propertyName: String): StateFlow<*>?
}

/** The observable properties of one object. */
class FlowProperties : FlowObservable {
    private val flows = ConcurrentHashMap<String, MutableStateFlow<*>>()

    fun <T> register(name: String, initial: T): MutableStateFlow<T> {
        val flow = MutableStateFlow(initial)
        flows[name] = flow
        return flow
    }

    override fun flowOf(propertyName: String): StateFlow<*>? = flows[propertyName]
}

/** The StateFlow of a bound property reference to an observable SDK property. */
@Suppress("UNCHECKED_CAST")
val <T> KProperty0<T>.flow: StateFlow<T>
    get() {
        val owner = (this as? CallableReference)?.boundReceiver
        val found = (owner as? FlowObservable)?.flowOf(name)
            ?: throw IllegalArgumentException("$name of ${owner?.javaClass?.name} is not an observable property")
        return found as StateFlow<T>
    }
