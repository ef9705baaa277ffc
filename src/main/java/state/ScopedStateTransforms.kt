package state

import java.util.LinkedHashMap

// Runs the block on the given state and marks the resulting state's flag as set.
internal fun freezing(
  block: suspend ScopedState.() -> ScopedState,
): suspend (ScopedState) -> ScopedState = {
  val scopedState = block(it)
  scopedState.flags.flag.set(true)
  scopedState
}

// Runs the block on a fresh copy of the given state's values and returns that copy.
internal fun copying(
  ctx: suspend ScopedState.() -> Unit,
): suspend (ScopedState) -> ScopedState = {
  val currentState = ScopedState(LinkedHashMap(it.values), false)
  ctx(currentState)
  currentState
}
