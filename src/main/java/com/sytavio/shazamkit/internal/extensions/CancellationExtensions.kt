package com.sytavio.shazamkit.internal.extensions

// The Kotlin extension form of ThrowableExtensionsKt.throwIfCancellationException, for Kotlin callers.
fun Throwable.throwIfCancellationException() = ThrowableExtensionsKt.throwIfCancellationException(this)
