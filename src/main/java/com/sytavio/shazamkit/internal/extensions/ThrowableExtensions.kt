package com.sytavio.shazamkit.internal.extensions

import java.util.concurrent.CancellationException

fun Throwable.throwIfCancellationException() {
    // Rethrows cancellation so code that catches Throwable still lets it propagate. Any other
    // throwable returns normally.
    if (this is CancellationException) {
        throw this
    }
}
