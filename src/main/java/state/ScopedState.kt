package state

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Values held for one scope, with the flags that mark how the state may be used.
 */
internal class ScopedState(val values: MutableMap<String, Any?>, flag: Boolean) {

    val flags = Flags(AtomicBoolean(flag))

    /** [flag] is set once the state is frozen. */
    class Flags(val flag: AtomicBoolean)
}
