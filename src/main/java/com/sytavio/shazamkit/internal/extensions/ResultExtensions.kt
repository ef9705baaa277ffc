package com.sytavio.shazamkit.internal.extensions

import shazamkit.Outcome

/**
 * Only a failure passes through transform. A success value is wrapped in Outcome.Success unchanged.
 */
fun <T, E> Result<T>.mapError(transform: (Throwable) -> E): Outcome<T, E> =
    fold(
        onSuccess = { Outcome.Success(it) },
        onFailure = { Outcome.Error(transform(it)) }
    )
